/*
 * Reads a top-up amount and hands any positive value to PayAuthorizeNet to pay by card. Zero or
 * unreadable input shows a toast instead. The back button and the back key both reopen the finance
 * menu and finish this screen.
 */
package com.dortarex.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortarex.child.FinanceManage;
import com.dortarex.publicfunction.LoginMenu;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.R;

/**
 * Top-up: the amount to add to the balance, paid by credit card on the next screen.
 */
public class PaymentCard extends PubActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_card);
		final EditText edAmount = (EditText) findViewById(R.id.edAmount);
		((TextView) findViewById(R.id.txtType)).setText("信用卡支付");
		((Button) findViewById(R.id.btnsave)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Empty or non-numeric text, such as "" or "abc", makes parseDouble throw; it is
				// mapped to 0 so it falls to the prompt below.
				double amount;
				try {
					amount = Double.parseDouble(edAmount.getText().toString().trim());
				} catch (NumberFormatException e) {
					amount = 0;
				}
				// Rejects zero and negatives, and "NaN" too, since NaN > 0 is false. "0.01"
				// passes, while "-5" shows the prompt.
				if (amount > 0) {
					// This screen stays open, so back from the card screen returns here.
					PayAuthorizeNet.StartActivity(PaymentCard.this, amount);
				} else {
					ToastMeassage.MessageLong(PaymentCard.this, "请输入充值金额");
				}
			}
		});
		((Button) findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The finance menu finished itself when it opened this screen.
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
