/*
 * Loads one notice from the local store using the int id in the intent, then shows its title and
 * renders its content as HTML. The back button and the system back key both reopen the notice list
 * and finish this screen. The options menu is handed to LoginMenu.
 */
package com.dortarex.Lnformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortarex.publicfunction.LoginMenu;
import com.dortarex.publicfunction.PubActivity;
import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.R;

/**
 * Shows one stored notice, its content as HTML. The notice list and the notice notification both
 * open it with the notice id as an int under "ID".
 */
public class DetailNotic extends PubActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_notic);
		// A missing extra reads as id 0. When the lookup returns null, both text views keep
		// whatever the layout gave them.
		Notic notic = Notics.Instance(this).GetByID(getIntent().getIntExtra("ID", 0));
		if (notic != null) {
			((TextView) findViewById(R.id.txtTitle)).setText(notic.getTitle());
			((TextView) findViewById(R.id.txtContent)).setText(Html.fromHtml(notic.getContent()));
		}
		((Button) findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Routes the on-screen button through the overridden back handling, so both ways
				// out behave the same.
				onBackPressed();
			}
		});
	}

	public static void StartActivity(Context context, Long id) {
		Intent intent = new Intent(context, DetailNotic.class);
		// Narrowed to int because onCreate reads the extra with getIntExtra. An id above
		// Integer.MAX_VALUE would wrap, and a null id throws NullPointerException here.
		intent.putExtra("ID", id.intValue());
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// The notice list finished itself when it opened this screen.
		startActivity(new Intent(this, LatestNoticIndex.class));
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return LoginMenu.create(this, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return LoginMenu.select(this, item);
	}
}
