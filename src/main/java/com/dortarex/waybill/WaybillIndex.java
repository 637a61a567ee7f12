/*
 * Shows the user's waybills in a list that supports pull-to-refresh and load-more, reading rows
 * from the local Waybills store. On creation it fills the list from local storage. If the day
 * number saved under "LoadTime" is below today's, it calls SynchQuery for page 0 of ten rows and
 * then reloads. Refresh and load-more each wait four seconds, call SynchQuery for one page, then
 * append that page from local storage to the shared items list; start and refreshCnt track which
 * page. A long press on a submitted or new waybill offers to cancel it, and a tap opens it.
 */
package com.dortarex.waybill;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dortarex.adapter.WaybillIndexAdapter;
import com.dortarex.child.DialogProess;
import com.dortarex.child.WaybillManage;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 运单管理界面
 */
public class WaybillIndex extends PubActivity implements XListView.IXListViewListener {

	private XListView mListView;

	private WaybillIndexAdapter mAdapter;

	private SharedPreferences.Editor editor;

	private Handler mHandler;
	/**
	 * Backs the adapter; LoadItems replaces both this reference and the adapter, and geneItems
	 * appends to whichever list is current at that time.
	 */
	private List<Waybill> items = new ArrayList<Waybill>();
	private Button imgback;
	private Button imgAdd;
	private View view;
	private ProgressDialog progessdialog; // 加载对话框
	/**
	 * Page number passed to SynchQuery: 0 after a refresh, otherwise the value produced by
	 * incrementing refreshCnt in onLoadMore.
	 */
	private int start = 0;
	/**
	 * Static, so the count of pages loaded outlives this activity instance, and LoadItems uses it
	 * to size the first local read when the screen is created again.
	 */
	private static int refreshCnt = 0;
	private ProgressBar loadprogessbar;
	String timeString;
	private SharedPreferences preferences;
	/**
	 * Today as the yyyyMMdd digits read as a number, so a later day is always a larger value.
	 */
	private Integer time;
	private Integer loaDate;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waybill_index);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		timeString = preferences.getString("LoadTimeIndex", "刚刚");// 加载时间
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		time = Integer.parseInt(df.format(new Date()));// 获得当前日期
		loaDate = preferences.getInt("LoadTime", time - 1);// 首次刷新时间，就是程序启动前一天的日期，保证首次刷新数据
		// 初始化数据
		mListView = (XListView) findViewById(R.id.xListViewIndex);
		mListView.setRefreshTime(timeString);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		imgback = (Button) findViewById(R.id.imgback);
		imgAdd = (Button) findViewById(R.id.imgAdd);

		loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);
		
		LoadItems();   //本地首次加载
		//判断是否刷新数据
		if (loaDate < time) {
			// LoadTime saves today's number as soon as the sync has been started, so this check
			// does not pass again the same day even if the sync reports failure.
			LoadThreah();
			LoadTime();
		}

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					 
					// Position 0 is the list header, so a row maps to items at position - 1; the
					// header and an empty list are ignored.
					if(position == 0 || items.size() == 0 || position > items.size() + 1){
						
					}else {
					    Waybill waybill = items.get(position - 1);
					    
					if(waybill != null){
					 
					final AlertDialog.Builder dialog = new AlertDialog.Builder(
							WaybillIndex.this,R.style.dialog);
					// Only the statuses "Submitted" and "NewWaybill" can be canceled; any other
					// status shows a toast that names it.
					if(waybill.getStatus().equals("Submitted") || waybill.getStatus().equals("NewWaybill")){
					dialog.setCancelable(false);
					
					CharSequence html = Html
				            .fromHtml("<font color=#000000>确定取消此运单?</font>");
					dialog.setMessage(html);
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
 
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									progessdialog = Progress.show(WaybillIndex.this,
											false);
									// The server delete comes first; only on success is the same
									// object in items marked "Canceled" and saved through Update,
									// so notifyDataSetChanged redraws the row without a reload.
									Waybills.Instance(WaybillIndex.this).SynchDelete(waybill.getId().intValue(), new IRequest<Integer>() {
										
										@Override
										public void Success(Integer obj) {
 
											progessdialog.dismiss();
											waybill.setStatus("Canceled");
											waybill.setStatusName("已取消");
											Waybills.Instance(WaybillIndex.this).Update(waybill);
											mAdapter.notifyDataSetChanged();
											ToastMeassage.MessageLong(WaybillIndex.this,
													"操作成功");
											 
										}
										
										@Override
										public void Failure(Integer obj) {
											progessdialog.dismiss();
											ToastMeassage.MessageLong(WaybillIndex.this,
													"取消运单超时,请重新操作");
											
										}
									});
								}
							});
					// The negative button does nothing itself; the dialog closes on its own
					// because the button has a listener.
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
 
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							 
						}
					});
					dialog.show();
					}else {
						ToastMeassage.MessageLong(WaybillIndex.this,"运单"+waybill.getStatusName()+"无法删除");
					}
					
				    }
					}
					
				} catch (Exception e) {
				}
				 
				// Returning true marks the long press as handled, so the item-click listener is
				// not also triggered for the same gesture.
				return true;
			}
			 
		});
		
		/*
		 * 点击查看运单详情
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				try {

					if (position == 0 || items.size() == 0) {

					} else {
						Waybill waybill = items.get(position - 1);
						// Opens the tapped waybill by its id, with the same mode value that the
						// add button passes.
						DialogProess.actionIntent(WaybillIndex.this,waybill.getId().intValue(),3);
					}

				} catch (Exception e) {
				}
			}
		});

		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button and onBackPressed both go to WaybillManage and finish this
				// screen.
				Intent intent = new Intent(WaybillIndex.this, WaybillManage.class);
				startActivity(intent);
				WaybillIndex.this.finish();

			}
		});

		imgAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same call as tapping a row, but with id 0 in place of a waybill id.
				DialogProess.actionIntent(WaybillIndex.this, 0, 3);
			}
		});

		// Created last in onCreate; onRefresh and onLoadMore post their delayed work to this
		// handler on the main thread.
		mHandler = new Handler();

	}
	

	public static void actionStart(Context context, int result) {
		Intent intent = new Intent(context, WaybillIndex.class);
		intent.putExtra("Dele", result);
		context.startActivity(intent);
	}

	/**
	 * Saves the readable timestamp that onLoad shows as the refresh time, together with today's
	 * day number, which gates the daily sync in onCreate.
	 */
	public void LoadTime() {
		editor = preferences.edit();
		SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String refreshdate = Format.format(new Date());
		editor.putString("LoadTimeIndex", refreshdate);
		editor.putInt("LoadTime", time);
		editor.commit();
	}

	/*
	 * 线程中 操作主界面
	 */
	private void geneItems(final LoadType type) {
		// Calls SynchQuery for page start with ten rows; on success it reads the matching ten rows
		// from local storage and appends them. On load-more it notifies the existing adapter; on
		// refresh it builds a new adapter because onRefresh cleared items.
		try {
			Waybills.Instance(this).SynchQuery(start, 10, new IRequest<Boolean>() {
				
				@Override
				public void Success(Boolean obj) {
					
					// Converts the page number to a local row offset; for example, start 2 reads
					// rows 10 to 19, while start 0 after a refresh gives -10, which is clamped to
					// 0.
					int indexStart = (start-1)*10;
					if(indexStart <0){ //容错
						indexStart = 0;
					}
					
					 items.addAll(Waybills.Instance(WaybillIndex.this).PageList(indexStart, 10));
					 if(type == LoadType.Load){
					    mAdapter.notifyDataSetChanged();
					    onLoad();
					 }else {
						   mAdapter = new WaybillIndexAdapter(WaybillIndex.this, items);
				        	// 设置adapter
						   mListView.setAdapter(mAdapter);
				        	onLoad();	
				         	 // Only the refresh path records a new load time here.
				         	 LoadTime();
					 }
					  
				}
				
				@Override
				public void Failure(Boolean obj) {
					ToastMeassage.MessageLong(WaybillIndex.this, "数据加载失败");
					onLoad();
					// Undoing the increment makes the next load-more ask for the same page again:
					// refreshCnt 2 drops to 1, and the next onLoadMore raises it back to 2.
					if(type==LoadType.Load) refreshCnt--;
					 
				}
			});
		} catch (Exception e) {
			 
		}
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(this, WaybillManage.class);
		startActivity(intent);
		WaybillIndex.this.finish();

	}

	/**
	 * Runs on both success and failure so that neither the refresh header nor the load-more footer
	 * keeps spinning; it then shows the last saved timestamp.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		timeString = preferences.getString("LoadTimeIndex", "刚刚");// 加载时间
		mListView.setRefreshTime(timeString);
	}

	@Override
	public void onRefresh() {
		try {

			// The reset happens inside the delayed task, so old rows stay visible during the four
			// seconds; then the counters go to 0, the list is emptied and page 0 is requested.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					start = 0;
					refreshCnt = 0;
					items.clear();
					mAdapter.notifyDataSetChanged();
					geneItems(LoadType.Refresh);
					LoadTime();
				}
			}, 4000);
		} catch (Exception e) {
			 
		}

	}

	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// On the first load-more after the initial rows, those rows count as page 1:
					// refreshCnt moves from 0 to 1 and then to 2, so start is 2 and local rows 10
					// to 19 are appended.
					if (refreshCnt == 0 && items.size() > 0) {
						refreshCnt++;
					}
					start = ++refreshCnt;
					geneItems(LoadType.Load);
					LoadTime();

				}
			}, 4000);
		} catch (Exception e) {
			 
		}
	}

	/**
	 * Shows the progress bar while page 0 is synced, then hides it on either result; on success
	 * the list is rebuilt from local storage.
	 */
	private void LoadThreah() {
		loadprogessbar.setVisibility(View.VISIBLE);
		Waybills.Instance(this).SynchQuery(0, 10, new IRequest<Boolean>() {
			
			@Override
			public void Success(Boolean obj) {
				loadprogessbar.setVisibility(View.GONE);
				LoadItems();
			}
			
			@Override
			public void Failure(Boolean obj) {
				loadprogessbar.setVisibility(View.GONE);
				ToastMeassage.MessageLong(WaybillIndex.this, "加载失败");
			}
		});
 
	}

	public void LoadItems() {
		try {
			
			// Reads the first refreshCnt pages from local storage, with at least one page; for
			// example, refreshCnt 3 reads 30 rows. It replaces both items and the adapter.
			items = Waybills.Instance(WaybillIndex.this).PageList(0, (refreshCnt == 0 ? 1 : refreshCnt) * 10);
			 
			mAdapter = new WaybillIndexAdapter(WaybillIndex.this, items);
			mListView.setAdapter(mAdapter);
		} catch (Exception e) {
			 
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The logout item finishes every activity tracked by ActivityCollector, sends the user to
		// the home screen and ends the process; any other item opens MainSetting.
		if (item.getItemId() == R.id.loginout) {
			ActivityCollector.finishAll();
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			WaybillIndex.this.finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			MainSetting.actionStart(WaybillIndex.this);
		}

		return true;
	}

}
