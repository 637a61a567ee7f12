/*
 * Runs a three-page form in a ViewPager for creating a new waybill. Page one holds the shipment
 * and customs fields, page two holds item rows (one fixed row and five rows that can be shown or
 * hidden), and page three holds the recipient, a cascading district choice, and popups for picking
 * an ID card or a saved address. onCreate sets up the cursor, the tab labels and the pager, then
 * Bind fills every spinner from the local data singletons. All widget references live in one
 * WaybillView holder, which is stored as the pager tag and read back by the click handlers. On
 * submit, DetailVerify checks the three forms with FireEye, builds a Waybill, saves it, inserts
 * its Detail rows and opens WaybillResult with both serialised as JSON.
 */
package com.dortarex.waybill;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.adapter.MyViewPagerAdapter;
import com.dortarex.adapter.QueryCardAdapter;
import com.dortarex.adapter.QueryUserAddressAdapter;
import com.dortarex.child.WaybillManage;
import com.dortarex.data.IRequest;
import com.dortarex.data.ResultType;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.SpinnerItem;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.user.CreateAddressBook;
import com.dortarex.user.CreateCardIDDetail;
import com.google.gson.Gson;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.Category;
import com.web.aplus100.Front.dao.Categorys;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.CustomsCompany;
import com.web.aplus100.Front.dao.CustomsCompanys;
import com.web.aplus100.Front.dao.Destination;
import com.web.aplus100.Front.dao.Destinations;
import com.web.aplus100.Front.dao.Detail;
import com.web.aplus100.Front.dao.Details;
import com.web.aplus100.Front.dao.District;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.Front.dao.ExpressCompany;
import com.web.aplus100.Front.dao.ExpressCompanys;
import com.web.aplus100.Front.dao.Orign;
import com.web.aplus100.Front.dao.Origns;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity that also serves as the click listener for the submit, back, address and row add/delete
 * buttons, so onClick dispatches on the id of the view that was clicked.
 */
public class CreateWaybill extends PubActivity implements View.OnClickListener {
    private Button imgquery;
    private TextView txtone;
    private TextView txttwo;
    private TextView txtthree;
    private TextView txtaddress;
    private TextView txtCard;
    /**
     * Reloaded from CustomerUsers each time a popup opens; it selects whose ID cards or address
     * books are listed.
     */
    private long userid;
    /**
     * Root of the popup that was inflated most recently; showWindow and showAddressWindow both
     * overwrite it.
     */
    private View view;
    private ViewPager viewPager; // viewpager对象
    private List<View> views; // viewpager视图数组
    private View viewone;
    private View viewtow;
    private View viewthree;
    public Button imgback;
    public Button imgSumbit;
    private LayoutInflater inflater;

    /**
     * Card picker and address picker popups. Each is rebuilt on every open, and the item-click
     * handlers dismiss it through this field.
     */
    private PopupWindow  popupWindow,popupaddressWindow;
    /**
     * Obtained in onCreate and used by DetailVerify to save the built waybill.
     */
    private Waybills waybills;
    /**
     * Spinner shown during the save in DetailVerify and dismissed in every save or detail-insert
     * callback.
     */
    ProgressDialog progressDialog;
    /**
     * Separate spinner for popup loads and searches, so a lookup does not replace the save dialog
     * reference.
     */
    private ProgressDialog progessdialog;
    static Class<?> classflag;
    public List<View> myViewList = new ArrayList<>();
    /**
     * Serialises the waybill and its detail list into the JSON strings passed to WaybillResult.
     */
    Gson gson = new Gson();

    public CreateWaybill(){

    }
    ProgressBar progressBar;
    /**
     * Validators for pages one, two and three. DetailVerify builds them again on each submit, so
     * rules from an earlier attempt do not carry over.
     */
    FireEye eye;FireEye eye2;FireEye eye3;
    EditText txtCode;ListView creditcardList;
    /**
     * Holds every form widget across the three pages. It is filled in InitViewPager and read back
     * from the pager tag in Bind and onClick.
     */
    WaybillView waybillView;
    QueryCardAdapter queryCardAdapter;
    QueryUserAddressAdapter queryUserAddressAdapter;
    private final int CardCode = 3;
    /**
     * Backing list of the card popup. An item click uses its position to index this list, so the
     * list must be replaced whenever the adapter is.
     */
    List<CardIDDetail> cardIDDetailList ;

    /**
     * Root layout of the activity; both popups are anchored to it at the top of the screen.
     */
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_waybill);
        imgSumbit = (Button)findViewById(R.id.imgSumbit);
        imgback = (Button)findViewById(R.id.imgback);
        progressBar  =(ProgressBar)findViewById(R.id.loadprogessbar);
        imgSumbit.setOnClickListener(this);
        imgback.setOnClickListener(this);

        // Saving in DetailVerify goes through this instance.
        waybills = Waybills.Instance(this);
        layout = (LinearLayout) findViewById(R.id.CreateWaybillLayout);

        InitImageView();
        InitTextView();
        InitViewPager();
        Bind(savedInstanceState);

    }
    /**
     * Inflates the three page layouts, copies each widget reference into a new WaybillView and
     * registers this activity for the row and address buttons. The holder is then attached to the
     * pager as its tag.
     */
    public void InitViewPager() {
        waybillView = new WaybillView();
        viewPager = (ViewPager) findViewById(R.id.vPager);
        views = new ArrayList<View>();
        inflater = getLayoutInflater();
        // Page one holds the supplier, order, tracking and money fields and the four shipment
        // spinners.
        viewone = inflater.inflate(R.layout.create_waybill_view1, null);
        waybillView.etProviderName =(EditText)viewone.findViewById(R.id.etProviderName);
        waybillView.etProviderOrderNo = (EditText)viewone.findViewById(R.id.etProviderOrderNo);
        waybillView.etUSWaybillNo =(EditText)viewone.findViewById(R.id.etUSWaybillNo);
        waybillView.etRealvalue =(EditText)viewone.findViewById(R.id.etRealvalue);
        waybillView.etDeclaredValue = (EditText)viewone.findViewById(R.id.etDeclaredValue);
        waybillView.etInsuredAmount = (EditText)viewone.findViewById(R.id.etInsuredAmount);

        waybillView.spExpressCompanyID =(Spinner)viewone.findViewById(R.id.spExpressCompanyID);
        waybillView.spOrgin  =(Spinner)viewone.findViewById(R.id.spOrgin);
        waybillView.spDestination  = (Spinner)viewone.findViewById(R.id.spDestination);
        waybillView.spCustomsCompanyID = (Spinner)viewone.findViewById(R.id.spCustomsCompanyID);
        // The container that the first FireEye validates, so any field checked on page one must
        // sit inside it.
        waybillView.linerform1 = (LinearLayout)viewone.findViewById(R.id.linerform1);


        // Page two holds six item rows with the same fields, suffixed 0 to 5. The unsuffixed row
        // sits outside the toggled layouts, and rows 1 to 5 live inside relayout1 to relayout5.
        viewtow = inflater.inflate(R.layout.create_waybill_view2, null);
        waybillView.imbtnAdd = (ImageButton)viewtow.findViewById(R.id.imbtnAdd);
        waybillView.imbtnAdd1 = (ImageButton)viewtow.findViewById(R.id.imbtnAdd1);
        waybillView.imbtnAdd2 = (ImageButton)viewtow.findViewById(R.id.imbtnAdd2);
        waybillView.imbtnAdd3 = (ImageButton)viewtow.findViewById(R.id.imbtnAdd3);
        waybillView.imbtnAdd4 = (ImageButton)viewtow.findViewById(R.id.imbtnAdd4);
        waybillView.imbtnAdd5 = (ImageButton)viewtow.findViewById(R.id.imbtnAdd5);
        waybillView.imbtnAdd.setOnClickListener(this);
        waybillView.imbtnAdd1.setOnClickListener(this);
        waybillView.imbtnAdd2.setOnClickListener(this);
        waybillView.imbtnAdd3.setOnClickListener(this);
        waybillView.imbtnAdd4.setOnClickListener(this);
        waybillView.imbtnAdd5.setOnClickListener(this);
        waybillView.imbtnDelete1 = (ImageButton)viewtow.findViewById(R.id.imbtnDelete1);
        waybillView.imbtnDelete2 = (ImageButton)viewtow.findViewById(R.id.imbtnDelete2);
        waybillView.imbtnDelete3 = (ImageButton)viewtow.findViewById(R.id.imbtnDelete3);
        waybillView.imbtnDelete4 = (ImageButton)viewtow.findViewById(R.id.imbtnDelete4);
        waybillView.imbtnDelete5 = (ImageButton)viewtow.findViewById(R.id.imbtnDelete5);
        waybillView.imbtnDelete1.setOnClickListener(this);
        waybillView.imbtnDelete2.setOnClickListener(this);
        waybillView.imbtnDelete3.setOnClickListener(this);
        waybillView.imbtnDelete4.setOnClickListener(this);
        waybillView.imbtnDelete5.setOnClickListener(this);
        waybillView.spCategory = (Spinner)viewtow.findViewById(R.id.spCategory);
        waybillView.spCategory1 = (Spinner)viewtow.findViewById(R.id.spCategory1);
        waybillView.spCategory2 =(Spinner)viewtow.findViewById(R.id.spCategory2);
        waybillView.spCategory3 = (Spinner)viewtow.findViewById(R.id.spCategory3);
        waybillView.spCategory4 =(Spinner)viewtow.findViewById(R.id.spCategory4);
        waybillView.spCategory5 =(Spinner)viewtow.findViewById(R.id.spCategory5);
        waybillView.etBrand = (EditText)viewtow.findViewById(R.id.etBrand);
        waybillView.etBrand1 =(EditText)viewtow.findViewById(R.id.etBrand1);
        waybillView.etBrand2= (EditText)viewtow.findViewById(R.id.etBrand2);
        waybillView.etBrand3 =(EditText)viewtow.findViewById(R.id.etBrand3);
        waybillView.etBrand4=(EditText)viewtow.findViewById(R.id.etBrand4);
        waybillView.etBrand5= (EditText)viewtow.findViewById(R.id.etBrand5);
        waybillView.etDetailName = (EditText)viewtow.findViewById(R.id.etDetailName);
        waybillView.etDetailName1 = (EditText)viewtow.findViewById(R.id.etDetailName1);
        waybillView.etDetailName2 = (EditText)viewtow.findViewById(R.id.etDetailName2);
        waybillView.etDetailName3 = (EditText)viewtow.findViewById(R.id.etDetailName3);
        waybillView.etDetailName4 = (EditText)viewtow.findViewById(R.id.etDetailName4);
        waybillView.etDetailName5 = (EditText)viewtow.findViewById(R.id.etDetailName5);
        waybillView.etNumber = (EditText)viewtow.findViewById(R.id.etNumber);
        waybillView.etNumber1 = (EditText)viewtow.findViewById(R.id.etNumber1);
        waybillView.etNumber2 = (EditText)viewtow.findViewById(R.id.etNumber2);
        waybillView.etNumber3 = (EditText)viewtow.findViewById(R.id.etNumber3);
        waybillView.etNumber4 = (EditText)viewtow.findViewById(R.id.etNumber4);
        waybillView.etNumber5 = (EditText)viewtow.findViewById(R.id.etNumber5);
        waybillView.etUnit = (EditText)viewtow.findViewById(R.id.etUnit);
        waybillView.etUnit1 = (EditText)viewtow.findViewById(R.id.etUnit1);
        waybillView.etUnit2 = (EditText)viewtow.findViewById(R.id.etUnit2);
        waybillView.etUnit3 = (EditText)viewtow.findViewById(R.id.etUnit3);
        waybillView.etUnit4 = (EditText)viewtow.findViewById(R.id.etUnit4);
        waybillView.etUnit5 = (EditText)viewtow.findViewById(R.id.etUnit5);

        waybillView.etSpecification = (EditText)viewtow.findViewById(R.id.etSpecification);
        waybillView.etSpecification1 = (EditText)viewtow.findViewById(R.id.etSpecification1);
        waybillView.etSpecification2 = (EditText)viewtow.findViewById(R.id.etSpecification2);
        waybillView.etSpecification3 = (EditText)viewtow.findViewById(R.id.etSpecification3);
        waybillView.etSpecification4 = (EditText)viewtow.findViewById(R.id.etSpecification4);
        waybillView.etSpecification5 = (EditText)viewtow.findViewById(R.id.etSpecification5);
        waybillView.relayout1 = (RelativeLayout)viewtow.findViewById(R.id.relayout1);
        waybillView.relayout2 = (RelativeLayout)viewtow.findViewById(R.id.relayout2);
        waybillView.relayout3 = (RelativeLayout)viewtow.findViewById(R.id.relayout3);
        waybillView.relayout4 = (RelativeLayout)viewtow.findViewById(R.id.relayout4);
        waybillView.relayout5 = (RelativeLayout)viewtow.findViewById(R.id.relayout5);
        waybillView.linerform2= (LinearLayout)viewtow.findViewById(R.id.linerform2);


        // Page three holds the recipient name, the four district spinners, the address, zip code,
        // mobile, remark and ID card fields.
        viewthree = inflater.inflate(R.layout.create_waybill_view3, null);
        waybillView.etName =(EditText)viewthree.findViewById(R.id.etName);
        waybillView.spCountry  =(Spinner)viewthree.findViewById(R.id.spCountry);
        waybillView.spProvince =(Spinner)viewthree.findViewById(R.id.spProvince);
        waybillView.spCity =(Spinner)viewthree.findViewById(R.id.spCity);
        waybillView.spZone =(Spinner)viewthree.findViewById(R.id.spZone);
        waybillView.etReceiveAdress =(EditText)viewthree.findViewById(R.id.etReceiveAdress);
        waybillView.etZipCode =(EditText)viewthree.findViewById(R.id.etZipCode);
        waybillView.etMobile =(EditText)viewthree.findViewById(R.id.etMobile);
        waybillView.etCustomerRemark =(EditText)viewthree.findViewById(R.id.etCustomerRemark);
        // This field is not meant to be typed in: setCardidInfo consumes its touches and opens the
        // card popup instead.
        waybillView.etCardIDDetailID =(EditText)viewthree.findViewById(R.id.etCardIDDetailID);
        waybillView.linerform3= (LinearLayout)viewthree.findViewById(R.id.Linearform3);


        // Opens the saved-address popup through the R.id.btnaddress case in onClick.
        waybillView.btnaddress = (ImageButton)viewthree.findViewById(R.id.btnaddress);
        waybillView.btnaddress.setOnClickListener(this);

        // 添加view视图
        views.add(viewone);
        // The order of insertion fixes the page indexes 0, 1 and 2 used by the tab labels,
        // onBackPressed and the page jumps in DetailVerify.
        views.add(viewtow);
        views.add(viewthree);
        // 填充ViewPager的数据适配器
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        // Created here, after InitImageView, so that its step width is computed from the real
        // offset and bitmap width.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The holder is stored on the pager so later handlers can fetch it with getTag.
        viewPager.setTag(waybillView);

    }
    @Override
    protected void onStart(){
        super.onStart();
    }
    /**
     * Back on page 1 or 2 returns to page 0 instead of leaving. On page 0 it shows a confirmation
     * dialog that cannot be cancelled by tapping outside. Confirming opens WaybillManage and
     * finishes this activity, and the negative button just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        int index = viewPager.getCurrentItem();
        if (index != 0) {
            viewPager.setCurrentItem(0);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
            Spanned mss = Html.fromHtml("<font color=#000000>确定退出到货预报？</font>");
            builder.setMessage(mss);
            builder.setCancelable(false);
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface p1, int p2) {
                    Intent intent = new Intent(CreateWaybill.this,WaybillManage.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface p1, int p2) {
                }
            });
            builder.show();
        }
    }

    /**
     * Binds the three tab labels to pages 0, 1 and 2 through MyOnClickListener, so tapping a label
     * jumps straight to its page.
     */
    private void InitTextView() {
        txtone = (TextView) findViewById(R.id.txtone);
        txttwo = (TextView) findViewById(R.id.txttwo);
        txtthree = (TextView) findViewById(R.id.txtthree);
        txtone.setOnClickListener(new MyOnClickListener(0));
        txttwo.setOnClickListener(new MyOnClickListener(1));
        txtthree.setOnClickListener(new MyOnClickListener(2));;
    }

    public void InitFindViewIDOne() {
    }


    private ImageView imageView;
    /**
     * Horizontal margin that centres the cursor bitmap inside one third of the screen; set in
     * InitImageView.
     */
    private int offset = 0;
    /**
     * Page the cursor currently sits under; MyOnPageChangeListener uses it as the start of its
     * animation.
     */
    private int currIndex = 0;
    private int bmpw;// 图片宽度

    /**
     * Centres the cursor in the first of three equal tab slots. For example, on a 1080 px wide
     * screen with a 120 px bitmap, each slot is 1080 / 3 = 360 and the offset is (360 - 120) / 2 =
     * 120. Integer division drops remainders, and the offset goes negative if the bitmap is wider
     * than one slot.
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        bmpw = BitmapFactory.decodeResource(getResources(), R.drawable.a)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = (screenW / 3 - bmpw) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        // The translation only takes effect if the ImageView's scale type honours the image
        // matrix, which the layout has to provide.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * The loginout item finishes every activity recorded by ActivityCollector, sends the user to
     * the home screen and ends the process. Any other item opens MainSetting. Both paths return
     * true, marking the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.loginout) {
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0); //真正退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else
        {
            MainSetting.actionStart(this);
        }
        return true;
    }

    /**
     * Fills every spinner from the local lists. Values found in the bundle choose the initial
     * selections: origin, destination, customs and express are matched by ID, categories and
     * districts by display text. With a null bundle every default is the empty string, and a
     * missing key yields null, which is turned into the text "null" before matching. Either way an
     * unmatched default leaves the first entry selected.
     */
    public void Bind(Bundle bundle) {
         waybillView = (WaybillView) viewPager.getTag();

        if (waybillView != null) {
            String bundleOrgin = "";
            String bundleDestination = "";
            String bundleCustomsCompany ="";
            String bundleExpressCompany ="";
            String bundleCategory ="";
            String bundleCategory1 ="";
            String bundleCategory2 ="";
            String bundleCategory3 ="";
            String bundleCategory4 ="";
            String bundleCategory5 ="";
            String bundleCountry ="";
            String bundleProvince ="";
            String bundleCity ="";
            String bundleZone ="";

            if (bundle != null) {
                bundleOrgin = bundle.getString("spOrgin");
                bundleDestination = bundle.getString("spDestination");
                bundleCustomsCompany = bundle.getString("spCustomsCompanyID");
             bundleExpressCompany = bundle.getString("spExpressCompanyID");
            bundleCategory = bundle.getString("spCategory");
             bundleCategory1 = bundle.getString("spCategory1");
             bundleCategory2 = bundle.getString("spCategory2");
             bundleCategory3 = bundle.getString("spCategory3");
             bundleCategory4 = bundle.getString("spCategory4");
             bundleCategory5 = bundle.getString("spCategory5");
             bundleCountry = bundle.getString("spCountry");
             bundleProvince = bundle.getString("spProvince");
             bundleCity = bundle.getString("spCity");
             bundleZone = bundle.getString("spZone");
            }

            // Each of these is read from the local singletons, and a spinner is only given an
            // adapter when its list is non-empty.
            List<Orign> origns = Origns.Instance(this).GetToList();
            List<Destination> destinations = Destinations.Instance(this).GetToList();
            List<CustomsCompany> customsCompanys= CustomsCompanys.Instance(this).GetToList();
            List<ExpressCompany> expressCompanys= ExpressCompanys.Instance(this).GetToList();
            List<Category> categorys= Categorys.Instance(this).GetToList();
            // Top-level districts (parent id 0, depth 1) fill the country spinner. Depths 2, 3 and
            // 4 are requested below for province, city and zone.
            List<District> districts = Districts.Instance(this).GetToListByParentID(0, 1);
            long useid = CustomerUsers.Instance(this).getUserID();
            CardIDDetails.Instance(this).GetToListByUserID(useid);
            if (origns.size() > 0) {
                SpinnerItem ct;
                List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

                for (Orign orign : origns) {
                    ct = new SpinnerItem(String.valueOf(orign.getValue()), orign.getText());
                    lst.add(ct);
                }

                setSpinnerLoadAdapter(lst,waybillView.spOrgin,bundleOrgin);
            }
            if (destinations.size() > 0) {
                SpinnerItem ct;
                List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

                for (Destination destination : destinations) {
                    ct = new SpinnerItem(String.valueOf(destination.getValue()), destination.getText());
                    lst.add(ct);
                }
                setSpinnerLoadAdapter(lst,waybillView.spDestination,bundleDestination);
            }
            if (customsCompanys.size() > 0) {
                SpinnerItem ct;
                List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

                for (CustomsCompany customsCompany : customsCompanys) {
                    ct = new SpinnerItem(String.valueOf(customsCompany.getValue()), customsCompany.getText());
                    lst.add(ct);
                }
                setSpinnerLoadAdapter(lst,waybillView.spCustomsCompanyID,bundleCustomsCompany);
            }
            waybillView.etInsuredAmount.getBackground();
            // The position is used to index a freshly loaded CustomsCompanys list, which relies on
            // that list keeping the same order as the one the spinner was built from. Choosing the
            // company whose text is S关 clears and disables the insured amount; any other choice
            // enables it again.
            waybillView.spCustomsCompanyID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
                    List<CustomsCompany>  list =  CustomsCompanys.Instance(CreateWaybill.this).GetToList();
                    CustomsCompany company =  list.get(pos);
                    if (company.getText().equals("S关")) {
                        waybillView.etInsuredAmount.setText("");
                        waybillView.etInsuredAmount.setEnabled(false);
                        ToastMeassage.MessageLong(CreateWaybill.this, "此渠道没有保价服务");
                    } else {
                        waybillView.etInsuredAmount.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            if (expressCompanys.size() > 0) {
                SpinnerItem ct;
                List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

                for (ExpressCompany expressCompany : expressCompanys) {
                    ct = new SpinnerItem(String.valueOf(expressCompany.getValue()), expressCompany.getText());
                    lst.add(ct);
                }
                setSpinnerLoadAdapter(lst,waybillView.spExpressCompanyID,bundleExpressCompany);
            }
            // The six category spinners each get their own adapter, so choosing a category in one
            // row does not affect the others.
            if (categorys.size() > 0) {
                setCategorays(waybillView.spCategory,bundleCategory);
                setCategorays(waybillView.spCategory1,bundleCategory1);
                setCategorays(waybillView.spCategory2,bundleCategory2);
                setCategorays(waybillView.spCategory3,bundleCategory3);
                setCategorays(waybillView.spCategory4,bundleCategory4);
                setCategorays(waybillView.spCategory5,bundleCategory5);

            }
            // Sets up the cascade: the country spinner is filled now, and each listener fills the
            // next level when its parent changes. Country fills province (depth 2), province fills
            // city (depth 3), and city fills zone (depth 4).
            if (districts.size() > 0) {
                setDitictsInfo(districts,waybillView.spCountry,bundleCountry);
                setSelectItem(waybillView.spCountry,waybillView.spProvince,2,bundleProvince);
                setSelectItem(waybillView.spProvince,waybillView.spCity,3,bundleCity);
                setSelectItem(waybillView.spCity,waybillView.spZone,4,bundleZone);
            }
            // Only sets up the touch handler; card data is not loaded until the popup opens.
            setCardidInfo(waybillView.etCardIDDetailID);

        }
    }
    /**
     * Rebuilds the category list for one spinner and selects the entry whose text equals the
     * default. The loop has no break, so the last match wins: for categories [A, B, A] and default
     * A the selection is index 2. With no match, index 0 is selected. An empty category list
     * leaves the spinner untouched.
     */
    public void setCategorays(Spinner spinner,String defaultvalue){
        SpinnerItem ct;
        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        List<Category> categorys= Categorys.Instance(this).GetToList();
        int i =0,defaultIndex =0;
        if (categorys.size() > 0) {

            for (Category category : categorys) {
                ct = new SpinnerItem(String.valueOf(category.getValue()), category.getText());
                lst.add(ct);
                if(category.getText().equals(String.valueOf(defaultvalue))){
                    defaultIndex =  i;
                }
                i++;
            }
            ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, lst);
            addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(addAdapter);
            spinner.setSelection(defaultIndex);
        }
    }

    /**
     * Makes a change in the parent spinner refill the child with the districts under the chosen
     * item at depth deth. If nothing is cached locally for that parent, QueryDistrict is called
     * with the parent id, the country id and the depth, and the cache is read again on success. On
     * failure the child keeps its previous items. The captured default is matched by name on every
     * refill, so it preselects again whenever the parent changes.
     */
    public void setSelectItem(Spinner fristsSpinner,final Spinner secdspSpinner,int deth,Object defaultValue){
        if(secdspSpinner != null) {
            final Object bundleDefaultValue = defaultValue;
            final int deth2 = deth;
            final Districts instanceDistricts = Districts.Instance(this);
            fristsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Belongs to this listener instance and is reassigned on each refill; it only
                // carries the list into setDitictsInfo.
                List<District> dislist = new ArrayList<>();
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    dislist.clear();
                    // The root id is always taken from the country spinner, whatever level this
                    // listener serves. Both ids are parsed from the item IDs, and the
                    // placeholder's "0" gives parent id 0.
                    int rootid = Integer.parseInt(((SpinnerItem) waybillView.spCountry.getSelectedItem()).GetID());
                    final int parentid = Integer.parseInt(((SpinnerItem) fristsSpinner.getSelectedItem()).GetID());
                    if (instanceDistricts.GetToListByParentID(parentid, deth).size() == 0) {
                        instanceDistricts.QueryDistrict(parentid, rootid, deth, new IRequest<Boolean>() {
                            @Override
                            public void Success(Boolean obj) {
                                dislist = instanceDistricts.GetToListByParentID(parentid, deth2);
                                setDitictsInfo(dislist, secdspSpinner, bundleDefaultValue);
                            }

                            @Override
                            public void Failure(Boolean obj) {

                            }

                        });
                    } else {
                        dislist = instanceDistricts.GetToListByParentID(parentid, deth2);
                        setDitictsInfo(dislist, secdspSpinner, bundleDefaultValue);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * Puts a placeholder with ID "0" at position 0, so districts start at position 1. The counter
     * is incremented before the name check so that it matches the adapter position. For districts
     * [X, Y] with default Y, the adapter is [placeholder, X, Y] and position 2 is selected. With
     * no match the placeholder stays selected, and DetailVerify treats ID "0" as no choice.
     */
    public void setDitictsInfo(List<District> lists,Spinner spinner, Object defaultValue){
        SpinnerItem ct;
        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        ct = new SpinnerItem("0", "请选择");
        lst.add(ct);
        int i=0,defaultIndex=0;
        for (District district : lists) {
            i++;
            ct = new SpinnerItem(String.valueOf(district.getId()), district.getName());
            lst.add(ct);
            if(district.getName().equals(String.valueOf(defaultValue))){
                defaultIndex = i;
            }
        }
        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, lst);
        addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(addAdapter);
        spinner.setSelection(defaultIndex);
    }

    /**
     * The listener returns true for every touch, so the field never gains focus or brings up a
     * keyboard. Only ACTION_DOWN opens the popup, so a single tap opens it once rather than once
     * per motion event.
     */
    public void setCardidInfo(EditText auto){
        auto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showWindow(v);
                }
                return true;
            }
        });
    }
    /**
     * Selects the first item whose ID equals the text of the default, then stops. For IDs ["5",
     * "7"] and default "7" the selection is index 1. With no match, index 0 is selected.
     */
    public void setSpinnerLoadAdapter(List<SpinnerItem> list,Spinner spinner,Object defaultValue){
        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,list);
        addAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int index =0;
        for (int i=0;i<list.size();i++) {
            SpinnerItem item = list.get(i);
            if(item.GetID().equals(String.valueOf(defaultValue))){
                index = i;
                break;
            }
        }
        spinner.setAdapter(addAdapter);
        spinner.setSelection(index);
    }
/**
 * Id of the card picked in the card popup; it stays 0 until a pick is made. DetailVerify treats 0
 * as no card, and the value is written to the waybill with intValue.
 */
Long cardid = 0L;
    @Override
    public void onClick(View v) {
        waybillView =(WaybillView)viewPager.getTag();
        if(waybillView != null) {  switch (v.getId()) {
            case R.id.imbtnAdd:
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnAdd.setVisibility(View.GONE);
                break;
            case R.id.imbtnAdd1:
                waybillView.relayout2.setVisibility(View.VISIBLE);
                waybillView.imbtnAdd1.setVisibility(View.GONE);
                break;
            case R.id.imbtnDelete1:
                waybillView.relayout1.setVisibility(View.GONE);
                waybillView.imbtnAdd.setVisibility(View.VISIBLE);
                // Only direct children of the row are cleared; widgets nested in inner layouts
                // keep their values.
                this.OldValue(waybillView.relayout1);
                break;
            case R.id.imbtnAdd2:
                waybillView.relayout3.setVisibility(View.VISIBLE);
                waybillView.imbtnAdd2.setVisibility(View.GONE);
                break;
            case R.id.imbtnDelete2:
                waybillView.relayout2.setVisibility(View.GONE);
                waybillView.imbtnAdd1.setVisibility(View.VISIBLE);
                this.OldValue(waybillView.relayout2);
                break;
            case R.id.imbtnAdd3:
                waybillView.relayout4.setVisibility(View.VISIBLE);
                waybillView.imbtnAdd3.setVisibility(View.GONE);
                break;
            case R.id.imbtnDelete3:
                waybillView.relayout3.setVisibility(View.GONE);
                waybillView.imbtnAdd2.setVisibility(View.VISIBLE);
                this.OldValue(waybillView.relayout3);
                break;
            case R.id.imbtnAdd4:
                waybillView.relayout5.setVisibility(View.VISIBLE);
                waybillView.imbtnAdd4.setVisibility(View.GONE);
                // Row 5 is the last row, so showing it also hides imbtnAdd5.
                waybillView.imbtnAdd5.setVisibility(View.GONE);
                break;
            case R.id.imbtnDelete4:
                waybillView.relayout4.setVisibility(View.GONE);
                waybillView.imbtnAdd3.setVisibility(View.VISIBLE);
                this.OldValue(waybillView.relayout4);
                break;
            case R.id.imbtnDelete5:
                waybillView.relayout5.setVisibility(View.GONE);
                waybillView.imbtnAdd4.setVisibility(View.VISIBLE);
                this.OldValue(waybillView.relayout5);
                break;
            case R.id.btnaddress:
                showAddressWindow(v);
                break;
            // Validation, building and saving all happen in DetailVerify; this case only forwards
            // the holder.
            case R.id.imgSumbit:
                DetailVerify(waybillView);
                break;
            // Leaves without confirmation, unlike the hardware back key on page 0.
            case R.id.imgback:
                Intent intent = new Intent(this, WaybillManage.class);
                startActivity(intent);
                finish();
                break;
        }
        }
    }
    /**
     * Reads all selections and row visibility first, then builds one validator per page and tests
     * all three. The first failing page, in order one, two, three, gets a toast and the pager
     * jumps to it. After that come district and ID card checks, then a Waybill with a generated id
     * is built and saved. Each failed check returns before anything is saved.
     */
    public void DetailVerify(WaybillView waybillView)
    {
        LinearLayout form = waybillView.linerform1;
        final SpinnerItem spinnerItemCountry =(SpinnerItem)waybillView.spCountry.getSelectedItem();
        final SpinnerItem spinnerItemProvince =(SpinnerItem)waybillView.spProvince.getSelectedItem();
        final SpinnerItem spinnerItemCity = (SpinnerItem)waybillView.spCity.getSelectedItem();
        final SpinnerItem spinnerItemZone =  (SpinnerItem)waybillView.spZone.getSelectedItem();
        final SpinnerItem spinnerItemExpressCompanyID = (SpinnerItem)waybillView.spExpressCompanyID.getSelectedItem();
        final SpinnerItem spinnerItemOrgin = (SpinnerItem)waybillView.spOrgin.getSelectedItem();
        final SpinnerItem spinnerItemCustomsCompanyID = (SpinnerItem)waybillView.spCustomsCompanyID.getSelectedItem();
        final SpinnerItem spinnerItemDestination = (SpinnerItem)waybillView.spDestination.getSelectedItem();
        SpinnerItem  spinnerItemCategory = (SpinnerItem)waybillView.spCategory.getSelectedItem();
        final String spinnerItemCardIDDetailID = waybillView.etCardIDDetailID.getText().toString();
        // These visibility flags are read once here. Later they decide both which rows are
        // validated and which rows AddDetail turns into details.
        boolean relayout1_Visiblity =  waybillView.relayout1.getVisibility() == View.VISIBLE?true:false;
        boolean relayout2_Visiblity =  waybillView.relayout2.getVisibility() == View.VISIBLE?true:false;
        boolean relayout3_Visiblity =  waybillView.relayout3.getVisibility() == View.VISIBLE?true:false;
        boolean relayout4_Visiblity =  waybillView.relayout4.getVisibility() == View.VISIBLE?true:false;
        boolean relayout5_Visiblity =  waybillView.relayout5.getVisibility() == View.VISIBLE?true:false;

        // Validator for page one. It reports errors through messageDisplay, which shows each
        // message as the field's error text.
        eye= new FireEye(form,messageDisplay);
        eye.add(R.id.etProviderName, new Type[]{Type.Required});
        eye.add(R.id.etProviderOrderNo, new Type[]{Type.Required});
        eye.add(R.id.etUSWaybillNo, new Type[]{Type.Required});
        eye.add(R.id.etUSWaybillNo, new Type[]{Type.Required});
        // The insured amount rule depends on the customs company's text. For U关 the amount must be
        // numeric and at most 1000; for any other company except S关 the limit is 2000. So 1500
        // passes for the others but fails for U关. For S关 no rule is added; instead, any amount
        // above zero stops the submit with a toast, while an empty field or zero goes through.
        if(!spinnerItemCustomsCompanyID.GetValue().equals("S关")) {
            if(spinnerItemCustomsCompanyID.GetValue().equals("U关")){
                eye.add(R.id.etInsuredAmount, new Type[]{Type.Numeric, Type.MaxValue.value(1000L)});
            }
            else
                eye.add(R.id.etInsuredAmount, new Type[]{Type.Numeric, Type.MaxValue.value(2000L)});
        }
        else
        {
            if(!TextUtils.isEmpty(waybillView.etInsuredAmount.getText()) && Double.parseDouble(waybillView.etInsuredAmount.getText().toString()) > 0) {
                ToastMeassage.MessageLong(this, "此渠道没有保价服务");
                return;
            }
        }
        eye.add(R.id.etRealvalue, new Type[]{Type.Required});
        eye.add(R.id.etDeclaredValue, new Type[]{Type.Required});
        eye.applyInputType();
         LinearLayout form2 = waybillView.linerform2;
        // Row 0 is always required, and rows 1 to 5 are required only while visible. A hidden row
        // is neither checked nor submitted.
        eye2 = new FireEye(form2,messageDisplay);
            eye2.add(R.id.etDetailName,new Type[]{Type.Required});
            eye2.add(R.id.etNumber,new Type[]{Type.Required});
            eye2.add(R.id.etUnit,new Type[]{Type.Required});
        if(relayout1_Visiblity) {
            eye2.add(R.id.etDetailName1,new Type[]{Type.Required});
            eye2.add(R.id.etNumber1,new Type[]{Type.Required});
            eye2.add(R.id.etUnit1,new Type[]{Type.Required});
        }
        if(relayout2_Visiblity) {
            eye2.add(R.id.etDetailName2,new Type[]{Type.Required});
            eye2.add(R.id.etNumber2,new Type[]{Type.Required});
            eye2.add(R.id.etUnit2,new Type[]{Type.Required});
        }
        if(relayout3_Visiblity) {
            eye2.add(R.id.etDetailName3,new Type[]{Type.Required});
            eye2.add(R.id.etNumber3,new Type[]{Type.Required});
            eye2.add(R.id.etUnit3,new Type[]{Type.Required});
        }
        if(relayout4_Visiblity) {
            eye2.add(R.id.etDetailName4,new Type[]{Type.Required});
            eye2.add(R.id.etNumber4,new Type[]{Type.Required});
            eye2.add(R.id.etUnit4,new Type[]{Type.Required});
        }
        if(relayout5_Visiblity) {
            eye2.add(R.id.etDetailName5,new Type[]{Type.Required});
            eye2.add(R.id.etNumber5,new Type[]{Type.Required});
            eye2.add(R.id.etUnit5,new Type[]{Type.Required});
        }
        eye2.applyInputType();

        LinearLayout form3 = waybillView.linerform3;
        // Page three requires name, address, mobile and zip code; the district spinners are
        // checked separately further down.
        eye3 = new FireEye(form3,messageDisplay);
        eye3.add(R.id.etName,new Type[]{Type.Required});
        eye3.add(R.id.etReceiveAdress,new Type[]{Type.Required});
        eye3.add(R.id.etMobile,new Type[]{Type.Required});
        eye3.add(R.id.etZipCode,new Type[]{Type.Required});

       // All three tests run before any result is examined, so every page has been tested even
       // though only the first failure is reported.
       final TestResult result1 =  eye.test();
        final TestResult result2 =  eye2.test();
        final TestResult result3 =  eye3.test();
        if(!result1.passed)
        {
                ToastMeassage.MessageLong(this,"货物信息填写资料不完整");
                int index = viewPager.getCurrentItem();
                if (index != 0) {
                    viewPager.setCurrentItem(0);
                }
        }
        else if(!result2.passed){
                ToastMeassage.MessageLong(this,"商品详情填写资料不完整");
                int index = viewPager.getCurrentItem();
                if (index != 1) {
                    viewPager.setCurrentItem(1);
                }
        }
        else if(!result3.passed){
            ToastMeassage.MessageLong(this,"收货地址填写资料不完整");
            int index = viewPager.getCurrentItem();
            if (index != 2) {
                viewPager.setCurrentItem(2);
            }
        }
        else {
            // A null item or the placeholder ID "0" means no country has been chosen.
            if (spinnerItemCountry == null || spinnerItemCountry.GetID().equals("0")) {
                ToastMeassage.MessageLong(this, "请选择国家");
            } else {
                // Province, city and zone are only required when the country's text is 中国. City
                // and zone are required only when their spinner holds more than the placeholder.
                // For example, a zone adapter containing just the placeholder has count 1, so the
                // zone check is skipped.
                if (spinnerItemCountry != null && spinnerItemCountry.GetValue().equals("中国")) {
                    if (spinnerItemProvince == null || spinnerItemProvince.GetID().equals("0")) {
                        ToastMeassage.MessageLong(this, "请选择省/州");
                        return;
                    }
                    if (waybillView.spCity.getAdapter().getCount() > 1) {
                        if (spinnerItemCity == null || spinnerItemCity.GetID().equals("0")) {
                            ToastMeassage.MessageLong(this, "请选择市");
                            return;
                        }
                    }
                    if (waybillView.spZone.getAdapter().getCount() > 1) {
                        if (spinnerItemZone == null || spinnerItemZone.GetID().equals("0")) {
                            ToastMeassage.MessageLong(this, "请选择区/县");
                            return;
                        }
                    }
                }
                // An empty ID is left as 0, and the company is then looked up with id 0.
                String customsidString = spinnerItemCustomsCompanyID.GetID();
                int customsid = 0;

                CustomsCompanys companys = CustomsCompanys.Instance(CreateWaybill.this);
                if (!customsidString.equals("")) {
                    customsid = Integer.parseInt(customsidString);
                }
                CustomsCompany sutomCompany= companys.GetByID(customsid);
                if(sutomCompany != null){
                    // When the company's IsCard value is "0", the waybill cannot be submitted
                    // without a chosen card. Both the display text and the stored cardid must be
                    // set; otherwise the error is put on the card field and the pager moves to
                    // page three.
                    if(sutomCompany.getIsCard().equals("0"))
                    {
                        if(TextUtils.isEmpty(spinnerItemCardIDDetailID) || cardid == 0){
                            waybillView.etCardIDDetailID.setError(sutomCompany.getText()+"此关口需要身份证信息，身份证不能为空！");
                            int index = viewPager.getCurrentItem();
                            if (index != 2) {
                                viewPager.setCurrentItem(2);
                            }
                            return;
                        }
                    }
                }

                // The id is the 14-digit yyyyMMddHHmmss timestamp followed by a random number from
                // 1000 to 9999: Math.random() * 8999 + 1000 lies in [1000, 9999), and rounding
                // gives 1000 to 9999. The 18-digit result fits in a long.
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String strDate = dateFormat.format(date);
                final String strDateid = strDate + String.valueOf(Math.round(Math.random() * 8999 + 1000));
                final Waybill waybill = new Waybill();
                waybill.setId(Long.parseLong(strDateid));
                // The user id is narrowed to int for the waybill.
                waybill.setUserID((int) CustomerUsers.Instance(this).getUserID());
                waybill.setProviderName(waybillView.etProviderName.getText().toString());
                waybill.setProviderOrderNo(waybillView.etProviderOrderNo.getText().toString());
                // The spinner IDs are parsed as integers, and a null selection stores 0.
                waybill.setExpressCompanyID( spinnerItemExpressCompanyID != null?Integer.parseInt(spinnerItemExpressCompanyID.GetID()):0);
                waybill.setUSWaybillNo(waybillView.etUSWaybillNo.getText().toString());
                waybill.setOrgin(spinnerItemOrgin.GetID());

                // An empty money field stays 0.0; non-empty text is parsed with
                // Double.parseDouble.
                double realvalue= 0.0;
                double declaredValue = 0.0;
                double insuredAmount = 0;
                if(!TextUtils.isEmpty(waybillView.etRealvalue.getText().toString())){
                    realvalue = Double.parseDouble(waybillView.etRealvalue.getText().toString());
                }
                if(!TextUtils.isEmpty(waybillView.etDeclaredValue.getText().toString())){
                    declaredValue = Double.parseDouble(waybillView.etDeclaredValue.getText().toString());
                }

                if(!TextUtils.isEmpty(waybillView.etInsuredAmount.getText().toString())){
                    insuredAmount = Double.parseDouble(waybillView.etInsuredAmount.getText().toString());
                }

                waybill.setRealvalue(realvalue);
                waybill.setDeclaredValue(declaredValue);
                waybill.setInsuredAmount(insuredAmount);
                waybill.setDestination(spinnerItemDestination.GetID());
                waybill.setCustomsCompanyID(spinnerItemCustomsCompanyID != null?Integer.parseInt(spinnerItemCustomsCompanyID.GetID()):0);
                waybill.setName(waybillView.etName.getText().toString());
                // Country, province, city and zone are stored as display text rather than IDs, and
                // an empty string is stored when no item is selected.
                waybill.setCountry(spinnerItemCountry != null? spinnerItemCountry.GetValue() : "");
                waybill.setProvince( spinnerItemProvince != null? spinnerItemProvince.GetValue():"");
                waybill.setCity(spinnerItemCity != null? spinnerItemCity.GetValue():"");
                waybill.setZone(spinnerItemZone != null?spinnerItemZone.GetValue():"");
                waybill.setReceiveAdress(waybillView.etReceiveAdress.getText().toString());
                waybill.setZipCode(waybillView.etZipCode.getText().toString());
                waybill.setMobile(waybillView.etMobile.getText().toString());
                waybill.setCustomerRemark(waybillView.etCustomerRemark.getText().toString());
                waybill.setCardIDDetailID(cardid.intValue());
                // The creation time is formatted from the same Date as the id, so both carry the
                // same second.
                SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String createdate = Format.format(date);


            try{
                waybill.setCreateTime(createdate);
                waybill.setStatus("Submitted");
               // Dismissed in each callback below; the catch also dismisses it if an exception
               // escapes before the callbacks take over.
               progressDialog = Progress.show(CreateWaybill.this,true);
                // Final copies of the visibility flags for use inside the anonymous callbacks.
                final boolean visible1 = relayout1_Visiblity;
                final boolean visible2 = relayout2_Visiblity;
                final boolean visible3 = relayout3_Visiblity;
                final boolean visible4 = relayout4_Visiblity;
                final boolean visible5 = relayout5_Visiblity;
               // Details are only inserted after the waybill save succeeds, because each detail
               // row needs the id the server returned. On a save failure the result screen gets the
               // locally built waybill and detail list instead.
               waybills.SynchSave(waybill,new IRequest<Waybill>() {
                   List<Detail> Detaillist;
                @Override public void Success(final Waybill result) {
                    if(result != null)
                    {

                       // Details are built from the current form with the id carried by the
                       // returned result.
                       Detaillist = AddDetail(waybillView,result.getId(),visible1,visible2,visible3,visible4,visible5);
                       Details.Instance(CreateWaybill.this).Insert(Detaillist, new IRequest<List<Detail>>() {
                           @Override public void Success(List<Detail> details) {
                               progressDialog.dismiss();
                               // On success the result screen receives the saved waybill and the
                               // details that were inserted.
                               WaybillResult.actionStart(CreateWaybill.this, ResultType.Success, gson.toJson(result), gson.toJson(details));
                           }
                           @Override
                           public void Failure(List<Detail> details){
                                // The detail list is rebuilt here so the failure result carries
                                // the rows that were submitted, with the saved result, so that a
                                // retry saves that waybill again instead of a new one.
                                Detaillist = AddDetail(waybillView,result.getId(),visible1,visible2,visible3,visible4,visible5);
                               progressDialog.dismiss();
                                WaybillResult.actionStart(CreateWaybill.this, ResultType.Failure, gson.toJson(result), gson.toJson(Detaillist));
                           }
                       });
                    }
                }
                // If the waybill save fails, the details are built with the locally generated id,
                // and the result screen receives the local waybill.
                @Override public void Failure(Waybill result) {
                     Detaillist =  AddDetail(waybillView,waybill.getId(),visible1,visible2,visible3,visible4,visible5);
                      progressDialog.dismiss();
                      WaybillResult.actionStart(CreateWaybill.this,ResultType.Failure,gson.toJson(waybill),gson.toJson(Detaillist));
                }
            });
            }
                catch(Exception ex)
                {   progressDialog.dismiss();
                    ToastMeassage.MessageLong(this,"新增失败");
                }
           }

        }
    }

    public  void ResultAction(ResultType type,String waybilljson,String details)
    {

    }
    /**
     * Builds the Detail list from the page-two widgets. Row 0 is always included, and rows 1 to 5
     * are added only when their flag is true, so the flags must match what was validated. Each
     * detail stores the waybill id, brand, name, the category's display text, number,
     * specification and unit, in row order.
     */
    public List<Detail> AddDetail(WaybillView wybillView,Long waybillid,boolean relayout1_Visiblity,boolean relayout2_Visiblity,boolean relayout3_Visiblity,boolean relayout4_Visiblity,boolean relayout5_Visiblity)
    {
        List<Detail> list = new ArrayList<>();
        Integer intwaybillid = waybillid.intValue();
        SpinnerItem spinnerItemCategory = (SpinnerItem)waybillView.spCategory.getSelectedItem();
        Detail detail = new Detail();
        detail.setWaybillID(intwaybillid);
        detail.setBrand(waybillView.etBrand.getText().toString());
        detail.setName(waybillView.etDetailName.getText().toString());
        detail.setCategory(spinnerItemCategory.GetValue());
        detail.setNumber(waybillView.etNumber.getText().toString());
        detail.setSpecification(waybillView.etSpecification.getText().toString());
        detail.setUnit(waybillView.etUnit.getText().toString());
        list.add(detail);
        if (relayout1_Visiblity) {
            SpinnerItem spinnerItemCategory1 = (SpinnerItem) waybillView.spCategory1.getSelectedItem();

            Detail detail1 = new Detail();
            detail1.setWaybillID(intwaybillid);
            detail1.setBrand(waybillView.etBrand1.getText().toString());
            detail1.setName(waybillView.etDetailName1.getText().toString());
            detail1.setCategory(spinnerItemCategory1.GetValue());
            detail1.setNumber(waybillView.etNumber1.getText().toString());
            detail1.setSpecification(waybillView.etSpecification1.getText().toString());
            detail1.setUnit(waybillView.etUnit1.getText().toString());
            list.add(detail1);
        }
        if (relayout2_Visiblity) {
            SpinnerItem spinnerItemCategory2 = (SpinnerItem) waybillView.spCategory2.getSelectedItem();

            Detail detail2 = new Detail();
            detail2.setWaybillID(intwaybillid);
            detail2.setBrand(waybillView.etBrand2.getText().toString());
            detail2.setName(waybillView.etDetailName2.getText().toString());
            detail2.setCategory(spinnerItemCategory2.GetValue());
            detail2.setNumber(waybillView.etNumber2.getText().toString());
            detail2.setSpecification(waybillView.etSpecification2.getText().toString());
            detail2.setUnit(waybillView.etUnit2.getText().toString());
            list.add(detail2);
        }
        if (relayout3_Visiblity) {
            SpinnerItem spinnerItemCategory3 = (SpinnerItem) waybillView.spCategory3.getSelectedItem();

            Detail detail3 = new Detail();
            detail3.setWaybillID(intwaybillid);
            detail3.setBrand(waybillView.etBrand3.getText().toString());
            detail3.setName(waybillView.etDetailName3.getText().toString());
            detail3.setCategory(spinnerItemCategory3.GetValue());
            detail3.setNumber(waybillView.etNumber3.getText().toString());
            detail3.setSpecification(waybillView.etSpecification3.getText().toString());
            detail3.setUnit(waybillView.etUnit3.getText().toString());
            list.add(detail3);
        }
        if (relayout4_Visiblity) {
            SpinnerItem spinnerItemCategory4 = (SpinnerItem) waybillView.spCategory4.getSelectedItem();


            Detail detail4 = new Detail();
            detail4.setWaybillID(intwaybillid);
            detail4.setBrand(waybillView.etBrand4.getText().toString());
            detail4.setName(waybillView.etDetailName4.getText().toString());
            detail4.setCategory(spinnerItemCategory4.GetValue());
            detail4.setNumber(waybillView.etNumber4.getText().toString());
            detail4.setSpecification(waybillView.etSpecification4.getText().toString());
            detail4.setUnit(waybillView.etUnit4.getText().toString());
            list.add(detail4);
        }
        if (relayout5_Visiblity) {
            SpinnerItem spinnerItemCategory5 = (SpinnerItem) waybillView.spCategory5.getSelectedItem();


            Detail detail5 = new Detail();
            detail5.setWaybillID(intwaybillid);
            detail5.setBrand(waybillView.etBrand5.getText().toString());
            detail5.setName(waybillView.etDetailName5.getText().toString());
            detail5.setCategory(spinnerItemCategory5.GetValue());
            detail5.setNumber(waybillView.etNumber5.getText().toString());
            detail5.setSpecification(waybillView.etSpecification5.getText().toString());
            detail5.setUnit(waybillView.etUnit5.getText().toString());
            list.add(detail5);
        }
        return list;
    }

    /**
     * Clears the EditText children of the given layout and resets its Spinner children to position
     * 0. Anything that is not a ViewGroup is ignored, and only direct children are visited.
     */
    public void OldValue(View reLayout) {

        if (reLayout instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) reLayout;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);//拿到每一个子组件
                if(viewchild instanceof EditText){((EditText)viewchild).setText(""); }
                else if(viewchild instanceof Spinner){((Spinner)viewchild).setSelection(0); };
            }
        }
    }

    /**
     * Uses creditcardList, so it may only be called after showWindow has inflated the popup.
     */
    public void bindCardAdapter(List<CardIDDetail> cardIDDetails){
        queryCardAdapter = new QueryCardAdapter(this,cardIDDetails);
        creditcardList.setAdapter(queryCardAdapter);
    }
    /**
     * Uses addressList, so it may only be called after showAddressWindow has inflated the popup.
     */
    public void bindUserAddressAdapter(List<AddressBook> addressBooks){
        queryUserAddressAdapter = new QueryUserAddressAdapter(this,addressBooks);
        addressList.setAdapter(queryUserAddressAdapter);
    }
    /**
     * Matches an optional sign followed by zero or more digits. "12345678" and "-5" match, "abc"
     * does not, and "" and "+" also match because the digit part may be empty.
     */
    public  boolean isInteger(String value) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    Button imgqueryAddress;
    EditText txtName;
    ListView addressList;
    List<AddressBook> addressBooklist ;
    /**
     * 顶部显示身份证列表
     */
    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.query_card_iddetail, null);
        imgquery = (Button)view.findViewById(R.id.imgquery);
        txtCode = (EditText)view.findViewById(R.id.txtCode);
        creditcardList = (ListView)view.findViewById(R.id.creditcardList);
        userid = CustomerUsers.Instance(this).getUserID();
        txtCard =(TextView)view.findViewById(R.id.txtCard);
        // The link-style text opens CreateCardIDDetail so a new card can be added from inside the
        // picker.
        txtCard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtCard.setMovementMethod(LinkMovementMethod.getInstance());
        txtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCardIDDetail.actionStart(CreateWaybill.this);
            }
        });

        // When the user has no cached cards, the list is bound after SynchQuery succeeds and the
        // cache is read again. Otherwise it is bound straight from the cache.
        if (CardIDDetails.Instance(this).GetToListByUserID(userid).size() == 0) {
            progessdialog = Progress.show(CreateWaybill.this, true);
            CardIDDetails.Instance(this).SynchQuery(new IRequest<Boolean>() {
                @Override
                public void Success(Boolean obj) {
                    progessdialog.dismiss();
                    cardIDDetailList = CardIDDetails.Instance(CreateWaybill.this).GetToListByUserID(userid);
                    bindCardAdapter(cardIDDetailList);
                }
                @Override
                public void Failure(Boolean results) {
                    progessdialog.dismiss();
                    ToastMeassage.MessageLong(CreateWaybill.this, "数据加载失败");
                }
            });
        } else {
            // Binding from the cache happens synchronously, so this dialog is shown and dismissed
            // within the same call.
            progessdialog = Progress.show(CreateWaybill.this, true);
            cardIDDetailList = CardIDDetails.Instance(this).GetToListByUserID(userid);
            bindCardAdapter(cardIDDetailList);
            progessdialog.dismiss();
        }
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm =new DisplayMetrics();//取得窗口属性
        winManager.getDefaultDisplay().getMetrics(dm);
        // Half the screen height; for example, a 1920 px display gives a 960 px popup.
        int height = dm.heightPixels/2;

        popupWindow = new PopupWindow(view, width, height, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); //设置点击屏幕其它地方弹出框消失
        // 设置消失监听器,用于设置背景为透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing restores full window opacity and clears the search text, undoing the
                // dimming applied after the popup is shown.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                txtCode.setText("");
            }
        });
        // A background drawable is set so that touches outside the popup dismiss it, which
        // PopupWindow needs on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //设置背景颜色
        popupWindow.showAtLocation(layout,Gravity.TOP,0,0);
        popupWindow.update();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        creditcardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The position indexes cardIDDetailList; the query callbacks replace that list and
                // the adapter together so the two stay aligned.
                CardIDDetail result = cardIDDetailList.get(pos);
                cardid = result.getId();
                // The field shows the name followed by the ID number in parentheses, for example
                // A(1234); cardid holds the id that is actually submitted.
                waybillView.etCardIDDetailID.setText(result.getName()+"("+result.getIDCardNo()+")");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        imgquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed only for these checks. Empty input gets a toast. Input that
                // isInteger accepts needs at least 8 characters, so "1234567" is refused and
                // "12345678" is sent. Any other text is sent as a name search. The search passes
                // the untrimmed text.
                String code = txtCode.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    ToastMeassage.MessageLong(CreateWaybill.this, "请输入姓名或身份证");
                } else if (isInteger(code)) {
                    if(code.length()<8){
                        ToastMeassage.MessageLong(CreateWaybill.this, "身份证号至少输入8位数字");
                    }
                    else {
                        progessdialog = Progress.show(CreateWaybill.this, true);
                        CardIDDetails.Instance(CreateWaybill.this).SynchByCode(txtCode.getText().toString(), new IRequest<List<CardIDDetail>>() {
                            @Override
                            public void Success(List<CardIDDetail> results) {
                                progessdialog.dismiss();
                                cardIDDetailList = results;
                                queryCardAdapter = new QueryCardAdapter(CreateWaybill.this, cardIDDetailList);
                                creditcardList.setAdapter(queryCardAdapter);
                            }

                            @Override
                            public void Failure(List<CardIDDetail> results) {
                                progessdialog.dismiss();
                                ToastMeassage.MessageLong(CreateWaybill.this, "数据查询失败");
                            }
                        });
                    }

                } else {
                    progessdialog = Progress.show(CreateWaybill.this, true);
                    CardIDDetails.Instance(CreateWaybill.this).SynchByCode(txtCode.getText().toString(), new IRequest<List<CardIDDetail>>() {
                        @Override
                        public void Success(List<CardIDDetail> results) {
                            progessdialog.dismiss();
                            cardIDDetailList = results;
                            queryCardAdapter = new QueryCardAdapter(CreateWaybill.this, cardIDDetailList);
                            creditcardList.setAdapter(queryCardAdapter);
                        }

                        @Override
                        public void Failure(List<CardIDDetail> results) {
                            progessdialog.dismiss();
                            ToastMeassage.MessageLong(CreateWaybill.this, "数据查询失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like showWindow but lists the user's saved addresses. Picking one fills the recipient
     * fields and drives the district cascade from the address's country, province, city and zone.
     */
    private void showAddressWindow(View parent){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.query_useraddress, null);
        imgqueryAddress = (Button)view.findViewById(R.id.imgqueryAddress);
        txtName = (EditText)view.findViewById(R.id.txtName);
        addressList = (ListView)view.findViewById(R.id.addressList);
        txtaddress  = (TextView)view.findViewById(R.id.txtaddress);
        userid = CustomerUsers.Instance(this).getUserID();
        txtaddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtaddress.setMovementMethod(LinkMovementMethod.getInstance());
        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAddressBook.actionStart(CreateWaybill.this);
            }
        });

        // When the user has no cached addresses, SynchQuery runs first and the list is bound from
        // the reloaded cache. Otherwise it is bound straight from the cache.
        if (AddressBooks.Instance(this).GetToListByUserID(userid).size() == 0) {
            progessdialog = Progress.show(CreateWaybill.this, true);
            AddressBooks.Instance(this).SynchQuery(new IRequest<Boolean>() {
                @Override
                public void Success(Boolean obj) {
                    progessdialog.dismiss();
                    addressBooklist = AddressBooks.Instance(CreateWaybill.this).GetToListByUserID(userid);
                    bindUserAddressAdapter(addressBooklist);
                }
                @Override
                public void Failure(Boolean results) {
                    progessdialog.dismiss();
                    ToastMeassage.MessageLong(CreateWaybill.this, "数据加载失败");
                }
            });
        } else {
            progessdialog = Progress.show(CreateWaybill.this, true);
            addressBooklist = AddressBooks.Instance(this).GetToListByUserID(userid);
            bindUserAddressAdapter(addressBooklist);
            progessdialog.dismiss();
        }
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm =new DisplayMetrics();//取得窗口属性
        winManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels/2;

        popupaddressWindow = new PopupWindow(view, width, height, true);

        popupaddressWindow.setFocusable(true);
        popupaddressWindow.setOutsideTouchable(true); //设置点击屏幕其它地方弹出框消失
        // 设置消失监听器,用于设置背景为透明度
        popupaddressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the name search when the popup closes.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                txtName.setText("");
            }
        });
        popupaddressWindow.setBackgroundDrawable(new ColorDrawable()); //设置背景颜色
        popupaddressWindow.showAtLocation(layout,Gravity.TOP,0,0);
        popupaddressWindow.update();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The position indexes addressBooklist, which the search callback replaces
                // together with the adapter.
                AddressBook result = addressBooklist.get(pos);
                List<District> districts = Districts.Instance(CreateWaybill.this).GetToListByParentID(0, 1);
                // The country spinner is rebuilt with the address's country selected. The
                // listeners are then set again with the address's names as defaults, so province,
                // city and zone are preselected by name as each level loads. This replaces the
                // defaults that Bind captured.
                setDitictsInfo(districts,waybillView.spCountry,result.getCountry());
                setSelectItem(waybillView.spCountry,waybillView.spProvince,2,result.getProvince());
                setSelectItem(waybillView.spProvince,waybillView.spCity,3,result.getCity());
                setSelectItem(waybillView.spCity,waybillView.spZone,4,result.getZone());
                waybillView.etName.setText(result.getName());
                waybillView.etReceiveAdress.setText(result.getAddress());
                waybillView.etZipCode.setText(result.getZipCode());
                waybillView.etMobile.setText(result.getMobile());
                if (popupaddressWindow != null) {
                    popupaddressWindow.dismiss();
                }
            }
        });

        imgqueryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = txtName.getText().toString().trim();
                // Only empty input is rejected here; any other text is sent to SynchQueryByName.
                if (TextUtils.isEmpty(code)) {
                    ToastMeassage.MessageLong(CreateWaybill.this, "请输入姓名");
                } else {
                    progessdialog = Progress.show(CreateWaybill.this, true);
                    AddressBooks.Instance(CreateWaybill.this).SynchQueryByName(txtName.getText().toString(), new IRequest<List<AddressBook>>() {
                        @Override
                        public void Success(List<AddressBook> results) {
                            progessdialog.dismiss();
                            addressBooklist = results;
                            queryUserAddressAdapter = new QueryUserAddressAdapter(CreateWaybill.this, addressBooklist);
                            addressList.setAdapter(queryUserAddressAdapter);
                        }

                        @Override
                        public void Failure(List<AddressBook> results) {
                            progessdialog.dismiss();
                            ToastMeassage.MessageLong(CreateWaybill.this, "数据查询失败");
                        }
                    });
                }
            }
        });
    }
    /**
     * Shared by all three validators. show renders the message in grey as the field's error text,
     * and dismiss clears it by passing null.
     */
    MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void dismiss(TextView field) {
            field.setError(null);
        }

        @Override
        public void show(TextView field, String message) {
            Spanned text = Html.fromHtml("<font color=#808183>"+ message + "</font>");
            field.setError(text);
        }
    };
    /**
     * Switches the pager to a fixed page index when its tab label is tapped.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    };

    /**
     * Slides the cursor under the selected tab. The step width is computed once when the listener
     * is created, so offset and bmpw must already be set by then.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * One tab width: the margin on both sides plus the bitmap. With an offset of 120 and a 120
         * px bitmap this is 360, one third of a 1080 px screen.
         */
        int one = offset * 2 + bmpw;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Moves from the previous page's x to the new page's x. Going from page 0 to page 2
            // with a step of 360 translates from 0 to 720.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            // Updated before the animation starts, so the next selection animates from this page.
            currIndex = arg0;
            // Without fill-after, the cursor would jump back to its matrix position when the
            // animation ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);

        }
    }

}
