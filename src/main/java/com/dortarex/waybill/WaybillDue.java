/*
 * Lists unpaid waybills with pull-to-refresh and load-more paging, ten rows per page. onCreate
 * binds from the local store at once. If the stored day stamp is earlier than today, it also syncs
 * page 1 from the server and saves the load time. Refresh clears the list and loads page 1 again;
 * load more advances the page counter and appends the next ten local rows after each server sync.
 * LoadTime stores both a display time string and an integer day stamp in shared preferences.
 */
package com.dortarex.waybill;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * 运单应付
 */
@SuppressLint("SimpleDateFormat")
public class WaybillDue extends PubActivity implements XListView.IXListViewListener {
    private ProgressBar loadprogessbar;
    private Handler mHandler;
    private XListView mListView;
    private Button imgback;
    private WaybillIndexAdapter mAdapter;
    private List<Waybill> items = new ArrayList<Waybill>();
    /**
     * One-based page number sent to the server; 0 until the first refresh or load-more sets it.
     */
    private int start = 0;
    /**
     * Static, so the last loaded page count carries over to later instances and is used by
     * LoadItems.
     */
    private static int refreshCnt = 0;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Integer time;
    private Integer loaDate;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waybill_due);
        loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mListView = (XListView) findViewById(R.id.xListViewIndex);
        mListView.setPullLoadEnable(true);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The yyyyMMdd text parsed as an int grows day by day, so a plain integer comparison
        // orders the days.
        time = Integer.parseInt(df.format(new Date()));
        // The default is yesterday's stamp, so the first run with no saved value always syncs.
        loaDate = preferences.getInt("LoadTimeD", time - 1);
        // Local rows are shown before any network request finishes.
        LoadItems();
        if (loaDate < time) {
            LoadThreah();
            LoadTime();
        }
        mListView.setXListViewListener(this);
        imgback = (Button) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaybillDue.this, WaybillManage.class);
                startActivity(intent);
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 is skipped and row n maps to items[n-1], because the list shows
                    // one row before the data; any exception here is caught and ignored.
                    if (position != 0 && items.size() != 0) {
                        Waybill waybill = items.get(position - 1);
                        DialogProess.actionIntent(WaybillDue.this, waybill.getId().intValue(), 2);
                    }
                } catch (Exception e) {
                }
            }
        });

        mHandler = new Handler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 自定义menu文件的话，必须要重写此方法
        MenuInflater inflater = getMenuInflater();
        // 参数1，引用哪一个menu目录下资源文件，参数2，Menu对象
        inflater.inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.loginout) {
            //结束所有Activity
            ActivityCollector.finishAll();
            //回到桌面
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0); //非正常退出
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            //启动系设置Activity
            MainSetting.actionStart(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(WaybillDue.this, WaybillManage.class);
        startActivity(intent);
        finish();
    }

    private void geneItems(final LoadType type) {
        Waybills.Instance(this).SynchQueryUnPampay(start, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean obj) {
                // Local offset from the page number: start 1 gives 0; start 2 gives
                // 10; start 3 gives 20.
                int indexStart = (start - 1) * 10;
                if (indexStart < 0)
                    indexStart = 0;
                items.addAll(Waybills.Instance(WaybillDue.this).PageListUnPampay(indexStart, 10));
                // Load more appends and notifies the current adapter; refresh builds a new adapter
                // and stamps the load time.
                if (type == LoadType.Load) {
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                } else {
                    mAdapter = new WaybillIndexAdapter(WaybillDue.this, items);
                    mListView.setAdapter(mAdapter);
                    onLoad();
                    LoadTime();
                }
            }

            @Override
            public void Failure(Boolean obj) {
                ToastMeassage.MessageLong(WaybillDue.this, "数据加载失败");
                onLoad();
                // A failed load-more rolls the page counter back, so the next attempt asks for the
                // same page again: 3 drops to 2, and the next onLoadMore raises it to 3.
                if (type == LoadType.Load)
                    refreshCnt--;
            }
        });
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Shows "刚刚" when no refresh time has been stored yet.
        String timeString = preferences.getString("LoadTimeDue", "刚刚");
        mListView.setRefreshTime(timeString);
    }


    public void LoadTime() {
        editor = preferences.edit();
        SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String refreshdate = Format.format(new Date());
        editor.putString("LoadTimeDue", refreshdate);
        // Saving today's stamp makes a later onCreate on the same day skip the sync.
        editor.putInt("LoadTimeD", time);
        editor.commit();
    }

    @Override
    public void onRefresh() {
        // Runs the refresh after a 4000 ms delay on the main thread.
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
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First load-more with rows already shown: the counter goes 0 to 1, then to 2, so
                // page 2 is requested and its local offset is 10. With no rows shown, page 1 is
                // requested instead.
                if (refreshCnt == 0) {
                    if (items.size() > 0)
                        refreshCnt++;
                }
                start = ++refreshCnt;
                geneItems(LoadType.Load);
                LoadTime();
            }
        }, 4000);
    }

    //加载
    private void LoadThreah() {
        loadprogessbar.setVisibility(View.VISIBLE);
        // Always syncs page 1, whatever start holds.
        Waybills.Instance(this).SynchQueryUnPampay(1, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean obj) {
                loadprogessbar.setVisibility(View.GONE);
                LoadItems();
            }

            @Override
            public void Failure(Boolean obj) {
                loadprogessbar.setVisibility(View.GONE);
                ToastMeassage.MessageLong(WaybillDue.this, "加载失败");
            }
        });
    }

    /**
     * 加载本地数据列表
     */
    public void LoadItems() {
        // Reads from offset 0 up to ten rows per loaded page, so earlier pages come back too: a
        // counter of 0 gives 10 rows and 3 gives 30.
        int curr_pageIndex = refreshCnt == 0 ? 1 : refreshCnt;
        items = Waybills.Instance(this).PageListUnPampay(0, 10 * curr_pageIndex);
        mAdapter = new WaybillIndexAdapter(this, items);
        mListView.setAdapter(mAdapter);
    }
}
