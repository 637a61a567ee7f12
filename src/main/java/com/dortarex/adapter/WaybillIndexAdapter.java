/*
 * Lists waybills, each showing an underlined waybill number, a status and recipient details.
 * Tapping the number opens WaybillStutas for that waybill. For most statuses the row also shows
 * total and unpaid charges as coloured HTML. Rows with an unpaid amount get a button that starts
 * WaybillCharge. The hosting context's class sets a flag that is passed along to that charge
 * screen.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dortarex.waybill.WaybillCharge;
import com.dortarex.waybill.WaybillIndex;
import com.dortarex.waybill.WaybillStutas;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.R;

import java.util.List;

public class WaybillIndexAdapter extends BaseAdapter {

	Context context;
	List<Waybill> waybills;
      /**
       * This is 1 when the adapter sits in exactly a WaybillIndex, and 2 for any other context,
       * including subclasses. It is forwarded to WaybillCharge.actionStart.
       */
      int Flag;
	public WaybillIndexAdapter(Context context, List<Waybill> waybillList) {
		this.context = context;
		this.waybills = waybillList;
		Flag=context.getClass().equals(WaybillIndex.class)?1:2;
	}

	private GestureDetectorCompat mDetector;

	@Override
	public int getCount() {
		return waybills.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the index, not the Waybill object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Waybill waybill = waybills.get(position);
		final ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call and convertView is ignored. Listeners and button
		// visibility therefore never carry over from another waybill.
		View view = View.inflate(context, R.layout.waybill_index_item, null);
		holder.waybill_info = (TextView) view.findViewById(R.id.waybill_info);
		holder.WaybillNo = (TextView) view.findViewById(R.id.waybillNo);
		holder.waybillStatus = (TextView) view.findViewById(R.id.waybillStatus);
		holder.waybillChange = (Button) view.findViewById(R.id.waybillChange);
		holder.Position = position;
		holder.WaybillNo.setText(waybill.getWaybillNo());
		holder.WaybillNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		holder.WaybillNo.getPaint().setAntiAlias(true);
		holder.waybillStatus.setText(waybill.getStatusName());
		// The label text is kept so the charge details below can be appended after it.
		holder.waybill_info.setText("收件人姓名:" + waybill.getName());
		// Submitted, Arrived and Canceled waybills show only the recipient name. Any other status
		// adds the charges.
		if (waybill.getStatus().equals("Submitted")
				|| waybill.getStatus().equals("Arrived")
				|| waybill.getStatus().equals("Canceled")) {

		} else {
			String info = holder.waybill_info.getText() + "总费用:"
					+ "<font color='#1FA800'>" + waybill.getTotalCharge()
					+ "$</font>" + "未支付:" + "<font color='red'>"
					+ waybill.getUnPaymentCharge() + "$</font>";
			// Html.fromHtml turns the font tags into coloured spans: green for the total and red
			// for the unpaid amount.
			holder.waybill_info.setText(Html.fromHtml(info));
			if (!waybill.getStatus().equals("Submitted")
					&& !waybill.getStatus().equals("Arrived")
					&& !waybill.getStatus().equals("Canceled")) {
				// The pay button is made visible only when something is unpaid. Otherwise it keeps
				// the visibility set in the layout.
				if (waybill.getUnPaymentCharge() > 0) {
					holder.waybillChange.setVisibility(View.VISIBLE);
					holder.waybillChange.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							WaybillCharge.actionStart(context, waybill.getId().intValue(),Flag);
						}
					});

				}
			}
		}

		holder.WaybillNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WaybillStutas.class);
				// The target screen reads the waybill under the "waybillno" extra.
				intent.putExtra("waybillno", waybill.getWaybillNo());
				context.startActivity(intent);
			}
		});
		return view;
	}

	public final class ViewHolder {
		public  TextView WaybillNo;
		public TextView waybill_info;
		public TextView waybillStatus;
		public Button waybillChange;
		public int Position;
	}

}
