/*
 * Shows the result of creating a waybill from a result type plus the waybill JSON and the
 * detail-array JSON passed in the intent. setResuset fills the headline, its color and the info
 * text, and shows the retry button only on failure. Retry saves the waybill, links each detail to
 * the returned id, inserts the details and redisplays the outcome. Back and continue go to
 * CreateWaybill, and home goes to Main.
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
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.data.ResultType;
import com.dortarex.main.Main;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.google.gson.Gson;
import com.web.aplus100.Front.dao.Detail;
import com.web.aplus100.Front.dao.Details;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单提交结果显示
 */
public class WaybillResult extends PubActivity implements View.OnClickListener{

    String waybillJSON;
    String detailJSON;
	Waybill waybill;
	/**
	 * Parsed once in onCreate and reused by every retry, which sets each entry's waybill id again
	 * before inserting.
	 */
	Detail[] details;
	Gson gson = new Gson();
	Button btnagin;
	Button btnContinue;
	Button btnHome;
	TextView txtresult;
	String resultString;
	TextView txtinfo;
	String infoString;
	int color;
	ProgressDialog progressDialog;
	/**
	 * Waybill returned by the latest successful save; success is always shown with this object
	 * rather than the one first passed in.
	 */
	Waybill result;
	Button imgback;
	 /**
	  * Message 0 shows failure with waybill and message 2 shows success with result; both dismiss
	  * progressDialog, so it must already be showing.
	  */
	 Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
 
				case 0:
				progressDialog.dismiss();
				setResuset(ResultType.Failure.value(),waybill);
					break;
				case 2:
					progressDialog.dismiss();
					setResuset(ResultType.Success.value(),result);
						break;
				default:
					break;
				}
			}

		};
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waybill_result);
		btnagin = (Button) findViewById(R.id.btnagin);
		txtresult = (TextView) findViewById(R.id.txtResult);
		txtinfo = (TextView) findViewById(R.id.txtinfo);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnHome = (Button) findViewById(R.id.btnHome);
		imgback = (Button) findViewById(R.id.imgback);
		Intent intent = getIntent();
		// A missing "Type" extra counts as success.
		int type = intent.getIntExtra("Type", ResultType.Success.value());
		waybillJSON = intent.getStringExtra("Waybill");
		detailJSON = intent.getStringExtra("Detail");
		waybill = gson.fromJson(waybillJSON, Waybill.class);
		details = gson.fromJson(detailJSON,Detail[].class);
		
		
		setResuset(type,waybill);
		btnagin.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		imgback.setOnClickListener(this);
		
	}
	  
	  /**
	   * On success the info line joins the waybill number, the address parts (country to zone,
	   * with no separator), then the zip code, mobile and name separated by commas; on failure it
	   * shows a fixed retry prompt.
	   */
	  public void setResuset(Integer type,Waybill waybill){
		  if(type == ResultType.Success.value()){
			    resultString = "创建运单成功！";
			    color = WaybillResult.this.getResources().getColor(R.color.green);
			    btnagin.setVisibility(View.GONE);
			    infoString = "运单号："+waybill.getWaybillNo()+",收货地址："+waybill.getCountry()+waybill.getProvince()+waybill.getCity()+waybill.getZone()+","+waybill.getZipCode()+","+waybill.getMobile()+","+waybill.getName();
			    btnagin.setVisibility(View.GONE);
		  }else {
			    resultString = "创建运单失败！";
			    infoString = "创建运单失败，请重新提交";
			    color = WaybillResult.this.getResources().getColor(R.color.red);
			    btnagin.setVisibility(View.VISIBLE);
		}
		    txtresult.setText(resultString);
		    txtresult.setTextColor(color);
		    txtinfo.setText(infoString);
	  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.loginout) {
			ActivityCollector.finishAll();
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			WaybillResult.this.finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			MainSetting.actionStart(WaybillResult.this);
		}

		return true;
	}
	
	/**
	 * Passes the result type as its int value with both JSON strings, then finishes the calling
	 * screen, so context must be an Activity.
	 */
	public static void actionStart(Context context, ResultType type,
			String waybilljson,String details) {
		Intent intent = new Intent(context, WaybillResult.class);
		intent.putExtra("Type", type.value());
		intent.putExtra("Waybill", waybilljson);
		intent.putExtra("Detail", details);
		context.startActivity(intent);
		((Activity) context).finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			onBackPressed();
			break;
		case R.id.btnagin:
            progressDialog = Progress.show(WaybillResult.this, false);
			// Retry saves the waybill first, because each detail needs the new waybill id before
			// the details can be inserted. One the server saved already (it has the server's
			// waybill number) is saved again under its id, not as a new waybill.
			Waybills.Instance(this).optionSaveWaybill(waybill, waybill.getWaybillNo() == null ? Waybills.OPTIONS.INSERT
					: Waybills.OPTIONS.UPDATE, "SaveWaybill", new IRequest<Waybill>() {
				
				@Override
				public void Success(Waybill obj) {
					// Saved before the details are inserted, because both detail callbacks read
					// it.
					result = obj;
					ArrayList<Detail> list = new ArrayList<Detail>();
					for (int i = 0; i < details.length; i++) {
						details[i].setWaybillID(result.getId().intValue());
						list.add(details[i]);
					}
					// Every detail in the array is sent in one Insert call; only its outcome
					// decides which result is shown.
					Details.Instance(WaybillResult.this).Insert(list, new IRequest<List<Detail>>() {
						
						@Override
						public void Success(List<Detail> obj) {
							progressDialog.dismiss();
					        setResuset(ResultType.Success.value(),result);
						}
						
						@Override
						public void Failure(List<Detail> obj) {
							progressDialog.dismiss();
					        // A detail insert failure reports failure even though the waybill
					        // itself was already saved; the next retry saves that one again.
					        waybill = result;
					        setResuset(ResultType.Failure.value(),waybill);
						}
					});
				}
				
				@Override
				public void Failure(Waybill obj) {
					 progressDialog.dismiss();
					 // The waybill is left unchanged, so the next retry makes the same
					 // insert-or-update choice.
					 setResuset(ResultType.Failure.value(),waybill);
				}
			});
			
			break;
		case R.id.btnContinue:
		    // Continue and home start their screens without finishing this one.
		    Intent intent =new Intent(WaybillResult.this, CreateWaybill.class);
		    startActivity(intent);
			
		break;
		case R.id.btnHome:
		   
		    Intent intentm =new Intent(WaybillResult.this,Main.class);
		    startActivity(intentm);
		break;

		default:
			break;
		}
		
	}
	
	 
	@Override
	public void onBackPressed() {

		// Back always returns to the waybill form and closes this screen.
		Intent intentm =new Intent(WaybillResult.this,CreateWaybill.class);
	    startActivity(intentm);
		
		WaybillResult.this.finish();

	}
}
