/*
 * Entity for one category row: a nullable key plus a Value and a Text string, either of which may
 * be null. CategoryDao maps these three fields to the columns _id, VALUE and TEXT, in that order.
 */
package com.web.aplus100.Front.dao;

/**
 * A goods category, offered for each goods row of a waybill.
 */
public class Category {

    private Long id;
    private String Value;
    private String Text;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

    public Category(Long id, String Value, String Text) {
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
