/*
 * Builds the account menu from three fixed labels and maps each tapped row to its screen.
 */
package com.dortarex.child;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dortarex.user.AddressBookIndex;
import com.dortarex.user.CardIDDetailIndex;
import com.dortarex.user.EidtUser;
import com.web.aplus100.R;

/**
 * The account menu: the profile, the address book and the ID cards.
 */
public class UserManage extends ManageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bind(R.layout.user_manage, R.id.userManageList, new ArrayAdapter<String>(this,
				R.layout.manage_item, R.id.waybillitem, new String[] { "个人资料", "地址簿", "身份证" }));
	}

	void open(int position) {
		// Order matches the labels: profile, address book, then ID cards for every later position.
		open(position == 0 ? EidtUser.class : position == 1 ? AddressBookIndex.class : CardIDDetailIndex.class);
	}
}
