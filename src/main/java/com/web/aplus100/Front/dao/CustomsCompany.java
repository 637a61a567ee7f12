/*
 * Holds one CUSTOMS_COMPANY row as a mutable bean: an id, an Integer Value and two String fields,
 * Text and IsCard, all nullable.
 */
package com.web.aplus100.Front.dao;

/**
 * A customs company; IsCard "0" means a waybill through it needs an ID card.
 */
public class CustomsCompany {

    private Long id;
    private Integer Value;
    private String Text;
    private String IsCard;

    public CustomsCompany() {
    }

    public CustomsCompany(Long id) {
        this.id = id;
    }

    /**
     * The order is id, Value, Text, IsCard, matching columns 0 to 3 as
     * CustomsCompanyDao.readEntity passes them. Text and IsCard share a type, so swapping them
     * still compiles.
     */
    public CustomsCompany(Long id, Integer Value, String Text, String IsCard) {
        this.id = id;
        this.Value = Value;
        this.Text = Text;
        this.IsCard = IsCard;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer Value) {
        this.Value = Value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getIsCard() {
        return IsCard;
    }

    public void setIsCard(String IsCard) {
        this.IsCard = IsCard;
    }
}
