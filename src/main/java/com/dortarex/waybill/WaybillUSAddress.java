/*
 * Shows a list of address cards inside a pull-to-refresh container, building each card in code
 * from a USAddress record. On creation it compares today's yyyyMMdd number with the day stored in
 * the default SharedPreferences. If the stored day is earlier, it queries through USAddresies and
 * records today; otherwise it builds from the local list and queries only when that list is empty.
 * A pull calls onRefresh, which queries again, clears and rebuilds the cards, and posts a delayed
 * message to the handler, which shows a toast and ends the refresh. Both the back key and the
 * on-screen back button return to WaybillManage.
 */
package com.dortarex.waybill;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.child.WaybillManage;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.RefreshableView;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.USAddresies;
import com.web.aplus100.Front.dao.USAddress;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WaybillUSAddress extends PubActivity implements RefreshableView.RefreshListener {
    private Button imgback;

    String timeString;
    ProgressBar loadprogessbar;
    LinearLayout relatLayout;
    /**
     * time is today as a yyyyMMdd integer, and loaDate is the day last stored under LoadUSAddress;
     * because the year, month and day digits have fixed width, plain integer comparison follows
     * calendar order.
     */
    private Integer time, loaDate;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Seed view ids for the nine text lines of a card; SetView raises all nine by the same amount
     * per card, and the seeds differ by 101, so within one card they stay distinct and each BELOW
     * rule finds the line above it. Being instance fields, their increments carry over from one
     * SetView call to the next, including calls made by refresh.
     */
    int Title = 100101;
    int FirstName = 100202;
    int LastName = 100303;
    int Address = 100404;
    int City = 100505;
    int State = 100606;
    int Country = 100707;
    int Tel = 100808;
    int ZipCode = 100909;
    private RefreshableView mRefreshableView;
    private ProgressDialog progessdialog;
    /**
     * A what greater than zero means the refresh succeeded and anything else means it failed; both
     * cases call finishRefresh, which in this class is called only here, so each onRefresh path
     * sends one message to close the refresh indicator.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                Toast.makeText(WaybillUSAddress.this, "刷新成功", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(WaybillUSAddress.this, "刷新失败", Toast.LENGTH_SHORT).show();
            }
            mRefreshableView.finishRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waybill_usaddress);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        timeString = preferences.getString("LoadTimeUSAddress", "刚刚");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        time = Integer.parseInt(df.format(new Date()));
        // With no stored day the default is one less than today, so a first launch always takes
        // the query branch (time - 1 < time).
        loaDate = preferences.getInt("LoadUSAddress", time - 1);
        imgback = (Button) findViewById(R.id.imgback);
        relatLayout = (LinearLayout) findViewById(R.id.relatLayout);
        loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);
        init(relatLayout);
        // If the stored day is earlier than today, LoadTime runs right after LoadThreah returns,
        // whatever the query's outcome, so a later launch on the same day takes the local branch.
        if (loaDate < time) {
            LoadThreah();
            LoadTime();
        } else {
            // On the same day, build from the local list; if it is empty, fall back to a query,
            // which does not update the stored day.
            List<USAddress> lists = USAddresies.Instance(WaybillUSAddress.this).GetToList();
            if (lists.size() > 0) {
                SetView(lists);
            } else {
                LoadThreah();
            }

        }
        // The on-screen back button explicitly starts WaybillManage and closes this activity
        // rather than relying on the back stack.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaybillUSAddress.this, WaybillManage.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Stores a readable yyyy-MM-dd HH:mm:ss stamp and today's yyyyMMdd number; commit writes
     * synchronously. It reads the field time, so it must run after onCreate has set it.
     */
    public void LoadTime() {
        editor = preferences.edit();
        SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String refreshdate = Format.format(new Date());
        editor.putString("LoadTimeUSAddress", refreshdate);
        editor.putInt("LoadUSAddress", time);
        editor.commit();

    }

    /**
     * Shows the progress bar while querying, and both callbacks hide it again. Success appends
     * cards without clearing relatLayout; onCreate calls this only before any cards have been
     * built.
     */
    private void LoadThreah() {
        loadprogessbar.setVisibility(View.VISIBLE);
        USAddresies.Instance(WaybillUSAddress.this).SynchQuery(new IRequest<List<USAddress>>() {
            @Override
            public void Success(List<USAddress> obj) {
                loadprogessbar.setVisibility(View.GONE);
                SetView(obj);
            }

            @Override
            public void Failure(List<USAddress> obj) {
                ToastMeassage.MessageLong(WaybillUSAddress.this, "数据加载失败");
                loadprogessbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one card per record and appends it to relatLayout; an empty list adds nothing. Id
     * trace for the first call: Title is 100101 for the first card (i=0), 100102 for the second
     * (i=1) and 100104 for the third (i=2), because each step adds i to the previous value.
     */
    public void SetView(List<USAddress> obj) {
        for (int i = 0; i < obj.size(); i++) {
            Title += i;
            FirstName += i;
            LastName += i;
            Address += i;
            City += i;
            Country += i;
            State += i;
            Tel += i;
            ZipCode += i;
            RelativeLayout.LayoutParams layoutpare = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutpare.topMargin = 16;
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(layoutpare);
            // Card ids follow list position: 100 for the first card, 101 for the second, and so
            // on.
            relativeLayout.setId(i + 100);
            relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.layou_radis));
            RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textTitle = new TextView(this);
            textTitle.setGravity(Gravity.CENTER_VERTICAL);
            // The heading numbers records from 1; for example, the second record shows "2."
            // followed by its title and, in brackets, its tip.
            textTitle.setText((i + 1) + "." + obj.get(i).getTitle() + "(" + obj.get(i).getTip() + ")");
            textTitle.setId(Title);
            textTitle.setTextSize(15);
            textTitle.setTextColor(Color.BLUE);
            textTitle.getPaint().setFakeBoldText(true);
            lpTitle.topMargin = 8;
            // alignWithParent makes a rule whose anchor view is missing align to the card edge
            // instead.
            lpTitle.alignWithParent = true;
            lpTitle.leftMargin = 5;
            lpTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayout.addView(textTitle, lpTitle);

            // Each field line is as high as its text.
            RelativeLayout.LayoutParams lpFirstName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textFirstName = new TextView(this);
            lpFirstName.alignWithParent = true;
            lpFirstName.topMargin = 8;
            lpFirstName.leftMargin = 5;
            textFirstName.setGravity(Gravity.CENTER_VERTICAL);
            textFirstName.setText("名(First Name)：" + obj.get(i).getFirstName());
            textFirstName.setId(FirstName);
            // Anchors to the id just given to this card's heading. Each later line chains BELOW
            // the line before it, so the vertical order comes from these anchors, not from the
            // order of addView calls.
            lpFirstName.addRule(RelativeLayout.BELOW, Title);
            relativeLayout.addView(textFirstName, lpFirstName);

            RelativeLayout.LayoutParams lpLastName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textLastName = new TextView(this);
            lpLastName.alignWithParent = true;
            lpLastName.topMargin = 8;
            lpLastName.leftMargin = 5;

            lpLastName.addRule(RelativeLayout.BELOW, FirstName);
            textLastName.setGravity(Gravity.CENTER_VERTICAL);
            textLastName.setText("姓(Last Name)：" + obj.get(i).getLastName());
            textLastName.setId(LastName);
            relativeLayout.addView(textLastName, lpLastName);

            RelativeLayout.LayoutParams lpAddress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textAddress = new TextView(this);
            lpAddress.alignWithParent = true;
            lpAddress.topMargin = 8;
            lpAddress.leftMargin = 5;
            lpAddress.addRule(RelativeLayout.BELOW, LastName);
            textAddress.setGravity(Gravity.CENTER_VERTICAL);
            textAddress.setText("地址(Address)：" + obj.get(i).getAddress());
            textAddress.setId(Address);
            relativeLayout.addView(textAddress, lpAddress);

            RelativeLayout.LayoutParams lpCity = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textCity = new TextView(this);
            lpCity.alignWithParent = true;
            lpCity.topMargin = 8;
            lpCity.leftMargin = 5;
            lpCity.addRule(RelativeLayout.BELOW, Address);
            textCity.setGravity(Gravity.CENTER_VERTICAL);
            textCity.setText("城市(City)：" + obj.get(i).getCity());
            textCity.setId(City);
            relativeLayout.addView(textCity, lpCity);

            RelativeLayout.LayoutParams lpState = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textState = new TextView(this);
            lpState.alignWithParent = true;
            lpState.topMargin = 8;
            lpState.leftMargin = 5;
            lpState.addRule(RelativeLayout.BELOW, City);
            textState.setGravity(Gravity.CENTER_VERTICAL);
            textState.setText("州/省(State)：" + obj.get(i).getState());
            textState.setId(State);
            relativeLayout.addView(textState, lpState);

            RelativeLayout.LayoutParams lpCountry = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textCountry = new TextView(this);
            lpCountry.alignWithParent = true;
            lpCountry.topMargin = 8;
            lpCountry.leftMargin = 5;
            lpCountry.addRule(RelativeLayout.BELOW, State);
            textCountry.setGravity(Gravity.CENTER_VERTICAL);
            textCountry.setText("国家(Country)：" + obj.get(i).getCountry());
            textCountry.setId(Country);
            relativeLayout.addView(textCountry, lpCountry);

            RelativeLayout.LayoutParams lpTel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textTel = new TextView(this);
            lpTel.alignWithParent = true;
            lpTel.topMargin = 8;
            lpTel.leftMargin = 5;
            lpTel.addRule(RelativeLayout.BELOW, Country);
            textTel.setGravity(Gravity.CENTER_VERTICAL);
            textTel.setText("电话(Tel)：" + obj.get(i).getTel());
            textTel.setId(Tel);
            relativeLayout.addView(textTel, lpTel);

            RelativeLayout.LayoutParams lpZipCode = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textZipCode = new TextView(this);
            lpZipCode.alignWithParent = true;
            lpZipCode.topMargin = 8;
            lpZipCode.leftMargin = 5;
            lpZipCode.addRule(RelativeLayout.BELOW, Tel);
            textZipCode.setGravity(Gravity.CENTER_VERTICAL);
            textZipCode.setText("邮编(Zip Code)：" + obj.get(i).getZipCode());
            textZipCode.setId(ZipCode);
            relativeLayout.addView(textZipCode, lpZipCode);

            relatLayout.addView(relativeLayout);
        }
    }

    /**
     * 设置手机返回键
     */
    @Override
    public void onBackPressed() {
        // After the default back handling, this opens WaybillManage, as the on-screen back button
        // does.
        super.onBackPressed();
        Intent intent = new Intent(WaybillUSAddress.this, WaybillManage.class);
        startActivity(intent);
        WaybillUSAddress.this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * 菜单：退出程序或打开设置
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item finishes every activity tracked by ActivityCollector, brings up the home
        // screen and then ends the process; any other item opens the settings screen.
        if (item.getItemId() == R.id.loginout) {
            ActivityCollector.finishAll();
            Intent startMain = new Intent(android.content.Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            this.finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            MainSetting.actionStart(this);
        }
        // Returns true for every item, marking it as handled.
        return true;
    }

    /**
     * This chain looks up the refresh container and registers this activity as its listener. It
     * runs in onCreate, which sets mRefreshableView before any pull can reach onRefresh or the
     * handler can call finishRefresh.
     */
    private void init(View v) {
        initView(v);
    }

    private void initView(View v) {
        mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
        initData();
    }

    private void initData() {
        mRefreshableView.setRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        USAddresies.Instance(WaybillUSAddress.this).SynchQuery(new IRequest<List<USAddress>>() {

            @Override
            public void Success(List<USAddress> obj) {
                // The result message is delayed by 2000 ms, so the refresh indicator stays open at
                // least two seconds and the toast comes after the rebuild.
                handler.sendEmptyMessageDelayed(1, 2000);
                //清空主界面
                relatLayout.removeAllViews();
                // The rebuilt cards take ids that continue from the values left by the previous
                // SetView call.
                SetView(obj);
            }

            @Override
            public void Failure(List<USAddress> obj) {
                ToastMeassage.MessageLong(WaybillUSAddress.this, "数据加载失败");
                // On failure the existing cards stay, and the message carries what 0, so the
                // handler shows the failure toast.
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        });
    }
}
