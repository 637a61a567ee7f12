/*
 * Holds one Orign row: a Long id key and the strings Value and Text, all nullable. Unlike in
 * ExpressCompany, Value here is a String. The three-argument constructor follows the column order
 * OrignDao reads.
 */
package com.web.aplus100.Front.dao;

/**
 * A waybill origin, offered in the create-waybill spinner.
 */
public class Orign {

    private Long id;
    private String Value;
    private String Text;

    public Orign() {
    }

    public Orign(Long id) {
        this.id = id;
    }

    public Orign(Long id, String Value, String Text) {
        this.id = id;
        this.Value = Value;
        this.Text = Text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }
}
