/*
 * Inflates the tracking form and opens the waybill status screen with the typed number. The view
 * is shown or hidden as its tab's menu visibility changes.
 */
package com.dortarex.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortarex.waybill.WaybillStutas;
import com.web.aplus100.R;

/**
 * Query Fragment: tracks a waybill by its number.
 */
public class Query extends Fragment {

	public static Query instantiation(final int position) {
		Query fragment = new Query();
		Bundle bundle = new Bundle();
		// The position goes into the arguments, but nothing in this class reads it back.
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.query_framgent, container, false);
		final EditText edquery = (EditText) view.findViewById(R.id.edquery);
		view.findViewById(R.id.btnquery).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The same extra as a waybill number tapped in a list row.
				Intent intent = new Intent(getActivity(), WaybillStutas.class);
				// Sent trimmed. An empty field still opens the status screen, with an empty
				// number.
				intent.putExtra("waybillno", edquery.getText().toString().trim());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
