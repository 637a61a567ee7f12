/*
 * The main activity with four tabs. A RadioGroup picks a tab, and its fragment is shown in one
 * FrameLayout. A FragmentPagerAdapter is used without a ViewPager. setFragment passes the checked
 * radio button id as the position, so the manager creates each tab fragment once and reattaches it
 * on later switches. A Back press shows a toast and starts a two-second window; a second press
 * inside that window closes every tracked activity and ends the process. The logout menu item ends
 * the process the same way.
 */
package com.dortarex.main;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dortarex.publicfunction.ActivityCollector;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

public class Main extends FragmentActivity {
	// <!--声明变量-->
	private RadioGroup radioGroup;//RadioGroup切换
	private Fragment fragment;//Fragment
	private FragmentManager fragmentManager;
	private RadioButton radioButton;	
	private FragmentTransaction fraManager;
	private FrameLayout mContainer;
	private int mBackKeyPressedTimes = 0;
	/**
	 * This points to the most recently created Main and is assigned at the end of onCreate.
	 * Nothing here clears it.
	 */
	public static Main INSTANCE;
	

	/**
	 * FragmentPagerAdapter
	 */
	private FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		// The position here is a radio button id, not a 0-based index. The adapter also uses this
		// value in the fragment's tag, so each id maps to one cached fragment. Unknown ids fall
		// back to Home.
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
			case R.id.radioHome:
				fragment = Home.instantiation(1);
				break;
			case R.id.radioUser:
				fragment = User.instantiation(2);
				break;
			case R.id.radioorder:
				fragment = Order.instantiation(3);
				break;
			case R.id.radiosearch:
				fragment = Query.instantiation(4);
				break;
			default:
				fragment = Home.instantiation(1);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// setFragment never checks positions against this count.
			return 4;
		}
	};

	// radioGroup点击选择化监听
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			setFragment(checkedId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mina);
		ActivityCollector.addActivity(this);
		fragmentManager = getSupportFragmentManager();
		radioGroup = (RadioGroup) findViewById(R.id.rodgrop);
		mContainer = (FrameLayout) findViewById(R.id.content);
		radioButton = (RadioButton) radioGroup.findViewById(R.id.radioHome);
		// The button is checked before the listener is attached, so the first tab is loaded by the
		// explicit setFragment call below, not through the listener.
		radioButton.setChecked(true);//默认设置HomeFragment
		if (radioButton.isChecked()) {
			setFragment(R.id.radioHome);
		}
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		INSTANCE = this;
		((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE))
        .cancel(0);
	}

	public void setFragment(int checkedid) {
		// instantiateItem reattaches the fragment cached for this id or adds a new one.
		// setPrimaryItem makes it the visible one and hides the previous tab. finishUpdate commits
		// the pending transaction.
		Fragment fragment = (Fragment) mFragmentPagerAdapter
				.instantiateItem(mContainer, checkedid);
		mFragmentPagerAdapter.setPrimaryItem(mContainer, 0, fragment);
		mFragmentPagerAdapter.finishUpdate(mContainer);

	}

	// 加载Menu菜单栏
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	// 监听菜单点击
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.loginout: {
			  // Finishes every activity in ActivityCollector, sends the user to the launcher, then
			  // exits the process.
			  ActivityCollector.finishAll();
              Intent startMain = new Intent(Intent.ACTION_MAIN);
              startMain.addCategory(Intent.CATEGORY_HOME);
              startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(startMain);  
              finish();
              System.exit(0);
		}
			break;
		// Any menu item other than logout opens settings.
		default: {
			MainSetting.actionStart(this);
		}
		}
		return true;

	}

	// 点击两次
	@Override
	public void onBackPressed() {
		// The first press arms the flag, and a background thread clears it after 2000 ms. A second
		// press before then exits like logout, and also kills the process by pid.
		if (this.mBackKeyPressedTimes == 0) {
			Toast.makeText(this,"再按一次退出程序 ", Toast.LENGTH_SHORT).show();
			this.mBackKeyPressedTimes = 1;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						mBackKeyPressedTimes = 0;
					}
				}
			}.start();
		} else {
			ActivityCollector.finishAll();//遍历Activity
			Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);  
            finish();
            System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
