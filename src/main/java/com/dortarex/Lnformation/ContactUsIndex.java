/*
 * Shows contact entries as stacked title and content text views in a linear layout, taken either
 * from the local ContactUies store or from a server query run through it. Whether to query is
 * decided once per day: the day of the last query is kept in default shared preferences as a
 * yyyyMMdd integer and compared with today. Back navigation returns to Main, and the options menu
 * either exits the app or opens settings.
 */
package com.dortarex.Lnformation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.main.Main;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.ContactUies;
import com.web.aplus100.Front.dao.ContactUs;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ContactUsIndex extends PubActivity {
	private Button imgback;
	LinearLayout relatLayout;
    ProgressBar loadprogessbar;
	/**
	 * Day of the last server query, as a yyyyMMdd integer read from the RefreshTime preference.
	 */
	private Integer loaDate;
	/**
	 * Today as a yyyyMMdd integer; eight-digit values of this form compare in calendar order, so
	 * an earlier day is always smaller.
	 */
	private Integer time;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	final String LoadeTime="LoadTimeContactUs";
	final String RefreshTime="RefreshTimeContactUs";
	String timeString;

	private ProgressDialog progessdialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		timeString=preferences.getString(LoadeTime,"刚刚");
		SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
		time=Integer.parseInt(df.format(new Date()));
		// Defaulting to yesterday makes a first launch with no stored day take the query branch.
		loaDate=preferences.getInt(RefreshTime, time-1);
		
		imgback=(Button) findViewById(R.id.imgback);
		relatLayout=(LinearLayout) findViewById(R.id.relatLayout);
		loadprogessbar=(ProgressBar) findViewById(R.id.loadprogessbar);
		// Reload from the server at most once a day, otherwise use the cached list
		if(loaDate<time){
			LoadThreah();
			// Records today right after the query is started, before its result arrives; if it
			// fails, a later open the same day takes the cached branch and queries again only when
			// the cache is empty.
			LoadTime();
		}else{
			List<ContactUs> lists= ContactUies.Instance(this).GetToList();
			if(lists.size()>0)
				SetView(lists);
			else
				LoadThreah();
		}
		
		imgback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(ContactUsIndex.this,Main.class);
				startActivity(intent);
				ContactUsIndex.this.finish();
			}
		});

	}
	
	/**
	 * Stores the current timestamp text under LoadeTime and today's yyyyMMdd number under
	 * RefreshTime; commit writes them synchronously.
	 */
	public void LoadTime(){
		editor=preferences.edit();
		SimpleDateFormat Format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String refreshdate=Format.format(new Date());
		editor.putString(LoadeTime, refreshdate);
		editor.putInt(RefreshTime, time);
		editor.commit();
	}
	
	/**
	 * Shows the progress bar while the store fetches contact rows; on success the returned list is
	 * rendered, on failure a long toast is shown and the bar is hidden.
	 */
	private void LoadThreah(){
		loadprogessbar.setVisibility(View.VISIBLE);
		ContactUies.Instance(this).SynchQuery(new IRequest<List<ContactUs>>() {
			
			public void Success(final List<ContactUs> obj) {
				loadprogessbar.setVisibility(View.GONE);
				SetView(obj);
			}
			
			public void Failure(List<ContactUs> obj) {
				ToastMeassage.MessageLong(ContactUsIndex.this, "数据加载失败");
				loadprogessbar.setVisibility(View.GONE);
			}
		});		
	}
	
	
	/**
	 * Appends two text views per entry and never removes earlier ones, so calling it twice shows
	 * the list twice; an empty list adds nothing.
	 */
	public void SetView(List<ContactUs> obj){
		for(int i=0;i<obj.size();i++){
			ContactUs contactUs=obj.get(i);
			TextView txtTitle=new TextView(this);		
            // One params object with 5-pixel margins is shared by the title and content views of
            // the same entry.
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);  
			txtTitle.setTextSize(18f);
			txtTitle.setTextColor(Color.BLUE);
			txtTitle.setText(contactUs.getTitle());
			txtTitle.setLayoutParams(params);
			relatLayout.addView(txtTitle);
			
			TextView txtContent=new TextView(this);
			txtContent.setTextSize(14f);
			// Content is parsed as HTML, then plain web addresses, email addresses and phone
			// numbers in the text are made clickable.
			txtContent.setText(Html.fromHtml(contactUs.getContent()));
			txtContent.setLayoutParams(params);
			txtContent.setLineSpacing(3, 1.5f);
			Linkify.addLinks(txtContent, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			relatLayout.addView(txtContent);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// The superclass call finishes this screen; Main is then started explicitly.
		super.onBackPressed();
		Intent intent=new Intent(ContactUsIndex.this,Main.class);
		startActivity(intent);
		ContactUsIndex.this.finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/**
	 * The logout item finishes every activity tracked by ActivityCollector, brings up the home
	 * screen and ends the process; any other item opens settings. Always reports the event as
	 * handled.
	 */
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
		}else{
			MainSetting.actionStart(ContactUsIndex.this);
		}
		return true;
	}

	

}
