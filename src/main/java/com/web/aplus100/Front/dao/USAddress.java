/*
 * Holds one address row: a Long id key, an Integer UserID and ten String fields from Title through
 * ZipCode. Every field is a nullable wrapper, and the setters store values as given, with no check
 * on format or length. The twelve-argument constructor takes the fields in declaration order, so
 * callers must pass them positionally in that order; swapping two String arguments, such as City
 * and State, still compiles.
 */
package com.web.aplus100.Front.dao;

/**
 * A US warehouse address the customer ships to.
 */
public class USAddress {

    /**
     * id is a Long so that it can stay null until a key is assigned.
     */
    private Long id;
    private Integer UserID;
    private String Title;
    private String Tip;
    private String FirstName;
    private String LastName;
    private String Address;
    private String City;
    private String State;
    private String Country;
    private String Tel;
    /**
     * ZipCode is a String, so a code like 02134 keeps its leading zero.
     */
    private String ZipCode;

    public USAddress() {
    }

    public USAddress(Long id) {
        this.id = id;
    }

    /**
     * Assigns all twelve fields in parameter order; nothing is validated.
     */
    public USAddress(Long id, Integer UserID, String Title, String Tip, String FirstName, String LastName, String Address, String City, String State, String Country, String Tel, String ZipCode) {
        this.id = id;
        this.UserID = UserID;
        this.Title = Title;
        this.Tip = Tip;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.Address = Address;
        this.City = City;
        this.State = State;
        this.Country = Country;
        this.Tel = Tel;
        this.ZipCode = ZipCode;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }
}
