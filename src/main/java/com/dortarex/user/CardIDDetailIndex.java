/*
 * Shows a pull-to-refresh list of card ID detail records kept by CardIDDetails and read in pages
 * of ten through PageList. On create it draws the stored rows, and at most once per calendar day
 * it runs SynchQuery for page 1 and then redraws. Pull-down and pull-up both wait four seconds,
 * then call SynchQuery for a page and show that page's stored rows; refreshCnt and start carry the
 * page number between calls. Long press offers to delete a row through SynchDelete, a tap opens
 * the edit screen, and the back button and back key both return to UserManage.
 */
package com.dortarex.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dortarex.adapter.UserCardlIndexAdapter;
import com.dortarex.child.UserManage;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardIDDetailIndex extends PubActivity implements XListView.IXListViewListener  {
	
	private List<CardIDDetail>items=new ArrayList<>();
	/**
	 * Label text for the list's last refresh time, read from preferences under RefreshTimeCard.
	 */
	String timeString;
	private  Button imgback,imgAdd;
	/**
	 * time is today as a yyyyMMdd integer and loaDate is the day last stored under LoadTimeCard;
	 * comparing them as numbers orders days correctly because the digits run from year down to
	 * day.
	 */
	private Integer time,loaDate;
	/**
	 * Number of pages shown; static, so it keeps its value when this activity is recreated in the
	 * same process, and PublicFunc uses it to decide how many rows to redraw.
	 */
	private static int refreshCnt = 0;
	/**
	 * Page number passed to SynchQuery by geneItems; set to 1 on refresh and to the incremented
	 * refreshCnt on load more.
	 */
	private int start=0;
	private View view;
	private ProgressDialog progessdialog;
	private ProgressBar loadprogessbar;
	private XListView mListView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private UserCardlIndexAdapter mAdapter;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
	   	super.onCreate(savedInstanceState);	
		setContentView(R.layout.user_card);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		timeString = preferences.getString("RefreshTimeCard","刚刚");
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		time = Integer.parseInt(df.format(new Date()));
		// Defaulting to the day before today makes a first start with no stored day count as
		// stale, so the sync below runs.
		loaDate=preferences.getInt("LoadTimeCard",time-1);
		mListView =findViewById(R.id.xListViewIndex);
		mListView.setRefreshTime(timeString);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		imgback=findViewById(R.id.imgback);
		imgAdd=findViewById(R.id.imgAdd);
		loadprogessbar=findViewById(R.id.loadprogessbar);
		PublicFunc();
		// Syncs only when the stored day is earlier than today; LoadTime then records today, so
		// later starts on the same day skip the sync.
		if(loaDate<time) {
		 LoadThreah();
		 LoadTime();
		}
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){         
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        	// XListView puts its header at position 0, so row n of items sits at position n+1;
        	// returning false leaves a long press on the header unhandled.
        	if (position == 0)return false;
            if (items.size() == 0)return false;
            if (position>items.size()+1)return false;	
			try 
			{
				final CardIDDetail cardIDDetail= items.get(position-1);                          
	            if (cardIDDetail != null) 
	            {
	            	AlertDialog.Builder dialog = new AlertDialog.Builder(CardIDDetailIndex.this,R.style.dialog);	       	 
	           		CharSequence delmsg=Html.fromHtml("<font color=#000000>确定删除此信息?</font>");
	           		dialog.setMessage(delmsg);
	           		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which) 
				     {	
				 		progessdialog=  Progress.show(CardIDDetailIndex.this,false);
					    CardIDDetails.Instance(CardIDDetailIndex.this).SynchDelete(cardIDDetail.getId().intValue(), new IRequest<Integer>() {
						@Override
						public void Success(Integer obj) {
				    		progessdialog.dismiss();
				     		// The local copy and the list entry are removed only after the remote
				     		// delete succeeds; on failure the row stays and a toast asks the user
				     		// to try again.
				     		CardIDDetails.Instance(CardIDDetailIndex.this).Delete(cardIDDetail);
				     		items.remove(position-1);
				     		mAdapter.notifyDataSetChanged();
				     		ToastMeassage.MessageLong(CardIDDetailIndex.this,"操作成功");
						}
						@Override
						public void Failure(Integer obj) {
							progessdialog.dismiss();
				     	    ToastMeassage.MessageLong(CardIDDetailIndex.this,"删除资料失败,请重新操作");
						 }
				    	});
				    }
			        });	
	           		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
				}
			});
			dialog.show();  
			}                                		                    
		         
			} catch(Exception ex) 
			{
           	    Log.e("CardDetailIndex",ex.getMessage());
			}
           // Returning true consumes the long press so the tap listener does not also fire.
           return true; 
           }      
    });

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			if (position == 0)return;
			if (items.size() == 0)return;
			if(position>items.size()+1)return;
			try
			{
				CardIDDetail cardIDDetail=items.get(position-1);
				// Opens the edit screen for this record's id and closes the list screen.
				EidtCardIDDetail.StartActivity(CardIDDetailIndex.this,cardIDDetail.getId().intValue());
				finish();
			} catch(Exception ex) 
			{
         	    Log.e("CardDetailIndex",ex.getMessage());
			}
			}
		});
		imgback.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(CardIDDetailIndex.this, UserManage.class);
				startActivity(intent);
				finish();	
			}
		});
		
		imgAdd.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CreateCardIDDetail.actionStart(CardIDDetailIndex.this);
				}
		 });
		mHandler = new Handler();
    }
	/**
	 * Starts this screen, passing result in the intent under the key Dele.
	 */
	public static void actionStart(Context context, int result)
	{
		Intent intent = new Intent(context, CardIDDetailIndex.class);
		intent.putExtra("Dele", result);
		context.startActivity(intent);
	}
	public void LoadTime()
	{
	    // Stores the refresh label text and today's day number; commit writes synchronously, so
	    // onLoad, which rereads RefreshTimeCard, sees the new value.
	    editor = preferences.edit();
	    SimpleDateFormat Format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	    String refreshdate= Format.format(new Date());
	    editor.putString("RefreshTimeCard",refreshdate);
	    editor.putInt("LoadTimeCard",time);
	    editor.commit();
	}
	//读取数据
	private void geneItems(final LoadType type) {
		CardIDDetails.Instance(this).SynchQuery(start,10,new IRequest<Boolean>() {
			@Override
			public void Success(Boolean obj) {
				// Maps the page to a local offset. Pages 1, 2 and 3 give 0, 10 and
				// 20.
				int index = (start - 1) * 10;
                // start is 0 before any refresh or load more, which would give -10; clamping makes
                // that case read the first page.
                if (index < 0)index = 0;
                items.addAll(CardIDDetails.Instance(CardIDDetailIndex.this).PageList(index, 10));
                if(type==LoadType.Load)
				{
					mAdapter.notifyDataSetChanged();
					onLoad();
				}else {   //刷新时重建列表
                	// A refresh has already cleared items, so a new adapter is bound to the
                	// refilled list and the refresh time is stored.
                	mAdapter=new   UserCardlIndexAdapter(CardIDDetailIndex.this,items);
                	mListView.setAdapter(mAdapter);
					onLoad();
					LoadTime();
				}
			}
			@Override
			public void Failure(Boolean obj) {
				ToastMeassage.MessageLong(CardIDDetailIndex.this,"数据加载失败");
				onLoad();
				// Undoes the page increment from onLoadMore so the next pull-up asks for the same
				// page again.
				if (type == LoadType.Load) {refreshCnt -= 1;}
			}});
		}
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(CardIDDetailIndex.this, UserManage.class);
		startActivity(intent);
		finish();
	}
	private void onLoad() {	
		mListView.stopRefresh();
		mListView.stopLoadMore();	
		timeString = preferences.getString("RefreshTimeCard","刚刚");
		mListView.setRefreshTime(timeString);
	}
	@Override
	public void onRefresh() 
	{
		// After four seconds this starts over from page 1: the list is emptied and redrawn first,
		// then geneItems refills it and rebuilds the adapter.
		mHandler.postDelayed(new Runnable() {

				@Override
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
	@Override
	public void onLoadMore()
	{
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
			// When the first screen was drawn by PublicFunc, refreshCnt is still 0 even though
			// page 1 is showing; bumping it here makes the next line set start to 2, so rows from
			// offset 10 are appended.
			if (refreshCnt == 0 && items.size() > 0)
				refreshCnt++;
			start = ++refreshCnt;
			geneItems(LoadType.Load);
			LoadTime();
			}
		    }, 4000);
	}
	private void LoadThreah()
	{
		loadprogessbar.setVisibility(View.VISIBLE);
		// Requests page 1 with a page size of 10; on success PublicFunc redraws from the stored
		// rows, and on failure the list keeps what onCreate drew.
		CardIDDetails.Instance(this).SynchQuery(1,10,new IRequest<Boolean>() {
			@Override
			public void Success(Boolean obj) 
			{
				loadprogessbar.setVisibility(View.GONE);
				PublicFunc();
			}
			@Override
			public void Failure(Boolean obj) {
				loadprogessbar.setVisibility(View.GONE);
				ToastMeassage.MessageLong(CardIDDetailIndex.this,"加载失败");
			}});

		}
    public void  PublicFunc()
     {
    	// Reads refreshCnt pages of ten from offset 0, with at least one page: refreshCnt 0 or 1
    	// gives 10 rows, and 3 gives 30. items is replaced by the returned list, so the adapter
    	// and later appends use that list.
    	items=CardIDDetails.Instance(this).PageList(0, ( refreshCnt==0? 1:refreshCnt) * 10);
    	mAdapter=new   UserCardlIndexAdapter(CardIDDetailIndex.this,items);
		mListView.setAdapter(mAdapter);
      }
    @Override
 	public boolean onCreateOptionsMenu(Menu menu) {	// Inflate the menu; this adds items to the action bar if it is present.
 		getMenuInflater().inflate(R.menu.login, menu);
 		return true;
 	}
 	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {	// Handle item selection
 		// Logout finishes every activity tracked by ActivityCollector, sends the user to the home
 		// screen, then ends the process; any other menu item opens MainSetting.
 		if(item.getItemId()==R.id.loginout) {	ActivityCollector.finishAll();
 			     Intent startMain = new Intent(Intent.ACTION_MAIN);
 			     startMain.addCategory(Intent.CATEGORY_HOME);
 			     startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			     startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 			     startActivity(startMain);
 		       	 finish();
 			     System.exit(0);
 			     android.os.Process.killProcess(android.os.Process.myPid()); 
 		}else {  MainSetting.actionStart(this);
 		          	
 		}
 	    return true;
 	}
}
