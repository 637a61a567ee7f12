/*
 * Builds the finance menu from three fixed labels. Each tapped row is mapped to the screen it
 * opens.
 */
package com.dortarex.child;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dortarex.finance.CreditCardIndex;
import com.dortarex.finance.FundsRecordIndex;
import com.dortarex.finance.PaymentCard;
import com.web.aplus100.R;

/**
 * The finance menu: the funds records, the credit cards and a top-up by card.
 */
public class FinanceManage extends ManageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bind(R.layout.finance_manage, R.id.userManageList, new ArrayAdapter<String>(this,
				R.layout.manage_item, R.id.waybillitem, new String[] { "资金记录", "信用卡", "充值" }));
	}

	void open(int position) {
		// Positions follow the label order above. Any position past 1 opens the top-up screen, so
		// a new label needs a new branch here.
		open(position == 0 ? FundsRecordIndex.class : position == 1 ? CreditCardIndex.class : PaymentCard.class);
	}
}
