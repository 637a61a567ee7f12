/*
 * Holds public references to the widgets of a waybill entry form and has no logic of its own;
 * other code assigns and reads these fields. The fields cover the recipient and address, order and
 * tracking numbers, route and category spinners, six item rows, remarks, the logistics and customs
 * company spinners, and the declared, real and insured values. Each item row has name, brand,
 * specification, unit and quantity fields, an add button, a delete button, a row layout and a
 * category spinner. The unsuffixed row comes first, followed by rows suffixed 1 to 5.
 */
package com.dortarex.waybill;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

/**
 * Every field starts as null until the owning screen assigns it, so code that reads these fields
 * must run after that assignment.
 */
public class WaybillView {
    public EditText etName;                    //姓名
    public EditText etMobile;                  //电话
    public Spinner spProvince;                 //省
    public Spinner spCity;                     //市
    public Spinner spCountry;                  //县
    public EditText etReceiveAdress;           //详细地址
    public EditText etZipCode;                //邮编
    public EditText etProviderOrderNo;        //客户订单号
    public ImageButton btnaddress;            //查看美国地址
    public EditText etUSWaybillNo;            //美国运单号
    public EditText etCardIDDetailID;         //身份证ID
    public Spinner spOrgin;                    //始发地
    public Spinner spZone;                     //区域
    public Spinner spDestination;              //目的地
    public Spinner spCategory;                 //物品类别
    public EditText etDetailName;             //国际物品详细名称
    public EditText etBrand;                  //品牌
    public EditText etSpecification;          //规格
    public EditText etUnit;                   //单位
    public EditText etNumber;                  //数量
    /**
     * Suffix 1 begins the second item row; the groups suffixed 2 to 5 below repeat the same eight
     * fields: name, brand, specification, unit, quantity, add, delete and layout.
     */
    public EditText etDetailName1;             //国际物品详细名称
    public EditText etBrand1;                  //品牌
    public EditText etSpecification1;			//规格
    public EditText etUnit1;				   //单位
    public EditText etNumber1;                  //数量
    /**
     * Add buttons, delete buttons and layouts pair with item rows by suffix: imbtnAdd, imbtnDelete
     * and relayout go with the unsuffixed row, and imbtnAdd1, imbtnDelete1 and relayout1 go with
     * row 1.
     */
    public ImageButton imbtnAdd;              //添加自定义行
    public ImageButton imbtnAdd1;             //添加自定义行
    public ImageButton imbtnDelete;            //删除自定义行
    public ImageButton imbtnDelete1;           //删除自定义行
    public RelativeLayout relayout;            //自定义行
    public RelativeLayout relayout1;           //自定义行

    public EditText etDetailName2;             //国际物品详细名称
    public EditText etBrand2;                  //品牌
    public EditText etSpecification2;          //规格
    public EditText etUnit2;                   //单位
    public EditText etNumber2;                  //数量
    public ImageButton imbtnAdd2;              //添加自定义行
    public ImageButton imbtnDelete2;           //删除自定义行
    public RelativeLayout relayout2;           //自定义行

    public EditText etDetailName3;             //国际物品详细名称
    public EditText etBrand3;                  //品牌
    public EditText etSpecification3;          //规格
    public EditText etUnit3;                   //单位
    public EditText etNumber3;                  //数量
    public ImageButton imbtnAdd3;              //添加自定义行
    public ImageButton imbtnDelete3;           //删除自定义行
    public RelativeLayout relayout3;           //自定义行

    public EditText etDetailName4;             //国际物品详细名称
    public EditText etBrand4;                  //品牌
    public EditText etSpecification4;          //规格
    public EditText etUnit4;                   //单位
    public EditText etNumber4;                  //数量
    public ImageButton imbtnAdd4;              //添加自定义行
    public ImageButton imbtnDelete4;           //删除自定义行
    public RelativeLayout relayout4;           //自定义行

    public EditText etDetailName5;             //国际物品详细名称
    public EditText etBrand5;                  //品牌
    public EditText etSpecification5;          //规格
    public EditText etUnit5;                   //单位
    public EditText etNumber5;                  //数量
    public ImageButton imbtnAdd5;              //添加自定义行
    public ImageButton imbtnDelete5;           //删除自定义行
    public RelativeLayout relayout5;           //自定义行

    public EditText etCustomerRemark;          //客户备注
    public EditText etProviderName;           //供应商名称
    public Spinner spExpressCompanyID;         //物流公司
    public Spinner spCustomsCompanyID;         //报关公司
    public EditText etDeclaredValue;           //申报价值
    public EditText etRealvalue;               //实际价值
    public EditText etInsuredAmount;           //保险金额

    public LinearLayout linerform1;            //控件整体布局
    public LinearLayout linerform2;            //控件整体布局
    public LinearLayout linerform3;            //控件整体布局
    /**
     * spCategory1 to spCategory5 pair by suffix with the item rows numbered 1 to 5, while the
     * unsuffixed row pairs with spCategory.
     */
    public Spinner spCategory1;                //物品类别
    public Spinner spCategory2;                //物品类别
    public Spinner spCategory3;                //物品类别
    public Spinner spCategory4;                //物品类别
    public Spinner spCategory5;                //物品类别
}
