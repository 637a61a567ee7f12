/*
 * Adapts a list of ID-card records for a ListView. It inflates the layout held in the layout field
 * and fills in the name and ID number. A subclass can swap the layout and add fields on top of
 * these two.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of the ID-card search popup: name and ID number of each card.
 */
public class QueryCardAdapter extends BaseAdapter {

	Context context;
	List<CardIDDetail> cardIDDetails;
	/**
	 * Read only when a row is first inflated. A subclass has to replace it in its constructor,
	 * before any row exists, and its layout must still hold txtName and txtIDCardNo.
	 */
	int layout = R.layout.querycarditem;

	public QueryCardAdapter(Context context, List<CardIDDetail> cardIDDetails) {
		this.context = context;
		this.cardIDDetails = cardIDDetails;
	}

	@Override
	public int getCount() {
		return cardIDDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return cardIDDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardIDDetail card = cardIDDetails.get(position);
		if (convertView == null) {
			// Reuses recycled rows; a new one is inflated with no parent.
			convertView = View.inflate(context, layout, null);
		}
		((TextView) convertView.findViewById(R.id.txtName)).setText(card.getName());
		((TextView) convertView.findViewById(R.id.txtIDCardNo)).setText(card.getIDCardNo());
		return convertView;
	}
}
