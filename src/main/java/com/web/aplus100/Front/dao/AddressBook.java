/*
 * Plain entity for one address-book row. It holds a nullable key and the owning user's id. It also
 * holds the receiver's name and mobile, a four-level location (country, province, city, zone) with
 * street address and zip code, and a status with its display name. Every field is a boxed type or
 * a string, so any of them can be null. AddressBookDao maps each field to one column in
 * declaration order and writes the new row id back into id after an insert.
 */
package com.web.aplus100.Front.dao;

/**
 * A receiver address of the customer's address book; Status is "Default" or "Non_Default".
 */
public class AddressBook {

    /**
     * Leave this null for a new row so that SQLite assigns the rowid;
     * AddressBookDao.updateKeyAfterInsert then copies that rowid back here.
     */
    private Long id;
    private Integer UserID;
    private String Name;
    private String Mobile;
    private String Country;
    private String Province;
    private String City;
    private String Zone;
    private String Address;
    private String ZipCode;
    private String Status;
    /**
     * Display text that goes with Status; nothing in this class keeps the two consistent, so set
     * them together.
     */
    private String StatusName;

    public AddressBook() {
    }

    public AddressBook(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order, which is how AddressBookDao.readEntity fills a
     * new instance from a cursor row.
     */
    public AddressBook(Long id, Integer UserID, String Name, String Mobile, String Country, String Province, String City, String Zone, String Address, String ZipCode, String Status, String StatusName) {
        this.id = id;
        this.UserID = UserID;
        this.Name = Name;
        this.Mobile = Mobile;
        this.Country = Country;
        this.Province = Province;
        this.City = City;
        this.Zone = Zone;
        this.Address = Address;
        this.ZipCode = ZipCode;
        this.Status = Status;
        this.StatusName = StatusName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
