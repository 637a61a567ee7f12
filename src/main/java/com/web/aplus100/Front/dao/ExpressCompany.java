/*
 * Holds one express company row: a Long id key, an Integer Value and a String Text, all nullable
 * wrappers so a NULL column maps to null. The three-argument constructor takes the fields in the
 * same order ExpressCompanyDao reads its columns.
 */
package com.web.aplus100.Front.dao;

/**
 * An express company; Value is its numeric id on the server.
 */
public class ExpressCompany {

    private Long id;
    private Integer Value;
    private String Text;

    public ExpressCompany() {
    }

    public ExpressCompany(Long id) {
        this.id = id;
    }

    public ExpressCompany(Long id, Integer Value, String Text) {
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
}
