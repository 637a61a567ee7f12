/*
 * Adapts a list of notices for a ListView, binding each row from the notice at that position. The
 * list is held as given and never copied.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of the latest notices: title and publishing time.
 */
public class NoticAdapter extends BaseAdapter {

	Context context;
	List<Notic> notics;

	public NoticAdapter(Context context, List<Notic> notics) {
		this.context = context;
		this.notics = notics;
	}

	@Override
	public int getCount() {
		return notics.size();
	}

	@Override
	public Object getItem(int position) {
		return notics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position. A screen that needs the notice itself should call
		// getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Notic notic = notics.get(position);
		// Reuses a passed-in row when there is one; both text views are set every time, so no
		// stale title or time stays on a recycled row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.latest_notic_item, null);
		}
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(notic.getTitle());
		((TextView) convertView.findViewById(R.id.txtCreateTime)).setText(notic.getCreateTime());
		return convertView;
	}
}
