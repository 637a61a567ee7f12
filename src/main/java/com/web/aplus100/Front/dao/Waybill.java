/*
 * Holds one waybill record as plain mutable fields, with a no-argument, an id-only and an
 * all-fields constructor plus a getter and setter per field. Waybills stores these objects through
 * waybillDao, fills them from server JSON with Gson, and copies most fields into the request map
 * built by optionSaveWaybill. A default Gson matches JSON keys to field names exactly, so the
 * capitalised field names are also the keys read from replies. Renaming a field changes which
 * response key fills it.
 */
package com.web.aplus100.Front.dao;

public class Waybill {

    /**
     * Local and server key. Waybills calls getId().intValue() on every parsed reply item to choose
     * between Update and Save. An item whose JSON lacks this value makes that handler throw, and
     * its catch then reports failure.
     */
    private Long id;
    /**
     * Filled from the reply key "WaybillNo". The lowercase "waybillno" sent by
     * SynchQueryWaybillsOfNo is a separate request key and never reaches this field.
     */
    private String WaybillNo;
    /**
     * GetToList, PageList and PageListUnPampay compare this field with the current user's ID. Rows
     * stored under another user stay in the table but are not returned.
     */
    private Integer UserID;
    private String Name;
    private String Mobile;
    private String ReceiveAdress;
    /**
     * Like UserID and CardIDDetailID, both company IDs go out as toString text in
     * optionSaveWaybill, so they must be non-null before a server save.
     */
    private Integer ExpressCompanyID;
    private Integer CustomsCompanyID;
    private String ZipCode;
    private String ProviderName;
    private String ProviderOrderNo;
    private String USWaybillNo;
    private String Orgin;
    private String Destination;
    /**
     * DeclaredValue, InsuredAmount and Realvalue are also sent as toString text, for example 12.5
     * becomes "12.5", so each must be set before SynchSave or SynchUpate.
     */
    private Double DeclaredValue;
    private Double InsuredAmount;
    private Double Realvalue;
    private String Status;
    /**
     * StatusName and the four charge fields below are never put into the save request. They only
     * arrive from server replies parsed by Gson.
     */
    private String StatusName;
    private String CustomerRemark;
    private Double TotalCharge;
    private Double PaymentCharge;
    private Double SupportValueCharge;
    /**
     * PageListUnPampay keeps only rows where this value is greater than 0. A null or 0 keeps a
     * waybill out of that list, because NULL > 0 is not true in SQL.
     */
    private Double UnPaymentCharge;
    private Integer CardIDDetailID;
    private String Country;
    private String Province;
    private String City;
    private String Zone;
    /**
     * Kept as text and sent back unchanged in the save request; nothing here parses or formats it.
     */
    private String CreateTime;

    /**
     * Gson uses this no-argument constructor when building objects from reply JSON, leaving fields
     * whose keys are absent as null.
     */
    public Waybill() {
    }

    public Waybill(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order. Many neighbouring parameters share a type,
     * such as the three Doubles and the runs of Strings, so swapped arguments still compile.
     */
    public Waybill(Long id, String WaybillNo, Integer UserID, String Name, String Mobile, String ReceiveAdress, Integer ExpressCompanyID, Integer CustomsCompanyID, String ZipCode, String ProviderName, String ProviderOrderNo, String USWaybillNo, String Orgin, String Destination, Double DeclaredValue, Double InsuredAmount, Double Realvalue, String Status, String StatusName, String CustomerRemark, Double TotalCharge, Double PaymentCharge, Double SupportValueCharge, Double UnPaymentCharge, Integer CardIDDetailID, String Country, String Province, String City, String Zone, String CreateTime) {
        this.id = id;
        this.WaybillNo = WaybillNo;
        this.UserID = UserID;
        this.Name = Name;
        this.Mobile = Mobile;
        this.ReceiveAdress = ReceiveAdress;
        this.ExpressCompanyID = ExpressCompanyID;
        this.CustomsCompanyID = CustomsCompanyID;
        this.ZipCode = ZipCode;
        this.ProviderName = ProviderName;
        this.ProviderOrderNo = ProviderOrderNo;
        this.USWaybillNo = USWaybillNo;
        this.Orgin = Orgin;
        this.Destination = Destination;
        this.DeclaredValue = DeclaredValue;
        this.InsuredAmount = InsuredAmount;
        this.Realvalue = Realvalue;
        this.Status = Status;
        this.StatusName = StatusName;
        this.CustomerRemark = CustomerRemark;
        this.TotalCharge = TotalCharge;
        this.PaymentCharge = PaymentCharge;
        this.SupportValueCharge = SupportValueCharge;
        this.UnPaymentCharge = UnPaymentCharge;
        this.CardIDDetailID = CardIDDetailID;
        this.Country = Country;
        this.Province = Province;
        this.City = City;
        this.Zone = Zone;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return WaybillNo;
    }

    public void setWaybillNo(String WaybillNo) {
        this.WaybillNo = WaybillNo;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer UserID) {
        this.UserID = UserID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getReceiveAdress() {
        return ReceiveAdress;
    }

    public void setReceiveAdress(String ReceiveAdress) {
        this.ReceiveAdress = ReceiveAdress;
    }

    public Integer getExpressCompanyID() {
        return ExpressCompanyID;
    }

    public void setExpressCompanyID(Integer ExpressCompanyID) {
        this.ExpressCompanyID = ExpressCompanyID;
    }

    public Integer getCustomsCompanyID() {
        return CustomsCompanyID;
    }

    public void setCustomsCompanyID(Integer CustomsCompanyID) {
        this.CustomsCompanyID = CustomsCompanyID;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String ProviderName) {
        this.ProviderName = ProviderName;
    }

    public String getProviderOrderNo() {
        return ProviderOrderNo;
    }

    public void setProviderOrderNo(String ProviderOrderNo) {
        this.ProviderOrderNo = ProviderOrderNo;
    }

    public String getUSWaybillNo() {
        return USWaybillNo;
    }

    public void setUSWaybillNo(String USWaybillNo) {
        this.USWaybillNo = USWaybillNo;
    }

    public String getOrgin() {
        return Orgin;
    }

    public void setOrgin(String Orgin) {
        this.Orgin = Orgin;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public Double getDeclaredValue() {
        return DeclaredValue;
    }

    public void setDeclaredValue(Double DeclaredValue) {
        this.DeclaredValue = DeclaredValue;
    }

    public Double getInsuredAmount() {
        return InsuredAmount;
    }

    public void setInsuredAmount(Double InsuredAmount) {
        this.InsuredAmount = InsuredAmount;
    }

    public Double getRealvalue() {
        return Realvalue;
    }

    public void setRealvalue(Double Realvalue) {
        this.Realvalue = Realvalue;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getCustomerRemark() {
        return CustomerRemark;
    }

    public void setCustomerRemark(String CustomerRemark) {
        this.CustomerRemark = CustomerRemark;
    }

    public Double getTotalCharge() {
        return TotalCharge;
    }

    public void setTotalCharge(Double TotalCharge) {
        this.TotalCharge = TotalCharge;
    }

    public Double getPaymentCharge() {
        return PaymentCharge;
    }

    public void setPaymentCharge(Double PaymentCharge) {
        this.PaymentCharge = PaymentCharge;
    }

    public Double getSupportValueCharge() {
        return SupportValueCharge;
    }

    public void setSupportValueCharge(Double SupportValueCharge) {
        this.SupportValueCharge = SupportValueCharge;
    }

    public Double getUnPaymentCharge() {
        return UnPaymentCharge;
    }

    public void setUnPaymentCharge(Double UnPaymentCharge) {
        this.UnPaymentCharge = UnPaymentCharge;
    }

    public Integer getCardIDDetailID() {
        return CardIDDetailID;
    }

    public void setCardIDDetailID(Integer CardIDDetailID) {
        this.CardIDDetailID = CardIDDetailID;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String Zone) {
        this.Zone = Zone;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

}
