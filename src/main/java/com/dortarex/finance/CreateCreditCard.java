/*
 * Form screen for adding a credit card. On save it registers FireEye rules for every field and
 * runs the test. Only when the test passes does it join the eleven values into one pipe-separated
 * string, Base64-encode it and hand it, with the holder name, to CreditCards.SynchSave. A progress
 * dialog shown before that call is dismissed in both callbacks. Success returns to
 * CreditCardIndex; failure keeps the form filled for a retry. The back button and back key also
 * reopen CreditCardIndex.
 */
package com.dortarex.finance;

import android.app.ProgressDialog;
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
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

public class CreateCreditCard extends PubActivity {

    EditText edFirstName;
    EditText edLastName;
    EditText edCardNumber;
    EditText edExpireDate;
    EditText edCardCode;
    EditText edCountry;
    EditText edProvince;
    EditText edCity;
    EditText edAddress;
    EditText edZip;
    EditText edName;
    Button btnsave;
    Button imgback;
    ProgressDialog progressDialog;
    FireEye eye;
    /**
     * Callback FireEye uses for per-field messages. show wraps the text in a fixed-colour font tag
     * and sets it as the field's error; dismiss clears the error by passing null.
     */
    MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void show(TextView field, String text) {

            CharSequence html = Html.fromHtml("<font color=" + "#808183" + ">"  +text + "</font>");
            field.setError(html);
        }

        @Override
        public void dismiss(TextView field) {
            field.setError(null);
        }
    };
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_credit_card);

        LinearLayout form = findViewById(R.id.reativelayout);

        edFirstName=findViewById(R.id.edFirstName);
        edLastName=findViewById(R.id.edLastName);
        edCardNumber=findViewById(R.id.edCardNumber);
        edExpireDate=findViewById(R.id.edExpireDate);
        edCardCode=findViewById(R.id.edCardCode);
        edCountry=findViewById(R.id.edCountry);
        edProvince=findViewById(R.id.edProvince);
        edCity=findViewById(R.id.edCity);
        edAddress=findViewById(R.id.edAddress);
        edZip=findViewById(R.id.edZip);
        edName=findViewById(R.id.edName);
        btnsave=findViewById(R.id.btnsave);
        imgback=findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateCreditCard.this, CreditCardIndex.class);
                startActivity(intent);
                finish();
            }
        });
        // Created once per screen. The save handler below registers its rules on this same
        // instance each time it is clicked, then calls applyInputType and test in that order.
        eye = new FireEye(form, messageDisplay);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card number gets MinLength 10 and card code MinLength 3. Expiry gets both
                // MinLength and MaxLength of 4. Every other field gets only Required.
                eye.add(R.id.edFirstName,Type.Required);
                eye.add(R.id.edLastName,Type.Required);
                eye.add(R.id.edCardNumber,Type.Required,Type.MinLength.value(10));
                eye.add(R.id.edExpireDate,Type.Required,Type.MinLength.value(4),Type.MaxLength.value(4));
                eye.add(R.id.edCardCode,Type.Required,Type.MinLength.value(3));
                eye.add(R.id.edCountry,Type.Required);
                eye.add(R.id.edProvince,Type.Required);
                eye.add(R.id.edCity,Type.Required);
                eye.add(R.id.edAddress,Type.Required);
                eye.add(R.id.edZip,Type.Required);
                eye.add(R.id.edName,Type.Required);

                eye.applyInputType();
                TestResult r = eye.test();

                // When the test fails there is no else branch, so nothing is sent and no dialog
                // opens.
                if(r.passed){

                    // Held in a field so the SynchSave callbacks, which run later, can dismiss it.
                    progressDialog = Progress.show(CreateCreditCard.this,false);
                    // The order differs from the form: address and zip come before country,
                    // province and city. E.g. first name A, last name B, card 1234567890, expiry
                    // 1234 and code 123 begin the string as "A|B|1234567890|1234|123|" followed by
                    // the address.
                    String info = edFirstName.getText().toString() + "|" + edLastName.getText().toString() + "|" +
                            edCardNumber.getText().toString() + "|" + edExpireDate.getText().toString() + "|" +
                            edCardCode.getText().toString() + "|" + edAddress.getText().toString() + "|" +
                            edZip.getText().toString() + "|" + edCountry.getText().toString() + "|" +
                            edProvince.getText().toString() + "|" + edCity.getText().toString() + "|" + edName.getText().toString();
                    // getBytes() uses the platform default charset, UTF-8 on Android.
                    // Base64.DEFAULT wraps lines at 76 characters and appends a newline, so the
                    // encoded text contains line breaks.
                    String info64 = Base64.encodeToString(info.getBytes(), Base64.DEFAULT);
                    CreditCards.Instance(CreateCreditCard.this).SynchSave(info64, edName.getText().toString(), new IRequest<Boolean>() {
                        @Override
                        public void Success(Boolean value) {
                            progressDialog.dismiss();
                            ToastMeassage.MessageLong(CreateCreditCard.this, "资料提交成功！");
                            Intent intent = new Intent(CreateCreditCard.this, CreditCardIndex.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void Failure(Boolean value) {
                            progressDialog.dismiss();
                            // Failure only dismisses the dialog and shows a retry toast, leaving
                            // the entered values in place.
                            ToastMeassage.MessageLong(CreateCreditCard.this, "资料提交失败,请重尝试！");
                        }
                    });
                }
            }
        });
    }

    /**
     * Reopens the list after the default back handling, because CreditCardIndex finished itself
     * when it opened this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CreateCreditCard.this, CreditCardIndex.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId()==R.id.loginout){
            // Logout finishes every activity tracked by ActivityCollector, launches the home
            // screen as a new task and then ends the process.
            ActivityCollector.finishAll();
            Intent  startMain = new Intent(Intent.ACTION_MAIN); //系统进入home的操作
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish(); //关闭自己
            System.exit(0); //完全退出项目

            int id = android.os.Process.myPid();  //退出当前的进程
            android.os.Process.killProcess(id);
        }
        else{
            // Any other menu item opens the settings screen through MainSetting.actionStart.
            MainSetting.actionStart(CreateCreditCard.this);
        }
        return true;
    }

}
