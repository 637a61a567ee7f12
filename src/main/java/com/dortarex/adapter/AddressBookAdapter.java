/*
 * Adapts a list of address books for a ListView, one inflated row per entry. The list is held as
 * given, so changes to it show once the list view redraws.
 */
package com.dortarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.R;

import java.util.List;

/**
 * Rows of address books: name, mobile and address, with the status name (default or not) beside.
 */
public class AddressBookAdapter extends BaseAdapter {

	Context context;
	List<AddressBook> addressBooks;

	public AddressBookAdapter(Context context, List<AddressBook> addressBooks) {
		this.context = context;
		this.addressBooks = addressBooks;
	}

	@Override
	public int getCount() {
		return addressBooks.size();
	}

	@Override
	public Object getItem(int position) {
		return addressBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id means nothing once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressBook addressBook = addressBooks.get(position);
		// Rows the list view passes back are reused; only the first few rows inflate a layout.
		if (convertView == null) {
			// Every row view is rebound in full below, so a recycled row never keeps text from its
			// previous entry.
			convertView = View.inflate(context, R.layout.addressbook_item, null);
		}
		((TextView) convertView.findViewById(R.id.txtName)).setText(addressBook.getName() + "  "
				+ addressBook.getMobile() + "\n" + addressBook.getAddress());
		((TextView) convertView.findViewById(R.id.txtStatus)).setText(addressBook.getStatusName());
		return convertView;
	}
}
