/*
 * Loading screen that makes sure six sets of reference data are stored locally before a waybill
 * screen opens: origins, destinations, customs companies, express companies, categories and
 * top-level districts. On the first open of each calendar day, the first five sets are deleted so
 * they are fetched again. Each start runs ThreadLoadData. For each set, it either counts the set
 * as present or queries it, and every success raises loadedCount and posts a progress value. At
 * 100 the handler opens CreateWaybill or DetailWaybill and closes. A failure posts 0 and shows a
 * retry button.
 */
package com.dortarex.child;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.view.NumberProgressBar;
import com.dortarex.waybill.CreateWaybill;
import com.dortarex.waybill.DetailWaybill;
import com.web.aplus100.Front.dao.Categorys;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.CustomsCompanys;
import com.web.aplus100.Front.dao.Destinations;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.Front.dao.ExpressCompanys;
import com.web.aplus100.Front.dao.Origns;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogProess extends PubActivity {
	TextView txtmessage;
	/**
	 * This comes from the "Result" extra. 0 means creating a new waybill, and any other value is
	 * passed to DetailWaybill.
	 */
	int reslut;
	int flag;

	int loadedCount = 0;
	Context context;
	long userid;
	
	private NumberProgressBar bnp;
	 
	Button  btnload;
    int layoutRes;
  
    
    private Integer  time,loaDate;
    private SharedPreferences preferences;
    private SharedPreferences.Editor    editor;
    /**
     * The handler is created on the main thread, so query callbacks can post to it and the UI is
     * touched from the right thread. Values other than 100 and 0 only move the bar.
     */
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setNumberProgress(msg.what);
			switch (msg.what) {
			case 100:
				if(reslut==0){
					Intent	intent=new Intent(DialogProess.this, CreateWaybill.class);
					startActivity(intent);
				}else{
					DetailWaybill.actionStart(DialogProess.this, reslut, flag);
				}
				finish();
				break;
			case 0:
				setTitle("数据加载失败，请重新加载");
				btnload.setVisibility(View.VISIBLE);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		
		Intent  intent=getIntent();
		this.reslut=intent.getIntExtra("Result", 0);
		this.flag=intent.getIntExtra("Flag", 0);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// Today as a yyyyMMdd integer. Numbers in this form grow with the date, so a plain
		// comparison tells whether the stored day is earlier.
		time =Integer.parseInt(df.format(new Date()));
		// The default of one day earlier makes a first run with no stored day count as stale.
		loaDate = preferences.getInt("DialogProessTime", time  - 1);
		
		if(loaDate<time){
			Clear();
			// Saving today after clearing means later opens on the same day skip the clear.
			LoadTime();
		}
		
		
		bnp = (NumberProgressBar) findViewById(R.id.number_progress_bar);
		userid = CustomerUsers.Instance(this).getUserID();
		btnload = (Button) findViewById(R.id.btnload);
		btnload.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				btnload.setVisibility(View.GONE);
				// The counter is reset so a retry counts from zero instead of adding to the
				// earlier partial progress.
				loadedCount = 0;
				ThreadLoadData();

			}
		});
	}
	
	public void LoadTime() {
		editor = preferences.edit();
		SimpleDateFormat Format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Format.format(new Date());
		editor.putInt("DialogProessTime", time);
		editor.commit();
	}

	@Override
	protected void onStart() {
		// Runs on every start, including returning to this screen, so the counter restarts too.
		loadedCount = 0;
		ThreadLoadData();
		super.onStart();
	}

	public void setNumberProgress(int value) {
		bnp.setProgress(value);
	}

	public void sendMessage(int count) {
		Message msg = handler.obtainMessage();
		// This is 100 divided by the six data sets. A count of 1 gives 17, 3 gives 50, and 6 gives
		// exactly 100, which is the value the handler navigates on.
		double step=16.666666666666668;
		msg.what = (int) Math.ceil(count*step);
		handler.sendMessage(msg);
	}

	public void setErrorMesaage() {
		// The text is turned red first, and then 0 is posted, which the handler treats as failure.
		bnp.setProgressTextColor(getResources().getColor(R.color.red));
		sendMessage(0);
	}
	
	public void ThreadLoadData(){
		// Any exception raised while checking the local tables or starting a query also ends in
		// the error state.
		try{if(Origns.Instance(this).GetToList().size()==0){
			Origns.Instance(this).SynchQuery(new IRequest<Boolean>() {
				public void Success(Boolean obj) {
					loadedCount++;
					sendMessage(loadedCount);
				}
				@Override
				public void Failure(Boolean obj) {
					setErrorMesaage();
				}
			});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
	
		if(Destinations.Instance(this).GetToList().size()==0){
			Destinations.Instance(DialogProess.this).SynchQuery(new IRequest<Boolean>() {
				public void Success(Boolean obj) {
					loadedCount++;
					sendMessage(loadedCount);
				}
				@Override
				public void Failure(Boolean obj) {
					setErrorMesaage();
				}
			});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
	
		if(CustomsCompanys.Instance(this).GetToList().size()==0){
			CustomsCompanys.Instance(DialogProess.this).SynchQuery(new IRequest<Boolean>() {
				public void Success(Boolean obj) {
					loadedCount++;
					sendMessage(loadedCount);
				}
				@Override
				public void Failure(Boolean obj) {
					setErrorMesaage();
				}
			});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
	
		if(ExpressCompanys.Instance(this).GetToList().size()==0){
			ExpressCompanys.Instance(DialogProess.this).SynchQuery(new IRequest<Boolean>() {
				public void Success(Boolean obj) {
					loadedCount++;
					sendMessage(loadedCount);
				}
				@Override
				public void Failure(Boolean obj) {
					setErrorMesaage();
				}
			});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
	
		if(Categorys.Instance(this).GetToList().size()==0){
			Categorys.Instance(DialogProess.this).SynchQuery(new IRequest<Boolean>() {
				public void Success(Boolean obj) {
					loadedCount++;
					sendMessage(loadedCount);
				}
				@Override
				public void Failure(Boolean obj) {
					setErrorMesaage();
				}
			});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
	
		// Districts are checked by whether any entry with parent id 0 exists, rather than by an
		// empty list.
		if(!Districts.Instance(this).IsExistByParentID(0)){
		Districts.Instance(DialogProess.this).QueryDistrict(0, 0, 1, new IRequest<Boolean>() {
			@Override
			public void Success(Boolean obj) {
				loadedCount++;
				sendMessage(loadedCount);
			}

			@Override
			public void Failure(Boolean obj) {
				setErrorMesaage();
			}
		});
		}else{
			loadedCount++;
			sendMessage(loadedCount);
		}
		}catch(Exception e){
			setErrorMesaage();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Districts are not deleted here, so the daily reset re-fetches only the other five sets.
	 */
	public void  Clear(){
		Origns.Instance(this).DeleteAll();
		Destinations.Instance(this).DeleteAll();
		CustomsCompanys.Instance(this).DeleteAll();
		ExpressCompanys.Instance(this).DeleteAll();
		Categorys.Instance(this).DeleteAll();
	}
	
	/**
	 * A caller passes 0 to go to CreateWaybill after loading, or a waybill id to go to
	 * DetailWaybill together with the given flag.
	 */
	public  static void actionIntent(Context fromcontext,int result,int Flag){
			Intent  intent=new Intent(fromcontext, DialogProess.class);
			intent.putExtra("Result", result);
			intent.putExtra("Flag", Flag);
			fromcontext.startActivity(intent);
	}
}
