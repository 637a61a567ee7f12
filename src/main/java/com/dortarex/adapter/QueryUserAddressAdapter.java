/*
 * Reuses the address-book row layout and binding unchanged for the search popup.
 */
package com.dortarex.adapter;

import android.content.Context;

import com.web.aplus100.Front.dao.AddressBook;

import java.util.List;

/**
 * Rows of the address-book search popup; the same rows as the address-book list.
 */
public class QueryUserAddressAdapter extends AddressBookAdapter {

	public QueryUserAddressAdapter(Context context, List<AddressBook> addressBooks) {
		super(context, addressBooks);
	}
}
