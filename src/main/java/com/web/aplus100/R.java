package com.web.aplus100;

public final class R {
	public static final class attr {
		/** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
		"<code>#<i>argb</i></code>",
		"<code>#<i>rrggbb</i></code>", or
		"<code>#<i>aarrggbb</i></code>".
		<p>This is a private symbol.
@attr name com.web.aplus100:cb_color
*/
		public static final int cb_color=0x7f010000;
		/** 
@attr name com.web.aplus100:cb_pressed_ring_width
*/
		public static final int cb_pressed_ring_width=0x7f010001;
		/** 
		 Reference to a NumberProgressBar's custom style.
@attr name com.web.aplus100:numberProgressBarStyle
*/
		public static final int numberProgressBarStyle=0x7f01000c;
		/** 
		 The progress value.
@attr name com.web.aplus100:progress
*/
		public static final int progress=0x7f010002;
		/** 
		 Reference to an <code>integer</code>, which is the reached bar height dimension.
@attr name com.web.aplus100:progress_reached_bar_height
*/
		public static final int progress_reached_bar_height=0x7f010006;
		/** 
		 Reference to a color, which is the color at the head of reach bar.
@attr name com.web.aplus100:progress_reached_color
*/
		public static final int progress_reached_color=0x7f010005;
		/** 
		 Reference to a color, which is the color of text.
@attr name com.web.aplus100:progress_text_color
*/
		public static final int progress_text_color=0x7f010009;
		/** 
		 Reference to an <code>integer</code>, which is the offset of text.
@attr name com.web.aplus100:progress_text_offset
*/
		public static final int progress_text_offset=0x7f01000a;
		/** 
		 Reference to an <code>integer</code>, which is the text size.
@attr name com.web.aplus100:progress_text_size
*/
		public static final int progress_text_size=0x7f010008;
		/** 
		 Reference to one of the following constants ("visible","invisible","gone"),
		which is whether to draw the progress text.
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>visible</code></td><td><code>0</code></td><td>  </td></tr>
		<tr><td><code>invisible</code></td><td><code>1</code></td><td>  </td></tr>
		<tr><td><code>gone</code></td><td><code>2</code></td><td>  </td></tr>
		</table>
@attr name com.web.aplus100:progress_text_visibility
*/
		public static final int progress_text_visibility=0x7f01000b;
		/** 
		 Reference to an <code>integer</code>, which is the unreached bar height dimension.
@attr name com.web.aplus100:progress_unreached_bar_height
*/
		public static final int progress_unreached_bar_height=0x7f010007;
		/** 
		 Reference to a color, which is the color of unreached bar.
@attr name com.web.aplus100:progress_unreached_color
*/
		public static final int progress_unreached_color=0x7f010004;
		/** 
		 Reference to an <code>integer</code>, which is the target progress value.
@attr name com.web.aplus100:max
*/
		public static final int max=0x7f010003;
	}
	public static final class color {
		public static final int back=0x7f070000;
		public static final int backcolor=0x7f070001;
		public static final int blue=0x7f070002;
		public static final int green=0x7f070003;
		public static final int huiColor=0x7f070004;
		public static final int itemselect=0x7f070005;
		public static final int red=0x7f070006;
		public static final int tabColor=0x7f070007;
		public static final int textTabColor=0x7f070008;
		public static final int unifycolor=0x7f070009;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines.
@dimen activity_horizontal_margin
*/
		public static final int activity_horizontal_margin=0x7f060000;
		/** 
@dimen Welcomedimen
*/
		public static final int Welcomedimen=0x7f060001;
		/** 
@dimen activity_vertical_margin
*/
		public static final int activity_vertical_margin=0x7f060002;
	}
	public static final class drawable {
		public static final int a=0x7f020000;
		public static final int accont=0x7f020001;
		public static final int accontmanage=0x7f020002;
		public static final int action_undo_4x=0x7f020003;
		public static final int aplus1=0x7f020004;
		public static final int aplus100=0x7f020005;
		public static final int aplus1001=0x7f020006;
		public static final int aplus100_back=0x7f020007;
		public static final int aplus8=0x7f020008;
		public static final int aplustab_home=0x7f020009;
		public static final int aplustab_order=0x7f02000a;
		public static final int aplustab_search=0x7f02000b;
		public static final int aplustab_user=0x7f02000c;
		public static final int authorizenet=0x7f02000d;
		public static final int backandsubimt_button=0x7f02000e;
		public static final int badge_ifaux=0x7f02000f;
		public static final int bg_alibuybutton_selected=0x7f020010;
		public static final int bg_alibuymenu_states=0x7f020011;
		public static final int btn_check_label_background_9=0x7f020012;
		public static final int buddy_4_mb5ucom=0x7f020013;
		public static final int bulb=0x7f020014;
		public static final int caretright2x=0x7f020015;
		public static final int check_3x=0x7f020016;
		public static final int check_4x=0x7f020017;
		public static final int checkbox=0x7f020018;
		public static final int checkbox_background=0x7f020019;
		public static final int checkbox_label_background=0x7f02001a;
		public static final int checkbox_off_background=0x7f02001b;
		public static final int checkbox_on_background=0x7f02001c;
		public static final int chevron_left_3x=0x7f02001d;
		public static final int chevron_left_4x=0x7f02001e;
		public static final int chevronright2x=0x7f02001f;
		public static final int child_selected=0x7f020020;
		public static final int circlecheck4x=0x7f020021;
		public static final int color_progress=0x7f020022;
		public static final int connus=0x7f020023;
		public static final int contacts=0x7f020024;
		public static final int cwgl=0x7f020025;
		public static final int denied=0x7f020026;
		public static final int dollar2x=0x7f020027;
		public static final int dollar_3x=0x7f020028;
		public static final int dollar_4x=0x7f020029;
		public static final int download_tray=0x7f02002a;
		public static final int easyicon_net_32=0x7f02002b;
		public static final int external_link_3x=0x7f02002c;
		public static final int femaleuser=0x7f02002d;
		public static final int femaleuserblack=0x7f02002e;
		public static final int fiane=0x7f02002f;
		public static final int home=0x7f020030;
		public static final int home1=0x7f020031;
		public static final int home_2=0x7f020032;
		public static final int homeblack=0x7f020033;
		public static final int hourglass=0x7f020034;
		public static final int ic_action_tick1=0x7f020035;
		public static final int ic_launcher=0x7f020036;
		public static final int iclick_button=0x7f020037;
		public static final int icon=0x7f020038;
		public static final int icon_dropdown=0x7f020039;
		public static final int layou_radis=0x7f02003a;
		public static final int left_arrow=0x7f02003b;
		public static final int listvew=0x7f02003c;
		public static final int listviewblack=0x7f02003d;
		public static final int m8qq=0x7f02003e;
		public static final int medicalcross2x=0x7f02003f;
		public static final int medicalcross3x=0x7f020040;
		public static final int moneybox=0x7f020041;
		public static final int myprogress_style=0x7f020042;
		public static final int noice=0x7f020043;
		public static final int pencil_3x=0x7f020044;
		public static final int person2x=0x7f020045;
		public static final int person3x=0x7f020046;
		public static final int photo=0x7f020047;
		public static final int plus2x=0x7f020048;
		public static final int plus_3x=0x7f020049;
		public static final int refresh_arrow_down=0x7f02004a;
		public static final int refresh_arrow_up=0x7f02004b;
		public static final int round_button=0x7f02004c;
		public static final int sbumit=0x7f02004d;
		public static final int search=0x7f02004e;
		public static final int search1=0x7f02004f;
		public static final int searchblack=0x7f020050;
		public static final int setting=0x7f020051;
		public static final int settings2=0x7f020052;
		public static final int sitelog=0x7f020053;
		public static final int tag=0x7f020054;
		public static final int task_3x=0x7f020055;
		public static final int th_keynote1lh6=0x7f020056;
		public static final int th_settings=0x7f020057;
		public static final int toggle_btn_checked_small=0x7f020058;
		public static final int toggle_btn_unchecked_small=0x7f020059;
		public static final int toggle_me=0x7f02005a;
		public static final int trash2x=0x7f02005b;
		public static final int trash3x=0x7f02005c;
		public static final int us=0x7f02005d;
		public static final int user=0x7f02005e;
		public static final int waybill=0x7f02005f;
		public static final int waybill1=0x7f020060;
		public static final int waybill_button=0x7f020061;
		public static final int waybillmanage=0x7f020062;
		public static final int wrench_3x=0x7f020063;
		public static final int xlistview_arrow=0x7f020064;
	}
	public static final class id {
		public static final int CreateWaybillLayout=0x7f0a003f;
		public static final int DetailWaybillLayout=0x7f0a00c3;
		public static final int Homeimg=0x7f0a00d4;
		public static final int HomeimgName=0x7f0a00d5;
		public static final int Linearform3=0x7f0a00b6;
		public static final int Querylist=0x7f0a0007;
		public static final int TypeName=0x7f0a000f;
		public static final int addressList=0x7f0a00ed;
		public static final int agressment=0x7f0a000e;
		public static final int btnContinue=0x7f0a011a;
		public static final int btnHome=0x7f0a011b;
		public static final int btnLogin=0x7f0a00d9;
		public static final int btnRegister=0x7f0a00fb;
		public static final int btnaddress=0x7f0a00b8;
		public static final int btnagin=0x7f0a0119;
		public static final int btneditUer=0x7f0a00ca;
		public static final int btnimage=0x7f0a003e;
		public static final int btnload=0x7f0a00c8;
		public static final int btnquery=0x7f0a00eb;
		public static final int btnsave=0x7f0a0016;
		public static final int btnupdate=0x7f0a0004;
		public static final int charge=0x7f0a0010;
		public static final int checkOK=0x7f0a00f9;
		public static final int chkadderss=0x7f0a00cd;
		public static final int comboButton=0x7f0a0105;
		public static final int comboEditText=0x7f0a0104;
		public static final int content=0x7f0a00dd;
		public static final int creditcardList=0x7f0a00bf;
		public static final int cursor=0x7f0a0044;
		public static final int edAddress=0x7f0a0036;
		public static final int edAmount=0x7f0a00e5;
		public static final int edCardCode=0x7f0a0031;
		public static final int edCardNumber=0x7f0a002d;
		public static final int edCity=0x7f0a0035;
		public static final int edCountry=0x7f0a0033;
		public static final int edEmail=0x7f0a00f4;
		public static final int edExpireDate=0x7f0a002f;
		public static final int edFirstName=0x7f0a0029;
		public static final int edIDCardNo=0x7f0a003b;
		public static final int edLastName=0x7f0a002b;
		public static final int edMobile=0x7f0a00cc;
		public static final int edName=0x7f0a0039;
		public static final int edPassword=0x7f0a00f6;
		public static final int edProvince=0x7f0a0034;
		public static final int edSurePassword=0x7f0a00f8;
		public static final int edUserName=0x7f0a00f2;
		public static final int edZip=0x7f0a0038;
		public static final int edquery=0x7f0a00ea;
		public static final int etAddress=0x7f0a0021;
		public static final int etBrand=0x7f0a0061;
		public static final int etBrand1=0x7f0a0070;
		public static final int etBrand2=0x7f0a007f;
		public static final int etBrand3=0x7f0a008e;
		public static final int etBrand4=0x7f0a009d;
		public static final int etBrand5=0x7f0a00ac;
		public static final int etBrand6=0x7f0a00af;
		public static final int etCardIDDetailID=0x7f0a00bc;
		public static final int etCustomerRemark=0x7f0a00be;
		public static final int etDeclaredValue=0x7f0a0054;
		public static final int etDetailName=0x7f0a0063;
		public static final int etDetailName1=0x7f0a0072;
		public static final int etDetailName2=0x7f0a0081;
		public static final int etDetailName3=0x7f0a0090;
		public static final int etDetailName4=0x7f0a009f;
		public static final int etDetailName5=0x7f0a00ae;
		public static final int etInsuredAmount=0x7f0a0056;
		public static final int etMobile=0x7f0a0025;
		public static final int etName=0x7f0a0017;
		public static final int etNumber=0x7f0a0065;
		public static final int etNumber1=0x7f0a0074;
		public static final int etNumber2=0x7f0a0083;
		public static final int etNumber3=0x7f0a0092;
		public static final int etNumber4=0x7f0a00a1;
		public static final int etNumber5=0x7f0a00b1;
		public static final int etProviderName=0x7f0a0048;
		public static final int etProviderOrderNo=0x7f0a004a;
		public static final int etRealvalue=0x7f0a0052;
		public static final int etReceiveAdress=0x7f0a00b9;
		public static final int etSpecification=0x7f0a0069;
		public static final int etSpecification1=0x7f0a0078;
		public static final int etSpecification2=0x7f0a0087;
		public static final int etSpecification3=0x7f0a0096;
		public static final int etSpecification4=0x7f0a00a5;
		public static final int etSpecification5=0x7f0a00b5;
		public static final int etUSWaybillNo=0x7f0a004e;
		public static final int etUnit=0x7f0a0067;
		public static final int etUnit1=0x7f0a0076;
		public static final int etUnit2=0x7f0a0085;
		public static final int etUnit3=0x7f0a0094;
		public static final int etUnit4=0x7f0a00a3;
		public static final int etUnit5=0x7f0a00b3;
		public static final int etUserNsme=0x7f0a00d7;
		public static final int etZipCode=0x7f0a0023;
		public static final int etpassword=0x7f0a00d8;
		public static final int formedituser=0x7f0a00cb;
		public static final int gridViewHome=0x7f0a00d3;
		public static final int id_listview=0x7f0a0013;
		public static final int id_txt=0x7f0a0012;
		public static final int imbtnAdd=0x7f0a005d;
		public static final int imbtnAdd1=0x7f0a006b;
		public static final int imbtnAdd2=0x7f0a007a;
		public static final int imbtnAdd3=0x7f0a0089;
		public static final int imbtnAdd4=0x7f0a0098;
		public static final int imbtnAdd5=0x7f0a00a7;
		public static final int imbtnDelete1=0x7f0a006c;
		public static final int imbtnDelete2=0x7f0a007b;
		public static final int imbtnDelete3=0x7f0a008a;
		public static final int imbtnDelete4=0x7f0a0099;
		public static final int imbtnDelete5=0x7f0a00a8;
		public static final int imgAdd=0x7f0a000a;
		public static final int imgBtnDelete=0x7f0a00c5;
		public static final int imgBtnPay=0x7f0a00c6;
		public static final int imgEdit=0x7f0a00c4;
		public static final int imgPay=0x7f0a0112;
		public static final int imgSumbit=0x7f0a0040;
		public static final int imgabout=0x7f0a0103;
		public static final int imganim=0x7f0a011d;
		public static final int imgback=0x7f0a0002;
		public static final int imglogin=0x7f0a0101;
		public static final int imgquery=0x7f0a00e8;
		public static final int imgqueryAddress=0x7f0a00ec;
		public static final int invisible=0x7f0a0000;
		public static final int large_image=0x7f0a00c9;
		public static final int layouthead=0x7f0a00d2;
		public static final int linearUpdate=0x7f0a003d;
		public static final int linerLayout=0x7f0a011c;
		public static final int linerName=0x7f0a00b7;
		public static final int linerform1=0x7f0a0046;
		public static final int linerform2=0x7f0a005b;
		public static final int list_item_textview=0x7f0a00d6;
		public static final int loadprogessbar=0x7f0a0009;
		public static final int loginout=0x7f0a0127;
		public static final int number_progress_bar=0x7f0a00c7;
		public static final int progress=0x7f0a00ef;
		public static final int radioHome=0x7f0a00df;
		public static final int radioUser=0x7f0a00e0;
		public static final int radioorder=0x7f0a00e1;
		public static final int radiosearch=0x7f0a00e2;
		public static final int reativelayout=0x7f0a0014;
		public static final int refresh_hint=0x7f0a00f0;
		public static final int refresh_root=0x7f0a0108;
		public static final int registerform=0x7f0a0008;
		public static final int relatLayout=0x7f0a0015;
		public static final int relayout=0x7f0a005c;
		public static final int relayout1=0x7f0a006a;
		public static final int relayout2=0x7f0a0079;
		public static final int relayout3=0x7f0a0088;
		public static final int relayout4=0x7f0a0097;
		public static final int relayout5=0x7f0a00a6;
		public static final int rodgrop=0x7f0a00de;
		public static final int setting=0x7f0a0128;
		public static final int spCardIDDetailID=0x7f0a00bb;
		public static final int spCategory=0x7f0a005f;
		public static final int spCategory1=0x7f0a006e;
		public static final int spCategory2=0x7f0a007d;
		public static final int spCategory3=0x7f0a008c;
		public static final int spCategory4=0x7f0a009b;
		public static final int spCategory5=0x7f0a00aa;
		public static final int spCity=0x7f0a001d;
		public static final int spCountry=0x7f0a0019;
		public static final int spCustomsCompanyID=0x7f0a005a;
		public static final int spDestination=0x7f0a0058;
		public static final int spExpressCompanyID=0x7f0a004c;
		public static final int spOrgin=0x7f0a0050;
		public static final int spProvince=0x7f0a001b;
		public static final int spStatus=0x7f0a0027;
		public static final int spZone=0x7f0a001f;
		public static final int statusName=0x7f0a0011;
		public static final int textaddress=0x7f0a010d;
		public static final int textalis=0x7f0a010a;
		public static final int texteamil=0x7f0a010b;
		public static final int textname=0x7f0a010c;
		public static final int textuserName=0x7f0a0109;
		public static final int togglesavepassword=0x7f0a00fc;
		public static final int togglesendmessage=0x7f0a00fd;
		public static final int togglesendupdate=0x7f0a00ff;
		public static final int togglesendwaybill=0x7f0a00fe;
		public static final int txtAbout=0x7f0a0102;
		public static final int txtAddress=0x7f0a0018;
		public static final int txtAmount=0x7f0a00d0;
		public static final int txtBrand=0x7f0a0060;
		public static final int txtBrand1=0x7f0a006f;
		public static final int txtBrand2=0x7f0a007e;
		public static final int txtBrand3=0x7f0a008d;
		public static final int txtBrand4=0x7f0a009c;
		public static final int txtBrand5=0x7f0a00ab;
		public static final int txtCard=0x7f0a00e9;
		public static final int txtCardCode=0x7f0a0030;
		public static final int txtCardIDDetailID=0x7f0a00ba;
		public static final int txtCardNumber=0x7f0a002c;
		public static final int txtCategory=0x7f0a005e;
		public static final int txtCategory1=0x7f0a006d;
		public static final int txtCategory2=0x7f0a007c;
		public static final int txtCategory3=0x7f0a008b;
		public static final int txtCategory4=0x7f0a009a;
		public static final int txtCategory5=0x7f0a00a9;
		public static final int txtCity=0x7f0a001c;
		public static final int txtCode=0x7f0a00e7;
		public static final int txtContent=0x7f0a00c2;
		public static final int txtCopyright=0x7f0a0006;
		public static final int txtCountry=0x7f0a0032;
		public static final int txtCreateTime=0x7f0a00cf;
		public static final int txtCustomerRemark=0x7f0a00bd;
		public static final int txtCustomsCompanyID=0x7f0a0059;
		public static final int txtDeclaredValue=0x7f0a0053;
		public static final int txtDestination=0x7f0a0057;
		public static final int txtDetailName=0x7f0a0062;
		public static final int txtDetailName1=0x7f0a0071;
		public static final int txtDetailName2=0x7f0a0080;
		public static final int txtDetailName3=0x7f0a008f;
		public static final int txtDetailName4=0x7f0a009e;
		public static final int txtDetailName5=0x7f0a00ad;
		public static final int txtEmail=0x7f0a00f3;
		public static final int txtExpireDate=0x7f0a002e;
		public static final int txtExpressCompanyID=0x7f0a004b;
		public static final int txtFirstName=0x7f0a0028;
		public static final int txtIDCardNo=0x7f0a003a;
		public static final int txtInsuredAmount=0x7f0a0055;
		public static final int txtLastName=0x7f0a002a;
		public static final int txtMobile=0x7f0a0024;
		public static final int txtName=0x7f0a000c;
		public static final int txtNumber=0x7f0a0064;
		public static final int txtNumber1=0x7f0a0073;
		public static final int txtNumber2=0x7f0a0082;
		public static final int txtNumber3=0x7f0a0091;
		public static final int txtNumber4=0x7f0a00a0;
		public static final int txtNumber5=0x7f0a00b0;
		public static final int txtOrgin=0x7f0a004f;
		public static final int txtPassword=0x7f0a00f5;
		public static final int txtProviderName=0x7f0a0047;
		public static final int txtProviderOrderNo=0x7f0a0049;
		public static final int txtProvince=0x7f0a001a;
		public static final int txtRealvalue=0x7f0a0051;
		public static final int txtReceiveAdress=0x7f0a0020;
		public static final int txtRegister=0x7f0a00da;
		public static final int txtResult=0x7f0a00e4;
		public static final int txtSpecification=0x7f0a0068;
		public static final int txtSpecification1=0x7f0a0077;
		public static final int txtSpecification2=0x7f0a0086;
		public static final int txtSpecification3=0x7f0a0095;
		public static final int txtSpecification4=0x7f0a00a4;
		public static final int txtSpecification5=0x7f0a00b4;
		public static final int txtStatus=0x7f0a000d;
		public static final int txtStatusName=0x7f0a00c0;
		public static final int txtStutas=0x7f0a0026;
		public static final int txtSurePassword=0x7f0a00f7;
		public static final int txtTitle=0x7f0a00c1;
		public static final int txtType=0x7f0a00e6;
		public static final int txtTypeName=0x7f0a00d1;
		public static final int txtUSWaybillNo=0x7f0a004d;
		public static final int txtUnit=0x7f0a0066;
		public static final int txtUnit1=0x7f0a0075;
		public static final int txtUnit2=0x7f0a0084;
		public static final int txtUnit3=0x7f0a0093;
		public static final int txtUnit4=0x7f0a00a2;
		public static final int txtUnit5=0x7f0a00b2;
		public static final int txtUpLoad=0x7f0a003c;
		public static final int txtUserName=0x7f0a00f1;
		public static final int txtVesion=0x7f0a0003;
		public static final int txtZip=0x7f0a0037;
		public static final int txtZipCode=0x7f0a0022;
		public static final int txtZone=0x7f0a001e;
		public static final int txtaddress=0x7f0a00ee;
		public static final int txtamountpayable=0x7f0a0110;
		public static final int txtbalance=0x7f0a010e;
		public static final int txtdeductionamount=0x7f0a010f;
		public static final int txtinfo=0x7f0a00e3;
		public static final int txtlogin=0x7f0a0100;
		public static final int txtmarks=0x7f0a0005;
		public static final int txtneedamount=0x7f0a0111;
		public static final int txtone=0x7f0a0041;
		public static final int txtregister=0x7f0a00fa;
		public static final int txtthree=0x7f0a0043;
		public static final int txttwo=0x7f0a0042;
		public static final int update_progress=0x7f0a0106;
		public static final int update_progress_text=0x7f0a0107;
		public static final int userManageList=0x7f0a00ce;
		public static final int vPager=0x7f0a0045;
		public static final int visible=0x7f0a0001;
		public static final int waybillChange=0x7f0a0116;
		public static final int waybillChargeDetail=0x7f0a0113;
		public static final int waybillManageList=0x7f0a0118;
		public static final int waybillNo=0x7f0a0114;
		public static final int waybillStatus=0x7f0a0117;
		public static final int waybill_info=0x7f0a0115;
		public static final int waybillitem=0x7f0a00dc;
		public static final int xListView=0x7f0a00db;
		public static final int xListViewIndex=0x7f0a000b;
		public static final int xlistview_footer_content=0x7f0a011e;
		public static final int xlistview_footer_hint_textview=0x7f0a0120;
		public static final int xlistview_footer_progressbar=0x7f0a011f;
		public static final int xlistview_header_arrow=0x7f0a0125;
		public static final int xlistview_header_content=0x7f0a0121;
		public static final int xlistview_header_hint_textview=0x7f0a0123;
		public static final int xlistview_header_progressbar=0x7f0a0126;
		public static final int xlistview_header_text=0x7f0a0122;
		public static final int xlistview_header_time=0x7f0a0124;
	}
	public static final class layout {
		public static final int about=0x7f030000;
		public static final int activity_waybill_stutas=0x7f030001;
		public static final int address_book=0x7f030002;
		public static final int addressbook_item=0x7f030003;
		public static final int agreement_user=0x7f030004;
		public static final int chargedetail_item=0x7f030005;
		public static final int checkbox_background=0x7f030006;
		public static final int combobox_item=0x7f030007;
		public static final int combobox_listview=0x7f030008;
		public static final int contact_us=0x7f030009;
		public static final int create_address_book=0x7f03000a;
		public static final int create_credit_card=0x7f03000b;
		public static final int create_user_card=0x7f03000c;
		public static final int create_waybill=0x7f03000d;
		public static final int create_waybill_view1=0x7f03000e;
		public static final int create_waybill_view2=0x7f03000f;
		public static final int create_waybill_view3=0x7f030010;
		public static final int credit_card_index=0x7f030011;
		public static final int creditcardindex_item=0x7f030012;
		public static final int detail_notic=0x7f030013;
		public static final int detail_waybill=0x7f030014;
		public static final int dialog=0x7f030015;
		public static final int dialog_photo_entry=0x7f030016;
		public static final int dialog_proess=0x7f030017;
		public static final int eidt_address_book=0x7f030018;
		public static final int eidt_user=0x7f030019;
		public static final int eidt_user_card=0x7f03001a;
		public static final int finance_manage=0x7f03001b;
		public static final int funds_record=0x7f03001c;
		public static final int funds_record_item=0x7f03001d;
		public static final int header_title=0x7f03001e;
		public static final int home_fragment=0x7f03001f;
		public static final int home_gridview=0x7f030020;
		public static final int latest_notic_index=0x7f030021;
		public static final int latest_notic_item=0x7f030022;
		public static final int list_item=0x7f030023;
		public static final int login=0x7f030024;
		public static final int main=0x7f030025;
		public static final int manage_item=0x7f030026;
		public static final int mina=0x7f030027;
		public static final int my_progress=0x7f030028;
		public static final int order_framgent=0x7f030029;
		public static final int pay_authorize_net=0x7f03002a;
		public static final int pay_result=0x7f03002b;
		public static final int payment_card=0x7f03002c;
		public static final int query_card_iddetail=0x7f03002d;
		public static final int query_framgent=0x7f03002e;
		public static final int query_useraddress=0x7f03002f;
		public static final int querycarditem=0x7f030030;
		public static final int refresh_top_item=0x7f030031;
		public static final int register_user=0x7f030032;
		public static final int setting=0x7f030033;
		public static final int test=0x7f030034;
		public static final int update_progress=0x7f030035;
		public static final int user_card=0x7f030036;
		public static final int user_card_item=0x7f030037;
		public static final int user_fragment=0x7f030038;
		public static final int user_manage=0x7f030039;
		public static final int waybill_charge=0x7f03003a;
		public static final int waybill_due=0x7f03003b;
		public static final int waybill_index=0x7f03003c;
		public static final int waybill_index_item=0x7f03003d;
		public static final int waybill_manage=0x7f03003e;
		public static final int waybill_result=0x7f03003f;
		public static final int waybill_usaddress=0x7f030040;
		public static final int welcome=0x7f030041;
		public static final int xlistview_footer=0x7f030042;
		public static final int xlistview_header=0x7f030043;
	}
	public static final class anim {
		/** 
@anim welcome_anim
*/
		public static final int welcome_anim=0x7f040000;
	}
	public static final class menu {
		public static final int login=0x7f090000;
	}
	public static final class string {
		public static final int CreateWaybill=0x7f080000;
		public static final int Home=0x7f080001;
		public static final int Login=0x7f080002;
		public static final int Order=0x7f080003;
		public static final int ServerUrl=0x7f080004;
		public static final int Welcome=0x7f080005;
		public static final int account=0x7f080006;
		public static final int accountbalance=0x7f080007;
		public static final int action_loginout=0x7f080008;
		public static final int action_settings=0x7f080009;
		public static final int amountpayable=0x7f08000a;
		public static final int app_name=0x7f08000b;
		public static final int deductionamount=0x7f08000c;
		public static final int hello_world=0x7f08000d;
		public static final int needtheamount=0x7f08000e;
		public static final int password=0x7f08000f;
		public static final int passwordhint=0x7f080010;
		public static final int personaldata=0x7f080011;
		public static final int query=0x7f080012;
		public static final int queryWaybill=0x7f080013;
		public static final int refresh_down_text=0x7f080014;
		public static final int refresh_release_text=0x7f080015;
		public static final int register=0x7f080016;
		public static final int title_activity_about=0x7f080017;
		public static final int title_activity_address_book=0x7f080018;
		public static final int title_activity_agreement__user=0x7f080019;
		public static final int title_activity_contact_us=0x7f08001a;
		public static final int title_activity_create_address_book=0x7f08001b;
		public static final int title_activity_create_credit_card=0x7f08001c;
		public static final int title_activity_create_user_card=0x7f08001d;
		public static final int title_activity_create_waybill=0x7f08001e;
		public static final int title_activity_credit_card=0x7f08001f;
		public static final int title_activity_detail_notic=0x7f080020;
		public static final int title_activity_detail_waybill=0x7f080021;
		public static final int title_activity_details=0x7f080022;
		public static final int title_activity_dialog_proess=0x7f080023;
		public static final int title_activity_eidt_address_book=0x7f080024;
		public static final int title_activity_eidt_user=0x7f080025;
		public static final int title_activity_eidt_user_card=0x7f080026;
		public static final int title_activity_finance_manage=0x7f080027;
		public static final int title_activity_funds_record=0x7f080028;
		public static final int title_activity_latest_notic=0x7f080029;
		public static final int title_activity_main=0x7f08002a;
		public static final int title_activity_pay_authorize_net=0x7f08002b;
		public static final int title_activity_pay_result=0x7f08002c;
		public static final int title_activity_payment_card=0x7f08002d;
		public static final int title_activity_query_card_iddetail=0x7f08002e;
		public static final int title_activity_register_user=0x7f08002f;
		public static final int title_activity_setting=0x7f080030;
		public static final int title_activity_user_card=0x7f080031;
		public static final int title_activity_user_manage=0x7f080032;
		public static final int title_activity_waybill_charge=0x7f080033;
		public static final int title_activity_waybill_due=0x7f080034;
		public static final int title_activity_waybill_index=0x7f080035;
		public static final int title_activity_waybill_manage=0x7f080036;
		public static final int title_activity_waybill_result=0x7f080037;
		public static final int title_activity_waybill_stutas=0x7f080038;
		public static final int title_activity_waybill_usaddress=0x7f080039;
		public static final int title_activity_welcome=0x7f08003a;
		public static final int user=0x7f08003b;
		public static final int userlook=0x7f08003c;
		public static final int username=0x7f08003d;
		public static final int usernamehint=0x7f08003e;
		public static final int validation_error_msg_credit_card=0x7f08003f;
		public static final int validation_error_msg_digits=0x7f080040;
		public static final int validation_error_msg_email=0x7f080041;
		public static final int validation_error_msg_equals=0x7f080042;
		public static final int validation_error_msg_host=0x7f080043;
		public static final int validation_error_msg_http_url=0x7f080044;
		public static final int validation_error_msg_id_card=0x7f080045;
		public static final int validation_error_msg_ipv4=0x7f080046;
		public static final int validation_error_msg_is_date=0x7f080047;
		public static final int validation_error_msg_is_date_time=0x7f080048;
		public static final int validation_error_msg_is_future=0x7f080049;
		public static final int validation_error_msg_is_past=0x7f08004a;
		public static final int validation_error_msg_is_time=0x7f08004b;
		public static final int validation_error_msg_max_length=0x7f08004c;
		public static final int validation_error_msg_max_value=0x7f08004d;
		public static final int validation_error_msg_min_length=0x7f08004e;
		public static final int validation_error_msg_min_value=0x7f08004f;
		public static final int validation_error_msg_mobile_phone=0x7f080050;
		public static final int validation_error_msg_not_blank=0x7f080051;
		public static final int validation_error_msg_numeric=0x7f080052;
		public static final int validation_error_msg_range_length=0x7f080053;
		public static final int validation_error_msg_range_value=0x7f080054;
		public static final int validation_error_msg_required=0x7f080055;
		public static final int validation_error_msg_vehicle=0x7f080056;
		public static final int waybill=0x7f080057;
		public static final int xlistview_footer_hint_normal=0x7f080058;
		public static final int xlistview_footer_hint_ready=0x7f080059;
		public static final int xlistview_header_hint_loading=0x7f08005a;
		public static final int xlistview_header_hint_normal=0x7f08005b;
		public static final int xlistview_header_hint_ready=0x7f08005c;
		public static final int xlistview_header_last_time=0x7f08005d;
	}
	public static final class style {
		/** 
         Theme customizations available in newer API levels can go in
         res/values-vXX/styles.xml, while customizations related to
         backward-compatibility can go here.
         
@style AppBaseTheme
*/
		public static final int AppBaseTheme=0x7f050000;
		/** 
		应用主题
 
@style AppTheme
*/
		public static final int AppTheme=0x7f050001;
		/**  Beauty Red Color 
@style NumberProgressBar_Beauty_Red
*/
		public static final int NumberProgressBar_Beauty_Red=0x7f050002;
		/**  A default style in common case.
Note: This style only updates its text progress, it can be referenced in your code if you
want additional custom attributes.      
@style NumberProgressBar_Default
*/
		public static final int NumberProgressBar_Default=0x7f050003;
		/**  Funny Orange Color 
@style NumberProgressBar_Funny_Orange
*/
		public static final int NumberProgressBar_Funny_Orange=0x7f050004;
		/**  Grace Yellow Color 
@style NumberProgressBar_Grace_Yellow
*/
		public static final int NumberProgressBar_Grace_Yellow=0x7f050005;
		/**  Passing Green Color 
@style NumberProgressBar_Passing_Green
*/
		public static final int NumberProgressBar_Passing_Green=0x7f050006;
		/**  Relax Blue Color 
@style NumberProgressBar_Relax_Blue
*/
		public static final int NumberProgressBar_Relax_Blue=0x7f050007;
		/**  Twinkle Night Color 
@style NumberProgressBar_Twinkle_Night
*/
		public static final int NumberProgressBar_Twinkle_Night=0x7f050008;
		/**  Warning Red Color 
@style NumberProgressBar_Warning_Red
*/
		public static final int NumberProgressBar_Warning_Red=0x7f050009;
		/** 
@style aplus100_tab
*/
		public static final int aplus100_tab=0x7f05000a;
		public static final int dialog=0x7f05000b;
	}
	public static final class styleable {
		/** Attributes that can be used with a CircleButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleButton_cb_color com.web.aplus100:cb_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleButton_cb_pressed_ring_width com.web.aplus100:cb_pressed_ring_width}</code></td><td></td></tr>
           </table>
           @see #CircleButton_cb_color
           @see #CircleButton_cb_pressed_ring_width
         */
		public static final int[] CircleButton = {
			0x7f010000, 0x7f010001
		};
		/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#cb_color}
		  attribute's value can be found in the {@link #CircleButton} array.


		  <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
		  "<code>#<i>argb</i></code>",
		  "<code>#<i>rrggbb</i></code>", or
		  "<code>#<i>aarrggbb</i></code>".
		  <p>This is a private symbol.
		  @attr name com.web.aplus100:cb_color
		*/
		public static final int CircleButton_cb_color = 0;
		/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#cb_pressed_ring_width}
		  attribute's value can be found in the {@link #CircleButton} array.


		  @attr name com.web.aplus100:cb_pressed_ring_width
		*/
		public static final int CircleButton_cb_pressed_ring_width = 1;
		/** Attributes that can be used with a NumberProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NumberProgressBar_max com.web.aplus100:max}</code></td><td> The target progress value.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress com.web.aplus100:progress}</code></td><td> The progress value.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_reached_bar_height com.web.aplus100:progress_reached_bar_height}</code></td><td> Reference to an <code>integer</code>, which is the reached bar height dimension.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_reached_color com.web.aplus100:progress_reached_color}</code></td><td> Reference to a color, which is the color at the head of reach bar.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_text_color com.web.aplus100:progress_text_color}</code></td><td> Reference to a color, which is the color of text.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_text_offset com.web.aplus100:progress_text_offset}</code></td><td> Reference to an <code>integer</code>, which is the offset of text.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_text_size com.web.aplus100:progress_text_size}</code></td><td> Reference to an <code>integer</code>, which is the text size.</td></tr>
           <tr><td><code>{@link #NumberProgressBar_progress_text_visibility com.web.aplus100:progress_text_visibility}</code></td><td> Reference to one of the following constants ("visible","invisible","gone"),
whether to draw the progress text.</td></tr>
	<tr><td><code>{@link #NumberProgressBar_progress_unreached_bar_height com.web.aplus100:progress_unreached_bar_height}</code></td><td> Reference to an <code>integer</code>, which is the unreached bar height dimension.</td></tr>
	<tr><td><code>{@link #NumberProgressBar_progress_unreached_color com.web.aplus100:progress_unreached_color}</code></td><td> Reference to a color, which is the color of unreached bar.</td></tr>
	</table>
	@see #NumberProgressBar_max
	@see #NumberProgressBar_progress
	@see #NumberProgressBar_progress_reached_bar_height
	@see #NumberProgressBar_progress_reached_color
	@see #NumberProgressBar_progress_text_color
	@see #NumberProgressBar_progress_text_offset
	@see #NumberProgressBar_progress_text_size
	@see #NumberProgressBar_progress_text_visibility
	@see #NumberProgressBar_progress_unreached_bar_height
	@see #NumberProgressBar_progress_unreached_color
	*/
	public static final int[] NumberProgressBar = {
		0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
		0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b
	};
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#max}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to an <code>integer</code>, which is the target progress value.
		  @attr name com.web.aplus100:max
		*/
	public static final int NumberProgressBar_max = 1;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>The progress value.
		  @attr name com.web.aplus100:progress
		*/
	public static final int NumberProgressBar_progress = 0;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_reached_bar_height}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to an <code>integer</code>, which is the reached bar height dimension.
		  @attr name com.web.aplus100:progress_reached_bar_height
		*/
	public static final int NumberProgressBar_progress_reached_bar_height = 4;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_reached_color}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to a color, which is the color at the head of reach bar.
		  @attr name com.web.aplus100:progress_reached_color
		*/
	public static final int NumberProgressBar_progress_reached_color = 3;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_text_color}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to a color, which is the color of text.
		  @attr name com.web.aplus100:progress_text_color
		*/
	public static final int NumberProgressBar_progress_text_color = 7;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_text_offset}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to an <code>integer</code>, which is the offset of text.
		  @attr name com.web.aplus100:progress_text_offset
		*/
	public static final int NumberProgressBar_progress_text_offset = 8;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_text_size}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to an <code>integer</code>, which is the text size.
		  @attr name com.web.aplus100:progress_text_size
		*/
	public static final int NumberProgressBar_progress_text_size = 6;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_text_visibility}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to one of the following constants ("visible","invisible","gone"),
		  whether to draw the progress text.
		  <table>
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		  <tr><td><code>visible</code></td><td><code>0</code></td><td>  </td></tr>
		  <tr><td><code>invisible</code></td><td><code>1</code></td><td>  </td></tr>
		  <tr><td><code>gone</code></td><td><code>2</code></td><td>  </td></tr>
		  </table>
		  @attr name com.web.aplus100:progress_text_visibility
		*/
	public static final int NumberProgressBar_progress_text_visibility = 9;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_unreached_bar_height}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to an <code>integer</code>, which is the unreached bar height dimension.
		  @attr name com.web.aplus100:progress_unreached_bar_height
		*/
	public static final int NumberProgressBar_progress_unreached_bar_height = 5;
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#progress_unreached_color}
		  attribute's value can be found in the {@link #NumberProgressBar} array.


		  <p>Reference to a color, which is the color of unreached bar.
		  @attr name com.web.aplus100:progress_unreached_color
		*/
	public static final int NumberProgressBar_progress_unreached_color = 2;
	/** Attributes that can be used with a Themes.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Themes_numberProgressBarStyle com.web.aplus100:numberProgressBarStyle}</code></td><td> Reference to a NumberProgressBar's custom style.</td></tr>
           </table>
           @see #Themes_numberProgressBarStyle
         */
	public static final int[] Themes = {
		0x7f01000c
	};
	/**
		  <p>This symbol is the offset where the {@link com.web.aplus100.R.attr#numberProgressBarStyle}
		  attribute's value can be found in the {@link #Themes} array.


		  <p>Reference to a NumberProgressBar's custom style.
		  @attr name com.web.aplus100:numberProgressBarStyle
		*/
	public static final int Themes_numberProgressBarStyle = 0;
	};
}
