/*
 * Plain data holder for one goods line of a waybill. DetailDao stores it, and Details fills it
 * from server JSON with a default Gson, which matches JSON keys to these field names exactly, such
 * as "Name" or "WaybillID".
 */
package com.web.aplus100.Front.dao;

public class Detail {

    /**
     * Null until the row is inserted or the server supplies a value. Details uses it as the key
     * for existence checks, updates and deletes.
     */
    private Long id;

    private String Name;

    /**
     * Links the line to its waybill; Details filters and deletes local rows by this value.
     */
    private Integer WaybillID;

    private String Number;

    private String Brand;

    private String Unit;

    private String Category;

    private String Specification;

    public Detail() {
    }

    public Detail(Long id) {
        this.id = id;
    }

    /**
     * Sets every field at once; no value is checked or converted.
     */
    public Detail(Long id, String Name, Integer WaybillID, String Number, String Brand, String Unit, String Category,
            String Specification) {
        this.id = id;
        this.Name = Name;
        this.WaybillID = WaybillID;
        this.Number = Number;
        this.Brand = Brand;
        this.Unit = Unit;
        this.Category = Category;
        this.Specification = Specification;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getWaybillID() {
        return this.WaybillID;
    }

    public void setWaybillID(Integer WaybillID) {
        this.WaybillID = WaybillID;
    }

    public String getNumber() {
        return this.Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getBrand() {
        return this.Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getUnit() {
        return this.Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getCategory() {
        return this.Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getSpecification() {
        return this.Specification;
    }

    public void setSpecification(String Specification) {
        this.Specification = Specification;
    }
}
