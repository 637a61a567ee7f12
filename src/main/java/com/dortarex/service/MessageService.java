/*
 * Background service that polls once a minute for new notices and changed waybills and raises
 * status-bar notifications for them. onCreate queues a Runnable on a Handler; the Runnable calls
 * NotificationUpdate and re-posts itself with the same delay until onDestroy removes it.
 * NotificationUpdate checks the network and two preference switches. It then asks Notics for
 * notices created since its last sync and asks Waybills for the user's records, re-querying any
 * record whose stored status differs before notifying. SetNotification builds the notification and
 * sets the intent extras that the target activity reads.
 */
package com.dortarex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dortarex.Lnformation.DetailNotic;
import com.dortarex.child.DialogProess;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.NetWork;
import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.WaybillRecord;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.util.List;

public class MessageService extends Service
{
    /**
     * Fixed ids, so each new notice notification replaces the previous one, and each waybill one
     * replaces the previous waybill one; SetNotification also compares against
     * Waybillnotifacation_id to choose which extras to put.
     */
    public static int Messnotifacation_id=100000001;
    public static int Waybillnotifacation_id=100000002;

    SharedPreferences preferences; //存储是否默认自动刷新数据,推送消息

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Bound to the looper of the thread that constructs the service, the main thread, so the
     * runnable runs there even though onCreate posts it from a new thread.
     */
    private Handler handler = new Handler();

    /**
     * Interval in milliseconds: 1000*60 = 60000, i.e. one minute.
     */
    int interval = 1000*60;    //60秒后再执行

    /**
     * Each run does one poll and then schedules itself again after interval; the first poll comes
     * one interval after onCreate, not at once, and only removeCallbacks in onDestroy stops the
     * cycle.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            NotificationUpdate();
            handler.postDelayed(this, interval);
        }


    };

    @Override
    public void onCreate() {
        // 开启定时器，每隔60秒刷新一次数据
        new Thread(new Runnable() {
            public void run() {
                handler.postDelayed(runnable, interval);
            }
        }).start();
        super.onCreate();
    }


    /**
     * Nothing happens without a connection; the next tick tries again. Both switches default to
     * true when they were never set.
     */
    public void NotificationUpdate(){
        if(NetWork.IsExist(this)){
            //判断preference里面设置的值是否为自动更新提取最新数据
            preferences= PreferenceManager.getDefaultSharedPreferences(this);
            boolean blnSendMsg = preferences.getBoolean("SendMessage", true);
            boolean blnSendwaybill = preferences.getBoolean("SendWaybill", true);

            Log.e("MessageService", "MessageService");

            // The waybill poll sits inside this branch, so with SendMessage off no waybill
            // notifications are raised either, whatever SendWaybill says. Exceptions thrown while
            // starting either query are swallowed.
            if (blnSendMsg) {
                try {
                    //获取最后更新时间从服务端交换数据
                    Notics.Instance(this).SynchQueryByCreateTime(new IRequest<Notic>() {
                        @Override
                        public void Success(Notic noticItem) {
                            // A notice is saved and announced only if its id is not stored yet, so
                            // repeated polls that return the same notice notify once.
                            if (noticItem != null && !Notics.Instance(MessageService.this).IsExistByID(noticItem.getId().intValue())) {
                                Notics.Instance(MessageService.this).Save(noticItem);
                                SetNotification(Messnotifacation_id, noticItem.getId().intValue(), "最新公告", noticItem.getTitle(), DetailNotic.class);
                                Log.e("MessageService", String.valueOf(noticItem.getId()));
                            }
                        }

                        @Override
                        public void Failure(Notic noticItem) {

                        }
                    });
                    if (blnSendwaybill) {
                        Waybills.Instance(this).SynchQueryByUserIDAndTime(new IRequest<List<WaybillRecord>>() {
                            @Override
                            public void Success(final List<WaybillRecord> waybillRecords) {
                                if (waybillRecords != null) {
                                    Log.e("MessageService", "Waybills");
                                    for (final WaybillRecord item : waybillRecords) {
                                        Waybill waybilitem = Waybills.Instance(MessageService.this).GetByID(item.getId());
                                        // Example: stored status and server status differ, or the
                                        // record is not stored locally, then the single waybill is
                                        // queried and the notification follows its success; equal
                                        // statuses skip the record.
                                        if (waybilitem == null || !waybilitem.getStatus().equals(item.getStatus())) {
                                            Waybills.Instance(MessageService.this).SynchQueryByID(item.getId(), new IRequest<Boolean>() {
                                                @Override
                                                public void Success(Boolean bln) {
                                                    // Every changed waybill posts under the same id, so
                                                    // when several succeed in one poll only the last one
                                                    // stays visible.
                                                    SetNotification(Waybillnotifacation_id, item.getId(), "运单状态最新通知", "您的运单号：" + item.getWaybillNo() + item.getStatusName(), DialogProess.class);
                                                }

                                                @Override
                                                public void Failure(Boolean bln) {

                                                }
                                            });
                                        }
                                    }

                                }
                            }

                            @Override
                            public void Failure(List<WaybillRecord> waybillRecords) {

                            }
                        });
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start from AlarmReceiver lands here without adding a second timer, because onCreate
        // runs once per service instance.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);

    }

    /**
     * Builds a notification with sound, vibration and a blue LED that opens classobj when tapped.
     * Waybill notifications carry the record id as "Result" plus Flag 3; all others carry it as
     * "ID".
     */
    public void SetNotification(int notificID,int id,String title,String content,Class<?> classobj){

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.aplus100, title, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_NO_CLEAR;


        // After these two lines the flags are ongoing plus auto-cancel, so tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;


        //LED灯颜色及亮灯时长
        notification.ledARGB = 0xff0000ff;
        notification.ledOnMS = 5000;


        //设置震动节奏 0表示立即启动  100表示先震动0.1秒   200表示等待0.2秒   300表示再震动0.3秒
        long[] pattern = {0, 100, 200, 300};
        notification.vibrate = pattern;

        Intent notiIntent = new Intent(this, classobj);
        if(notificID==Waybillnotifacation_id){
            notiIntent.putExtra("Result",id);
            notiIntent.putExtra("Flag",3);
        }else{
            notiIntent.putExtra("ID", id);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT: intents for the same target class match
        // whatever their extras, so a newer notification rewrites the extras held by an older
        // pending intent for that class.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(this, title, content, pendingIntent);

        notificationManager.notify(notificID, notification);
    }
}
