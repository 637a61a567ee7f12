/*
 * Settings screen that mirrors four boolean keys in the default shared preferences, SavePassword,
 * SendMessage, SendWaybill and SendUpdate, onto toggle buttons, each reading as true when unset.
 * Every toggle change writes its key and commits at once, so Login sees the new SavePassword value
 * after its next successful sign-in and the new SendUpdate value on its next creation. Tapping the
 * About text or icon, or the login text or icon, opens the matching screen and finishes this one.
 * The back button behaves like a normal back press.
 */
package com.web.aplus100;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dortarex.publicfunction.PubActivity;

public class MainSetting extends PubActivity {
	ToggleButton togglesavepassword;
	ToggleButton togglesendmessage;
	ToggleButton togglesendwaybill;
	ToggleButton togglesendupdate;
	ImageView imgabout;
	ImageView imglogin;
	TextView txtAbout;
	TextView txtlogin;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private Button imgback;
	static Class<?> classflag ;
	public OnClickListener setOnClickListener =new OnClickListener()
	{

		@Override 
		public void onClick(View v) {
			
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		togglesavepassword = (ToggleButton) findViewById(R.id.togglesavepassword);
		togglesendmessage = (ToggleButton) findViewById(R.id.togglesendmessage);
		togglesendwaybill = (ToggleButton) findViewById(R.id.togglesendwaybill);
		togglesendupdate = (ToggleButton) findViewById(R.id.togglesendupdate);
		imgback = (Button) findViewById(R.id.imgback);
		txtAbout = (TextView) findViewById(R.id.txtAbout);
		imgabout = (ImageView) findViewById(R.id.imgabout);
		txtlogin = (TextView) findViewById(R.id.txtlogin);
		imglogin = (ImageView) findViewById(R.id.imglogin);
		preferences = PreferenceManager.getDefaultSharedPreferences(MainSetting.this);
		editor = preferences.edit();
		// Missing keys read as true, the same default Login uses when it reads SavePassword and
		// SendUpdate.
		boolean blnPassword = preferences.getBoolean("SavePassword",true);
		boolean blnSendMsg = preferences.getBoolean("SendMessage",true);
		boolean blnSendwaybill = preferences.getBoolean("SendWaybill",true);
		boolean blnUpdate = preferences.getBoolean("SendUpdate",true);
		// setChecked runs before the listeners are attached below, so loading the saved state does
		// not write it back to the preferences.
		togglesavepassword.setChecked(blnPassword);
		togglesendmessage.setChecked(blnSendMsg);
		togglesendwaybill.setChecked(blnSendwaybill);
		togglesendupdate.setChecked(blnUpdate);
		txtAbout.setMovementMethod(LinkMovementMethod.getInstance());
		// The text and the icon beside it share one action, opening About and finishing this
		// screen so that settings is not left on the back stack.
		txtAbout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainSetting.this,About.class);
				startActivity(intent);
				finish();
				
			}
			
		});
		imgabout.setOnClickListener(new OnClickListener(){
		
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainSetting.this,About.class);
						startActivity(intent);
						finish();
						
					}
					
				});
		txtlogin.setMovementMethod(LinkMovementMethod.getInstance());
		// Same pairing for login: text and icon both open Login and finish this screen.
		txtlogin.setOnClickListener(new OnClickListener(){
				
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainSetting.this,Login.class);
						startActivity(intent);
						finish();
						
					}
					
				});
		imglogin.setOnClickListener(new OnClickListener(){
			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainSetting.this,Login.class);
						startActivity(intent);
						finish();
						
					}
					
				});
		// Each toggle writes its own key and commits immediately, so a change is stored as soon as
		// it is made rather than when the screen closes.
		togglesavepassword.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
					editor.putBoolean("SavePassword", true);
				else
					editor.putBoolean("SavePassword", false);
				editor.commit();
			}
			
		});
		// SendMessage and SendWaybill are only stored here; neither this screen nor Login reads
		// them back after startup.
		togglesendmessage.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
					editor.putBoolean("SendMessage", true);
				else
					editor.putBoolean("SendMessage", false);
				editor.commit();
			}
			
		});
		togglesendwaybill.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
					editor.putBoolean("SendWaybill", true);
				else
					editor.putBoolean("SendWaybill", false);
				editor.commit();
			}
			
		});
		// Login.onCreate reads SendUpdate to decide whether DownLoadManager checks for a new
		// version.
		togglesendupdate.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
					editor.putBoolean("SendUpdate", true);
				else
					editor.putBoolean("SendUpdate", false);
				editor.commit();
			}
			
		});
		// The on-screen back button routes through onBackPressed so it acts the same as the
		// hardware back key.
		imgback.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
			
		});
	}
	@Override 
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	/**
	 * classflag is static, so each call overwrites the caller class shared by all instances.
	 */
	public static void actionStart(Context context) {
		// The caller's runtime class is taken before starting; from Login's options menu it is
		// Login.
		Intent intent = new Intent(context, MainSetting.class);
		classflag = context.getClass();
	    context.startActivity(intent);
	}
	
}
