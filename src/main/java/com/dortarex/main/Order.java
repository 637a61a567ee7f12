/*
 * A fragment that lists waybills from the local Waybills store, 10 per page, in an XListView with
 * pull-to-refresh and load-more. On creation it reads the cached rows. If there are none, or the
 * last saved load day is before today, it shows the local rows, fetches page 1 from the server and
 * rereads the store. Refresh and load-more wait 4000 ms, request a page with SynchQuery, then read
 * the matching local slice into items. A long press on a "Submitted" waybill offers to cancel it
 * on the server and locally. A short press opens DialogProess for that waybill.
 */
package com.dortarex.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dortarex.adapter.WaybillIndexAdapter;
import com.dortarex.child.DialogProess;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运单管理
 */
public class Order extends Fragment implements XListView.IXListViewListener{

	private ProgressBar loadprogessbar;
	private List<Waybill> items = new ArrayList<Waybill>();
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	/**
	 * This is static, so the page count is shared by all Order instances and kept across them. The
	 * initial local read takes refreshCnt*10 rows, or 10 when refreshCnt is 0; for example,
	 * refreshCnt 3 reads 30 rows.
	 */
	private static int refreshCnt = 0; // 刷新次数
	private WaybillIndexAdapter mAdapter;
	private View view;
	private XListView mListView;
	/**
	 * The label shown as the last refresh time; "刚刚" is used when none has been saved.
	 */
	private String timeString;
	private Handler mHandler;
	/**
	 * Today as an integer in yyyyMMdd form, so a later day compares larger. loaDate is the last
	 * day a load was saved.
	 */
	private Integer time;//时间
	private Integer loaDate;
	/**
	 * The server page number given to SynchQuery: 1 after a refresh, refreshCnt after load-more.
	 */
	private int start = 0;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
 	 * 创建Fragment实例
 	 */
	public static Order instantiation(final int position) {
		Order fragment = new Order();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	// 加载布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.order_framgent, null);
		mListView = (XListView) view.findViewById(R.id.xListView);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		timeString = preferences.getString("LoadTimeOrder","刚刚");//显示上次加载时间
		loadprogessbar = (ProgressBar)view.findViewById(R.id.loadprogessbar);
		mListView.setRefreshTime(timeString);
		mListView.setPullLoadEnable(true);
		// 获取当前时间
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		time = Integer.parseInt(df.format(new Date()));// new Date()为获取当前系统时间
		// The default of time-1 makes a first launch look stale, so data is fetched from the
		// server.
		loaDate = preferences.getInt("LoadTimeO",time-1);//刷新时间
		items = Waybills.Instance(getActivity()).PageList(0,(refreshCnt==0?1:refreshCnt)*10);
		// LoadItems shows the local rows at once. LoadThreah then fetches page 1 and shows the
		// rows again, and LoadeTime records today right away, before the fetch result arrives.
		if(items.size()==0 || loaDate.intValue()<time.intValue()){
			LoadItems();
			LoadThreah();
			LoadeTime();
		}else{
		mAdapter = new WaybillIndexAdapter(getActivity(), items);
		mListView.setAdapter(mAdapter);
		}
		mListView.setXListViewListener(this);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is not treated as an item, so position p maps to items[p-1]; for
				// example, position 1 is the first waybill. Positions past the end of the list are
				// ignored.
				if (position != 0&&(items.size() != 0)&&(position<=items.size())) { 
					final Waybill waybill = items.get(position - 1);
					if (waybill != null
							&& waybill.getStatus().equals("Submitted")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(),R.style.dialog);
						CharSequence html = Html.fromHtml("<font color=#000000>确定取消此运单?</font>");
						dialog.setMessage(html);
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On success the local copy is marked Canceled and saved, so later
								// PageList reads show the new status. On failure only a toast is
								// shown.
								Waybills.Instance(getActivity()).SynchDelete(
										waybill.getId().intValue(), new IRequest<Integer>() {
											@Override
											public void Success(Integer obj) {
												waybill.setStatus("Canceled");
												waybill.setStatusName("已取消");
												Waybills.Instance(getActivity())
														.Update(waybill);
												mAdapter.notifyDataSetChanged();
												ToastMeassage.MessageLong(getActivity(), "操作成功");

											}

											@Override
											public void Failure(Integer obj) {
												ToastMeassage.MessageLong(getActivity(), "取消运单链接超时,请重新操作");

											}
										});
							}
						});
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}	
						});
						dialog.show();
					}
				}
				return true;
			}

		});
		// 短点击监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same position-to-index mapping as the long press; the tapped waybill's id is
				// passed to DialogProess.
				if (position != 0&&(items.size() != 0)&&(position<=items.size())) {
					Waybill waybill = items.get(position - 1);
				    DialogProess.actionIntent(getActivity(), waybill.getId().intValue(),1);
				}
			}
		});

		// 下拉刷新
		mHandler = new Handler();
		return view;

	}

	// 保存加载时间
	public void LoadeTime() {
		// Saves a readable timestamp for the list header and today's yyyyMMdd integer.
		// onCreateView compares that integer with today to decide whether to fetch again.
		editor = preferences.edit();
		SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String refreshdate = Format.format(new java.util.Date());
		editor.putString("LoadTimeOrder", refreshdate);
		editor.putInt("LoadTimeO", time);//加载日期
		editor.commit();
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// The pager adapter in Main calls this when tabs switch; hiding the view leaves only the
		// chosen tab showing.
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastMeassage.MessageLong(getActivity(), "更新失败，请重新尝试");
				break;
			case 3:
				mAdapter.notifyDataSetChanged();
				onLoad();
				break;
			case 5:
				progressDialog.dismiss();
				items = Waybills.Instance(getActivity()).PageList(
						0, (refreshCnt==0?1:refreshCnt)*10);
				mAdapter = new WaybillIndexAdapter(getActivity(), items);
				mListView.setAdapter(mAdapter);
				break;
			default:
				break;
			}

		}

	};
	 /**
	  * Asks the server for page start, then on success appends the matching 10 local rows to
	  * items. Load keeps the adapter and notifies it. Refresh builds a new adapter and saves the
	  * load time. On failure, a Load takes back its page increment, so the next load-more asks for
	  * the same page.
	  */
	 private void geneItems(final LoadType type) {
	        Waybills.Instance(getActivity()).SynchQuery(start,10, new IRequest<Boolean>() {
				@Override
				public void Success(Boolean obj) {
					// Local read offset for the fetched page: start 1 gives 0;
					// start 3 gives 20.
					int indexStart = ((start-1)*10);
		            // A start of 0 would give -10, so the offset is clamped to the first row.
		            if (indexStart < 0) indexStart = 0;
		            items.addAll(Waybills.Instance(getActivity()).PageList(indexStart, 10));
					if(type == LoadType.Load) {
						mAdapter.notifyDataSetChanged();
						onLoad();
					}
					else {
						mAdapter = new WaybillIndexAdapter(getActivity(), items);
						mListView.setAdapter(mAdapter);
						onLoad();
						LoadeTime();
					}
				}
				@Override
				public void Failure(Boolean obj) {
					ToastMeassage.MessageLong(getActivity(), "数据加载失败");
					onLoad();
					if(type==LoadType.Load) refreshCnt--;
				}
			});
	    }

	    /**
	     * Stops both list indicators and shows the refresh time from preferences.
	     */
	    private void onLoad() {
	        mListView.stopRefresh();
	        mListView.stopLoadMore();
	       String timeString = preferences.getString("LoadTimeOrder","刚刚");
	       mListView.setRefreshTime(timeString);
	    }

	    /**
	     * 下拉刷新
	     */
	    @Override
	    public void onRefresh() {
	        // After 4000 ms this resets to page 1 and empties the list, so nothing shows until the
	        // fetch appends page 1 again.
	        mHandler.postDelayed(new Runnable() {
	            public void run() {
	                start = 1;
	                refreshCnt = 0;
	                items.clear();
	                mAdapter.notifyDataSetChanged();
	                geneItems(LoadType.Refresh);
	                // The time is recorded as soon as the request starts, before its result
	                // arrives.
	                LoadeTime();
	            }
	        }, 4000);
	    }

	    /**
	     * 上拉加载
	     */
	    @Override
	    public void onLoadMore() {
	        mHandler.postDelayed(new Runnable() {
	            public void run() {
	            	// A list filled by the initial cached read while refreshCnt is still 0 counts
	            	// as page 1, so the next request is page 2. For example, refreshCnt 0 with 10
	            	// items gives start 2 and local offset 10.
	            	if (refreshCnt == 0 && items.size() > 0) {
	            		refreshCnt++;
	            	}
                    start = ++refreshCnt;
	                geneItems(LoadType.Load);	
	                LoadeTime();
	            }
	        }, 4000);
	    }
	    /**
	     * 加载首页运单
	     */
	    private void LoadThreah(){
	  	  // The progress bar stays visible until SynchQuery reports success or failure. Exceptions
	  	  // thrown while starting the request are caught here.
	  	  loadprogessbar.setVisibility(View.VISIBLE);
	    	try{
	    		Waybills.Instance(getActivity()).SynchQuery(1,10,
					  new IRequest<Boolean>() {
					@Override
					public void Success(Boolean obj) {
						loadprogessbar.setVisibility(View.GONE);
						LoadItems();
						}
					@Override
					public void Failure(Boolean obj) {
						loadprogessbar.setVisibility(View.GONE);
						ToastMeassage.MessageLong(getActivity(), "加载失败,请重新尝试");
					 }
					});
	    	}catch(Exception e){
	    	}
	    }
	    /**
	     * 加载首页条数
	     */
		public void LoadItems(){
	         // Rereads the first refreshCnt*10 rows (10 when refreshCnt is 0) from the local store
	         // and replaces the adapter with a new one over them.
	         items = Waybills.Instance(getActivity()).PageList(0, (refreshCnt==0?1:refreshCnt)*10);
			 mAdapter = new WaybillIndexAdapter(getActivity(), items);
			 mListView.setAdapter(mAdapter);
		}
}
