/*
 * Lets the signed-in customer edit name, mobile, address and zip code, and choose a country with,
 * for China, a province, city and zone from cascading spinners. onCreate copies the current
 * CustomerUser into the fields. It then loads the top-level districts, from the local Districts
 * store or by querying them first, and LoadDistlis fills the country spinner and chains one
 * selection listener per level, so each pick loads the next level. The save button validates
 * through FireEye and the spinner checks, writes the values into the current user and sends them
 * with SynchUpdate; when the checkbox is ticked, an address-book call follows before returning to
 * Main.
 */
package com.dortarex.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.main.Main;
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

public class EidtUser extends PubActivity {
	EditText edName,edMobile,etReceiveAdress,etZipCode;
	Button imgback,btneditUer;
	ProgressDialog progressDialog;
	Spinner spCountry,spProvince,spCity,spZone;
	/**
	 * Current user read in onCreate; its saved country, province, city and zone names are the
	 * preselection targets for the district spinners.
	 */
	CustomerUser uer;
	FireEye eye;
	/**
	 * Shown while a district level loads and hidden again on every outcome of that load.
	 */
	ProgressBar progressBar;
	CheckBox chkadderss;

	/**
	 * Shows FireEye validation messages as the field's error popup, greyed through an HTML font
	 * tag, and clears them by setting the error to null.
	 */
	MessageDisplay messageDisplay = new MessageDisplay() {

		@Override
		public void dismiss(TextView field) {
			field.setError(null);
		}

		@Override
		public void show(TextView field, String message) {
			CharSequence html = Html
					.fromHtml("<font color=#808183>" + message + "</font>");

			field.setError(html);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eidt_user);

		// Read before any view is filled, since the text fields and the district preselection
		// below all take their initial values from this object.
		uer = CustomerUsers.Instance(this).getCurrent();
		progressBar=(ProgressBar)findViewById(R.id.loadprogessbar);
		RelativeLayout form=(RelativeLayout)findViewById(R.id.formedituser);
		imgback = (Button) findViewById(R.id.imgback);
		edName=(EditText)findViewById(R.id.edName);
		edMobile=(EditText)findViewById(R.id.edMobile);
		spCountry=(Spinner)findViewById(R.id.spCountry);
		spProvince=(Spinner)findViewById(R.id.spProvince);
		spCity=(Spinner)findViewById(R.id.spCity);
		spZone=(Spinner)findViewById(R.id.spZone);
		chkadderss=(CheckBox)findViewById(R.id.chkadderss);
		etReceiveAdress=(EditText)findViewById(R.id.etReceiveAdress);
		etZipCode=(EditText)findViewById(R.id.etZipCode);
		btneditUer=(Button)findViewById(R.id.btneditUer);
		
		edName.setText(uer.getName());
		edMobile.setText(uer.getMobile());
		etReceiveAdress.setText(uer.getAddress());
		etZipCode.setText(uer.getZipCode());
		
		//获取导航栏返回事件
		imgback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Back starts Main explicitly and finishes this screen, so edits that were not
				// saved are dropped.
				Intent intent = new Intent(EidtUser.this, Main.class);
				EidtUser.this.startActivity(intent);
				finish();
			}
		});
		
		// 加载国家的地址资料
		final List<District> districts=Districts.Instance(this).GetToListByParentID(0, 1);
		// Parent ID 0 at depth 1 is the country level; an empty local result means it has not been
		// fetched yet, so it is queried and the spinners are filled only in the success callback.
		if (districts.size()==0){
			Districts.Instance(EidtUser.this).QueryDistrict(0, 0, 1,new IRequest<Boolean>()
			{
				@Override
				public void Success(Boolean obj) 
				{
	    			List<District> distList = Districts.Instance(EidtUser.this).GetToListByParentID(0, 1);
	    			LoadDistlis(distList);
				}

				@Override
				public void Failure(Boolean obj) 
				{
					ToastMeassage.MessageLong(EidtUser.this, "地址资料加载失败");
				}
			});			
		}else{
			LoadDistlis(districts);
		}
		
		// The validator is bound to the form layout, so the field IDs added in the click handler
		// are looked up inside it.
		eye = new FireEye(form, messageDisplay);
		// 获取确认修改用户信息点击事件
		btneditUer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 用户信息录入验证
				eye.add(R.id.edName, Type.Required);
				eye.add(R.id.edMobile, Type.Required);
				eye.add(R.id.etReceiveAdress, Type.Required);
				eye.add(R.id.etZipCode, Type.Required);
				
				// A selected item can be null when a spinner never got an adapter, for example
				// after a failed district load; ID "0" is the "请选择" placeholder that
				// setDitictsInfo puts at position 0.
				SpinnerItem spinnerItemCountry = (SpinnerItem) spCountry.getSelectedItem();
				SpinnerItem spinnerItemProvince = (SpinnerItem) spProvince.getSelectedItem();
				SpinnerItem spinnerItemCity = (SpinnerItem) spCity.getSelectedItem();
				SpinnerItem spinnerItemZone = (SpinnerItem) spZone.getSelectedItem();
				
				//未选择国家
				if(spinnerItemCountry==null||spinnerItemCountry.GetID().equals("0"))			
				{
					ToastMeassage.MessageLong(EidtUser.this, "请选择国家");
				}
				else
				{
					//判定是否选择中国城市
					if(spinnerItemCountry.GetValue().equals("中国"))
					{		
						// Province, city and zone are required only when the country's display
						// name is "中国"; each missing level stops the save with its own toast
						// before any field validation runs.
						if(spinnerItemProvince==null||spinnerItemProvince.GetID().equals("0"))			
						{
							ToastMeassage.MessageLong(EidtUser.this, "请选择省/州");
							return;
						}
						if(spinnerItemCity==null||spinnerItemCity.GetID().equals("0"))			
						{
							ToastMeassage.MessageLong(EidtUser.this, "请选择市");
							return;
						}
						if(spinnerItemZone==null||spinnerItemZone.GetID().equals("0"))			
						{
							ToastMeassage.MessageLong(EidtUser.this, "请选择区/县");
							return;
						}
					}
					//应用输入和测试类型
					eye.applyInputType();
					TestResult r = eye.test();
					if (r.passed) {
						// The progress dialog stays up until one of the SynchUpdate callbacks
						// dismisses it.
						progressDialog = Progress.show(EidtUser.this,true);
						// The current user object is changed in place and then passed to the
						// update call and, after success, to the address-book call.
						CustomerUser user= CustomerUsers.Instance(EidtUser.this).getCurrent();
						user.setName(edName.getText().toString());
						user.setMobile(edMobile.getText().toString());
						user.setCountry(spinnerItemCountry.GetValue());
						if(spinnerItemCountry.GetValue().equals("中国"))
						{							
							user.setProvince(spinnerItemProvince.GetValue());
							user.setCity(spinnerItemCity.GetValue());
							user.setZone(spinnerItemZone.GetValue());
						}
						else
						{
							// Outside China the lower levels are stored as empty strings, so names
							// from a previously saved Chinese address are not kept.
							user.setProvince("");
							user.setCity("");
							user.setZone("");
						}
						user.setAddress(etReceiveAdress.getText().toString());
						user.setZipCode(etZipCode.getText().toString());			

						CustomerUsers.Instance(EidtUser.this).SynchUpdate(user, new IRequest<Boolean>(){
							@Override
							public void Success(Boolean obj) {
								progressDialog.dismiss();
								ToastMeassage.MessageLong(EidtUser.this, "更新用户信息成功");
								// With the box unchecked the screen stays open after a successful
								// update; only the address-book success path returns to Main.
								if(chkadderss.isChecked())
								{										
									AddressBooks.Instance(EidtUser.this).SynchQuerByNameAndPhone(user, new IRequest<AddressBook>(){
										@Override
										public void Success(AddressBook obj) {
											//更新地址薄信息成功
											Intent intent = new Intent(EidtUser.this,Main.class);
											EidtUser.this.startActivity(intent);
											finish();
										}
										@Override
										public void Failure(AddressBook obj) {
											
											ToastMeassage.MessageLong(EidtUser.this, "更新地址薄失败，请重新尝试");
										}
									});								
								}
							}
							@Override
							public void Failure(Boolean obj) {
								progressDialog.dismiss();
								ToastMeassage.MessageLong(EidtUser.this, "更新失败，请重新尝试");
							}
						});		
					}
				}
			}
		});
 
	}
	/**
	 * Fills the country spinner from the loaded list, then wires country to province at depth 2,
	 * province to city at depth 3 and city to zone at depth 4. Each child spinner is filled only
	 * when its parent reports a selection, and each level preselects the user's saved name for
	 * that level.
	 */
	public void LoadDistlis(List<District>  list)
	{
		setDitictsInfo(list, spCountry,uer.getCountry());
		setSelectItem(this.spCountry, this.spProvince, 2,uer.getProvince());
		setSelectItem(this.spProvince, this.spCity, 3,uer.getCity());
		setSelectItem(this.spCity, this.spZone, 4,uer.getZone());
	}

	/**
	 * Builds an adapter with the placeholder (ID "0") at position 0 followed by one item per
	 * district, then selects the district whose name equals defaultValue as a string. Example:
	 * districts A, B, C with default "B" give index 2, because i starts counting at 1 to leave
	 * room for the placeholder; no match leaves index 0, and with duplicate names the last match
	 * wins.
	 */
	public void setDitictsInfo(List<District> lists, Spinner spinner,Object defaultValue)  
	{  
		List<SpinnerItem> lst= new ArrayList<SpinnerItem>();  
		SpinnerItem defaultitem=new  SpinnerItem("0","请选择");
		lst.add(defaultitem);
		int index=0;
		int i=0;
		for(District district: lists)  
		{  
			i++;
			SpinnerItem ct=new SpinnerItem(String.valueOf(district.getId()),district.getName());
			lst.add(ct); 
			if(district.getName().equals(String.valueOf(defaultValue)))
			{
				index=i;
			}
		}
		ArrayAdapter<SpinnerItem> addAdapter=new ArrayAdapter <SpinnerItem>(EidtUser.this,android.R.layout.simple_spinner_item, lst);
		addAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter( addAdapter );
		spinner.setSelection(index);
	}  

    /**
     * Attaches a listener to the parent spinner that, on each selection, loads the districts of
     * depth deth under the selected parent ID and refills the child spinner, preselecting
     * defaultValue; nothing is attached when the child spinner is null.
     */
    public void  setSelectItem(final Spinner  fristsSpinner,final Spinner  secdspSpinner,final int deth,final Object defaultValue)
    {
    	if(secdspSpinner!=null)
    	{	
    		final Districts instanceDistricts = Districts.Instance(EidtUser.this);  
    		fristsSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()   
	    	{ 
	    		// Per-listener holder, cleared on each selection and then replaced by that load's
	    		// result.
	    		List<District> dislist=new ArrayList<District>();
				@Override  
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
				{    					
					dislist.clear();
					//当前国家根ID
					final int rootid=Integer.parseInt(((SpinnerItem)spCountry.getSelectedItem()).GetID());
					//选中父级ID,根据父级ID加载地区信息
					final int parentid=Integer.parseInt(((SpinnerItem)fristsSpinner.getSelectedItem()).GetID());
					//加载中菊花显示
					progressBar.setVisibility(View.VISIBLE);
					// Both IDs come from SpinnerItem.GetID and must parse as ints, with the
					// placeholder giving 0. The local store is checked first, and only an empty
					// result triggers QueryDistrict with the parent ID and the country root ID,
					// filling the child after the query succeeds.
					if(instanceDistricts.GetToListByParentID(parentid,deth).size() == 0)
					{
						instanceDistricts.QueryDistrict(parentid,rootid,deth,new IRequest<Boolean>()
				        {
							@Override
							public void Success(Boolean obj) 
							{
								//加载完成中菊花隐藏
				    			progressBar.setVisibility(View.GONE);
								dislist = instanceDistricts.GetToListByParentID(parentid,deth);
								setDitictsInfo(dislist, secdspSpinner,defaultValue);   
							}

							@Override
							public void Failure(Boolean obj) 
							{
								progressBar.setVisibility(View.GONE);
								ToastMeassage.MessageLong(EidtUser.this, "地址资料加载失败");
							}
						});
					}
					else
					{
						// A cached level fills the child at once, so the progress bar is hidden
						// again in the same call.
						progressBar.setVisibility(View.GONE);
						dislist = instanceDistricts.GetToListByParentID(parentid,deth);	
						setDitictsInfo(dislist, secdspSpinner,defaultValue);   
					}
				 }
				@Override  
				public void onNothingSelected(AdapterView<?> parent)   
				{  

				}  
			});
    	}									
    }

	//导航栏右侧按钮
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/**
	 * The logout item finishes every activity tracked by ActivityCollector, shows the home screen
	 * and ends the process; any other item opens the settings screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// 退出事件
		if (item.getItemId() == R.id.loginout) {
			ActivityCollector.finishAll();

			//关闭页面，返回桌面并退出应用程序
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
			// 结束进程
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());

		} else { // 跳转至系统设置

			MainSetting.actionStart(EidtUser.this);
		}
		return true;
	}
}
