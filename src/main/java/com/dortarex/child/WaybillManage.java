/*
 * Builds the waybill menu from WaybillMangageAdapter and opens a screen for each row.
 */
package com.dortarex.child;

import android.os.Bundle;

import com.dortarex.adapter.WaybillMangageAdapter;
import com.dortarex.waybill.WaybillDue;
import com.dortarex.waybill.WaybillIndex;
import com.dortarex.waybill.WaybillUSAddress;
import com.web.aplus100.R;

/**
 * The waybill menu: a new waybill, the waybill list, the unpaid waybills with their count, and
 * the US warehouse addresses.
 */
public class WaybillManage extends ManageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bind(R.layout.waybill_manage, R.id.waybillManageList, new WaybillMangageAdapter(this));
	}

	void open(int position) {
		// Positions must line up with the rows WaybillMangageAdapter shows.
		switch (position) {
		case 0:
			// Result 0 makes DialogProess load the lookups and then open CreateWaybill.
			DialogProess.actionIntent(this, 0, 3);
			break;
		case 1:
			open(WaybillIndex.class);
			break;
		case 2:
			open(WaybillDue.class);
			break;
		// Any position past 2 opens the US warehouse addresses.
		default:
			open(WaybillUSAddress.class);
		}
	}
}
