/*
 * Adapts a waybill's charge details for a ListView, one row per charge, held as the list given.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.ChargeDetail;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of a waybill's charges: charge type, amount and payment status name.
 */
public class WaybillChargeDetailAdapter extends BaseAdapter {

	Context context;
	List<ChargeDetail> chargeDetails;

	public WaybillChargeDetailAdapter(Context context, List<ChargeDetail> chargeDetails) {
		this.context = context;
		this.chargeDetails = chargeDetails;
	}

	@Override
	public int getCount() {
		return chargeDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return chargeDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The detail is fetched before the row view; the amount is shown as its string form
		// followed by "$", so a receivable of 12.5 reads "12.5$".
		ChargeDetail detail = chargeDetails.get(position);
		if (convertView == null) {
			// Recycled rows are reused; all three text views are reset for every position.
			convertView = View.inflate(context, R.layout.chargedetail_item, null);
		}
		((TextView) convertView.findViewById(R.id.TypeName)).setText(detail.getTypeName());
		((TextView) convertView.findViewById(R.id.charge)).setText(detail.getAmountReceivable() + "$");
		((TextView) convertView.findViewById(R.id.statusName)).setText(detail.getStatusName());
		return convertView;
	}
}
