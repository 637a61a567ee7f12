/*
 * Supplies a fixed four-entry menu of waybill actions, with one label per row. The unpaid-waybills
 * row fetches its count through ChargeDetails and overlays it as a BadgeView. When the fetch
 * fails, it shows the last count that succeeded.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.viewbadger.BadgeView;
import com.web.aplus100.Front.dao.ChargeDetails;
import com.web.aplus100.R;

public class WaybillMangageAdapter extends BaseAdapter {

	/**
	 * The unpaid-waybills label here must match the string tested in getView, or that row gets no
	 * badge.
	 */
	public String[] dataStrings = { "到货预报(新建运单)", "运单列表", "未付款运单", "美国收货地址 " };
	LayoutInflater inflater;
	Context context;

	public WaybillMangageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return dataStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return dataStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		public TextView text;
		BadgeView badge;
	}

	/**
	 * This is static, so the last successful count is shared across all adapter instances. It is 0
	 * until the first success.
	 */
	static int oldCount;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each redraw of the unpaid row starts a new
		// query and adds a new badge.
		View view = inflater.inflate(R.layout.manage_item, null);
		final TextView textView = (TextView) view.findViewById(R.id.waybillitem);
		textView.setText(dataStrings[position]);
		if (textView.getText().equals("未付款运单")) {
			ChargeDetails.Instance(context).QueryByChargeDetaisWaybill(
					new IRequest<Integer>() {

						@Override
						public void Success(Integer obj) {
							// The count is saved so that a later failed query can still show a
							// number.
							oldCount=obj;
							BadgeView badge = new BadgeView(context, textView);
							badge.setText(String.valueOf(obj));

							badge.show();
						}

						@Override
						public void Failure(Integer obj) {
							BadgeView badge = new BadgeView(context, textView);
							badge.setText(String.valueOf(oldCount));
							badge.show();
						}
					});
		}
		return view;
	}
}
