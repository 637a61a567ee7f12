/*
 * Shows the charge lines of one waybill and pays the unpaid ones from the user's account. onCreate
 * reads the WaybillID and Flag extras, and LoadThreah syncs the charges and binds them from the
 * local store. The pay button adds up the Unpaid amounts and checks them against balance plus
 * available amount. It then calls PayAmout and re-syncs the charges, and only after both succeed
 * adjusts the local user and waybill records by the paid total and rebinds the list. The back
 * button and the back key both reopen the caller class saved by actionStart, passing ID and Flag.
 */
package com.dortarex.waybill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dortarex.adapter.WaybillChargeDetailAdapter;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.ChargeDetail;
import com.web.aplus100.Front.dao.ChargeDetails;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.util.List;

//运单支付详细
public class WaybillCharge extends PubActivity {
    /**
     * Stays null until the first load succeeds; the pay button checks for null before summing.
     */
    List<ChargeDetail> chargeDetails;
    ListView chargeListView;
    WaybillChargeDetailAdapter chargeDetailAdapter;
    private Button imgback;
    /**
     * Static so actionStart can record the caller before this instance is created; both back paths
     * test it for null.
     */
    static Class<?> classFlag;
    private ProgressDialog progressDialog;
    Button imgPay;
    /**
     * Defaults to 0 when the extra is missing.
     */
    Integer WaybillID;
    int Flag;
    /**
     * Carried through unchanged and handed back to the caller as the "Flag" extra.
     */
    int resultflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waybill_charge);
        chargeListView = (ListView) findViewById(R.id.waybillChargeDetail);
        imgPay = (Button) findViewById(R.id.imgPay);
        Intent intent = getIntent();
        WaybillID = intent.getIntExtra("WaybillID", 0);
        resultflag = intent.getIntExtra("Flag", 0);
        LoadThreah();
        imgback = (Button) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onClick(View v) {
                // The return intent uses the key "ID", not "WaybillID", so the previous screen
                // must read "ID". A caller no longer known after a restore leaves this screen only.
                if (classFlag == null) { finish(); return; }
                Intent intent = new Intent(WaybillCharge.this, classFlag);
                intent.putExtra("ID", WaybillID);
                intent.putExtra("Flag", resultflag);
                startActivity(intent);
                finish();
            }
        });

        imgPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasUnpaid = false;
                CustomerUser user = CustomerUsers.Instance(WaybillCharge.this).getCurrent();
                // Spendable funds are balance plus available amount; the leading unary plus
                // changes nothing. Example: balance 50 and available 30 give 80, so a total of 90
                // shows the "insufficient balance" toast.
                double acmount = +user.getAcountBlance() + user.getAmountAvailable();
                double total = 0;
                if (chargeDetails == null) {
                    ToastMeassage.MessageShort(WaybillCharge.this, "无查询费用信息，无法支付！");
                } else {
                    // Only items whose status equals "Unpaid" are summed. Example: 20 Unpaid, 15
                    // Paid and 30 Unpaid give a total of 50. Each status must be non-null, since
                    // equals is called on it.
                    for (ChargeDetail item : chargeDetails) {
                        if (item.getStatus().equals("Unpaid")) {
                            total += item.getAmountReceivable();
                            hasUnpaid = true;
                        }

                    }
                    if (!hasUnpaid) {
                        ToastMeassage.MessageShort(WaybillCharge.this, "无可支付费用！");
                    } else if (acmount < total) {
                        ToastMeassage.MessageShort(WaybillCharge.this, "余额不足，请充值!");
                    } else {
                        // A final copy is needed so the anonymous callbacks can read the total.
                        final double SUMtotal = total;
                        progressDialog = Progress.show(WaybillCharge.this, true);
                        // The whole list is passed, including items that are already paid.
                        ChargeDetails.Instance(WaybillCharge.this).PayAmout(chargeDetails, new IRequest<Boolean>() {
                            @Override
                            public void Success(Boolean obj) {
                                // The dialog stays open until the re-sync finishes; a re-sync
                                // failure shows the same "支付失败" toast as a failed payment.
                                ChargeDetails.Instance(WaybillCharge.this).SynchQuery(WaybillID, new IRequest<Boolean>() {
                                    @Override
                                    public void Success(Boolean obj) {
                                        progressDialog.dismiss();
                                        ToastMeassage.MessageLong(WaybillCharge.this, "支付成功");
                                        // Balance and unpaid sum both drop by the paid total, so
                                        // balance 100 and total 40 leave 60. The available amount
                                        // used in the check above is not changed.
                                        double balace = user.getAcountBlance() - SUMtotal;
                                        double sumUpaid = user.getSumUpaid() - SUMtotal;
                                        user.setAcountBlance(balace);
                                        user.setSumUpaid(sumUpaid);
                                        CustomerUsers.Instance(WaybillCharge.this).Update(user);

                                        // The waybill must already be in the local store, because
                                        // the result is used without a null check.
                                        Waybill waybill = Waybills.Instance(WaybillCharge.this).GetByID(WaybillID);
                                        waybill.setUnPaymentCharge(waybill.getUnPaymentCharge() - SUMtotal);
                                        Waybills.Instance(WaybillCharge.this).Update(waybill);

                                        // Rebinds from the store that the re-sync has just
                                        // refreshed.
                                        chargeDetails = ChargeDetails.Instance(WaybillCharge.this).GetToWaybillList(WaybillID);
                                        chargeDetailAdapter = new WaybillChargeDetailAdapter(WaybillCharge.this, chargeDetails);
                                        chargeListView.setAdapter(chargeDetailAdapter);
                                    }

                                    @Override
                                    public void Failure(Boolean obj) {
                                        progressDialog.dismiss();
                                        ToastMeassage.MessageLong(WaybillCharge.this, "支付失败");
                                    }
                                });

                                //在回调中加载新列表
                            }

                            @Override
                            public void Failure(Boolean obj) {
                                progressDialog.dismiss();
                                ToastMeassage.MessageLong(WaybillCharge.this, "支付失败");
                            }
                        });

                    }
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onBackPressed() {
        // Same return path as the back button: without a known caller, the screen just closes.
        if (classFlag == null) { finish(); return; }
        Intent intent = new Intent(WaybillCharge.this, classFlag);
        intent.putExtra("ID", WaybillID);
        intent.putExtra("Flag", resultflag);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than logout falls through to the settings screen.
        int id = item.getItemId();

        if (id == R.id.loginout) {
            //结束所有Activity
            ActivityCollector.finishAll();
            //回到桌面
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed to start the home screen; the process is then ended after every
            // tracked Activity has been finished.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0); //非正常退出
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            //启动系设置Activity
            MainSetting.actionStart(this);
        }
        return true;
    }

    /**
     * 线程加载查询
     */
    private void LoadThreah() {
        // Dismissed in both callbacks of the sync below.
        progressDialog = Progress.show(this, true);
        ChargeDetails.Instance(this).SynchQuery(WaybillID, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean obj) {
                progressDialog.dismiss();
                // Asks for a re-query of the waybill as well, passing null as the callback.
                Waybills.Instance(WaybillCharge.this).SynchQueryByID(WaybillID, null);
                chargeDetails = ChargeDetails.Instance(WaybillCharge.this).GetToWaybillList(WaybillID);
                chargeDetailAdapter = new WaybillChargeDetailAdapter(WaybillCharge.this, chargeDetails);
                chargeListView.setAdapter(chargeDetailAdapter);
            }

            @Override
            public void Failure(Boolean obj) {
                progressDialog.dismiss();
                ToastMeassage.MessageLong(WaybillCharge.this, "数据加载失败");
            }
        });
    }

    /**
     * Each message dismisses the dialog first. Code 0 reports a load failure, 1 rebinds after a
     * load, 2 rebinds after a payment and 3 reports a payment failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                //加载失败
                case 0:
                    ToastMeassage.MessageLong(WaybillCharge.this, "数据加载失败");
                    break;
                //加载成功
                case 1:
                    chargeDetails = ChargeDetails.Instance(WaybillCharge.this).GetToWaybillList(WaybillID);
                    Waybills.Instance(WaybillCharge.this).SynchQueryByID(WaybillID, null);
                    chargeDetailAdapter = new WaybillChargeDetailAdapter(WaybillCharge.this, chargeDetails);
                    chargeListView.setAdapter(chargeDetailAdapter);
                    break;
                //支付成功
                case 2:
                    chargeDetails = ChargeDetails.Instance(WaybillCharge.this).GetToWaybillList(WaybillID);
                    chargeDetailAdapter = new WaybillChargeDetailAdapter(WaybillCharge.this, chargeDetails);
                    chargeListView.setAdapter(chargeDetailAdapter);
                    ToastMeassage.MessageLong(WaybillCharge.this, "支付成功");
                    break;
                case 3:
                    ToastMeassage.MessageLong(WaybillCharge.this, "支付失败");
                    break;
            }
        }
    };

    /**
     * Records the caller's class, starts this screen and finishes the caller; the context must be
     * an Activity for the final cast.
     */
    public static void actionStart(Context context, Integer WaybillID, Integer Flag) {
        Intent intent = new Intent(context, WaybillCharge.class);
        classFlag = context.getClass();
        intent.putExtra("WaybillID", WaybillID);
        intent.putExtra("Flag", Flag);
        context.startActivity(intent);
        //结束调用方Activity
        ((Activity) context).finish();
    }
}
