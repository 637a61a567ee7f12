/*
 * Shows the user's funds records in a list that supports pull-to-refresh and load-more, reading
 * rows from a local store that server queries keep filled. On create it shows the stored rows at
 * once. At most once per calendar day, judged by a yyyyMMdd integer kept in preferences, it
 * fetches the first page from the server and then re-reads the store. A pull-down clears the list
 * and asks for page one again. Load-more advances the shared page counter refreshCnt and appends
 * the next ten rows. LoadTime saves both the refresh label and the load day, and onLoad reads the
 * label back.
 */
package com.dortarex.finance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dortarex.adapter.FundsRecordIndexAdapter;
import com.dortarex.child.FinanceManage;
import com.dortarex.data.IRequest;
import com.dortarex.data.LoadType;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.FundsRecord;
import com.web.aplus100.Front.dao.FundsRecords;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FundsRecordIndex extends PubActivity implements XListView.IXListViewListener {
    private XListView mListView;
    private FundsRecordIndexAdapter mAdapter;
    private Handler mHandler;
    /***
     * 不断的累加方式
     ***/
    private List<FundsRecord> items = new ArrayList<FundsRecord>();

    private int start = 0;
    /**
     * Static, so the page count outlives this activity instance within the process. PublicFunc
     * sizes its first read from this count.
     */
    private static int refreshCnt = 0;
    String timeString;
    private Button imgback;
    private View view;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Today as an eight-digit yyyyMMdd integer, so any later day compares greater than an earlier
     * one.
     */
    private Integer time;
    /**
     * The default of time - 1 makes a first run, with nothing stored, count as an old day and
     * trigger the fetch.
     */
    private Integer loaDate;
    private ProgressBar loadprogessbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funds_record);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        timeString = preferences.getString("RefreshTimeFundsRecord", "刚刚");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        time = Integer.parseInt(df.format(new Date()));
        loaDate = preferences.getInt("LoadTimeFundsRecord", time - 1);
        mListView = (XListView) findViewById(R.id.xListViewIndex);
        mListView.setRefreshTime(timeString);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        imgback = (Button) findViewById(R.id.imgback);
        loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);
        // Fills the list from local rows before any network call, so cached records appear without
        // waiting.
        PublicFunc();
        // The server is queried only when the saved load day is earlier than today. LoadTime then
        // stores today's day, so further opens on the same day skip the fetch.
        if (loaDate < time) {
            LoadThreah();
            LoadTime();
        }
        // onRefresh and onLoadMore post to this handler, so it must exist before the list can call
        // them.
        mHandler = new Handler();
        //返回事件
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FundsRecordIndex.this, FinanceManage.class);
                startActivity(intent);
                finish();
            }
        });
    }


    //添加菜单选项
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    //菜单选项点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout finishes every activity tracked by ActivityCollector, sends the user to the home
        // screen and ends the process. Any other item opens settings.
        if (item.getItemId() == R.id.loginout) {
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            MainSetting.actionStart(this);
        }
        return true;
    }

    /**
     * 向下拉刷新
     */
    @Override
    public void onRefresh() {
        // The work runs 4000 ms after the pull. start = 1 and a zero counter put paging back on
        // the first page before the list is emptied and reloaded.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                FundsRecordIndex.refreshCnt = 0;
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
                // When the counter is 0 but rows are already shown (the first page from
                // PublicFunc), it is raised to 1 first. For example, counter 0 with 10 items
                // becomes 1, then start = 2, which reads rows at offset 10. With no items, start
                // becomes 1.
                if (FundsRecordIndex.refreshCnt == 0 && items.size() > 0) {
                    FundsRecordIndex.refreshCnt++;
                }
                start = ++FundsRecordIndex.refreshCnt;
                geneItems(LoadType.Load);
                LoadTime();
            }
        }, 4000);
    }

    /**
     * 绑定数据
     */
    private void LoadThreah() {
        loadprogessbar.setVisibility(View.VISIBLE);
        // Asks the server for page 1 of 10 rows. On success PublicFunc re-reads the store, so the
        // list shows whatever the query saved.
        FundsRecords.Instance(this).SynchQuery(1, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean obj) {
                loadprogessbar.setVisibility(View.GONE);
                PublicFunc();
            }

            @Override
            public void Failure(Boolean obj) {
                loadprogessbar.setVisibility(View.GONE);
                ToastMeassage.MessageLong(FundsRecordIndex.this, "加载失败");
            }
        });
    }

    /***按页查询并加载数据***/
    private void geneItems(final LoadType type) {

        FundsRecords.Instance(this).SynchQuery(start, 10, new IRequest<Boolean>() {
            @Override
            public void Success(Boolean obj) {
                // Example offsets: start 1 gives 0; start 2 gives 10; start 3 gives
                // 20. Ten rows are then read from that offset.
                int index = ((start - 1) * 10);// start 从1开始
                // Guards start = 0, its initial value, which would otherwise give an offset of
                // -10.
                if (index < 0) {
                    index = 0;
                }
                items.addAll(FundsRecords.Instance(FundsRecordIndex.this)
                        .PageList(index, 10));
                // Load appends to the list the current adapter already holds. Refresh wraps the
                // refilled list in a new adapter.
                if (type == LoadType.Load) {
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                } else {
                    mAdapter = new FundsRecordIndexAdapter(FundsRecordIndex.this, items);
                    mListView.setAdapter(mAdapter);
                    onLoad();
                    LoadTime();
                }
            }

            @Override
            public void Failure(Boolean obj) {
                ToastMeassage.MessageLong(FundsRecordIndex.this, "数据加载失败");
                onLoad();
                if (type == LoadType.Load) {
                    // Undoes this load's increment, so the next load-more asks for the same page
                    // again.
                    FundsRecordIndex.refreshCnt--;
                }
            }
        });

    }

    /***页面刷新***/
    private void onLoad() {
        // Ends both the header and the footer animation, then shows the time last saved by
        // LoadTime.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        timeString = preferences.getString("RefreshTimeFundsRecord", "刚刚");
        mListView.setRefreshTime(timeString);
    }

    /***保存刷新时间***/
    public void LoadTime() {
        // The string is only a display label. The integer day is what onCreate compares to decide
        // on a fetch. commit writes synchronously.
        editor = preferences.edit();
        SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String refreshdate = Format.format(new Date());
        editor.putString("RefreshTimeFundsRecord", refreshdate);
        editor.putInt("LoadTimeFundsRecord", time);
        editor.commit();
    }

    /***获取数据库查询本地数据***/
    public void PublicFunc() {
        // Reads from offset 0 as many rows as the pages loaded so far: a counter of 0 or 1 gives
        // 10 rows, and 3 gives 30. This replaces the items reference, so later appends go into
        // this new list.
        items = FundsRecords.Instance(this).PageList(0, (refreshCnt == 0 ? 1 : refreshCnt) * 10);
        mAdapter = new FundsRecordIndexAdapter(FundsRecordIndex.this, items);
        mListView.setAdapter(mAdapter);
    }
}
