/*
 * Shows a list of credit cards as rows, each with the card number and status name. A row is
 * inflated from a layout only when the list offers no view to recycle. Its two TextViews are then
 * kept in a ViewHolder stored as the view's tag, so recycled rows only have their text reset.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.CreditCard;
import com.web.aplus100.R;

import java.util.List;

public class CreditCardIndexAdapter  extends BaseAdapter{

	Context  context;
	/**
	 * Kept by reference, so the adapter reads whatever the list holds each time it is asked.
	 */
	List<CreditCard>  creditCards;
	
	public CreditCardIndexAdapter(Context context ,
			List<CreditCard>  creditCards){
		this.context=context;
		this.creditCards=creditCards;
	}
	@Override
	public int getCount() {
		return creditCards.size();
	}

	@Override
	public Object getItem(int position) {
		 return creditCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		 // The id is just the row index, so it is not stable if the list is reordered.
		 return position;
	}

	@Override
	public View getView(int position, View convertView, 
			ViewGroup parent) {
		 CreditCard card=creditCards.get(position);
		// A null convertView means there is no row to recycle. The holder is built once here, and
		// later calls reuse it through the tag.
		if (convertView==null) {
			convertView=View.inflate(context,R.layout.creditcardindex_item, null);
			ViewHolder holder=new ViewHolder();
			holder.txtCardNumber=(TextView) convertView.findViewById(R.id.txtCardNumber);
			holder.txtStatusName=(TextView) convertView.findViewById(R.id.txtStatusName);
			convertView.setTag(holder);
		}
		// This is read in both cases, so a recycled view must have been made by this method, or
		// the cast fails.
		ViewHolder   viewHolder=(ViewHolder) convertView.getTag();
		viewHolder.txtCardNumber.setText(card.getCardNumber());
		viewHolder.txtStatusName.setText(card.getStatusName());
		return convertView;
	}

	 public final class ViewHolder{  
         
         TextView   txtCardNumber;
         
         TextView   txtStatusName;
         
	 }
}
