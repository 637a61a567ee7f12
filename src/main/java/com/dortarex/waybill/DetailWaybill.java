/*
 * Shows one waybill and its goods lines on a three-page ViewPager, read-only at first, and lets
 * the user edit and re-submit, cancel or pay for it. onCreate wires the buttons, builds the pages
 * through InitImageView, InitTextView and InitViewPager, then loads the waybill and its details
 * through IRequest callbacks that fill the widgets via InitSetValue and setDetail. Every widget
 * lives in one WaybillView holder, which is also stored as the pager's tag. SetViewDisabled
 * records each EditText and Spinner in listoption so that SetViewEnabled can restore them when
 * Edit is pressed. DetailVerify validates all three pages, writes the fields back into the shared
 * waybill, updates it and then inserts the goods rows built by AddDetail, while two popups fill
 * the ID-card field or the receiver fields.
 */
package com.dortarex.waybill;

import static com.dortarex.fireeye.Type.Numeric;
import static com.dortarex.fireeye.Type.Required;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.adapter.MyViewPagerAdapter;
import com.dortarex.adapter.QueryCardAdapter;
import com.dortarex.adapter.QueryUserAddressAdapter;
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
 * The activity is its own click listener, so one onClick dispatches by view ID for the header
 * buttons, the goods-row add and delete buttons and the address button; the pay button and the tab
 * titles get separate listeners.
 */
public class DetailWaybill extends PubActivity implements
        android.view.View.OnClickListener {
    /**
     * Holds every widget of the three pages. InitViewPager creates it and sets it as the pager's
     * tag, and onClick reads it back from that tag before using it.
     */
    WaybillView waybillView;
    private LayoutInflater inflater;
    /**
     * Progress dialog for loading, saving and cancelling the waybill; it is reassigned each time
     * one of those flows shows a new dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Second progress dialog, used by the card and address popups and by goods-row deletion, so
     * those flows do not overwrite the reference held in progressDialog.
     */
    private ProgressDialog progessdialog;
    private ViewPager viewPager;// 页卡内容
    private ImageView imageView;// 动画图片
    private TextView txtone, txttwo, txtthree;
    private List<View> views;// Tab页面列表
    private View viewone, viewtow, viewthree;// 各个页卡
    private TextView txtStatus;
    /**
     * Left margin in pixels that centres the cursor image inside one third of the screen;
     * InitImageView computes it.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page index the cursor currently sits under; onPageSelected starts its slide from this index
     * and then updates it.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Width in pixels of the cursor bitmap, read in InitImageView.
     */
    private int bmpw;
    /**
     * Validators for pages one, two and three; DetailVerify builds new ones on every submit, so no
     * rules carry over from an earlier attempt.
     */
    FireEye eye;
    FireEye eye2;
    FireEye eye3;
    private Waybills waybills;
    /**
     * Waybill ID from the "ID" extra, 0 when the extra is absent; both queries in onCreate and the
     * cancel flow use it.
     */
    int id;
    /**
     * Flag from the intent: imgback goes to Main for 1, WaybillIndex for 3 and WaybillDue
     * otherwise, and the value is passed on to WaybillCharge.
     */
    int Flag;
    /**
     * Stays null until the waybill query succeeds and finds the record; the edit and cancel
     * handlers return early while it is null, and DetailVerify writes the edited fields into this
     * same object.
     */
    Waybill waybill;
    /**
     * Goods lines of this waybill in store order; setDetail reads entries 0 to n-1 by position.
     */
    List<Detail> detail;
    public Button imgSumbit;
    public Button imgEdit;
    public Button imgBtnDelete;
    public Button imgback;
    private Button imgBtnPay;
    private Button imgquery;
    Button imgqueryAddress;
    LinearLayout layout;
    private PopupWindow popupWindow;
    private PopupWindow popupaddressWindow;
    public List<View> myViewList = new ArrayList<View>();
    /**
     * List behind the card popup's adapter; an item click uses its position as an index here, so
     * this list must always be the one the adapter shows.
     */
    List<CardIDDetail> cardIDDetailList;
    /**
     * List behind the address popup's adapter, indexed by click position in the same way as
     * cardIDDetailList.
     */
    List<AddressBook> addressBooklist;
    QueryCardAdapter queryCardAdapter;
    QueryUserAddressAdapter queryUserAddressAdapter;
    EditText txtCode;
    EditText txtName;
    ListView creditcardList;
    ListView addressList;
    private View view;
    private TextView txtCard;
    private TextView txtaddress;
    private long userid;
    private List<String> groups;
    Gson gson = new Gson();
    /**
     * Every EditText and Spinner that SetViewDisabled turned off, each with its original hint, so
     * that SetViewEnabled can turn them back on and restore the hints.
     */
    List<ViewOption> listoption = new ArrayList<ViewOption>();
    /**
     * ID of the selected identity card, 0 when none is chosen. InitSetValue or the card popup sets
     * it, DetailVerify checks it for customs companies that need a card and writes it into the
     * waybill.
     */
    Long cardid = 0L;
    static Class<?> classflag;

    /**
     * Reads the intent extras, finds the header buttons, builds the pages, then starts the waybill
     * query and a goods-line query. The progress dialog shown here is dismissed in the callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_waybill);

        Intent intent = getIntent();
        // Both extras default to 0; a 0 ID leaves the waybill null and every field blank, and Flag
        // 0 sends imgback to WaybillDue.
        id = intent.getIntExtra("ID", 0);
        Flag = intent.getIntExtra("Flag", 0);
        layout = (LinearLayout) findViewById(R.id.DetailWaybillLayout);
        // Shown before the pages are built and the queries start, so the user cannot act on empty
        // fields while data loads.
        progressDialog = Progress.show(this, true);
        imgSumbit = (Button) findViewById(R.id.imgSumbit);
        imgback = (Button) findViewById(R.id.imgback);
        imgEdit = (Button) findViewById(R.id.imgEdit);
        imgBtnDelete = (Button) findViewById(R.id.imgBtnDelete);
        imgBtnPay = (Button) findViewById(R.id.imgBtnPay);
        txtStatus = (TextView) findViewById(R.id.txtStatus);

        // imgBtnPay is not wired here; it gets its own listener once the waybill's status is
        // known.
        imgSumbit.setOnClickListener(this);
        imgback.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        imgBtnDelete.setOnClickListener(this);

        waybills = Waybills.Instance(this);
        // Order matters: InitImageView sets offset and bmpw, which MyOnPageChangeListener reads
        // when InitViewPager constructs it, and InitViewPager must create waybillView before any
        // callback writes to it.
        InitImageView();
        InitTextView();
        InitViewPager();


        // 查询运单信息
        Waybills.Instance(this).SynchQueryByID(id,
                new IRequest<Boolean>() {

                    // After a successful sync the waybill is re-read from the local store by ID,
                    // and only then is the goods-line query started.
                    @Override
                    public void Success(Boolean obj) {
                        waybill = Waybills.Instance(DetailWaybill.this).GetByID(
                                id);
                        // Runs even when no record was found; InitSetValue then uses an empty
                        // Waybill, and the status block below is skipped.
                        InitSetValue(waybill);
                        if (waybill != null) {
                            txtStatus.setText(waybill.getStatusName());
                            // Only a waybill in "Submitted" status keeps Edit, Submit and Cancel.
                            // Any other status hides them, and the pay button becomes visible
                            // unless the status is "Canceled".
                            if (!waybill.getStatus().equals("Submitted")) {
                                imgEdit.setVisibility(View.GONE);
                                imgSumbit.setVisibility(View.GONE);
                                imgBtnDelete.setVisibility(View.GONE);
                                if (!waybill.getStatus().equals("Canceled")) {
                                    imgBtnPay.setVisibility(View.VISIBLE);
                                }
                                // The listener is set for every status other than "Submitted", but
                                // a cancelled waybill never shows the button, so it cannot be
                                // clicked there.
                                imgBtnPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WaybillCharge.actionStart(
                                                DetailWaybill.this, waybill.getId()
                                                        .intValue(), Flag);
                                    }
                                });
                            }

                        }
                        // The goods-line query runs inside the waybill success path so that
                        // setDetail finds waybillView already populated for this waybill.
                        Details.Instance(DetailWaybill.this).SynchQuery(id,
                                new IRequest<Boolean>() {
                                    @Override
                                    public void Success(Boolean obj) {
                                        progressDialog.dismiss();
                                        // GetToWaybillList reads the synced lines for this
                                        // waybill, and its size picks the setDetail branch; for
                                        // example 3 lines fill rows 0 to 2.
                                        detail = Details.Instance(
                                                DetailWaybill.this)
                                                .GetToWaybillList(id);
                                        // 赋值
                                        setDetail(detail.size());

                                    }

                                    @Override
                                    public void Failure(Boolean obj) {
                                        progressDialog.dismiss();
                                        ToastMeassage
                                                .MessageLong(DetailWaybill.this,
                                                        "商品详情加载失败");
                                    }
                                });

                    }

                    @Override
                    public void Failure(Boolean obj) {
                        // If the waybill cannot be loaded, the dialog closes and a toast appears;
                        // waybill stays null, so Edit and Cancel do nothing.
                        progressDialog.dismiss();
                        ToastMeassage.MessageLong(DetailWaybill.this,
                                "运单信息加载失败");
                    }
                });

        // 查询运单详情列表


        Details.Instance(this).SynchQuery(id, new IRequest<Boolean>() {
            // This goods-line query is started right after the waybill query, without waiting for
            // it; when it succeeds it fills the rows through the same setDetail call as the nested
            // query.
            @Override
            public void Success(Boolean obj) {
                progressDialog.dismiss();
                detail = Details.Instance(DetailWaybill.this).GetToWaybillList(
                        id);
                // 赋值
                setDetail(detail.size());

            }

            @Override
            public void Failure(Boolean obj) {
                progressDialog.dismiss();
                ToastMeassage.MessageLong(DetailWaybill.this, "商品详情加载失败");
            }
        });


    }

    /**
     * 初始化ViewPager
     */
    public void InitViewPager() {

        // Inflates the three page layouts, collects their widgets into a new WaybillView, turns
        // every input off for read-only display and attaches the pages to the pager.
        waybillView = new WaybillView();
        viewPager = (ViewPager) findViewById(R.id.vPager);
        views = new ArrayList<View>();
        inflater = getLayoutInflater();
        // Page one holds the shipment fields and the express, origin, destination and customs
        // spinners; linerform1 is the form root that the first validator checks.
        viewone = inflater.inflate(R.layout.create_waybill_view1, null);
        waybillView.etProviderName = (EditText) viewone
                .findViewById(R.id.etProviderName);
        waybillView.etProviderOrderNo = (EditText) viewone
                .findViewById(R.id.etProviderOrderNo);
        waybillView.etUSWaybillNo = (EditText) viewone
                .findViewById(R.id.etUSWaybillNo);
        waybillView.etRealvalue = (EditText) viewone
                .findViewById(R.id.etRealvalue);
        waybillView.etDeclaredValue = (EditText) viewone
                .findViewById(R.id.etDeclaredValue);
        waybillView.etInsuredAmount = (EditText) viewone
                .findViewById(R.id.etInsuredAmount);
        waybillView.spExpressCompanyID = (Spinner) viewone
                .findViewById(R.id.spExpressCompanyID);
        waybillView.spOrgin = (Spinner) viewone.findViewById(R.id.spOrgin);
        waybillView.spDestination = (Spinner) viewone.findViewById(R.id.spDestination);
        waybillView.spCustomsCompanyID = (Spinner) viewone
                .findViewById(R.id.spCustomsCompanyID);
        waybillView.linerform1 = (LinearLayout) viewone
                .findViewById(R.id.linerform1);
        // Page two has six goods rows: relayout is always shown, and relayout1 to relayout5 are
        // opened on demand. Add button N opens row N+1, and delete button N closes row N.
        viewtow = inflater.inflate(R.layout.create_waybill_view2, null);
        waybillView.imbtnAdd = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd);
        waybillView.imbtnAdd1 = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd1);
        waybillView.imbtnAdd2 = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd2);
        waybillView.imbtnAdd3 = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd3);
        waybillView.imbtnAdd4 = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd4);
        waybillView.imbtnAdd5 = (ImageButton) viewtow
                .findViewById(R.id.imbtnAdd5);
        waybillView.imbtnAdd.setOnClickListener(this);
        waybillView.imbtnAdd1.setOnClickListener(this);
        waybillView.imbtnAdd2.setOnClickListener(this);
        waybillView.imbtnAdd3.setOnClickListener(this);
        waybillView.imbtnAdd4.setOnClickListener(this);
        waybillView.imbtnAdd5.setOnClickListener(this);
        waybillView.imbtnDelete1 = (ImageButton) viewtow
                .findViewById(R.id.imbtnDelete1);
        waybillView.imbtnDelete2 = (ImageButton) viewtow
                .findViewById(R.id.imbtnDelete2);
        waybillView.imbtnDelete3 = (ImageButton) viewtow
                .findViewById(R.id.imbtnDelete3);
        waybillView.imbtnDelete4 = (ImageButton) viewtow
                .findViewById(R.id.imbtnDelete4);
        waybillView.imbtnDelete5 = (ImageButton) viewtow
                .findViewById(R.id.imbtnDelete5);
        waybillView.imbtnDelete1.setOnClickListener(this);
        waybillView.imbtnDelete2.setOnClickListener(this);
        waybillView.imbtnDelete3.setOnClickListener(this);
        waybillView.imbtnDelete4.setOnClickListener(this);
        waybillView.imbtnDelete5.setOnClickListener(this);
        waybillView.spCategory = (Spinner) viewtow
                .findViewById(R.id.spCategory);
        waybillView.spCategory1 = (Spinner) viewtow
                .findViewById(R.id.spCategory1);
        waybillView.spCategory2 = (Spinner) viewtow
                .findViewById(R.id.spCategory2);
        waybillView.spCategory3 = (Spinner) viewtow
                .findViewById(R.id.spCategory3);
        waybillView.spCategory4 = (Spinner) viewtow
                .findViewById(R.id.spCategory4);
        waybillView.spCategory5 = (Spinner) viewtow
                .findViewById(R.id.spCategory5);
        waybillView.etBrand = (EditText) viewtow.findViewById(R.id.etBrand);
        waybillView.etBrand1 = (EditText) viewtow.findViewById(R.id.etBrand1);
        waybillView.etBrand2 = (EditText) viewtow.findViewById(R.id.etBrand2);
        waybillView.etBrand3 = (EditText) viewtow.findViewById(R.id.etBrand3);
        waybillView.etBrand4 = (EditText) viewtow.findViewById(R.id.etBrand4);
        waybillView.etBrand5 = (EditText) viewtow.findViewById(R.id.etBrand5);
        waybillView.etDetailName = (EditText) viewtow
                .findViewById(R.id.etDetailName);
        waybillView.etDetailName1 = (EditText) viewtow
                .findViewById(R.id.etDetailName1);
        waybillView.etDetailName2 = (EditText) viewtow
                .findViewById(R.id.etDetailName2);
        waybillView.etDetailName3 = (EditText) viewtow
                .findViewById(R.id.etDetailName3);
        waybillView.etDetailName4 = (EditText) viewtow
                .findViewById(R.id.etDetailName4);
        waybillView.etDetailName5 = (EditText) viewtow
                .findViewById(R.id.etDetailName5);
        waybillView.etNumber = (EditText) viewtow.findViewById(R.id.etNumber);
        waybillView.etNumber1 = (EditText) viewtow.findViewById(R.id.etNumber1);
        waybillView.etNumber2 = (EditText) viewtow.findViewById(R.id.etNumber2);
        waybillView.etNumber3 = (EditText) viewtow.findViewById(R.id.etNumber3);
        waybillView.etNumber4 = (EditText) viewtow.findViewById(R.id.etNumber4);
        waybillView.etNumber5 = (EditText) viewtow.findViewById(R.id.etNumber5);
        waybillView.etUnit = (EditText) viewtow.findViewById(R.id.etUnit);
        waybillView.etUnit1 = (EditText) viewtow.findViewById(R.id.etUnit1);
        waybillView.etUnit2 = (EditText) viewtow.findViewById(R.id.etUnit2);
        waybillView.etUnit3 = (EditText) viewtow.findViewById(R.id.etUnit3);
        waybillView.etUnit4 = (EditText) viewtow.findViewById(R.id.etUnit4);
        waybillView.etUnit5 = (EditText) viewtow.findViewById(R.id.etUnit5);
        waybillView.etSpecification = (EditText) viewtow
                .findViewById(R.id.etSpecification);
        waybillView.etSpecification1 = (EditText) viewtow
                .findViewById(R.id.etSpecification1);
        waybillView.etSpecification2 = (EditText) viewtow
                .findViewById(R.id.etSpecification2);
        waybillView.etSpecification3 = (EditText) viewtow
                .findViewById(R.id.etSpecification3);
        waybillView.etSpecification4 = (EditText) viewtow
                .findViewById(R.id.etSpecification4);
        waybillView.etSpecification5 = (EditText) viewtow
                .findViewById(R.id.etSpecification5);
        waybillView.relayout = (RelativeLayout) viewtow
                .findViewById(R.id.relayout);
        waybillView.relayout1 = (RelativeLayout) viewtow
                .findViewById(R.id.relayout1);
        waybillView.relayout2 = (RelativeLayout) viewtow
                .findViewById(R.id.relayout2);
        waybillView.relayout3 = (RelativeLayout) viewtow
                .findViewById(R.id.relayout3);
        waybillView.relayout4 = (RelativeLayout) viewtow
                .findViewById(R.id.relayout4);
        waybillView.relayout5 = (RelativeLayout) viewtow
                .findViewById(R.id.relayout5);
        waybillView.linerform2 = (LinearLayout) viewtow
                .findViewById(R.id.linerform2);

        // Page three holds the receiver's name, the four-level district spinners, the address
        // fields and the ID-card field; linerform3 is the root checked by the third validator.
        viewthree = inflater.inflate(R.layout.create_waybill_view3, null);
        waybillView.etName = (EditText) viewthree.findViewById(R.id.etName);
        waybillView.spCountry = (Spinner) viewthree.findViewById(R.id.spCountry);
        waybillView.spProvince = (Spinner) viewthree
                .findViewById(R.id.spProvince);
        waybillView.spCity = (Spinner) viewthree.findViewById(R.id.spCity);
        waybillView.spZone = (Spinner) viewthree.findViewById(R.id.spZone);
        waybillView.etReceiveAdress = (EditText) viewthree
                .findViewById(R.id.etReceiveAdress);
        waybillView.etZipCode = (EditText) viewthree
                .findViewById(R.id.etZipCode);
        waybillView.etMobile = (EditText) viewthree.findViewById(R.id.etMobile);
        waybillView.etCustomerRemark = (EditText) viewthree
                .findViewById(R.id.etCustomerRemark);
        waybillView.etCardIDDetailID = (EditText) viewthree
                .findViewById(R.id.etCardIDDetailID);
        waybillView.linerform3 = (LinearLayout) viewthree
                .findViewById(R.id.Linearform3);
        waybillView.btnaddress = (ImageButton) viewthree.findViewById(R.id.btnaddress);
        waybillView.btnaddress.setOnClickListener(this);


        // Casting assumes each page layout has a LinearLayout root. Disabling happens once here,
        // so listoption gets exactly one entry for each input field.
        SetViewDisabled((LinearLayout) viewone);
        SetViewDisabled((LinearLayout) viewtow);
        SetViewDisabled((LinearLayout) viewthree);

        views.add(viewone);
        views.add(viewtow);
        views.add(viewthree);
        // The page order in views sets the indexes 0, 1 and 2 that the tab titles, the cursor
        // animation and DetailVerify's page jumps all use.
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        // The listener's tab width is worked out when it is constructed, from offset and bmpw, so
        // it uses the values InitImageView has already set.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Starts in read-only mode: every add, delete and address button is hidden until Edit is
        // pressed.
        setImgBuutton(false);
        // The holder is stored as the pager's tag so that onClick and Bind can fetch it from the
        // view.
        viewPager.setTag(waybillView);


    }

    /**
     * Copies the waybill's text fields into pages one and three, fills every lookup spinner with
     * the stored value preselected, and shows the linked ID card; a null waybill is replaced by a
     * new empty one, whose getters supply the values.
     */
    public void InitSetValue(Waybill waybill) {
        if (waybill == null)
            waybill = new Waybill();
        waybillView.etProviderName.setText(waybill.getProviderName());
        waybillView.etProviderOrderNo.setText(waybill.getProviderOrderNo());
        waybillView.etUSWaybillNo.setText(waybill.getUSWaybillNo());
        waybillView.etRealvalue.setText(waybill.getRealvalue().toString());
        waybillView.etDeclaredValue
                .setText(waybill.getDeclaredValue().toString());
        waybillView.etInsuredAmount.setText(waybill.getInsuredAmount()
                .toString());
        waybillView.etName.setText(waybill.getName());
        waybillView.etReceiveAdress.setText(waybill.getReceiveAdress());
        waybillView.etZipCode.setText(waybill.getZipCode());
        waybillView.etMobile.setText(waybill.getMobile());
        waybillView.etCustomerRemark.setText(waybill.getCustomerRemark());

        // Lookup lists are read through each repository's GetToList; InitSetValue makes no request
        // for them.
        List<Orign> origns = Origns.Instance(this).GetToList();
        List<Destination> destinations = Destinations.Instance(this)
                .GetToList();

        List<CustomsCompany> customsCompanys = CustomsCompanys
                .Instance(this).GetToList();
        List<ExpressCompany> expressCompanys = ExpressCompanys
                .Instance(this).GetToList();
        // Parent 0 at depth 1 gives the top-level districts used for the country spinner.
        List<District> districts = Districts.Instance(this)
                .GetToListByParentID(0, 1);
        CustomerUsers.Instance(this).getUserID();
        // Each lookup spinner is filled only when its list has entries. An item's ID is the lookup
        // value as text, and setSpinnerLoadAdapter preselects the item whose ID equals the ID
        // stored on the waybill.
        if (origns.size() > 0) {
            List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
            for (Orign orign : origns) {
                SpinnerItem ct = new SpinnerItem(String.valueOf(orign.getValue()), orign.getText());
                lst.add(ct);
            }
            setSpinnerLoadAdapter(lst, waybillView.spOrgin, waybill.getOrgin());
        }
        if (destinations.size() > 0) {
            List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
            for (Destination destination : destinations) {
                SpinnerItem ct = new SpinnerItem(String.valueOf(destination.getValue()), destination.getText());
                lst.add(ct);
            }
            setSpinnerLoadAdapter(lst, waybillView.spDestination, waybill.getDestination());
        }


        if (customsCompanys.size() > 0) {
            List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
            for (CustomsCompany customsCompany : customsCompanys) {
                SpinnerItem ct = new SpinnerItem(String.valueOf(customsCompany.getValue()), customsCompany.getText());
                lst.add(ct);
            }
            setSpinnerLoadAdapter(lst, waybillView.spCustomsCompanyID, waybill.getCustomsCompanyID());
        }
        waybillView.etInsuredAmount.getBackground();
        // Position i indexes a freshly read customs list, which relies on it having the same order
        // as the list the spinner was built from. For the company whose text is "S关" the insured
        // amount is cleared and disabled with a toast; any other choice enables the field again.
        waybillView.spCustomsCompanyID
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int i, long l) {

                        List<CustomsCompany> list = CustomsCompanys
                                .Instance(DetailWaybill.this).GetToList();

                        CustomsCompany company = list.get(i);

                        if (company.getText().equals("S关")) {
                            waybillView.etInsuredAmount.setText("");
                            waybillView.etInsuredAmount.setEnabled(false);
                            ToastMeassage.MessageLong(DetailWaybill.this, "此渠道没有保价服务");
                        } else {
                            waybillView.etInsuredAmount.setEnabled(true);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }

                });


        if (expressCompanys.size() > 0) {
            List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
            for (ExpressCompany expressCompany : expressCompanys) {
                SpinnerItem ct = new SpinnerItem(String
                        .valueOf(expressCompany.getValue()), expressCompany.getText());
                lst.add(ct);
            }

            setSpinnerLoadAdapter(lst, waybillView.spExpressCompanyID,
                    waybill.getExpressCompanyID());
        }
        // Fills the country spinner, then chains listeners: choosing a country loads provinces
        // (depth 2), a province loads cities (depth 3), a city loads zones (depth 4). Each level
        // preselects the name stored on the waybill, matched by name rather than by ID.
        if (districts.size() > 0) {
            setDitictsInfo(districts, waybillView.spCountry,
                    waybill.getCountry());
            setSelectItem(waybillView.spCountry, waybillView.spProvince, 2,
                    waybill.getProvince());
            setSelectItem(waybillView.spProvince, waybillView.spCity, 3,
                    waybill.getCity());
            setSelectItem(waybillView.spCity, waybillView.spZone, 4,
                    waybill.getZone());
        }

        // 查询身份证
        if (waybill.getCardIDDetailID().intValue() > 0) {
            // The card is looked up locally first and fetched only if it is missing. Both paths
            // show it as name(ID number) and set cardid, which DetailVerify later checks.
            CardIDDetail cardidl = CardIDDetails.Instance(this)
                    .GetByID(waybill.getCardIDDetailID());
            if (cardidl == null) {
                CardIDDetails.Instance(this).SynchQueryByID(
                        waybill.getCardIDDetailID(),
                        new IRequest<CardIDDetail>() {
                            @Override
                            public void Success(CardIDDetail obj) {
                                waybillView.etCardIDDetailID.setText(obj.getName() + "(" + obj.getIDCardNo() + ")");
                                cardid = obj.getId();
                            }

                            @Override
                            public void Failure(CardIDDetail obj) {
                                ToastMeassage.MessageLong(DetailWaybill.this,
                                        "身份证信息加载失败");
                            }
                        });
            } else {
                waybillView.etCardIDDetailID.setText(cardidl.getName() + "("
                        + cardidl.getIDCardNo() + ")");
                cardid = cardidl.getId();
            }
        }
        // Touching the card field opens the card popup, but only while the field is enabled, that
        // is in edit mode.
        setCardidInfo(waybillView.etCardIDDetailID);

    }

    // 页面加载后
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The system back key always goes to WaybillIndex and finishes, whatever Flag is, while the
     * on-screen back button picks its target by Flag.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DetailWaybill.this,
                WaybillIndex.class);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        // Each tab title jumps the pager to its page, 0, 1 or 2; the cursor then moves through
        // onPageSelected.
        txtone = (TextView) findViewById(R.id.txtone);
        txttwo = (TextView) findViewById(R.id.txttwo);
        txtthree = (TextView) findViewById(R.id.txtthree);
        txtone.setOnClickListener(new MyOnClickListener(0));
        txttwo.setOnClickListener(new MyOnClickListener(1));
        txtthree.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * 头标点击监听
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
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * one is the width of a tab, the cursor's margins plus its width, so page n sits at one*n.
         * Example: a 1080px screen with a 60px bitmap gives offset 150 and one 360.
         */
        int one = offset * 2 + bmpw;
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Slides the cursor from the old tab's x to the new one's; going from page 0 to page 2
            // with one=360 moves it from 0 to 720. currIndex is updated only after the start point
            // is taken from it.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            currIndex = arg0;
            // fillAfter keeps the cursor at its end position; without it, it would jump back to
            // the start once the animation ended.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

    }



    public void InitFindViewIDOne() {

    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // Decodes the cursor drawable only to learn its width in pixels.
        bmpw = BitmapFactory
                .decodeResource(getResources(), R.drawable.a).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the cursor in the first third: with a 1080px screen and a 60px bitmap, (360 -
        // 60) / 2 = 150.
        offset = (screenW / 3 - bmpw) / 2;

        Matrix matrix = new Matrix();
        // Shifts the cursor image by offset so that it starts under the first tab.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置

    }

    /**
     * Inflates the login menu resource into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item finishes every collected activity, opens the home screen, then exits and
        // kills the process; any other item opens MainSetting. Both paths report the item as
        // handled.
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

    public void Bind() {
        // Reloads the widget holder from the pager's tag.
        waybillView = (WaybillView) viewPager.getTag();
        if (waybillView == null) {
        }
    }

    /**
     * Validates all three pages and the district and ID-card rules, then copies the fields into
     * waybill, updates it and inserts the goods lines. Each failure shows a toast and, where a
     * page is at fault, moves the pager to it.
     */
    public void DetailVerify(WaybillView waybillView) {
        LinearLayout form = waybillView.linerform1;
        // The selected items are captured before any check, because the same objects are later
        // written into the waybill.
        SpinnerItem spinnerItemCountry = (SpinnerItem) waybillView.spCountry.getSelectedItem();
        SpinnerItem spinnerItemProvince = (SpinnerItem) waybillView.spProvince.getSelectedItem();
        SpinnerItem spinnerItemCity = (SpinnerItem) waybillView.spCity.getSelectedItem();
        SpinnerItem spinnerItemZone = (SpinnerItem) waybillView.spZone.getSelectedItem();
        SpinnerItem spinnerItemExpressCompanyID = (SpinnerItem) waybillView.spExpressCompanyID.getSelectedItem();
        SpinnerItem spinnerItemOrgin = (SpinnerItem) waybillView.spOrgin.getSelectedItem();
        SpinnerItem spinnerItemCustomsCompanyID = (SpinnerItem) waybillView.spCustomsCompanyID.getSelectedItem();
        SpinnerItem spinnerItemDestination = (SpinnerItem) waybillView.spDestination.getSelectedItem();
        SpinnerItem selectedItem = (SpinnerItem) waybillView.spCategory.getSelectedItem();
        String spinnerItemCardIDDetailID = waybillView.etCardIDDetailID.getText().toString();
        // Only the optional goods rows that are shown are validated here, and only those are saved
        // later; the flags are copied into finals for the callback.
        boolean relayout1_Visiblity = waybillView.relayout1.getVisibility() == View.VISIBLE ? true : false;
        boolean relayout2_Visiblity = waybillView.relayout2.getVisibility() == View.VISIBLE ? true : false;
        boolean relayout3_Visiblity = waybillView.relayout3.getVisibility() == View.VISIBLE ? true : false;
        boolean relayout4_Visiblity = waybillView.relayout4.getVisibility() == View.VISIBLE ? true : false;
        boolean relayout5_Visiblity = waybillView.relayout5.getVisibility() == View.VISIBLE ? true : false;
        // Rule set for page one; its errors are drawn on the fields through messageDisplay.
        eye = new FireEye(form, messageDisplay);
        eye.add(R.id.etProviderName, new Type[]{Required});
        eye.add(R.id.etProviderOrderNo, new Type[]{Required});
        eye.add(R.id.etUSWaybillNo, new Type[]{Required});
        eye.add(R.id.etUSWaybillNo, new Type[]{Required});


        // The customs choice is matched by its displayed text. For "S关" an insured amount above 0
        // stops the submit before any other check; for "U关" the amount must be numeric and at most
        // 1000, and for any other company at most 2000.
        if (spinnerItemCustomsCompanyID.GetValue().equals("S关")) {
            if (!TextUtils.isEmpty(waybillView.etInsuredAmount.getText()) && Double.parseDouble(waybillView.etInsuredAmount.getText().toString()) > 0) {
                ToastMeassage.MessageLong(DetailWaybill.this, "此渠道没有保价服务");
                return;
            }
        } else if (spinnerItemCustomsCompanyID.GetValue().equals("U关")) {
            eye.add(R.id.etInsuredAmount, new Type[]{Numeric, Type.MaxValue.value(1000L)});
        } else {
            eye.add(R.id.etInsuredAmount, new Type[]{Numeric, Type.MaxValue.value(2000L)});
        }

        eye.add(R.id.etRealvalue, new Type[]{Required});
        eye.add(R.id.etDeclaredValue, new Type[]{Required});
        eye.applyInputType();

        LinearLayout form2 = waybillView.linerform2;
        eye2 = new FireEye(form2, messageDisplay);
        // The first goods row always needs a name, a number and a unit; rows 1 to 5 need them only
        // while they are shown.
        eye2.add(R.id.etDetailName, new Type[]{Required});
        eye2.add(R.id.etNumber, new Type[]{Required});
        eye2.add(R.id.etUnit, new Type[]{Required});

        if (relayout1_Visiblity) {
            eye2.add(R.id.etDetailName1, new Type[]{Required});
            eye2.add(R.id.etNumber1, new Type[]{Required});
            eye2.add(R.id.etUnit1, new Type[]{Required});
        }
        if (relayout2_Visiblity) {
            eye2.add(R.id.etDetailName2, new Type[]{Required});
            eye2.add(R.id.etNumber2, new Type[]{Required});
            eye2.add(R.id.etUnit2, new Type[]{Required});
        }
        if (relayout3_Visiblity) {
            eye2.add(R.id.etDetailName3, new Type[]{Required});
            eye2.add(R.id.etNumber3, new Type[]{Required});
            eye2.add(R.id.etUnit3, new Type[]{Required});
        }
        if (relayout4_Visiblity) {
            eye2.add(R.id.etDetailName4, new Type[]{Required});
            eye2.add(R.id.etNumber4, new Type[]{Required});
            eye2.add(R.id.etUnit4, new Type[]{Required});
        }
        if (relayout5_Visiblity) {
            eye2.add(R.id.etDetailName5, new Type[]{Required});
            eye2.add(R.id.etNumber5, new Type[]{Required});
            eye2.add(R.id.etUnit5, new Type[]{Required});
        }
        eye2.applyInputType();

        LinearLayout form3 = waybillView.linerform3;
        eye3 = new FireEye(form3, messageDisplay);
        eye3.add(R.id.etName, new Type[]{Required});
        eye3.add(R.id.etReceiveAdress, new Type[]{Required});
        eye3.add(R.id.etMobile, new Type[]{Required});
        eye3.add(R.id.etZipCode, new Type[]{Required});


        // All three tests run first, and the branches below then report the first failing page in
        // the order 1, 2, 3 and move the pager there.
        TestResult r = eye.test();
        TestResult r2 = eye2.test();
        TestResult r3 = eye3.test();


        if (!r.passed) {
            ToastMeassage.MessageLong(DetailWaybill.this, "货物信息填写资料不完整");
            int index = viewPager.getCurrentItem();
            if (index != 0) {
                viewPager.setCurrentItem(0);
            }
        } else if (!r2.passed) {
            ToastMeassage.MessageLong(DetailWaybill.this, "商品详情填写资料不完整");
            int index = viewPager.getCurrentItem();
            if (index != 1) {
                viewPager.setCurrentItem(1);
            }
        } else if (!r3.passed) {
            ToastMeassage.MessageLong(DetailWaybill.this, "收货地址填写资料不完整");
            int index = viewPager.getCurrentItem();
            if (index != 2) {
                viewPager.setCurrentItem(2);
            }
        } else if (spinnerItemCountry == null || spinnerItemCountry.GetID().equals("0")) {
            ToastMeassage.MessageLong(DetailWaybill.this, "请选择国家");

        } else {

            // Province, city and zone are enforced only when the country's text is "中国". A missing
            // province list sends the user to page three. City and zone are required only when
            // their spinner has more than the placeholder, so an adapter with a count of 1 is
            // skipped.
            if (spinnerItemCountry.GetValue().equals("中国")) {

                if (spinnerItemProvince == null) {
                    ToastMeassage.MessageLong(DetailWaybill.this, "请确认收货地址,再提交");
                    int index = viewPager.getCurrentItem();
                    if (index != 2) {
                        viewPager.setCurrentItem(2);
                    }
                    return;
                }
                if (spinnerItemProvince.GetID().equals("0")) {
                    ToastMeassage.MessageLong(DetailWaybill.this, "请选择省/州");
                    return;
                }
                if (waybillView.spCity.getAdapter().getCount() > 1) {
                    if (spinnerItemCity == null || spinnerItemCity.GetID().equals("0")) {
                        ToastMeassage.MessageLong(DetailWaybill.this, "请选择市");
                        return;
                    }
                }
                if (waybillView.spZone.getAdapter().getCount() > 1) {
                    if (spinnerItemZone == null || spinnerItemZone.GetID().equals("0")) {
                        ToastMeassage.MessageLong(DetailWaybill.this, "请选择区/县");
                        return;
                    }
                }

            }
            // 关口实名制
            //1表示不需要身份证实名 0表示需要


            String customsidString = spinnerItemCustomsCompanyID.GetID();
            // The customs company is looked up by the selected ID, and an empty ID is read as 0. A
            // company whose IsCard is "0" needs an identity card, so empty card text or a cardid
            // of 0 puts an error on the card field and shows page three.
            CustomsCompanys companys = CustomsCompanys.Instance(this);

            if (customsidString.equals("")) {
                customsidString = "0";
            }
            CustomsCompany sutomCompany = companys.GetByID(Integer.parseInt(customsidString));

            if (sutomCompany != null) {
                if (sutomCompany.getIsCard().equals("0")) {
                    if (TextUtils.isEmpty(spinnerItemCardIDDetailID) || cardid == 0) {
                        waybillView.etCardIDDetailID.setError(sutomCompany.getText() + "此关口需要身份证信息，身份证不能为空！");
                        int index = viewPager.getCurrentItem();
                        if (index != 2) {
                            viewPager.setCurrentItem(2);
                        }
                        return;
                    }
                }
            }


            Date date = new Date();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
            // From here on the checked form values overwrite the loaded waybill object in place;
            // the user ID is narrowed from long to int.
            waybill.setUserID((int) CustomerUsers.Instance(this).getUserID());
            waybill.setProviderName(waybillView.etProviderName.getText()
                    .toString());
            waybill.setProviderOrderNo(waybillView.etProviderOrderNo.getText()
                    .toString());
            waybill.setExpressCompanyID(Integer
                    .parseInt(spinnerItemExpressCompanyID.GetID()));
            waybill.setUSWaybillNo(waybillView.etUSWaybillNo.getText()
                    .toString());
            waybill.setOrgin(spinnerItemOrgin.GetID());


            // Blank money fields are saved as 0.00; otherwise the text is parsed as a double.
            double realvalue = 0.00;
            double DeclaredValue = 0.00;
            double InsuredAmount = 0.00;
            if (!TextUtils.isEmpty(waybillView.etRealvalue.getText().toString()))
                realvalue = Double.parseDouble(waybillView.etRealvalue.getText().toString());
            if (!TextUtils.isEmpty(waybillView.etDeclaredValue.getText().toString()))
                DeclaredValue = Double.parseDouble(waybillView.etDeclaredValue.getText().toString());
            if (!TextUtils.isEmpty(waybillView.etInsuredAmount.getText().toString()))
                InsuredAmount = Double.parseDouble(waybillView.etInsuredAmount.getText().toString());

            waybill.setRealvalue(realvalue);
            waybill.setDeclaredValue(DeclaredValue);
            waybill.setInsuredAmount(InsuredAmount);
            waybill.setDestination(spinnerItemDestination.GetID());
            waybill.setCustomsCompanyID(Integer
                    .parseInt(spinnerItemCustomsCompanyID.GetID()));
            waybill.setName(waybillView.etName.getText().toString());
            // Country, province, city and zone are saved as the selected items' text, which is the
            // form that InitSetValue later matches by name.
            waybill.setCountry(spinnerItemCountry.GetValue());
            waybill.setProvince(spinnerItemProvince.GetValue());
            waybill.setCity(spinnerItemCity.GetValue());
            waybill.setZone(spinnerItemZone.GetValue());
            waybill.setReceiveAdress(waybillView.etReceiveAdress.getText()
                    .toString());
            waybill.setZipCode(waybillView.etZipCode.getText().toString());
            waybill.setMobile(waybillView.etMobile.getText().toString());
            waybill.setCustomerRemark(waybillView.etCustomerRemark.getText()
                    .toString());
            waybill.setCardIDDetailID(cardid.intValue());

            // The create time is reset to the current moment each time the waybill is saved, in
            // yyyy-MM-dd HH:mm:ss form.
            SimpleDateFormat Format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String createdate = Format.format(date);

            try {
                waybill.setCreateTime(createdate);
                progressDialog = Progress.show(DetailWaybill.this, false);
                final boolean visible1 = relayout1_Visiblity;
                final boolean visible2 = relayout2_Visiblity;
                final boolean visible3 = relayout3_Visiblity;
                final boolean visible4 = relayout4_Visiblity;
                final boolean visible5 = relayout5_Visiblity;
                // Save chain: update the waybill, then build the goods lines with the ID the
                // update returns and insert them. Only when both succeed does the user get a
                // success toast and return to WaybillIndex; either failure closes the dialog and
                // shows the failure toast, leaving the form in edit mode.
                waybills.SynchUpate(waybill, new IRequest<Waybill>() {
                    @Override
                    public void Success(Waybill result) {
                        List<Detail> Detaillist = AddDetail(waybillView, result.getId(), visible1, visible2, visible3, visible4, visible5);
                        Details.Instance(DetailWaybill.this).Insert(Detaillist, new IRequest<List<Detail>>() {
                            @Override
                            public void Success(List<Detail> obj) {
                                progressDialog.dismiss();
                                ToastMeassage.MessageLong(DetailWaybill.this,
                                        "编辑成功");
                                Intent intent = new Intent(DetailWaybill.this,
                                        WaybillIndex.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void Failure(List<Detail> obj) {
                                progressDialog.dismiss();
                                ToastMeassage.MessageLong(DetailWaybill.this,
                                        "编辑失败");
                            }
                        });
                    }

                    @Override
                    public void Failure(Waybill obj) {
                        progressDialog.dismiss();
                        ToastMeassage.MessageLong(DetailWaybill.this,
                                "编辑失败");
                    }
                });
            } catch (Exception ex) {
                progressDialog.dismiss();
                ToastMeassage.MessageLong(DetailWaybill.this, "编辑失败");
            }

        }
    }

    /**
     * Builds one Detail per goods row that is shown: row 0 always, rows 1 to 5 only when their
     * flag is true. A row's ID comes from its tag, so rows loaded by setDetail keep their stored
     * IDs and newly opened rows get 0. Example: two loaded rows plus one new row give IDs [a, b,
     * 0].
     */
    public List<Detail> AddDetail(WaybillView wybillView, Long waybillid, boolean relayout1_Visiblity, boolean relayout2_Visiblity, boolean relayout3_Visiblity, boolean relayout4_Visiblity, boolean relayout5_Visiblity) {
        List<Detail> list = new ArrayList<>();
        // The waybill ID is narrowed to int because Detail stores it that way.
        Integer intwaybillid = waybillid.intValue();
        //第一个
        SpinnerItem spinnerItemCategory = (SpinnerItem) wybillView.spCategory.getSelectedItem();
        // The row tag holds the detail ID set by setDetail and is parsed back through toString;
        // OldValue clears it, so a reopened row counts as new.
        Long detaild = wybillView.relayout.getTag() != null ? Long.valueOf(wybillView.relayout.getTag().toString()) : 0;
        Detail detail = new Detail();
        detail.setWaybillID(intwaybillid);
        detail.setId(detaild);
        detail.setBrand(wybillView.etBrand.getText().toString());
        detail.setName(wybillView.etDetailName.getText().toString());
        // The category saved is the text of the selected spinner item, which setCategorays matches
        // by text when the row is reloaded.
        detail.setCategory(spinnerItemCategory.GetValue());
        detail.setNumber(wybillView.etNumber.getText().toString());
        detail.setSpecification(wybillView.etSpecification.getText().toString());
        detail.setUnit(wybillView.etUnit.getText().toString());
        list.add(detail);
        //第二个
        if (relayout1_Visiblity) {
            Long detaild1 = wybillView.relayout1.getTag() != null ? Long.valueOf(wybillView.relayout1.getTag().toString()) : 0;
            SpinnerItem spinnerItemCategory1 = (SpinnerItem) wybillView.spCategory1.getSelectedItem();
            Detail detail1 = new Detail();
            detail1.setId(detaild1);
            detail1.setWaybillID(intwaybillid);
            detail1.setBrand(wybillView.etBrand1.getText().toString());
            detail1.setName(wybillView.etDetailName1.getText().toString());
            detail1.setCategory(spinnerItemCategory1.GetValue());
            detail1.setNumber(wybillView.etNumber1.getText().toString());
            detail1.setSpecification(wybillView.etSpecification1.getText().toString());
            detail1.setUnit(wybillView.etUnit1.getText().toString());
            list.add(detail1);
        }
        //第三个
        if (relayout2_Visiblity) {
            Long detaild2 = wybillView.relayout2.getTag() != null ? Long.valueOf(wybillView.relayout2.getTag().toString()) : 0;
            SpinnerItem spinnerItemCategory2 = (SpinnerItem) wybillView.spCategory2.getSelectedItem();
            Detail detail2 = new Detail();
            detail2.setWaybillID(intwaybillid);
            detail2.setId(detaild2);
            detail2.setBrand(wybillView.etBrand2.getText().toString());
            detail2.setName(wybillView.etDetailName2.getText().toString());
            detail2.setCategory(spinnerItemCategory2.GetValue());
            detail2.setNumber(wybillView.etNumber2.getText().toString());
            detail2.setSpecification(wybillView.etSpecification2.getText().toString());
            detail2.setUnit(wybillView.etUnit2.getText().toString());
            list.add(detail2);
        }
        //第四个
        if (relayout3_Visiblity) {
            Long detaild3 = wybillView.relayout3.getTag() != null ? Long.valueOf(wybillView.relayout3.getTag().toString()) : 0;
            SpinnerItem spinnerItemCategory3 = (SpinnerItem) wybillView.spCategory3.getSelectedItem();
            Detail detail3 = new Detail();
            detail3.setWaybillID(intwaybillid);
            detail3.setId(detaild3);
            detail3.setBrand(wybillView.etBrand3.getText().toString());
            detail3.setName(wybillView.etDetailName3.getText().toString());
            detail3.setCategory(spinnerItemCategory3.GetValue());
            detail3.setNumber(wybillView.etNumber3.getText().toString());
            detail3.setSpecification(wybillView.etSpecification3.getText().toString());
            detail3.setUnit(wybillView.etUnit3.getText().toString());
            list.add(detail3);
        }
        //第五个
        if (relayout4_Visiblity) {
            Long detaild4 = wybillView.relayout4.getTag() != null ? Long.valueOf(wybillView.relayout4.getTag().toString()) : 0;
            SpinnerItem spinnerItemCategory4 = (SpinnerItem) wybillView.spCategory4.getSelectedItem();
            Detail detail4 = new Detail();
            detail4.setWaybillID(intwaybillid);
            detail4.setId(detaild4);
            detail4.setBrand(wybillView.etBrand4.getText().toString());
            detail4.setName(wybillView.etDetailName4.getText().toString());
            detail4.setCategory(spinnerItemCategory4.GetValue());
            detail4.setNumber(wybillView.etNumber4.getText().toString());
            detail4.setSpecification(wybillView.etSpecification4.getText().toString());
            detail4.setUnit(wybillView.etUnit4.getText().toString());
            list.add(detail4);
        }
        //第六个
        if (relayout5_Visiblity) {
            SpinnerItem spinnerItemCategory5 = (SpinnerItem) wybillView.spCategory5.getSelectedItem();
            Long detaild5 = wybillView.relayout5.getTag() != null ? Long.valueOf(wybillView.relayout5.getTag().toString()) : 0;
            Detail detail5 = new Detail();
            detail5.setWaybillID(intwaybillid);
            detail5.setId(detaild5);
            detail5.setBrand(wybillView.etBrand5.getText().toString());
            detail5.setName(wybillView.etDetailName5.getText().toString());
            detail5.setCategory(spinnerItemCategory5.GetValue());
            detail5.setNumber(wybillView.etNumber5.getText().toString());
            detail5.setSpecification(wybillView.etSpecification5.getText().toString());
            detail5.setUnit(wybillView.etUnit5.getText().toString());
            list.add(detail5);
        }

        return list;

    }

    /**
     * Shows validator messages as grey HTML errors on the field, and clears them when a field
     * passes.
     */
    MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void dismiss(final TextView field) {
            field.setError(null);
        }

        @Override
        public void show(final TextView field, final String message) {
            final CharSequence html = Html.fromHtml(
                    "<font color=#808183>" + message + "</font>");
            field.setError(html);
        }
    };

    /**
     * 设置下拉框
     *
     * @param fristsSpinner
     * @param secdspSpinner
     * @param deth
     */
    public void setSelectItem(final Spinner fristsSpinner, final Spinner secdspSpinner, final int deth, final Object defaultValue) {
        // Sets the listener on the parent spinner that loads the child level. Each parent
        // selection reads the country ID and the parent ID, uses the cached districts of that
        // depth if there are any, otherwise fetches them first, then fills the child and
        // preselects defaultValue by name. Nothing happens when the child spinner is null.
        if (secdspSpinner != null) {
            final Districts instanceDistricts = Districts.Instance(this);
            fristsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                List<District> dislist = new ArrayList<District>();

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // The list is cleared on each selection because this one listener instance is
                    // reused for every change of the parent.
                    dislist.clear();
                    int rootid = Integer.parseInt(((SpinnerItem) waybillView.spCountry
                            .getSelectedItem()).GetID());
                    final int parentid = Integer.parseInt(((SpinnerItem) fristsSpinner
                            .getSelectedItem()).GetID());

                    // An empty cache for this parent and depth triggers QueryDistrict. On failure
                    // the child spinner keeps its previous adapter and selection.
                    if (instanceDistricts.GetToListByParentID(parentid, deth).size() == 0) {
                        instanceDistricts.QueryDistrict(parentid, rootid, deth, new IRequest<Boolean>() {
                            @Override
                            public void Success(Boolean obj) {
                                // defaultValue is captured once, so every later parent change
                                // preselects the same name again if the new child list contains
                                // it.
                                dislist = instanceDistricts.GetToListByParentID(parentid, deth);
                                setDitictsInfo(dislist, secdspSpinner, defaultValue);
                            }

                            @Override
                            public void Failure(Boolean obj) {

                            }
                        });
                    } else {
                        dislist = instanceDistricts.GetToListByParentID(parentid, deth);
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
     * 设置下拉选项
     *
     * @param lists
     * @param spinner
     */
    public void setDitictsInfo(final List<District> lists,
                               final Spinner spinner, final Object defaultValue) {
        // Builds the items with a "0" placeholder first, then one item per district using its ID
        // and name, and selects the district whose name equals defaultValue.
        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        SpinnerItem defaultitem = new SpinnerItem("0", "请选择");

        lst.add(defaultitem);
        // i starts at 0 and is incremented before use, so district k gets position k+1, counting
        // the placeholder. Example: [A, B, C] with default "B" selects 2; with no match, or a null
        // default read as "null", the placeholder at 0 stays selected. With duplicate names the
        // last one wins.
        int i = 0;
        int index = 0;
        for (District district : lists) {
            i++;
            SpinnerItem ct = new SpinnerItem(String.valueOf(district.getId()), district
                    .getName());
            lst.add(ct);

            if (district.getName().equals(String.valueOf(defaultValue))) {
                index = i;
            }
        }
        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(
                this, android.R.layout.simple_spinner_item, lst);
        addAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(addAdapter);
        spinner.setSelection(index);
    }

    /**
     * Every touch is consumed, so the field never gets focus or a keyboard. A press opens the card
     * popup only while the field is enabled.
     */
    public void setCardidInfo(final EditText auto) {
        auto.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.isEnabled())
                        showWindow(v);
                }
                return true;
            }
        });
    }

    /**
     * SPINNER下拉赋值
     *
     * @param list
     * @param spinner
     */
    public void setSpinnerLoadAdapter(List<SpinnerItem> list, Spinner spinner, Object defaultValue) {
        // Preselects the first item whose ID equals defaultValue as text, or position 0 if none
        // does. Example: IDs ["3", "5", "7"] with default 5 selects 1.
        ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(
                this, android.R.layout.simple_spinner_item, list);
        addAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            SpinnerItem item = list.get(i);
            if (item.GetID().equals(String.valueOf(defaultValue))) {
                index = i;
                break;
            }
        }
        spinner.setAdapter(addAdapter);
        spinner.setSelection(index);
    }

    @Override
    public void onClick(View v) {
        // The holder is taken from the pager tag, and clicks are ignored if it is missing.
        waybillView = (WaybillView) viewPager.getTag();
        if (waybillView != null)
            switch (v.getId()) {
                case R.id.imgback:
                    // The back button's target depends on Flag: 1 goes to Main, 3 to WaybillIndex,
                    // any other value to WaybillDue; the activity then finishes.
                    if (Flag == 1) {
                        Intent intent = new Intent(DetailWaybill.this,
                                Main.class);
                        startActivity(intent);
                    } else if (Flag == 3) {
                        Intent intent = new Intent(DetailWaybill.this,
                                WaybillIndex.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailWaybill.this,
                                WaybillDue.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
                case R.id.imgSumbit:
                    DetailVerify(waybillView);
                    break;
                // Each add button opens the next goods row, hides itself and fills that row's
                // category spinner with no default, so the first category is selected.
                case R.id.imbtnAdd:
                    waybillView.relayout1.setVisibility(View.VISIBLE);
                    waybillView.imbtnAdd.setVisibility(View.GONE);
                    setCategorays(waybillView.spCategory1, "");
                    break;
                case R.id.imbtnAdd1:
                    waybillView.relayout2.setVisibility(View.VISIBLE);
                    waybillView.imbtnAdd1.setVisibility(View.GONE);
                    setCategorays(waybillView.spCategory2, "");

                    break;
                // Each delete button closes its row and shows again the add button that opened it,
                // so rows stay openable in order.
                case R.id.imbtnDelete1:
                    DeleteDeail(waybillView.imbtnDelete1, waybillView.relayout1,
                            waybillView.imbtnAdd);
                    break;

                case R.id.imbtnAdd2:
                    waybillView.relayout3.setVisibility(View.VISIBLE);
                    waybillView.imbtnAdd2.setVisibility(View.GONE);
                    setCategorays(waybillView.spCategory3, "");

                    break;
                case R.id.imbtnDelete2:
                    DeleteDeail(waybillView.imbtnDelete2, waybillView.relayout2,
                            waybillView.imbtnAdd1);
                    break;
                case R.id.imbtnAdd3:
                    waybillView.relayout4.setVisibility(View.VISIBLE);
                    waybillView.imbtnAdd3.setVisibility(View.GONE);
                    setCategorays(waybillView.spCategory4, "");

                    break;
                case R.id.imbtnDelete3:
                    DeleteDeail(waybillView.imbtnDelete3, waybillView.relayout3,
                            waybillView.imbtnAdd2);
                    break;

                // Opening the last row also hides imbtnAdd5.
                case R.id.imbtnAdd4:
                    waybillView.relayout5.setVisibility(View.VISIBLE);
                    waybillView.imbtnAdd4.setVisibility(View.GONE);
                    waybillView.imbtnAdd5.setVisibility(View.GONE);
                    setCategorays(waybillView.spCategory5, "");

                    break;
                case R.id.imbtnDelete4:
                    DeleteDeail(waybillView.imbtnDelete4, waybillView.relayout4,
                            waybillView.imbtnAdd3);
                    break;
                case R.id.imbtnDelete5:
                    DeleteDeail(waybillView.imbtnDelete5, waybillView.relayout5,
                            waybillView.imbtnAdd4);
                    break;
                case R.id.btnaddress:
                    showAddressWindow(v);
                    break;
                // Editing is allowed only for "Submitted" waybills: Submit replaces Edit, every
                // recorded field is enabled again, and the row and address buttons appear.
                case R.id.imgEdit:
                    if (waybill == null) return; // the waybill could not be loaded
                    if (!waybill.getStatus().equals("Submitted")) {
                        ToastMeassage.MessageLong(DetailWaybill.this, "运单状态为" + waybill.getStatusName() + "无法编辑");
                        return;
                    } else {
                        imgSumbit.setVisibility(View.VISIBLE);
                        imgEdit.setVisibility(View.GONE);
                    }

                    SetViewEnabled();
                    setImgBuutton(true);
                    break;
                // Cancelling a waybill is allowed only in "Submitted" status and asks for
                // confirmation first.
                case R.id.imgBtnDelete:
                    if (waybill == null) return; // the waybill could not be loaded
                    if (!waybill.getStatus().equals("Submitted")) {
                        ToastMeassage.MessageLong(DetailWaybill.this, "运单状态为" + waybill.getStatusName() + "无法取消");
                        return;
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.dialog);
                        final CharSequence html = Html.fromHtml(
                                "<font color=#000000>" + "确定取消此运单?" + "</font>");
                        dialog.setMessage(html);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = Progress.show(DetailWaybill.this, false);
                                // After the server confirms the deletion, the local copy is marked
                                // "Canceled" and stored, then WaybillIndex opens for this ID.
                                Waybills.Instance(DetailWaybill.this).SynchDelete(waybill.getId().intValue(), new IRequest<Integer>() {
                                    @Override
                                    public void Success(Integer obj) {
                                        progressDialog.dismiss();
                                        waybill.setStatus("Canceled");
                                        waybill.setStatusName("已取消");
                                        Waybills.Instance(DetailWaybill.this).Update(waybill);
                                        WaybillIndex.actionStart(
                                                DetailWaybill.this, id);
                                        ToastMeassage.MessageLong(DetailWaybill.this, "取消成功！");
                                    }

                                    @Override
                                    public void Failure(Integer obj) {
                                        progressDialog.dismiss();
                                        ToastMeassage.MessageLong(DetailWaybill.this, "取消失败");
                                    }
                                });
                            }

                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }

                        });
                        dialog.show();
                    }
                    break;
            }
    }

    /**
     * Walks the view tree recursively. Each EditText and Spinner found is recorded in listoption,
     * its background is made fully transparent (alpha 0) and it is disabled; EditTexts also lose
     * their hint. Every EditText here must have a hint, because getHint().toString() is called on
     * it. Returns all descendants in depth-first order.
     */
    private List<View> SetViewDisabled(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                view = vp.getChildAt(i);

                if (view instanceof EditText) {
                    ViewOption option = new ViewOption(view.getId(), view, ((EditText) view).getHint().toString());
                    listoption.add(option);
                    Drawable background = ((EditText) view).getBackground();
                    background.setAlpha(0);
                    ((EditText) view).setHint("");
                    ((EditText) view).setEnabled(false);

                } else if (view instanceof Spinner) {

                    ViewOption option = new ViewOption(view.getId(), view, "");
                    listoption.add(option);
                    ((Spinner) view).getBackground().setAlpha(0);
                    ((Spinner) view).setEnabled(false);
                }

                // Recursion reaches fields nested inside inner layouts, such as the goods rows.
                allchildren.add(view);
                allchildren.addAll(SetViewDisabled(view));
            }
        }
        return allchildren;
    }

    /**
     * Enables every view recorded by SetViewDisabled, sets its background alpha to 200 out of 255
     * and gives EditTexts their saved hint back.
     */
    public void SetViewEnabled() {
        for (int j = 0; j < listoption.size(); j++) {
            ViewOption option = listoption.get(j);

            View view = listoption.get(j).getView();

            if (view instanceof EditText) {
                ((EditText) view).setEnabled(true);
                ((EditText) view).getBackground().setAlpha(200);
                ((EditText) view).setHint(option.getHint());
            } else if (view instanceof Spinner) {
                ((Spinner) view).setEnabled(true);
                ((Spinner) view).getBackground().setAlpha(200);
            }
        }
    }

    /**
     * Puts the waybill ID and Flag into the extras that onCreate reads as "ID" and "Flag".
     */
    public static void actionStart(Context context, int id, int flag) {
        Intent intent = new Intent(context, DetailWaybill.class);
        intent.putExtra("ID", id);
        intent.putExtra("Flag", flag);

        context.startActivity(intent);
    }

    /**
     * Fills the spinner from the category list and selects the category whose text equals
     * defaultvalue, or position 0 if none does; with repeated texts the last one wins. An empty
     * list leaves the spinner untouched.
     */
    public void setCategorays(Spinner spinner, String defaultvalue) {
        List<Category> categorys = Categorys.Instance(this).GetToList();
        int i = 0;
        int index = 0;
        if (categorys.size() > 0) {
            List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

            for (Category category : categorys) {
                SpinnerItem ct = new SpinnerItem(String.valueOf(category.getValue()), category.getText());
                lst.add(ct);
                if (category.getText().equals(String.valueOf(defaultvalue))) {
                    index = i;
                }
                i++;
            }
            ArrayAdapter<SpinnerItem> addAdapter = new ArrayAdapter<SpinnerItem>(
                    this, android.R.layout.simple_spinner_item, lst);

            addAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(addAdapter);
            spinner.setSelection(index);
        }
    }

    public void setImgBuutton(boolean editing) {
        // Read-only mode hides every add, delete and address button; edit mode shows them all,
        // but for an add button whose next row is already shown.
        int visibility = View.GONE;
        if (editing) {
            visibility = View.VISIBLE;
        }
        // Example: when editing with rows 1 and 2 shown, imbtnAdd and imbtnAdd1 stay hidden and
        // imbtnAdd2 becomes visible, so only the next closed row can be opened.
        waybillView.imbtnAdd.setVisibility(waybillView.relayout1.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        waybillView.imbtnAdd1.setVisibility(waybillView.relayout2.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        waybillView.imbtnAdd2.setVisibility(waybillView.relayout3.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        waybillView.imbtnAdd3.setVisibility(waybillView.relayout4.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        waybillView.imbtnAdd4.setVisibility(waybillView.relayout5.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        waybillView.imbtnAdd5.setVisibility(visibility);

        waybillView.imbtnDelete1.setVisibility(visibility);
        waybillView.imbtnDelete2.setVisibility(visibility);
        waybillView.imbtnDelete3.setVisibility(visibility);
        waybillView.imbtnDelete4.setVisibility(visibility);
        waybillView.imbtnDelete5.setVisibility(visibility);
        waybillView.btnaddress.setVisibility(visibility);
    }


    //设置值
    public void setDetail(int index) {
        // index is the number of loaded goods lines. Case n fills rows 0 to n-1, shows rows 1 to
        // n-1 and tags each row and its delete button with the line's ID so AddDetail and
        // DeleteDeail can reuse it. Any other count, including 0 or more than 6, only fills the
        // first row's category spinner.
        switch (index) {
            case 1:

                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                // Row 0 is tagged but has no delete button, so the first goods line can be edited
                // but not removed.
                waybillView.relayout.setTag(detail.get(0).getId());

                break;
            case 2:

                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                waybillView.relayout.setTag(detail.get(0).getId());
                waybillView.imbtnAdd.setVisibility(View.GONE);

                waybillView.etBrand1.setText(detail.get(1).getBrand());
                waybillView.etDetailName1.setText(detail.get(1).getName());
                waybillView.etUnit1.setText(detail.get(1).getUnit());
                waybillView.etNumber1.setText(detail.get(1).getNumber());
                waybillView.etSpecification1.setText(detail.get(1).getSpecification());
                setCategorays(waybillView.spCategory1, detail.get(1).getCategory());
                // Making the row visible also lets setImgBuutton hide its add button once editing
                // starts.
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete1.setTag(detail.get(1).getId());
                waybillView.relayout1.setTag(detail.get(1).getId());

                break;
            case 3:
                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                waybillView.relayout.setTag(detail.get(0).getId());

                waybillView.etBrand1.setText(detail.get(1).getBrand());
                waybillView.etDetailName1.setText(detail.get(1).getName());
                waybillView.etUnit1.setText(detail.get(1).getUnit());
                waybillView.etNumber1.setText(detail.get(1).getNumber());
                waybillView.etSpecification1.setText(detail.get(1).getSpecification());
                setCategorays(waybillView.spCategory1, detail.get(1).getCategory());
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete1.setTag(detail.get(1).getId());
                waybillView.relayout1.setTag(detail.get(1).getId());


                waybillView.etBrand2.setText(detail.get(2).getBrand());
                waybillView.etDetailName2.setText(detail.get(2).getName());
                waybillView.etUnit2.setText(detail.get(2).getUnit());
                waybillView.etNumber2.setText(detail.get(2).getNumber());
                waybillView.etSpecification2.setText(detail.get(2).getSpecification());
                setCategorays(waybillView.spCategory2, detail.get(2).getCategory());
                waybillView.relayout2.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete2.setTag(detail.get(2).getId());
                waybillView.relayout2.setTag(detail.get(2).getId());

                break;
            case 4:
                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                waybillView.relayout.setTag(detail.get(0).getId());

                waybillView.etBrand1.setText(detail.get(1).getBrand());
                waybillView.etDetailName1.setText(detail.get(1).getName());
                waybillView.etUnit1.setText(detail.get(1).getUnit());
                waybillView.etNumber1.setText(detail.get(1).getNumber());
                waybillView.etSpecification1.setText(detail.get(1).getSpecification());
                setCategorays(waybillView.spCategory1, detail.get(1).getCategory());
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete1.setTag(detail.get(1).getId());
                waybillView.relayout1.setTag(detail.get(1).getId());

                waybillView.etBrand2.setText(detail.get(2).getBrand());
                waybillView.etDetailName2.setText(detail.get(2).getName());
                waybillView.etUnit2.setText(detail.get(2).getUnit());
                waybillView.etNumber2.setText(detail.get(2).getNumber());
                waybillView.etSpecification2.setText(detail.get(2).getSpecification());
                setCategorays(waybillView.spCategory2, detail.get(2).getCategory());
                waybillView.relayout2.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete2.setTag(detail.get(2).getId());
                waybillView.relayout2.setTag(detail.get(2).getId());

                waybillView.etBrand3.setText(detail.get(3).getBrand());
                waybillView.etDetailName3.setText(detail.get(3).getName());
                waybillView.etUnit3.setText(detail.get(3).getUnit());
                waybillView.etNumber3.setText(detail.get(3).getNumber());
                waybillView.etSpecification3.setText(detail.get(3).getSpecification());
                setCategorays(waybillView.spCategory3, detail.get(3).getCategory());
                waybillView.relayout3.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete3.setTag(detail.get(3).getId());
                waybillView.relayout3.setTag(detail.get(3).getId());

                break;
            case 5:
                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                waybillView.relayout.setTag(detail.get(0).getId());

                waybillView.etBrand1.setText(detail.get(1).getBrand());
                waybillView.etDetailName1.setText(detail.get(1).getName());
                waybillView.etUnit1.setText(detail.get(1).getUnit());
                waybillView.etNumber1.setText(detail.get(1).getNumber());
                waybillView.etSpecification1.setText(detail.get(1).getSpecification());
                setCategorays(waybillView.spCategory1, detail.get(1).getCategory());
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete1.setTag(detail.get(1).getId());
                waybillView.relayout1.setTag(detail.get(1).getId());

                waybillView.etBrand2.setText(detail.get(2).getBrand());
                waybillView.etDetailName2.setText(detail.get(2).getName());
                waybillView.etUnit2.setText(detail.get(2).getUnit());
                waybillView.etNumber2.setText(detail.get(2).getNumber());
                waybillView.etSpecification2.setText(detail.get(2).getSpecification());
                setCategorays(waybillView.spCategory2, detail.get(2).getCategory());
                waybillView.relayout2.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete2.setTag(detail.get(2).getId());
                waybillView.relayout2.setTag(detail.get(2).getId());

                waybillView.etBrand3.setText(detail.get(3).getBrand());
                waybillView.etDetailName3.setText(detail.get(3).getName());
                waybillView.etUnit3.setText(detail.get(3).getUnit());
                waybillView.etNumber3.setText(detail.get(3).getNumber());
                waybillView.etSpecification3.setText(detail.get(3).getSpecification());
                setCategorays(waybillView.spCategory3, detail.get(3).getCategory());
                waybillView.relayout3.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete3.setTag(detail.get(3).getId());
                waybillView.relayout3.setTag(detail.get(3).getId());

                waybillView.etBrand4.setText(detail.get(4).getBrand());
                waybillView.etDetailName4.setText(detail.get(4).getName());
                waybillView.etUnit4.setText(detail.get(4).getUnit());
                waybillView.etNumber4.setText(detail.get(4).getNumber());
                waybillView.etSpecification4.setText(detail.get(4).getSpecification());
                setCategorays(waybillView.spCategory4, detail.get(4).getCategory());
                waybillView.relayout4.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete4.setTag(detail.get(4).getId());
                waybillView.relayout4.setTag(detail.get(4).getId());

                break;
            case 6:
                waybillView.etBrand.setText(detail.get(0).getBrand());
                waybillView.etDetailName.setText(detail.get(0).getName());
                waybillView.etUnit.setText(detail.get(0).getUnit());
                waybillView.etNumber.setText(detail.get(0).getNumber());
                waybillView.etSpecification.setText(detail.get(0).getSpecification());
                setCategorays(waybillView.spCategory, detail.get(0).getCategory());
                waybillView.relayout.setTag(detail.get(0).getId());

                waybillView.etBrand1.setText(detail.get(1).getBrand());
                waybillView.etDetailName1.setText(detail.get(1).getName());
                waybillView.etUnit1.setText(detail.get(1).getUnit());
                waybillView.etNumber1.setText(detail.get(1).getNumber());
                waybillView.etSpecification1.setText(detail.get(1).getSpecification());
                setCategorays(waybillView.spCategory1, detail.get(1).getCategory());
                waybillView.relayout1.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete1.setTag(detail.get(1).getId());
                waybillView.relayout1.setTag(detail.get(1).getId());

                waybillView.etBrand2.setText(detail.get(2).getBrand());
                waybillView.etDetailName2.setText(detail.get(2).getName());
                waybillView.etUnit2.setText(detail.get(2).getUnit());
                waybillView.etNumber2.setText(detail.get(2).getNumber());
                waybillView.etSpecification2.setText(detail.get(2).getSpecification());
                setCategorays(waybillView.spCategory2, detail.get(2).getCategory());
                waybillView.relayout2.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete2.setTag(detail.get(2).getId());
                waybillView.relayout2.setTag(detail.get(2).getId());

                waybillView.etBrand3.setText(detail.get(3).getBrand());
                waybillView.etDetailName3.setText(detail.get(3).getName());
                waybillView.etUnit3.setText(detail.get(3).getUnit());
                waybillView.etNumber3.setText(detail.get(3).getNumber());
                waybillView.etSpecification3.setText(detail.get(3).getSpecification());
                setCategorays(waybillView.spCategory3, detail.get(3).getCategory());
                waybillView.relayout3.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete3.setTag(detail.get(3).getId());
                waybillView.relayout3.setTag(detail.get(3).getId());

                waybillView.etBrand4.setText(detail.get(4).getBrand());
                waybillView.etDetailName4.setText(detail.get(4).getName());
                waybillView.etUnit4.setText(detail.get(4).getUnit());
                waybillView.etNumber4.setText(detail.get(4).getNumber());
                waybillView.etSpecification4.setText(detail.get(4).getSpecification());
                setCategorays(waybillView.spCategory4, detail.get(4).getCategory());
                waybillView.relayout4.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete4.setTag(detail.get(4).getId());
                waybillView.relayout4.setTag(detail.get(4).getId());

                waybillView.etBrand5.setText(detail.get(5).getBrand());
                waybillView.etDetailName5.setText(detail.get(5).getName());
                waybillView.etUnit5.setText(detail.get(5).getUnit());
                waybillView.etNumber5.setText(detail.get(5).getNumber());
                waybillView.etSpecification5.setText(detail.get(5).getSpecification());
                setCategorays(waybillView.spCategory5, detail.get(5).getCategory());
                waybillView.relayout5.setVisibility(View.VISIBLE);
                waybillView.imbtnDelete5.setTag(detail.get(5).getId());
                waybillView.relayout5.setTag(detail.get(5).getId());
                break;
            default:
                setCategorays(waybillView.spCategory, "");
                break;
        }

    }

    /**
     * A tagged delete button means a stored line: after confirmation it is deleted on the server,
     * then locally, and the row is closed and cleared. An untagged row was opened in this session,
     * so it is just hidden and cleared with no request.
     */
    public void DeleteDeail(final ImageButton btn, final RelativeLayout reLayout, final ImageButton imgbtn) {
        if (btn.getTag() != null) {
            final Long detailid = Long.valueOf(btn.getTag().toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            final CharSequence html = Html.fromHtml("<font color=#000000>" + "确定删除此商品信息？" + "</font>");
            builder.setMessage(html);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    progessdialog = Progress.show(DetailWaybill.this, false);
                    Details.Instance(DetailWaybill.this).SynchDelete(detailid.intValue(), new IRequest<Integer>() {
                        @Override
                        public void Success(Integer obj) {
                            progessdialog.dismiss();
                            Details.Instance(DetailWaybill.this).DeleteByID(detailid.intValue());
                            ToastMeassage.MessageLong(DetailWaybill.this, "删除成功");
                            reLayout.setVisibility(View.GONE);
                            imgbtn.setVisibility(View.VISIBLE);
                            // Clears the row and button tags, so AddDetail and this button treat
                            // this slot as a new item if it is opened again.
                            OldValue(reLayout);
                            // Clearing the button tag makes a later delete of a reopened row take
                            // the local-only path.
                            btn.setTag(null);
                        }

                        @Override
                        public void Failure(Integer obj) {
                            progessdialog.dismiss();
                            ToastMeassage.MessageLong(DetailWaybill.this, "删除失败！");
                        }
                    });
                }

            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            reLayout.setVisibility(View.GONE);
            imgbtn.setVisibility(View.VISIBLE);
            OldValue(reLayout);
        }
    }

    /**
     * Clears the row's direct children, emptying EditTexts and resetting Spinners to position 0,
     * then removes the row's ID tag. Fields nested deeper are left as they are, and a view that is
     * not a ViewGroup is ignored.
     */
    public void OldValue(View relayout) {
        if (relayout instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) relayout;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);

                if (viewchild instanceof EditText) {
                    ((EditText) viewchild).setText("");

                } else if (viewchild instanceof Spinner) {
                    ((Spinner) viewchild).setSelection(0);
                }

            }
            relayout.setTag(null);
        }
    }

    /**
     * creditcardList must already have been found by showWindow.
     */
    public void bindCardAdapter(List<CardIDDetail> cardIDDetails) {
        queryCardAdapter = new QueryCardAdapter(DetailWaybill.this, cardIDDetails);
        creditcardList.setAdapter(queryCardAdapter);
    }

    /**
     * Accepts an optional sign followed by any number of digits. Examples: "123" and "-12" match,
     * "12a" does not, and because of the star an empty string or a lone "+" also match.
     */
    public boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Inflates the card-search popup, lists the user's cards, dims the window while it is open and
     * fills the card field when an item is picked. Each call builds a new popup and new list
     * views.
     */
    private void showWindow(View parent) {
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.query_card_iddetail, null);

        imgquery = (Button) view.findViewById(R.id.imgquery);
        txtCode = (EditText) view.findViewById(R.id.txtCode);
        creditcardList = (ListView) view.findViewById(R.id.creditcardList);
        userid = CustomerUsers.Instance(DetailWaybill.this).getUserID();
        txtCard = (TextView) view.findViewById(R.id.txtCard);
        txtCard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtCard.setMovementMethod(LinkMovementMethod.getInstance());
        txtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCardIDDetail.actionStart(
                        DetailWaybill.this);
            }
        });
        // If the cache has no cards for this user, cards are synced first and the list is then
        // re-read for this user ID; otherwise the cached list is bound at once.
        if (CardIDDetails.Instance(this).GetToListByUserID(userid).size() == 0) {
            progessdialog = Progress.show(DetailWaybill.this, true);
            CardIDDetails.Instance(DetailWaybill.this).SynchQuery(new IRequest<Boolean>() {
                @Override
                public void Success(Boolean obj) {
                    progessdialog.dismiss();
                    cardIDDetailList = CardIDDetails.Instance(DetailWaybill.this).GetToListByUserID(userid);
                    bindCardAdapter(cardIDDetailList);
                }

                @Override
                public void Failure(Boolean obj) {
                    progessdialog.dismiss();
                    ToastMeassage.MessageLong(DetailWaybill.this, "数据加载失败");
                }
            });
        } else {
            progessdialog = Progress.show(DetailWaybill.this, true);
            cardIDDetailList = CardIDDetails.Instance(DetailWaybill.this).GetToListByUserID(userid);
            bindCardAdapter(cardIDDetailList);
            progessdialog.dismiss();
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The popup spans the full width and half the screen height, for example 960px on a 1920px
        // screen, and is shown at the top of the activity's root layout.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On dismissal the dimming is undone and the search text cleared, whether the popup closed
        // by an outside touch or by a selection.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
                txtCode.setText("");
            }
        });
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
        popupWindow.update();

        // 弹出时将背景调暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        creditcardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes cardIDDetailList, which each loading path and the search
                // callback set to the same list they give the adapter.
                CardIDDetail result = cardIDDetailList.get(position);
                cardid = result.getId();
                waybillView.etCardIDDetailID.setText(result.getName() + "(" + result.getIDCardNo() + ")");
                if (popupWindow != null)
                    popupWindow.dismiss();
            }

        });

        imgquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = txtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastMeassage.MessageLong(DetailWaybill.this, "请输入姓名或身份证");
                } else {

                    // Input made only of digits must have at least 8 of them: "1234567" is
                    // rejected, "12345678" is sent. Input containing other characters, such as a
                    // name, is sent as it is.
                    if (isInteger(code) && code.length() < 8) {
                        ToastMeassage.MessageLong(DetailWaybill.this, "身份证号至少输入8位数字");
                    } else {
                        progessdialog = Progress.show(DetailWaybill.this, true);
                        CardIDDetails.Instance(DetailWaybill.this).SynchByCode(txtCode.getText().toString(), new IRequest<List<CardIDDetail>>() {
                            @Override
                            public void Success(List<CardIDDetail> list) {
                                progessdialog.dismiss();
                                // Search results replace the list and the adapter together, so
                                // click positions keep matching the rows shown.
                                cardIDDetailList = list;
                                queryCardAdapter = new QueryCardAdapter(DetailWaybill.this, cardIDDetailList);
                                creditcardList.setAdapter(queryCardAdapter);
                            }

                            @Override
                            public void Failure(List<CardIDDetail> list) {
                                progessdialog.dismiss();
                                ToastMeassage.MessageLong(DetailWaybill.this, "数据查询失败");
                            }
                        });
                    }
                }
            }
        });
    }

    public void bindUserAddressAdapter(List<AddressBook> addressBooks) {
        queryUserAddressAdapter = new QueryUserAddressAdapter(DetailWaybill.this, addressBooks);
        addressList.setAdapter(queryUserAddressAdapter);
    }

    /**
     * Works like showWindow but for the user's address book: the entries are loaded or searched by
     * name, and picking one fills the receiver fields on page three.
     */
    private void showAddressWindow(View parent) {
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.query_useraddress, null);

        imgqueryAddress = (Button) view.findViewById(R.id.imgqueryAddress);
        txtName = (EditText) view.findViewById(R.id.txtName);
        addressList = (ListView) view.findViewById(R.id.addressList);
        txtaddress = (TextView) view.findViewById(R.id.txtaddress);
        userid = CustomerUsers.Instance(DetailWaybill.this).getUserID();
        txtaddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtaddress.setMovementMethod(LinkMovementMethod.getInstance());
        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAddressBook.actionStart(
                        DetailWaybill.this);
            }
        });
        // If the cache holds no address-book entries for this user, they are synced first and then
        // re-read by user ID.
        if (AddressBooks.Instance(this).GetToListByUserID(userid).size() == 0) {
            progessdialog = Progress.show(DetailWaybill.this, true);
            AddressBooks.Instance(DetailWaybill.this).SynchQuery(new IRequest<Boolean>() {
                @Override
                public void Success(Boolean obj) {
                    progessdialog.dismiss();
                    addressBooklist = AddressBooks.Instance(DetailWaybill.this).GetToListByUserID(userid);
                    bindUserAddressAdapter(addressBooklist);

                }

                @Override
                public void Failure(Boolean obj) {
                    progessdialog.dismiss();
                    ToastMeassage.MessageLong(DetailWaybill.this, "数据加载失败");
                }
            });
        } else {
            progessdialog = Progress.show(DetailWaybill.this, true);
            addressBooklist = AddressBooks.Instance(DetailWaybill.this).GetToListByUserID(userid);
            bindUserAddressAdapter(addressBooklist);
            progessdialog.dismiss();
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        popupaddressWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2, true);
        popupaddressWindow.setFocusable(true);
        popupaddressWindow.setOutsideTouchable(true);
        popupaddressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
                txtName.setText("");
            }
        });
        ColorDrawable dw = new ColorDrawable();
        popupaddressWindow.setBackgroundDrawable(dw);
        popupaddressWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
        popupaddressWindow.update();

        // 弹出时将背景调暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rebuilds the country spinner from the top-level districts and re-chains the
                // province, city and zone listeners with this entry's names. This replaces the
                // listeners InitSetValue set, so later cascades preselect the address book's
                // values.
                AddressBook result = addressBooklist.get(position);
                List<District> districts = Districts.Instance(DetailWaybill.this).GetToListByParentID(0, 1);
                setDitictsInfo(districts, waybillView.spCountry, result.getCountry());
                setSelectItem(waybillView.spCountry, waybillView.spProvince, 2, result.getProvince());
                setSelectItem(waybillView.spProvince, waybillView.spCity, 3, result.getCity());
                setSelectItem(waybillView.spCity, waybillView.spZone, 4, result.getZone());
                waybillView.etName.setText(result.getName());
                waybillView.etReceiveAdress.setText(result.getAddress());
                waybillView.etZipCode.setText(result.getZipCode());
                waybillView.etMobile.setText(result.getMobile());
                if (popupaddressWindow != null)
                    popupaddressWindow.dismiss();
            }

        });

        imgqueryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name after trimming is rejected with a toast and no query is sent.
                String code = txtName.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastMeassage.MessageLong(DetailWaybill.this, "请输入姓名");
                } else {

                    progessdialog = Progress.show(DetailWaybill.this, true);
                    AddressBooks.Instance(DetailWaybill.this).SynchQueryByName(txtName.getText().toString(), new IRequest<List<AddressBook>>() {
                        @Override
                        public void Success(List<AddressBook> list) {
                            progessdialog.dismiss();
                            // The results replace addressBooklist and the adapter together, so
                            // click positions index the list that is shown.
                            addressBooklist = list;
                            queryUserAddressAdapter = new QueryUserAddressAdapter(DetailWaybill.this, addressBooklist);
                            addressList.setAdapter(queryUserAddressAdapter);
                        }

                        @Override
                        public void Failure(List<AddressBook> list) {
                            progessdialog.dismiss();
                            ToastMeassage.MessageLong(DetailWaybill.this, "数据查询失败");
                        }
                    });
                }
            }
        });
    }
}
