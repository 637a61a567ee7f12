/*
 * Holds one CREDIT_CARD row as a mutable bean whose fields are all nullable boxed types. A NULL
 * column therefore survives the round trip through CreditCardDao as null rather than as 0 or an
 * empty string.
 */
package com.web.aplus100.Front.dao;

/**
 * A stored credit card; Status "Unaudited" until the company audits it.
 */
public class CreditCard {

    private Long id;
    private Integer UserID;
    private String CardNumber;
    private String Status;
    private String StatusName;

    public CreditCard() {
    }

    public CreditCard(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is the table's column order, and CreditCardDao.readEntity passes columns 0
     * to 4 straight into it. CardNumber, Status and StatusName are all Strings, so reordering them
     * would compile and silently swap fields.
     */
    public CreditCard(Long id, Integer UserID, String CardNumber, String Status, String StatusName) {
        this.id = id;
        this.UserID = UserID;
        this.CardNumber = CardNumber;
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

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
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
