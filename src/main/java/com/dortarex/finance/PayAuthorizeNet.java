/*
 * Collects the card holder's name, card number, expiry, card code, address and ZIP for a top-up of
 * the amount passed in the intent. It checks the fields with FireEye rules when the save button is
 * tapped. A passing form is sent to CreditCards.SynchPay as Base64 of a JSON object. Either
 * outcome opens PayResult with a success flag and closes this screen, and success also reloads the
 * user and the first funds-records page. StartActivity is the entry point: it passes the amount
 * and finishes the calling screen.
 */
package com.dortarex.finance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.FundsRecords;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

public class PayAuthorizeNet extends PubActivity {

    EditText edFirstName;
    EditText edLastName;
    EditText edCardNumber;
    EditText edExpireDate;
    EditText edCardCode;

    EditText edAddress;
    EditText edZip;
    TextView txtAmount;
    Button btnsave;
    Button imgback;

    double amount;

    FireEye eye;
    ProgressDialog progressDialog;

    /**
     * Shows each validation message as the field's error in grey HTML text, and clears it with a
     * null error.
     */
    MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void dismiss(TextView field) {
            field.setError(null);
        }

        @Override
        public void show(TextView field, String message) {
            CharSequence text = Html.fromHtml("<font color=#808183>" + message + "</font>");
            field.setError(text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_authorize_net);
        LinearLayout form = (LinearLayout) findViewById(R.id.reativelayout);
        // Falls back to 0 when the caller sent no amount. For example, 25.5 is shown as "25.5$".
        amount = this.getIntent().getDoubleExtra("amount", 0);
        edFirstName = (EditText) findViewById(R.id.edFirstName);
        edLastName = (EditText) findViewById(R.id.edLastName);
        edCardNumber = (EditText) findViewById(R.id.edCardNumber);
        edExpireDate = (EditText) findViewById(R.id.edExpireDate);
        edCardCode = (EditText) findViewById(R.id.edCardCode);
        edAddress = (EditText) findViewById(R.id.edAddress);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtAmount.setText(amount + "$");
        edZip = (EditText) findViewById(R.id.edZip);
        btnsave = (Button) findViewById(R.id.btnsave);
        imgback = (Button) findViewById(R.id.imgback);
        //返回事件
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayAuthorizeNet.this, PaymentCard.class);
                startActivity(intent);
                finish();
            }
        });
        // The validator is bound to the form layout, and messageDisplay reports each failed field.
        eye = new FireEye(form, messageDisplay);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules are registered on every tap. Expiry must be exactly four characters
                // (min and max both 4), the card number at least 10 and the card code at least 3.
                // All other fields are only required.
                eye.add(R.id.edFirstName, Type.Required);
                eye.add(R.id.edLastName, Type.Required);
                eye.add(R.id.edCardNumber, Type.Required, Type.MinLength.value(10));
                eye.add(R.id.edExpireDate, Type.Required, Type.MinLength.value(4), Type.MaxLength.value(4));
                eye.add(R.id.edCardCode, Type.Required, Type.MinLength.value(3));
                eye.add(R.id.edAddress, Type.Required);
                eye.add(R.id.edZip, Type.Required);
                eye.applyInputType();

                //测试表单
                TestResult r = eye.test();
                // When the test fails, no dialog opens and nothing is sent.
                if (r.passed) {
                    progressDialog = Progress.show(PayAuthorizeNet.this, false);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("FirstName", edFirstName.getText().toString());
                    jsonObject.addProperty("LastName", edLastName.getText().toString());
                    jsonObject.addProperty("CardNumber", edCardNumber.getText().toString());
                    jsonObject.addProperty("ExpireDate", edExpireDate.getText().toString());
                    jsonObject.addProperty("CardCode", edCardCode.getText().toString());
                    jsonObject.addProperty("Address", edAddress.getText().toString());
                    jsonObject.addProperty("Zip", edZip.getText().toString());
                    // Added as a JSON number, not a string.
                    jsonObject.addProperty("Amount", amount);
                    // Read before the request and declared final so the success callback can
                    // reload the same user. intValue narrows the Long to int for Load.
                    final Long userid = CustomerUsers.Instance(PayAuthorizeNet.this).getUserID();

                    String info = new Gson().toJson(jsonObject);
                    // getBytes uses the platform default charset. Base64.DEFAULT also inserts line
                    // breaks into long output.
                    String info64 = Base64.encodeToString(info.getBytes(), Base64.DEFAULT);
                    CreditCards.Instance(PayAuthorizeNet.this).SynchPay(info64, new IRequest<Boolean>() {
                        @Override
                        public void Success(Boolean obj) {
                            // The dialog is dismissed in both callbacks before leaving, so it is
                            // never left open over PayResult.
                            progressDialog.dismiss();
                            ToastMeassage.MessageLong(PayAuthorizeNet.this,"充值成功！");
                            CustomerUsers.Instance(PayAuthorizeNet.this).Load(userid.intValue(),null);
                            // Requests page 1 of funds records with no callback, matching the
                            // first page FundsRecordIndex reads.
                            FundsRecords.Instance(PayAuthorizeNet.this).SynchQuery(1, 10, null);
                            PayResult.StaticActivity(PayAuthorizeNet.this, true);
                            PayAuthorizeNet.this.finish();
                        }

                        @Override
                        public void Failure(Boolean obj) {
                            progressDialog.dismiss();
                            PayResult.StaticActivity(PayAuthorizeNet.this, false);
                            PayAuthorizeNet.this.finish();
                        }
                    });
                }
            }
        });
    }
    //返回页面
    @Override
    public void onBackPressed() {
        // Back opens the card screen explicitly instead of relying only on the back stack.
        Intent intent = new Intent(this, PaymentCard.class);
        startActivity(intent);
        this.finish();
        super.onBackPressed();
    }
    //添加菜单选项
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }
    //菜单选项点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.loginout) {
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            MainSetting.actionStart(this);
        }
        return true;
    }

    /**
     * The context is cast to Activity and finished, so callers must pass an Activity. The amount
     * travels as the "amount" extra read in onCreate.
     */
    public static void StartActivity(Context context, Double amount) {
        Intent intent = new Intent(context, PayAuthorizeNet.class);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
