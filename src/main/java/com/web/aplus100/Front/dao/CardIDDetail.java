/*
 * Plain entity for one ID-card record. It holds a nullable key, the owning user's id, the holder's
 * name, the card number, the image value, a status with its display text, and an image address
 * list. All fields are boxed types or strings and may be null. CardIDDetailDao maps them
 * one-to-one onto columns in declaration order and writes the row id into id after an insert.
 */
package com.web.aplus100.Front.dao;

/**
 * A receiver's ID card. IDCardImage holds the uploaded image names joined with ";", ImagesURL the
 * server's JSON list of their addresses.
 */
public class CardIDDetail {

    /**
     * Leave this null for a new record so that SQLite assigns the rowid, which CardIDDetailDao
     * copies back here after the insert.
     */
    private Long id;
    private Integer UserID;
    private String Name;
    private String IDCardNo;
    private String IDCardImage;
    private String Status;
    private String StatusName;
    private String ImagesURL;

    public CardIDDetail() {
    }

    public CardIDDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the column order, matching how CardIDDetailDao.readEntity reads a cursor
     * row.
     */
    public CardIDDetail(Long id, Integer UserID, String Name, String IDCardNo, String IDCardImage, String Status, String StatusName, String ImagesURL) {
        this.id = id;
        this.UserID = UserID;
        this.Name = Name;
        this.IDCardNo = IDCardNo;
        this.IDCardImage = IDCardImage;
        this.Status = Status;
        this.StatusName = StatusName;
        this.ImagesURL = ImagesURL;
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

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getIDCardImage() {
        return IDCardImage;
    }

    public void setIDCardImage(String IDCardImage) {
        this.IDCardImage = IDCardImage;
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

    public String getImagesURL() {
        return ImagesURL;
    }

    public void setImagesURL(String ImagesURL) {
        this.ImagesURL = ImagesURL;
    }
}
