/*
 * Reports a top-up result passed as a boolean extra, in green or red text. Continue starts a new
 * top-up. Home, the back button and the back key all go to the finance menu. Each way out finishes
 * this screen, and the options menu goes to LoginMenu.
 */
package com.dortarex.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dortarex.child.FinanceManage;
import com.dortarex.publicfunction.LoginMenu;
import com.dortarex.publicfunction.PubActivity;
import com.web.aplus100.R;

/**
 * Says whether a top-up went through; leads on to another top-up or back to the finance menu.
 */
public class PayResult extends PubActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// A missing extra counts as failure, so the screen never claims success by default.
		boolean success = getIntent().getBooleanExtra("Success", false);
		TextView txtResult = (TextView) findViewById(R.id.txtResult);
		txtResult.setText(success ? "充值成功！" : "充值失败！");
		// getColor(int) on Resources is the older form without a theme argument.
		txtResult.setTextColor(getResources().getColor(success ? R.color.green : R.color.red));
		((TextView) findViewById(R.id.txtinfo)).setText(success ? "充值金额已存入账户余额" : "信用卡支付未成功，账户余额没有变化，请重新充值");
		findViewById(R.id.btnContinue).setOnClickListener(this);
		findViewById(R.id.btnHome).setOnClickListener(this);
		findViewById(R.id.imgback).setOnClickListener(this);
	}

	/**
	 * The only documented way in; it puts the Success extra that onCreate reads.
	 */
	public static void StaticActivity(Context context, boolean success) {
		Intent intent = new Intent(context, PayResult.class);
		intent.putExtra("Success", success);
		context.startActivity(intent);
	}

	public void onClick(View v) {
		// Continue restarts the top-up. Any other registered click, btnHome or imgback, falls
		// through to back handling.
		if (v.getId() == R.id.btnContinue) {
			startActivity(new Intent(this, PaymentCard.class));
			finish();
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Always returns to the finance menu, whatever screen opened this one.
		startActivity(new Intent(this, FinanceManage.class));
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return LoginMenu.create(this, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return LoginMenu.select(this, item);
	}
}
