/*
 * Screen for adding one address book entry: the user types name, mobile, address and zip code,
 * picks a default or non-default status, and picks country, province, city and zone from chained
 * spinners. District lists come from the Districts cache and are fetched remotely only when the
 * cache holds none for the requested parent and depth. Each spinner's selection listener refills
 * the spinner one level down. Saving checks the region choices and the required text fields, sends
 * the entry with SynchSave, stores it locally on success, then leaves according to the static
 * classFlag that actionStart records.
 */
package com.dortarex.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.dortarex.waybill.CreateWaybill;
import com.dortarex.waybill.DetailWaybill;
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

//新建地址簿
public class CreateAddressBook extends PubActivity {

    /**
     * Region spinners hold SpinnerItem rows whose id "0" marks the placeholder row added by
     * setDitictsInfo; spStatus holds the two status rows built by setStatus.
     */
    Spinner  spCountry,spProvince,spCity,spZone,spStatus;
    EditText etName,etMobile,etAddress,etZipCode;
    FireEye eye;
    Button imgback,btnsave;
    AddressBook addressBook;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Static, so it holds whatever the most recent actionStart call set and is shared by every
     * instance; it stays null if this screen was never opened through actionStart.
     */
    static Class<?> classFlag;//判断哪个页面跳转而来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_address_book);

        progressBar =(ProgressBar) findViewById(R.id.loadprogessbar);
        // The form container is what FireEye scans for the field ids registered on save.
        LinearLayout form =(LinearLayout) findViewById(R.id.reativelayout);
        imgback = (Button) findViewById(R.id.imgback);
        etName = (EditText) findViewById(R.id.etName);
        etMobile = (EditText) findViewById(R.id.etMobile);
        spCountry = (Spinner) findViewById(R.id.spCountry);
        spProvince = (Spinner) findViewById(R.id.spProvince);
        spCity = (Spinner) findViewById(R.id.spCity);
        spZone = (Spinner) findViewById(R.id.spZone);
        spStatus = (Spinner) findViewById(R.id.spStatus);

        // Must run after spStatus is looked up, since setStatus fills it; the empty value selects
        // the non-default row.
        setStatus("");
        etAddress = (EditText) findViewById(R.id.etAddress);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        btnsave = (Button) findViewById(R.id.btnsave);
        imgback.setOnClickListener(new View.OnClickListener() {
            // For a null caller or either waybill page, finishing alone returns to the activity
            // below; for any other caller a new instance of that class is started first.
            @Override
            public void onClick(View v) {
                //跳转到添加地址本前面的页面
                if(classFlag==null || classFlag==CreateWaybill.class || classFlag==DetailWaybill.class){
                    finish();
                }else{
                    Intent intent=new Intent(CreateAddressBook.this,classFlag);
                    startActivity(intent);
                    finish();
                }
            }
        });


        // Parent 0 at depth 1 is the country list; when the cache has none, the remote query fills
        // the cache and Success reads it again before filling the spinners.
        List<District> distlis = Districts.Instance(CreateAddressBook.this).GetToListByParentID(0,1);
        if(distlis.size()==0 ){
            Districts.Instance(this).QueryDistrict(0,0, 1, new IRequest<Boolean>(){

                @Override
                public void Success(Boolean obj) {
                    List<District> distList =  Districts.Instance(CreateAddressBook.this).GetToListByParentID(0,1);
                    LoadDistlis(distList);
                }

                @Override
                public void Failure(Boolean obj) {
                    ToastMeassage.MessageLong(CreateAddressBook.this, "地址资料加载失败");
                }
            });
        }else{
            LoadDistlis(distlis);
        }

        //验证用户输入的值
        eye = new FireEye(form, messageDisplay);

        // Validation rules are registered inside each click and only checked after the region
        // checks below pass.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye.add(R.id.etName, Type.Required);
                eye.add(R.id.etMobile, Type.Required);
                eye.add(R.id.etAddress, Type.Required);
                eye.add(R.id.etZipCode, Type.Required);

                // getSelectedItem gives null while a spinner has no adapter, for example while
                // district data is still loading, hence the null checks.
                SpinnerItem spinnerItemCountry = (SpinnerItem) spCountry.getSelectedItem();
                SpinnerItem   spinnerItemProvince= (SpinnerItem)spProvince.getSelectedItem();
                SpinnerItem   spinnerItemCity= (SpinnerItem)spCity.getSelectedItem();
                SpinnerItem   spinnerItemZone = (SpinnerItem)spZone.getSelectedItem();
                SpinnerItem   spinnerItemStatus = (SpinnerItem)spStatus.getSelectedItem();
                // A country counts as chosen only when its id is not the placeholder "0";
                // otherwise the else branch at the bottom shows the prompt.
                if ((spinnerItemCountry != null)&&(!spinnerItemCountry.GetID().equals("0"))){  //验证国家不为空
                    // Province, city and zone are required only when the country's display name
                    // equals this value; other countries skip these checks.
                    if(spinnerItemCountry.GetValue().equals("中国")){  //国内地址需选择省市区

                        if ((spinnerItemProvince == null)||spinnerItemProvince.GetID().equals("0")){
                            ToastMeassage.MessageLong(CreateAddressBook.this,"请选择省/州");return;
                        }else if((spinnerItemCity==null)||spinnerItemCity.GetID().equals("0")){
                            ToastMeassage.MessageLong(CreateAddressBook.this,"请选择市");return;
                        }else if((spinnerItemZone==null)||spinnerItemZone.GetID().equals("0")){
                            ToastMeassage.MessageLong(CreateAddressBook.this,"请选择区/县");return;
                        }
                    }

                    // When test fails, each failing field gets its error through messageDisplay
                    // and nothing is sent.
                    eye.applyInputType();
                    TestResult r = eye.test();
                    if (r.passed) {
                        progressDialog = Progress.show(CreateAddressBook.this, true);
                        CustomerUser user = CustomerUsers.Instance(CreateAddressBook.this).getCurrent();
                        // This local shadows the field of the same name; the callback below
                        // captures the local, so the object stored at Save is the one just sent.
                        AddressBook addressBook = new AddressBook();
                        addressBook.setName(etName.getText().toString());
                        addressBook.setMobile(etMobile.getText().toString());
                        addressBook.setCountry(spinnerItemCountry.GetValue());
                        // getCurrent must return a user here, because its id is read without a
                        // check.
                        addressBook.setUserID(user.getId().intValue());
                        if(spinnerItemCountry.GetValue().equals("中国")){
                            addressBook.setProvince(spinnerItemProvince.GetValue());
                            addressBook.setCity(spinnerItemCity.GetValue());
                            addressBook.setZone(spinnerItemZone.GetValue());
                        }else{
                            // Outside that country the lower levels are stored as empty strings,
                            // whatever the hidden spinners show.
                            addressBook.setProvince("");
                            addressBook.setCity("");
                            addressBook.setZone("");
                        }
                        addressBook.setAddress(etAddress.getText().toString());
                        addressBook.setZipCode(etZipCode.getText().toString());
                        // The status id is "Non_Default" or "Default" and the name is its label,
                        // both taken from the rows built in setStatus.
                        addressBook.setStatus(spinnerItemStatus.GetID());
                        addressBook.setStatusName(spinnerItemStatus.GetValue());
                        // The remote save comes first and the local Save runs only in Success; the
                        // progress dialog is dismissed in both callbacks.
                        AddressBooks.Instance(CreateAddressBook.this).SynchSave(addressBook, new IRequest<Integer>() {
                            @Override
                            public void Success(Integer obj) {
                                progressDialog.dismiss();
                                AddressBooks.Instance(CreateAddressBook.this).Save(addressBook);
                                ToastMeassage.MessageLong(CreateAddressBook.this, "添加成功");
                                //跳转到添加地址本前面的页面
                                if(classFlag==null || classFlag==CreateWaybill.class || classFlag==DetailWaybill.class){
                                    finish();
                                }else{
                                    Intent intent=new Intent(CreateAddressBook.this,classFlag);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void Failure(Integer obj) {
                                progressDialog.dismiss();
                                ToastMeassage.MessageLong(CreateAddressBook.this,"添加失败");
                            }
                        });
                    }
                }else {
                    ToastMeassage.MessageLong(CreateAddressBook.this,"请选择国家");
                }
            }
        });
    }

    /**
     * Fills the country spinner with no preset name, so the placeholder is selected, then chains
     * listeners country to province at depth 2, province to city at depth 3 and city to zone at
     * depth 4.
     */
    public void LoadDistlis( List<District> list){
        setDitictsInfo(list, spCountry,"");
        setSelectItem(spCountry, spProvince, 2,"");
        setSelectItem(spProvince, spCity, 3,"");
        setSelectItem(spCity, spZone, 4,"");
    }

    /**
     * Builds the placeholder row plus one row per district and selects the row whose name matches
     * defaultValue; for lists [A, B] with default "B", i reaches 2 at B and lst is [placeholder,
     * A, B], so position 2 is selected.
     */
    public void  setDitictsInfo(final List<District> lists, final Spinner spinner,final Object defaultValue){
        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        final SpinnerItem defaultitem = new SpinnerItem("0","请选择");
        lst.add(defaultitem);
        int index = 0,i= 0;
        for(District district: lists){
            i++;
            SpinnerItem ct = new SpinnerItem(String.valueOf(district.getId()),district.getName());

            lst.add(ct);
            // defaultValue is compared through String.valueOf, so a null default is matched
            // against the text "null".
            if(district.getName().equals(String.valueOf(defaultValue))){
                index = i;
            }
        }
        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, lst);
        addAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(addAdapter);
        // With no match, or with an empty list, index stays 0 and the placeholder is selected.
        spinner.setSelection(index);
    }

    /**
     * An empty value or "Non_Default" selects position 0; any other text, such as "Default",
     * selects position 1.
     */
    public void setStatus(String defaultValue){//设置默认地址
        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        int index = 0;
        SpinnerItem nonDefaultAddressItem = new SpinnerItem("Non_Default","非默认地址");
        SpinnerItem defaultAddressItem= new SpinnerItem("Default","默认地址");
        lst.add(nonDefaultAddressItem);lst.add(defaultAddressItem);
        if(defaultValue.equals("Non_Default") ||defaultValue.equals("")){
            index=0;
        }else{
            index=1;
        }

        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this,android.R.layout.simple_spinner_item, lst);
        addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(addAdapter);
        spStatus.setSelection(index);
    }

    /**
     * Attaches a listener to the upper spinner that reloads the lower spinner for the chosen
     * parent at depth deth; nothing happens when the lower spinner is null.
     */
    public void setSelectItem(Spinner fristsSpinner, final Spinner secdspSpinner, final int deth,final Object defaultValue){
        if(secdspSpinner != null){
            final Districts instanceDistricts = Districts.Instance(this);

            fristsSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){

                // One list per listener, replaced by each lookup result.
                List<District> dislist  = new ArrayList<District>();
                @Override
                public void onItemSelected(AdapterView<?> parent,final View view, int position, long id) {
                    dislist.clear();
                    // rootid always comes from the country spinner and parentid from the spinner
                    // that fired; both are parsed from the SpinnerItem id.
                    final int rootid = Integer.parseInt(((SpinnerItem)spCountry.getSelectedItem()).GetID());
                    final int parentid = Integer.parseInt(((SpinnerItem)fristsSpinner.getSelectedItem()).GetID());
                    progressBar.setVisibility(View.VISIBLE);
                    // An empty cache result triggers the remote query, whose Success reads the
                    // cache again; otherwise the cached list is used at once and the progress bar
                    // is hidden straight away.
                    if( instanceDistricts.GetToListByParentID(parentid, deth).size()==0 ){
                        instanceDistricts.QueryDistrict(parentid,rootid, deth,new IRequest<Boolean>(){
                            @Override
                            public void Success(Boolean obj) {
                                progressBar.setVisibility(View.GONE);
                                dislist = instanceDistricts.GetToListByParentID(parentid, deth);
                                // Refilling the lower spinner changes its selection, so its own
                                // listener can go on to refill the next level.
                                setDitictsInfo(dislist, secdspSpinner, defaultValue);
                            }
                            @Override
                            public void Failure(Boolean obj) {
                                progressBar.setVisibility(View.GONE);
                                ToastMeassage.MessageLong(CreateAddressBook.this, "地址资料加载失败");
                            }
                        });
                    }else{
                        progressBar.setVisibility(View.GONE);
                        dislist =   instanceDistricts.GetToListByParentID(parentid, deth);
                        setDitictsInfo(dislist, secdspSpinner, defaultValue);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * A field initializer runs when the activity object is built, before onCreate, so this is
     * already set when FireEye is constructed with it.
     */
    MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void show(TextView field, String message) {
            // Error text is wrapped in a grey font tag and shown on the field; dismiss clears it
            // with null.
            CharSequence html = Html.fromHtml("<font color=#808183>" + message
                    + "</font>");
            field.setError(html);
        }

        @Override
        public void dismiss(TextView field) {
            field.setError(null);
        }
    };



    /**
     * Records the caller's runtime class before starting this screen, for use by the back button,
     * back key and save success.
     */
    public static void actionStart(Context context){
        Intent intent =new Intent(context, CreateAddressBook.class);
        classFlag = context.getClass();// 得知由哪个页面跳转
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout finishes every collected activity, sends the user to the home screen, then ends
        // the process.
        if(item.getItemId()==R.id.loginout){//退出
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }else{//设置
            // Any item other than logout opens the settings screen.
            MainSetting.actionStart(this);
        }
        return  true;
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first; the same caller-based branch as the back button
        // then decides whether to start the caller again.
        super.onBackPressed();
        //跳转到添加地址本前面的页面
        if(classFlag==null || classFlag==CreateWaybill.class || classFlag==DetailWaybill.class){
            finish();
        }else{
            Intent intent=new Intent(CreateAddressBook.this,classFlag);
            startActivity(intent);
            finish();
        }
    }
}
