/*
 * Reads the current user from CustomerUsers and fills the profile views. The address parts are
 * joined into one line, and the view is hidden whenever this tab loses menu visibility.
 */
package com.dortarex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.R;

/**
 * User Fragment: the signed-in user's profile.
 */
public class User extends Fragment {

	public static User instantiation(final int position) {
		User fragment = new User();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_fragment, container, false);
		// Assumes a current user; the getters below would throw if getCurrent returned null.
		CustomerUser user = CustomerUsers.Instance(getActivity()).getCurrent();
		((TextView) view.findViewById(R.id.textuserName)).setText(user.getUserName());
		((TextView) view.findViewById(R.id.textname)).setText(user.getName());
		((TextView) view.findViewById(R.id.texteamil)).setText(user.getEmail());
		((TextView) view.findViewById(R.id.textalis)).setText(user.getMobile());
		StringBuilder address = new StringBuilder();
		// Order is country, province, city, zone, then street, each followed by a space.
		for (String part : new String[] { user.getCountry(), user.getProvince(), user.getCity(), user.getZone(), user.getAddress() }) {
			// Null or empty parts are skipped, so country "US", empty province and city "NY" give
			// "US NY" once trimmed.
			if (!TextUtils.isEmpty(part))
				address.append(part).append(' ');
		}
		((TextView) view.findViewById(R.id.textaddress)).setText(address.toString().trim());
		return view;
	}

	/**
	 * Shows this tab's view only while it is the selected tab, as Home does.
	 */
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
