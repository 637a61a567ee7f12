/*
 * Activity that shows the installed version name, read from the package manager, and has a button
 * that asks DownLoadManager to check for an update. The on-screen back button and the system back
 * key both go to MainSetting and close this screen. LoginMenu builds and handles the options menu.
 */
package com.web.aplus100;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortarex.publicfunction.DownLoadManager;
import com.dortarex.publicfunction.LoginMenu;
import com.dortarex.publicfunction.PubActivity;

/**
 * Shows the installed version and checks for a newer one on request.
 */
public class About extends PubActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView txtVesion = (TextView) findViewById(R.id.txtVesion);
		try {
			txtVesion.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		((Button) findViewById(R.id.btnupdate)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DownLoadManager.Instance(About.this).CheckVersion(true);
			}
		});
		((Button) findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Goes through onBackPressed so that the on-screen button and the system back key
				// take the same path.
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Settings finished itself when it opened this screen.
		startActivity(new Intent(this, MainSetting.class));
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return LoginMenu.create(this, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return LoginMenu.select(this, item);
	}
}
