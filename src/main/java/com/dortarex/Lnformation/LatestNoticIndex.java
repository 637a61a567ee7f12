/*
 * Displays notices in a pull-to-refresh, load-more list in pages of ten. Notics is first
 * synchronised for a page number through SynchQuery, and rows are then read from its local store
 * with PageList using a row offset and count. The page counters and the items list are shared by
 * the refresh, load-more and click handlers, and refreshCnt is static, so it persists across
 * instances. On creation cached rows are shown at once and page one is fetched at most once per
 * day; tapping a row opens its detail screen.
 */
package com.dortarex.Lnformation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dortarex.adapter.NoticAdapter;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.main.Main;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LatestNoticIndex extends PubActivity implements XListView.IXListViewListener{

	private Button imgback;
	private int start = 0;
	/**
	 * Number of pages loaded beyond the first; static, so a new instance starts from the previous
	 * instance's count.
	 */
	private static int refreshCnt = 0;
	private XListView mListView;
	private NoticAdapter mAdapter;
	private Handler mHandler;
	/**
	 * Rows backing the list; position minus one in the list view indexes into it because position
	 * 0 is the header.
	 */
	private List<Notic> items = new ArrayList<Notic>();
    private ProgressBar loadprogessbar;
	private Integer loaDate;
	private Integer time;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	final String LoadeTime="LoadTimeLatestNotic";
	final String RefreshTime="RefreshTimeLatestNotic";
	String timeString;

	private ProgressDialog progessdialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest_notic_index);
		
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// Here RefreshTime holds the last refresh timestamp text and LoadeTime holds the yyyyMMdd
		// day number.
		timeString=preferences.getString(RefreshTime,"刚刚");
		SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
		time=Integer.parseInt(df.format(new Date()));
		// Defaulting to yesterday forces the daily fetch on a first launch.
		loaDate=preferences.getInt(LoadeTime, time-1);
		mListView = (XListView) findViewById(R.id.xListViewIndex);
		mListView.setRefreshTime(timeString);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		imgback=(Button) findViewById(R.id.imgback);
		loadprogessbar=(ProgressBar) findViewById(R.id.loadprogessbar);
		// Shows whatever the local store already holds before any server query.
		PublicFunc();
		// Reload from the server at most once a day
		if(loaDate<time){
			LoadThreah();
			LoadTime();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position 0 is the list header, positions past the items are the footer
				if (position == 0 || items.size() == 0 || position > items.size()){
					return;
				}
				
				Notic aNotic=items.get(position - 1);
				DetailNotic.StartActivity(LatestNoticIndex.this, aNotic.getId());
				// The list screen is finished, so returning from the detail screen needs a new
				// launch.
				LatestNoticIndex.this.finish();
			}
		});
		
		imgback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(LatestNoticIndex.this,Main.class);
				startActivity(intent);
				LatestNoticIndex.this.finish();
			}
		});
		
		mHandler = new Handler();		
	}
	
	/**
	 * Opens this screen; context must be an Activity because it is cast and finished.
	 */
	public static void actionStart(Context context, int result) {
		Intent intent = new Intent(context, LatestNoticIndex.class);
		intent.putExtra("Dele", result);
		context.startActivity(intent);
		((Activity) context).finish();
	}
	
	/**
	 * Saves the timestamp text shown as the list's refresh time and today's day number that gates
	 * the daily fetch.
	 */
	public void LoadTime(){
		editor=preferences.edit();
		SimpleDateFormat Format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String refreshdate=Format.format(new Date());
		editor.putString(RefreshTime, refreshdate);
		editor.putInt(LoadeTime, time);
		editor.commit();
	}
	
	/**
	 * Fetches page start of ten rows, then reads the matching rows from the local store; a Load
	 * appends to the current adapter, while a Refresh builds a new adapter over items.
	 */
	private void geneItems(final LoadType type) {
		Notics.Instance(this).SynchQuery(start, 10, new IRequest<Boolean>() {
			
			public void Success(Boolean obj) {
				// Page to first row: start 1 gives 0; start 2 gives 10; start 3
				// gives 20.
				int indexStart = (start - 1) * 10;
				// The first page fetch with start still 0 gives -10, clamped to offset 0.
				indexStart = indexStart < 0 ? 0 : indexStart;
				items.addAll(Notics.Instance(LatestNoticIndex.this).PageList(indexStart, 10));
				if(type==LoadType.Load) {
					mAdapter.notifyDataSetChanged();
					onLoad();
				}else{
					mAdapter = new NoticAdapter(LatestNoticIndex.this, items);
					mListView.setAdapter(mAdapter);
					onLoad();
					LoadTime();
				}
			}
			
			public void Failure(Boolean obj) {
				ToastMeassage.MessageLong(LatestNoticIndex.this, "数据加载失败");
				onLoad();
				// Undoes the increment made by onLoadMore so the next attempt asks for the same
				// page again.
				if(type==LoadType.Load)
					refreshCnt--;
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(LatestNoticIndex.this,Main.class);
		startActivity(intent);
		LatestNoticIndex.this.finish();
	} 

	/**
	 * Stops both the refresh and the load-more indicators and shows the last saved refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		timeString=preferences.getString(RefreshTime,"刚刚");
		mListView.setRefreshTime(timeString);
	}

	public void onRefresh() {
		// Four seconds later, resets to page one and clears the rows before fetching, so the list
		// is briefly empty.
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
	
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// When the first page is already shown from the cache, counts it as loaded:
				// refreshCnt 0 with 10 items becomes 1, then 2, so start is 2 and the rows read
				// begin at offset 10.
				if (refreshCnt == 0 && items.size() > 0){
					refreshCnt ++;
				}
				start = ++refreshCnt;
				geneItems(LoadType.Load);
				LoadTime();
			}
		}, 4000);
	}
	
	private void LoadThreah(){
		loadprogessbar.setVisibility(View.VISIBLE);
		// Fetches page one, then rereads the store through PublicFunc; failure only hides the bar
		// and shows a toast.
		Notics.Instance(this).SynchQuery(1, 10,new IRequest<Boolean>() {
			
			public void Success(Boolean obj) {
				loadprogessbar.setVisibility(View.GONE);
				PublicFunc();
			}
			
			public void Failure(Boolean obj) {
				loadprogessbar.setVisibility(View.GONE);
				ToastMeassage.MessageLong(LatestNoticIndex.this, "加载失败");
			}
		});		
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/**
	 * Logout finishes all tracked activities, shows the home screen and ends the process; any
	 * other item opens settings.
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
			MainSetting.actionStart(LatestNoticIndex.this);
		}
		return true;
	}
	
	public void PublicFunc(){
		// Reads max(refreshCnt, 1) pages of ten from offset 0: refreshCnt 0 gives 10 rows, 3 gives
		// 30. The items list is replaced and a new adapter is built over it.
		items=Notics.Instance(this).PageList(0, (refreshCnt == 0 ? 1 : refreshCnt) * 10);
		mAdapter = new NoticAdapter(LatestNoticIndex.this, items);
		mListView.setAdapter(mAdapter);
		
	}

}
