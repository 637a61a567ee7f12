/*
 * Activity that lists the user's address book in a pull-to-refresh, load-more list, ten entries
 * per page, with long-press delete, tap to edit and an add button. On create it shows locally
 * stored entries and syncs the first page from the server at most once per calendar day, tracked
 * by a yyyyMMdd number in preferences. Refresh and load-more wait four seconds, then ask
 * AddressBooks to sync page start and append the matching local slice to items, which the adapter
 * renders. Row 0 of the list is treated as a header, so an item sits at position - 1 in items.
 */
package com.dortarex.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dortarex.adapter.AddressBookAdapter;
import com.dortarex.child.UserManage;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddressBookIndex extends PubActivity implements XListView.IXListViewListener
{
    private XListView mListView;
    private AddressBookAdapter mAdapter;
    private List<AddressBook> items = new ArrayList<AddressBook>();
    private Handler mHandler;
    /**
     * Page number sent to SynchQuery and used to pick the local slice; set to 1 on refresh and to
     * refreshCnt on load-more.
     */
    private int start = 0;
    private Button imgAdd;
    private  Button imgback;
    private ProgressDialog progessdialog;  //查询的时候会缓冲进度条
    /**
     * Static, so the count outlives one instance of this activity, and PublicFunc uses it to
     * decide how many rows to show when the screen is rebuilt.
     */
    private static int refreshCnt = 0;  //已加载的页数
    private SharedPreferences preferences ;  //存储刷新时间

    private  SharedPreferences.Editor editor;

    String timeString; //刷新时间字段

    /**
     * Both hold yyyyMMdd digits as integers, so comparing them orders days; loaDate is the day of
     * the last stored sync and time is today.
     */
    private  Integer loaDate ;  //加载数据时间比较
    private  Integer time ;  //加载数据时间比较

    private ProgressBar loadprogessbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_book);

        //获取刷新时间
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        timeString=preferences.getString("RefreshTimeAddress", "刚刚");

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        time = Integer.parseInt(df.format(new Date()));
        // The default of time-1 is always less than today, so a first run with nothing stored
        // always syncs.
        loaDate =preferences.getInt("LoadTimeAddress", time-1);

        mListView = (XListView)findViewById(R.id.xListViewIndex);
        mListView.setRefreshTime(timeString);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        imgback = (Button) findViewById(R.id.imgback);
        imgAdd = (Button) findViewById(R.id.imgAdd);
        loadprogessbar=(ProgressBar)findViewById(R.id.loadprogessbar);
        PublicFunc();

        // LoadTime runs right after the request is started, not in its callback, so today is
        // stamped whether or not the sync succeeds and later opens the same day skip it.
        if(loaDate<time){
            LoadThreah();
            LoadTime();
        }

        /*长按删除*/
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Skips the header at position 0 and anything past the last item (the footer), so
                // position - 1 is a valid index.
                if(position!=0&&items.size()!=0&&position<=items.size())
                {
                    final AddressBook addressBook = items.get(position-1);
                    if(addressBook!=null)
                    {
                        final Integer listPosition=position;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AddressBookIndex.this,R.style.dialog);
                        final CharSequence html=Html.fromHtml("<font color=#000000>确定删除此信息?</font>");
                        dialog.setMessage(html);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progessdialog = Progress.show(AddressBookIndex.this, false);
                                // The server delete goes first; the local store and the list
                                // change only on success, so a failure leaves both as they were.
                                AddressBooks.Instance(AddressBookIndex.this).SynchDelete(addressBook.getId().intValue(), new IRequest<Integer>() {
                                    @Override
                                    public void Success(Integer obj) {
                                        progessdialog.dismiss();

                                        AddressBooks.Instance(AddressBookIndex.this).Delete(addressBook);
                                        // listPosition - 1 unboxes to an int, so remove(int)
                                        // deletes by index rather than looking for an equal
                                        // object.
                                        items.remove(listPosition - 1);
                                        mAdapter.notifyDataSetChanged();
                                        ToastMeassage.MessageLong(AddressBookIndex.this, "操作成功");

                                    }

                                    @Override
                                    public void Failure(Integer obj) {
                                        progessdialog.dismiss();
                                        ToastMeassage.MessageLong(AddressBookIndex.this, "删除资料失败,请重新操作");
                                    }
                                });
                            }
                        });

                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    }
                }
                return true;
            }});

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0)
                {
                }
                else if(items.size()==0)
                {
                }
                else
                {
                    try {
                        // Same index mapping as the long-press handler: row 1 is items[0].
                        AddressBook addressBook=items.get(position-1);
                        EidtAddressBook.StartActivity(AddressBookIndex.this, addressBook.getId().intValue());
                        finish();
                    }catch (Exception ex)
                    {

                    }
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddressBookIndex.this,UserManage.class);
                startActivity(intent);
                finish();
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAddressBook.actionStart(AddressBookIndex.this);
            }
        });

        mHandler = new Handler();
    }


    /**
     * Opens this list with the "Dele" extra. The context must be an Activity or the cast fails.
     */
    public static void actionStart(Context context,  int result) {
        Intent intent = new Intent(context, AddressBookIndex.class);
        intent.putExtra("Dele", result);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    /*刷新时间*/
    public void LoadTime()
    {
        // Stores the readable time shown in the refresh header and today's day number used by the
        // once-a-day check in onCreate.
        editor=preferences.edit();
        SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String refreshdate = Format.format(new Date());
        editor.putString("RefreshTimeAddress",refreshdate);
        editor.putInt("LoadTimeAddress",time);
        editor.commit();
    }

    private void geneItems(final LoadType type) {

        // Syncs page start (ten per page) from the server, then reads the same slice from the
        // local store and appends it to items.
        AddressBooks.Instance(AddressBookIndex.this).SynchQuery(start, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean bln) {
                // Start index in the local store for page start: page 1 gives 0;
                // page 2 gives 10; page 3 gives 20.
                int indexStart = (start - 1) * 10;
                // start is 0 before any refresh or load-more, which would give -10, so the index
                // is clamped to 0.
                if (indexStart < 0) {
                    indexStart = 0;
                }
                items.addAll(AddressBooks.Instance(AddressBookIndex.this).PageList(indexStart, 10));

                // Load-more keeps the current adapter and only notifies it; refresh builds a new
                // adapter over the list that onRefresh has just cleared.
                if (type == LoadType.Load) {
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
                else {
                    mAdapter = new AddressBookAdapter(AddressBookIndex.this, items);
                    mListView.setAdapter(mAdapter);
                    onLoad();
                    LoadTime();
                }
            }

            @Override
            public void Failure(Boolean bln) {
                ToastMeassage.MessageLong(AddressBookIndex.this, "数据加载失败");
                onLoad();
                if (type == LoadType.Load) {
                    // Rolling the counter back on a failed load-more makes the next load-more ask
                    // for the same page again.
                    refreshCnt--;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,UserManage.class);
        startActivity(intent);
        finish();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        timeString=preferences.getString("RefreshTimeAddress", "刚刚");
        mListView.setRefreshTime(timeString);
    }



    @Override
    public void onRefresh() {
        // mAdapter is already set by PublicFunc in onCreate, so clearing and notifying here is
        // done before the new page arrives.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                start = 1;
                refreshCnt = 0;
                items.clear();
                mAdapter.notifyDataSetChanged();
                geneItems(LoadType.Refresh);
                LoadTime();
            }
        }, 4000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            public void run() {

                // Example: onCreate shows page one with refreshCnt 0 and a non-empty list; this
                // bump to 1 and the ++ below give start 2, so page two is asked for instead of
                // page one again. With an empty list, start becomes 1.
                if (refreshCnt == 0&&items.size()>0) {
                    refreshCnt++;
                }

                start = ++refreshCnt;
                geneItems(LoadType.Load);
                LoadTime();
            }
        }, 4000);
    }


    /**
     * Syncs the first page, then rebuilds the list from the local store; on failure it only
     * toasts, and the list already shown stays.
     */
    private void LoadThreah(){

        //获取等待进度条
        loadprogessbar.setVisibility(View.VISIBLE);
        AddressBooks.Instance(this).SynchQuery(1, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean bln) {
                loadprogessbar.setVisibility(View.GONE);
                PublicFunc();
            }

            @Override
            public void Failure(Boolean bln) {
                loadprogessbar.setVisibility(View.GONE);
                ToastMeassage.MessageLong(AddressBookIndex.this,"加载失败");
            }
        });

    }

    public void PublicFunc(){
        // Reads refreshCnt pages' worth of rows, at least one page: refreshCnt 0 gives 10 rows, 3
        // gives 30. items is replaced by a new list, so the adapter is rebuilt with it.
        items =  AddressBooks.Instance(AddressBookIndex.this).PageList(0,  ((refreshCnt == 0) ? 1 : refreshCnt) * 10);
        mAdapter = new AddressBookAdapter(AddressBookIndex.this, items);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logout finishes all tracked activities, opens the home screen and ends the process; any
        // other menu item opens MainSetting.
        if (item.getItemId() == R.id.loginout) {
            // 退出登录时清空所有活动
            ActivityCollector.finishAll();
            Intent intenthome = new Intent(Intent.ACTION_MAIN);
            intenthome.addCategory(Intent.CATEGORY_HOME);
            intenthome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intenthome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthome);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }else{
            MainSetting.actionStart(this);
        }
        return true;
    }
}
