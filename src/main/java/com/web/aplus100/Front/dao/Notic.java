/*
 * Holds one notice row: a Long id key and the strings Title, Content and CreateTime, all nullable.
 * CreateTime is kept as a string as given, not parsed into a date. The four-argument constructor
 * takes the fields in the order NoticDao reads its columns, and setId lets the DAO record the
 * rowid after insert.
 */
package com.web.aplus100.Front.dao;

/**
 * A notice the company publishes; Content is HTML.
 */
public class Notic {

    private Long id;
    private String Title;
    private String Content;
    private String CreateTime;

    public Notic() {
    }

    public Notic(Long id) {
        this.id = id;
    }

    public Notic(Long id, String Title, String Content, String CreateTime) {
        this.id = id;
        this.Title = Title;
        this.Content = Content;
        this.CreateTime = CreateTime;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
