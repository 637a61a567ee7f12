/*
 * Shows funds records as rows with creation time, a signed amount and a type name. Rows are
 * recycled through a ViewHolder kept in the view's tag. The record's type decides whether the
 * amount is shown as money in (green, positive) or money out (red, negated).
 */
package com.dortarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.FundsRecord;
import com.web.aplus100.R;

import java.util.List;

public class FundsRecordIndexAdapter extends BaseAdapter{

	 Context  context;
	 List<FundsRecord> fundsRecords;
	public FundsRecordIndexAdapter(Context context,
			List<FundsRecord>  fundsRecords){
	       this.context=context;
	       this.fundsRecords=fundsRecords;
	}
	@Override
	public int getCount() {
		return fundsRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return fundsRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundsRecord   fundsRecordobj=fundsRecords.get(position);
		ViewHolder  viewHolder;
		if(convertView==null){
			viewHolder =new ViewHolder();
			convertView=View.inflate(context, R.layout.funds_record_item, null);
			viewHolder.txtCreateTime=(TextView) convertView.findViewById(R.id.txtCreateTime);
			viewHolder.txtAmount=(TextView) convertView.findViewById(R.id.txtAmount);
			viewHolder.txtTypeName=(TextView) convertView.findViewById(R.id.txtTypeName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.txtCreateTime.setText(fundsRecordobj.getCreateTime());
        // The value is boxed as Double so its toString gives text such as "50.0".
        Double  amount=0.0;
		// Six type values count as incoming. A Recharge of 50.0 shows "50.0" in green, and any
		// other type with 50.0 shows "-50.0" in red. equals is called on getType(), so a null type
		// throws a NullPointerException.
		if(fundsRecordobj.getType().equals("Recharge") || 
				fundsRecordobj.getType().equals("CancelWithdrawCash") ||
				fundsRecordobj.getType().equals("Free") ||
				fundsRecordobj.getType().equals("Indemnity")  ||
				fundsRecordobj.getType().equals("Preferential")||
				fundsRecordobj.getType().equals("CashDeposits")){
			// The colour is set in both branches because a recycled row keeps the colour from the
			// record it showed before.
			viewHolder.txtAmount.setTextColor(Color.GREEN);
			amount=fundsRecordobj.getAmount();
		}else{
			viewHolder.txtAmount.setTextColor(Color.RED);
			amount=-fundsRecordobj.getAmount();
		}
		    viewHolder.txtAmount.setText(amount.toString());
		    viewHolder.txtTypeName.setText(fundsRecordobj.getTypeName());
		return convertView;
	}
	 
	 public final class ViewHolder{  
         
         public TextView   txtCreateTime;
         
         public TextView   txtAmount;
         
         
         public TextView  txtTypeName;
         
         
	 }
}
