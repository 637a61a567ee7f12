/*
 * Adds the audit status to the ID-card rows. It switches to a layout with a third text view and
 * fills that view after the base binding.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of the user's ID cards: name, ID number and audit status name.
 */
public class UserCardlIndexAdapter extends QueryCardAdapter {

	public UserCardlIndexAdapter(Context context, List<CardIDDetail> cardIDDetails) {
		super(context, cardIDDetails);
		// Set before any getView call, so every row, fresh or recycled, comes from this layout and
		// holds txtStatusName.
		layout = R.layout.user_card_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class fills name and number and reuses or inflates the row; only the status is
		// set here.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.txtStatusName)).setText(cardIDDetails.get(position).getStatusName());
		return view;
	}
}
