/*
 * Base of the menu screens. bind sets the layout and wires the list and the back button, and a
 * subclass's open(int) picks the screen for a tapped row. Opening a screen finishes the menu, back
 * reopens Main, and the options menu goes to LoginMenu.
 */
package com.dortarex.child;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortarex.main.Main;
import com.dortarex.publicfunction.LoginMenu;
import com.dortarex.publicfunction.PubActivity;
import com.web.aplus100.R;

/**
 * The menus that Home opens: a list whose rows open screens, which come back by starting the menu
 * again, so the menu finishes when it opens one. Home finished Main, so back opens Main.
 */
abstract class ManageActivity extends PubActivity {

	/**
	 * Must run in onCreate after super.onCreate. The layout has to contain the list id given and
	 * an imgback Button.
	 */
	void bind(int layout, int listId, ListAdapter adapter) {
		setContentView(layout);
		ListView list = (ListView) findViewById(listId);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
				// Runs after open, so the new screen is already started when the menu finishes.
				// Opened screens come back by starting the menu anew.
				finish();
			}
		});
		((Button) findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Maps a row position to a screen, usually through open(Class).
	 */
	abstract void open(int position);

	/**
	 * A plain start with no extras.
	 */
	void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Main.class));
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return LoginMenu.create(this, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return LoginMenu.select(this, item);
	}
}
