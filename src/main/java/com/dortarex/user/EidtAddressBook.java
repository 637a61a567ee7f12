/*
 * Edits one stored address record picked by the "id" intent extra. onCreate loads the record from
 * AddressBooks, fills the text fields and the status spinner, and fills a chain of country,
 * province, city and zone spinners from Districts, querying remotely whenever the local list for a
 * level is empty. Each spinner's selection listener loads the next level and preselects the
 * record's stored name, so setting the country starts a cascade down the chain. The save button
 * validates, sends a new AddressBook with the same id through SynchSave, and on success updates
 * the local copy and returns to AddressBookIndex.
 */
package com.dortarex.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.SpinnerItem;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.District;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.util.ArrayList;
import java.util.List;

public class EidtAddressBook extends PubActivity {

	/**
	 * Shown while a save is in flight and dismissed in both the success and failure callbacks.
	 */
	ProgressDialog progressDialog;
	ProgressBar progressBar;
	Spinner spCountry, spProvince, spCity, spZone, spStatus;
	Button btnsave;
	EditText etName, etMobile, etAddress, etZipCode;
	FireEye eye;
	AddressBook addressBook;
	Button imgback;
	/**
	 * Read from the intent, 0 when the extra is absent; it serves both to look up the record and
	 * as the id of the copy that is saved.
	 */
	Integer id;

	/**
	 * FireEye calls show and dismiss to set or clear the error indicator on a field; show wraps
	 * the message in a grey font tag before setting it.
	 */
	MessageDisplay messageDisplay = new MessageDisplay() {

		public void dismiss(TextView field) {
			field.setError(null);
		}

		public void show(TextView field, String text) {
			Spanned html = Html.fromHtml("<font color=" + "#808183" + ">" + text + "</font>");
			field.setError(html);

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eidt_address_book);
		id = getIntent().getIntExtra("id", 0);
		addressBook = AddressBooks.Instance(this).GetByID(id);
		progressBar = (ProgressBar) findViewById(R.id.loadprogessbar);
		LinearLayout form = (LinearLayout) findViewById(R.id.reativelayout);
		imgback = (Button) findViewById(R.id.imgback);
		etName = (EditText) findViewById(R.id.etName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		spCountry = (Spinner) findViewById(R.id.spCountry);
		spProvince = (Spinner) findViewById(R.id.spProvince);
		spCity = (Spinner) findViewById(R.id.spCity);
		spZone = (Spinner) findViewById(R.id.spZone);
		spStatus = (Spinner) findViewById(R.id.spStatus);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etZipCode = (EditText) findViewById(R.id.etZipCode);
		btnsave = (Button) findViewById(R.id.btnsave);

		etName.setText(addressBook.getName());
		// setStatus uses spStatus, so it must run after the findViewById lookups above.
		setStatus(addressBook.getStatus());
		etMobile.setText(addressBook.getMobile());
		etAddress.setText(addressBook.getAddress());
		etZipCode.setText(addressBook.getZipCode());

		imgback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EidtAddressBook.this, AddressBookIndex.class);
				startActivity(intent);
				finish();
			}
		});

		 // Top-level districts are read with parent id 0 at depth 1; if none are cached, they are
		 // fetched, the cache is read again, and only then is the country spinner filled.
		 final List<District> districts =
		 Districts.Instance(EidtAddressBook.this).GetToListByParentID(0, 1);
		 if (districts.size() == 0) {
		 Districts.Instance(EidtAddressBook.this).QueryDistrict(0, 0, 1,
		 new IRequest<Boolean>() {
		 public void Success(Boolean obj) {
		 List<District> distList =
		 Districts.Instance(EidtAddressBook.this).GetToListByParentID(0,
		 1);
		 LoadDistlis(distList);
		 }
		 public void Failure(Boolean obj) {
		 ToastMeassage.MessageLong(EidtAddressBook.this,
		 "\u5730\u5740\u8d44\u6599\u52a0\u8f7d\u5931\u8d25");
		 }
		 });
		 } else {
		 LoadDistlis(districts);
		 }

		eye = new FireEye(form, messageDisplay);

		btnsave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				eye.add(R.id.etName, Type.Required);
				eye.add(R.id.etMobile, Type.Required);
				eye.add(R.id.etAddress, Type.Required);
				eye.add(R.id.etZipCode, Type.Required);
				final SpinnerItem spinnerItemCountry = (SpinnerItem) spCountry.getSelectedItem();
				final SpinnerItem spinnerItemProvince = (SpinnerItem) spProvince.getSelectedItem();
				final SpinnerItem spinnerItemCity = (SpinnerItem) spCity.getSelectedItem();
				final SpinnerItem spinnerItemZone = (SpinnerItem) spZone.getSelectedItem();
				final SpinnerItem spinnerItemStatus = (SpinnerItem) spStatus.getSelectedItem();
				// An id of "0" is the placeholder that setDitictsInfo puts first, so choosing the
				// placeholder counts as choosing nothing.
				if (spinnerItemCountry == null || spinnerItemCountry.GetID().equals("0")) {
					ToastMeassage.MessageLong(EidtAddressBook.this, "\u8bf7\u9009\u62e9\u56fd\u5bb6");
					return;
				}

				// Province, city and zone are required only when the country's display value
				// equals this literal; for any other country they are saved as empty strings
				// below.
				if (spinnerItemCountry.GetValue().equals("\u4e2d\u56fd")) {

					if (spinnerItemProvince == null || spinnerItemProvince.GetID().equals("0")) {
						ToastMeassage.MessageLong(EidtAddressBook.this, "\u8bf7\u9009\u62e9\u7701/\u5dde");
						return;
					}
					if (spinnerItemCity == null || spinnerItemCity.GetID().equals("0")) {
						ToastMeassage.MessageLong(EidtAddressBook.this, "\u8bf7\u9009\u62e9\u5e02");
						return;
					}
					if (spinnerItemZone == null || spinnerItemZone.GetID().equals("0")) {
						ToastMeassage.MessageLong(EidtAddressBook.this, "\u8bf7\u9009\u62e9\u533a/\u53bf");
						return;
					}
				}
				// The spinner checks above return early, so their toasts appear before any
				// text-field errors from this test.
				eye.applyInputType();
				final TestResult r = eye.test();

				if (r.passed) {
					progressDialog = Progress.show(EidtAddressBook.this, true);
					CustomerUser user = CustomerUsers.Instance(EidtAddressBook.this).getCurrent();
					// A fresh object is built from the form instead of editing the loaded one;
					// copying the id makes the save target the same record.
					final AddressBook addressBook = new AddressBook();
					addressBook.setName(etName.getText().toString());
					addressBook.setMobile(etMobile.getText().toString());
					addressBook.setCountry(spinnerItemCountry.GetValue());
					addressBook.setUserID(user.getId().intValue());
					addressBook.setId(id.longValue());
					if (spinnerItemCountry.GetValue().equals("\u4e2d\u56fd")) {

						addressBook.setProvince(spinnerItemProvince.GetValue());
						addressBook.setCity(spinnerItemCity.GetValue());
						addressBook.setZone(spinnerItemZone.GetValue());
					} else {
						addressBook.setProvince("");
						addressBook.setCity("");
						addressBook.setZone("");
					}
					addressBook.setAddress(etAddress.getText().toString());
					addressBook.setZipCode(etZipCode.getText().toString());

					// The stored status is the item id ("Default" or "Non_Default"), and its
					// display text goes into the status name.
					addressBook.setStatus(spinnerItemStatus.GetID());
					addressBook.setStatusName(spinnerItemStatus.GetValue());
					AddressBooks.Instance(EidtAddressBook.this).SynchSave(addressBook, new IRequest<Integer>() {
						public void Success(Integer id) {
							progressDialog.dismiss();
							// The local copy changes only after the server reports success, so a
							// failed save leaves it untouched.
							AddressBooks.Instance(EidtAddressBook.this).Update(addressBook);
							ToastMeassage.MessageLong(EidtAddressBook.this, "\u7f16\u8f91\u6210\u529f");
							Intent intent = new Intent(EidtAddressBook.this, AddressBookIndex.class);
							startActivity(intent);
							finish();
						}

						public void Failure(Integer id) {
							progressDialog.dismiss();
							ToastMeassage.MessageLong(EidtAddressBook.this, "\u7f16\u8f91\u5931\u8d25");
						}
					});

				}
			}
		});
	}

	/**
	 * Fills the country spinner, then links country to province (depth 2), province to city (3)
	 * and city to zone (4). Setting the country selection fires its listener, which fills the
	 * province spinner and fires the next one in turn. Each level preselects the record's stored
	 * name for that level.
	 */
	public void LoadDistlis(List<District> list) {
		setDitictsInfo(list, spCountry, addressBook.getCountry());
		setSelectItem(spCountry, spProvince, 2, addressBook.getProvince());
		setSelectItem(spProvince, spCity, 3, addressBook.getCity());
		setSelectItem(spCity, spZone, 4, addressBook.getZone());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, AddressBookIndex.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the items with the placeholder at index 0 and the districts at 1..n, and selects the
	 * entry whose name matches defaultValue. For example, with districts [A, B, C] and
	 * defaultValue "B" the items are placeholder, A, B, C and index 2 is selected. With no match
	 * the placeholder stays selected.
	 */
	public void setDitictsInfo(List<District> lists, Spinner sp, Object defaultValue) {
		List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

		SpinnerItem defaultitem = new SpinnerItem("0", "\u8bf7\u9009\u62e9");
		lst.add(defaultitem);

		int i = 0;
		int index = 0;
		for (District district : lists) {
			i++;
			SpinnerItem ct = new SpinnerItem(String.valueOf(district.getId()), district.getName());
			lst.add(ct);
			// If several districts share the name, the last one wins.
			if (district.getName().equals(String.valueOf(defaultValue))) {
				index = i;
			}
		}
		ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,
				lst);
		addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(addAdapter);
		sp.setSelection(index);

	}

	/**
	 * Any value other than "Non_Default" or the empty string, "Default" included, selects index 1.
	 * A null value is not allowed, since equals is called on it.
	 */
	public void setStatus(String defaultValue) {
		List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
		lst.add(new SpinnerItem("Non_Default", "\u975e\u9ed8\u8ba4\u5730\u5740"));
		lst.add(new SpinnerItem("Default", "\u9ed8\u8ba4\u5730\u5740"));
		int index;
		if (defaultValue.equals("Non_Default") || defaultValue.equals("")) {
			index = 0;
		} else {
			index = 1;
		}
		ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,
				lst);
		addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStatus.setAdapter(addAdapter);
		spStatus.setSelection(index);
	}

	/**
	 * Installs a listener on the first spinner that fills the second from the districts under the
	 * selected item at depth deth. A null second spinner installs nothing, which ends the chain.
	 */
	public void setSelectItem(final Spinner fristsSpinner, final Spinner secdspSpinner, final int deth,
			final Object defaultValue) {
		if (secdspSpinner != null) {
			final Districts instanceDistricts = Districts.Instance(EidtAddressBook.this);
			fristsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				List<District> dislist = new ArrayList<District>();

				// The root id always comes from the country spinner, while the parent id comes
				// from whichever spinner triggered the listener. Both branches hide the progress
				// bar shown here.
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					dislist.clear();
					int rootid = Integer
							.parseInt(((SpinnerItem) spCountry.getSelectedItem()).GetID());
					final int parentid = Integer
							.parseInt(((SpinnerItem) fristsSpinner.getSelectedItem()).GetID());
					progressBar.setVisibility(View.VISIBLE);
					// As with the countries, an empty cached list triggers a remote query, and the
					// cache is read again only in the success callback.
					if (instanceDistricts.GetToListByParentID(parentid, deth).size() == 0) {
						instanceDistricts.QueryDistrict(parentid, rootid, deth, new IRequest<Boolean>() {
							public void Success(Boolean obj) {
								progressBar.setVisibility(View.GONE);
								dislist = instanceDistricts.GetToListByParentID(parentid, deth);
								// defaultValue is captured once, so each later reselection of the
								// parent still tries to preselect the record's original child
								// name.
								setDitictsInfo(dislist, secdspSpinner, defaultValue);
							}

							public void Failure(Boolean obj) {
								progressBar.setVisibility(View.GONE);
								ToastMeassage.MessageLong(EidtAddressBook.this, "\u5730\u5740\u8d44\u6599\u52a0\u8f7d\u5931\u8d25");
							}
						});
					} else {
						progressBar.setVisibility(View.GONE);
						dislist = instanceDistricts.GetToListByParentID(parentid, deth);
						setDitictsInfo(dislist, secdspSpinner, defaultValue);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/*
	 * 点击了Action Bar右上角item的事件
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// The loginout item closes every tracked activity, sends the user to the home screen and
		// ends the process. Any other item opens MainSetting.
		if (item.getItemId() == R.id.loginout) {
			ActivityCollector.finishAll();
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());

		} else {

			MainSetting.actionStart(this);
		}
		return true;
	}

	/**
	 * Static entry point that passes the record id under the "id" key that onCreate reads.
	 */
	public static void StartActivity(final Context context, int id) {
		Intent intent = new Intent(context, EidtAddressBook.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
}
