/*
 * Sign-in screen that prefills the last saved user name and password from the default shared
 * preferences, checks both fields and network availability when the login button is tapped, then
 * hands the trimmed credentials to CustomerUsers.Login with a callback. On a positive result the
 * callback clears the cached local tables and stores the user name. When the SavePassword setting
 * allows, it also stores the encoded password. It then opens Main or EidtUser depending on whether
 * the current user has a name, and starts MessageService. The preferences and editor fields are
 * shared between onCreate and that callback, and the progress dialog is created in Login() and
 * dismissed from the callback.
 */
package com.web.aplus100;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.main.Main;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.DownLoadManager;
import com.dortarex.publicfunction.NetWork;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.SerializableUtil;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.service.MessageService;
import com.dortarex.user.EidtUser;
import com.dortarex.user.RegisterUser;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.Categorys;
import com.web.aplus100.Front.dao.ChargeDetails;
import com.web.aplus100.Front.dao.ContactUies;
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.CustomsCompanys;
import com.web.aplus100.Front.dao.Destinations;
import com.web.aplus100.Front.dao.Details;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.Front.dao.ExpressCompanys;
import com.web.aplus100.Front.dao.FundsRecords;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.Front.dao.Origns;
import com.web.aplus100.Front.dao.USAddresies;
import com.web.aplus100.Front.dao.Waybills;

import java.io.IOException;

public class Login extends PubActivity implements View.OnClickListener{
	
	/**
	 * Default shared preferences, also written by MainSetting, whose SavePassword and SendUpdate
	 * keys steer this screen.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	ProgressDialog progressDialog;
	String username;
	String userpwd;
	EditText etuserName;
    EditText etPassword;
    Button btnlogin;
    CheckBox checkBox;
    /**
     * Set by Login() each time a request starts; the request callbacks and the handler dismiss it.
     */
    private ProgressDialog dialog;
    TextView txtRegister;
    private final int DOWN_ERROR = 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		btnlogin=(Button)findViewById(R.id.btnLogin);
		etuserName=(EditText)findViewById(R.id.etUserNsme);
		etPassword=(EditText)findViewById(R.id.etpassword);
		txtRegister=(TextView)findViewById(R.id.txtRegister);
		txtRegister.setMovementMethod(LinkMovementMethod.getInstance());
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// 检索
		username = preferences.getString("user", "");
		// The stored password is kept in SerializableUtil-encoded form and decoded only when
		// non-empty; because both setText calls sit in the same try, a decode failure leaves both
		// fields blank.
		userpwd= preferences.getString("password", "");

		try {
			if(!TextUtils.isEmpty(userpwd))
			{
				userpwd=(String)SerializableUtil.decode(userpwd);
			}
			etuserName.setText(username);
			etPassword.setText(userpwd);
		} catch (Exception e) {
		}
		
		// textview的超级链接
        SpannableString spStr = new SpannableString("没有账号？请注册");
        
        // Indices 6 to 8 cover the last two characters, 注册, so only that word is clickable; it
        // opens RegisterUser and closes this screen, and the LinkMovementMethod set above is what
        // lets the span receive taps.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            	Intent intent = new Intent(Login.this,RegisterUser.class);
				startActivity(intent);
				finish();
            }
        }, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        txtRegister.setText(spStr);
		btnlogin.setOnClickListener(this);
		// The version check runs on every creation unless the SendUpdate toggle in MainSetting was
		// turned off; an unset key counts as true.
		boolean blnUpdate = preferences.getBoolean("SendUpdate", true);
		if (blnUpdate) {
			DownLoadManager.Instance(Login.this).CheckVersion(false);
		}
	}
	
	Handler handler = new Handler() {
		// msg.what 0 shows the timeout toast, 1 the wrong-credentials toast, 2 opens Main and
		// finishes this screen; any other value does nothing.
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				ToastMeassage.MessageLong(Login.this, "登录超时,请重新登录");
				break;
			case 1:
				dialog.dismiss();
				ToastMeassage.MessageLong(Login.this, "登录失败，请确认用户名和密码是否输入正确");
				break;
			case 2:
				dialog.dismiss();
				Intent intent = new Intent(Login.this,Main.class);
				startActivity(intent);
				finish();
				break;
			}
		};
	};
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(item.getItemId()==R.id.loginout)
		{
			ActivityCollector.finishAll();
		    Intent startMain = new Intent(Intent.ACTION_MAIN);
		    startMain.addCategory(Intent.CATEGORY_HOME);
		    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(startMain);
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
		{
			MainSetting.actionStart(Login.this);
		}
		return true;
	}


	@Override
	public void onBackPressed() {
		ActivityCollector.finishAll();
	    Intent startMain = new Intent(Intent.ACTION_MAIN);
	    startMain.addCategory(Intent.CATEGORY_HOME);
	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(startMain);
		finish();
		System.exit(0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
				// The network is checked only after both fields are non-empty, so a tap shows at
				// most one toast.
				if(verifyEmpty())
				{
					if(!NetWork.IsExist(Login.this))
					{
						ToastMeassage.MessageLong(Login.this,"无法链接网络，请检查网络是否开启！");
					}
					else
					{
						Login();
					}
				}
			break;
		
		}
		
	}
	
	public void Login(){
		dialog = Progress.show(this, true);
		// These finals shadow the username field and are captured by the callback, which saves
		// exactly what was sent.
		final String username=etuserName.getText().toString().trim();
		final String password=etPassword.getText().toString().trim();
		
		CustomerUsers.Instance(Login.this).Login(username, password,new IRequest<Integer>() {

			@Override
			public void Success(Integer obj) {
				// Only a positive result counts as signed in; the sixteen local DAO tables are
				// cleared before the credentials are saved and the next screen opens.
				if (obj > 0) {
					dialog.dismiss();
					AddressBooks.Instance(Login.this).DeleteAll();
					CardIDDetails.Instance(Login.this).DeleteAll();
					Categorys.Instance(Login.this).DeleteAll();
					ChargeDetails.Instance(Login.this).DeleteAll();
					ContactUies.Instance(Login.this).DeleteAll();
					CreditCards.Instance(Login.this).DeleteAll();
					CustomsCompanys.Instance(Login.this).DeleteAll();
					Destinations.Instance(Login.this).DeleteAll();
					Details.Instance(Login.this).DeleteAll();
					Districts.Instance(Login.this).DeleteAll();
					ExpressCompanys.Instance(Login.this).DeleteAll();
					FundsRecords.Instance(Login.this).DeleteAll();
					Notics.Instance(Login.this).DeleteAll();
					Origns.Instance(Login.this).DeleteAll();
					USAddresies.Instance(Login.this).DeleteAll();
					Waybills.Instance(Login.this).DeleteAll();
					// SavePassword defaults to true, the same default MainSetting shows; when it
					// is off the stored password is removed, so the next onCreate leaves the
					// password field blank. An encode failure skips only the password, and the
					// user name is still committed.
					boolean blnsavepwd = preferences.getBoolean("SavePassword",true);
							
					editor.putString("user", username);
					if(blnsavepwd)
					{
						try {
							String encodepassword;
							encodepassword = SerializableUtil.encode(password);
							editor.putString("password", encodepassword);
						} catch (IOException e) {
						}
					}
					else
					{
						editor.remove("password");
					}
					editor.commit();	
					CustomerUser user = CustomerUsers.Instance(Login.this).getCurrent();
					// A blank name opens EidtUser, any other name opens Main; either way this
					// screen finishes and MessageService is started afterwards.
					if (!user.getName().equals("")) 
					{
						Intent intent = new Intent(Login.this,Main.class);
						startActivity(intent);
						finish();
					} 
					else 
					{
						Intent intent = new Intent(Login.this,EidtUser.class);
						startActivity(intent);
						finish();
					}
					Intent i=new Intent(Login.this,MessageService.class);
					startService(i);
				}
			}

			@Override
			public void Failure(Integer obj) {
				dialog.dismiss();
				// 0 means the credentials were rejected; any other value is reported as a timeout.
				if (obj == 0) {
					
					ToastMeassage.MessageLong(Login.this, "登录失败，请确认用户名和密码是否输入正确");
				} else
					ToastMeassage.MessageLong(Login.this,
							"登录超时,请重新登录");
			}
		
		});
	}
	
	public boolean verifyEmpty() {
		// Returns true only when both fields are non-empty, toasting about the first empty one,
		// user name before password.
		boolean flag = false;
		if (etuserName.getText().toString().equals("")) {
			ToastMeassage.MessageLong(Login.this, "用户名不能为空");
		} else if (etPassword.getText().toString().equals("")) {
			ToastMeassage.MessageLong(Login.this, "密码不能为空");
		} else {
			flag = true;
		}
		return flag;
	}



	
}
