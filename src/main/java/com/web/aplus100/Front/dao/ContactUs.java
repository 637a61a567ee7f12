/*
 * Holds one row of the CONTACT_US table as a plain mutable bean; ContactUsDao fills it from a
 * cursor and reads it back through the getters when binding a statement.
 */
package com.web.aplus100.Front.dao;

/**
 * A contact entry; Content is HTML.
 */
public class ContactUs {

    private Long id;
    private String Title;
    private String Content;

    public ContactUs() {
    }

    public ContactUs(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order, which ContactUsDao.readEntity relies on when it
     * passes cursor columns by position.
     */
    public ContactUs(Long id, String Title, String Content) {
        this.id = id;
        this.Title = Title;
        this.Content = Content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
