/*
 * Activity that shows the user agreement text, fetched from the server through CustomerUsers and
 * cached in the default preferences under "Agreement". Later opens read the cached text without a
 * request. The back button returns to RegisterUser, and the menu offers logout or settings.
 */
package com.dortarex.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

public class Agreement_User extends PubActivity
{
    Button imgback;
    TextView agressment;

    private SharedPreferences preferences ; //缓存协议内容
    private  SharedPreferences.Editor editor;

    private ProgressBar loadprogessbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_user);

        agressment=(TextView)findViewById(R.id.agressment);
        //获取等待进度条
        loadprogessbar=(ProgressBar)findViewById(R.id.loadprogessbar);

        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        String agressmentString=preferences.getString("Agreement", "");
        // An empty value counts as not cached, so a fetched empty agreement would be stored as
        // empty and fetched again on the next open.
        if(agressmentString.equals("")) {
            loadprogessbar.setVisibility(View.VISIBLE);
            CustomerUsers.Instance(this).GetAgreement(new IRequest<String>() {
                @Override
                public void Success(String obj) {
                    loadprogessbar.setVisibility(View.GONE);
                    editor = preferences.edit();
                    editor.putString("Agreement", obj);
                    // The text is stored before it is shown, so the next open of this screen takes
                    // the cached branch.
                    editor.commit();
                    agressment.setText(obj);
                    //设置文本行距
                    agressment.setLineSpacing(3f,1.5f);
                }

                @Override
                public void Failure(String obj) {
                    loadprogessbar.setVisibility(View.GONE);
                    ToastMeassage.MessageLong(Agreement_User.this, "加载失败");
                }
            });
        }else{
            agressment.setText(agressmentString);
        }


        //设置隐藏的文本可以滚动
        agressment.setMovementMethod(ScrollingMovementMethod.getInstance());

        imgback=(Button)findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens RegisterUser explicitly and finishes this screen rather than relying
                // on the back stack.
                Intent intent=new Intent(Agreement_User.this,RegisterUser.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Same logout as the other screens: finish every tracked activity, go to the home screen
        // and end the process.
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
