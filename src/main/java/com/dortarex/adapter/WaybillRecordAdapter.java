/*
 * Adapts a waybill's status history for a ListView as one line per record. Each line is the status
 * name and the time, separated by two spaces.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.WaybillRecord;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of a waybill's status records: status name and time. A null list (an empty server reply)
 * shows no rows.
 */
public class WaybillRecordAdapter extends BaseAdapter {

	Context context;
	List<WaybillRecord> waybillRecords;

	public WaybillRecordAdapter(Context context, List<WaybillRecord> waybillRecords) {
		this.context = context;
		this.waybillRecords = waybillRecords;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. The list view then never asks for a position, so
		// getItem and getView never touch the null list.
		return waybillRecords == null ? 0 : waybillRecords.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this has no null check; it relies on being called only for positions
		// below getCount.
		return waybillRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaybillRecord record = waybillRecords.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item, null);
		}
		((TextView) convertView.findViewById(R.id.list_item_textview)).setText(record.getStatusName()
				+ "  " + record.getCreateTime());
		return convertView;
	}
}
