/*
 * Holds one CUSTOMER_USER row: an id, eleven text fields for identity, contact and address, and
 * three Double amounts. It is a plain mutable bean with no logic. CustomerUserDao builds it
 * through the fourteen-argument constructor when loading and reads every getter when binding, so
 * all fields are boxed and may be null.
 */
package com.web.aplus100.Front.dao;

/**
 * The signed-in customer, as the Login and UserByID replies carry it.
 */
public class CustomerUser {

    /**
     * Null until stored or set; CustomerUserDao.updateKeyAfterInsert fills it with the rowid after
     * an insert.
     */
    private Long id;
    private String UserName;
    private String Name;
    private String Email;
    private String Mobile;
    private String Country;
    private String Province;
    private String City;
    private String Zone;
    private String Address;
    private String ZipCode;
    /**
     * The three amounts are Double rather than double, so a NULL REAL column reads back as null
     * and stays distinct from 0.0.
     */
    private Double AcountBlance;
    private Double AmountAvailable;
    private Double SumUpaid;

    public CustomerUser() {
    }

    public CustomerUser(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the table's column order, 0 to 13. Most are Strings, so a swapped pair such
     * as City and Province would compile and quietly put values in the wrong fields.
     */
    public CustomerUser(Long id, String UserName, String Name, String Email, String Mobile, String Country, String Province, String City, String Zone, String Address, String ZipCode, Double AcountBlance, Double AmountAvailable, Double SumUpaid) {
        this.id = id;
        this.UserName = UserName;
        this.Name = Name;
        this.Email = Email;
        this.Mobile = Mobile;
        this.Country = Country;
        this.Province = Province;
        this.City = City;
        this.Zone = Zone;
        this.Address = Address;
        this.ZipCode = ZipCode;
        this.AcountBlance = AcountBlance;
        this.AmountAvailable = AmountAvailable;
        this.SumUpaid = SumUpaid;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO also writes the generated key back through this setter, so it must keep storing the
     * value as given.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public Double getAcountBlance() {
        return AcountBlance;
    }

    public void setAcountBlance(Double AcountBlance) {
        this.AcountBlance = AcountBlance;
    }

    public Double getAmountAvailable() {
        return AmountAvailable;
    }

    public void setAmountAvailable(Double AmountAvailable) {
        this.AmountAvailable = AmountAvailable;
    }

    public Double getSumUpaid() {
        return SumUpaid;
    }

    public void setSumUpaid(Double SumUpaid) {
        this.SumUpaid = SumUpaid;
    }
}
