/*
 * Entity for one charge row. It holds a nullable key, the owning user's id and the waybill id it
 * belongs to, a type name, the amount receivable, and a status with its display text. Every field
 * is boxed or a string, so each can be null. ChargeDetailDao maps them to columns in declaration
 * order.
 */
package com.web.aplus100.Front.dao;

/**
 * One charge on a waybill; Status "Unpaid" until it is paid.
 */
public class ChargeDetail {

    private Long id;
    private Integer UserID;
    private Integer WaybillID;
    private String TypeName;
    /**
     * A boxed Double, so a missing amount stays null instead of 0.0. It is stored in a REAL column
     * and so has binary floating-point precision.
     */
    private Double AmountReceivable;
    private String Status;
    private String StatusName;

    public ChargeDetail() {
    }

    public ChargeDetail(Long id) {
        this.id = id;
    }

    public ChargeDetail(Long id, Integer UserID, Integer WaybillID, String TypeName, Double AmountReceivable, String Status, String StatusName) {
        this.id = id;
        this.UserID = UserID;
        this.WaybillID = WaybillID;
        this.TypeName = TypeName;
        this.AmountReceivable = AmountReceivable;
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

    public Integer getWaybillID() {
        return WaybillID;
    }

    public void setWaybillID(Integer WaybillID) {
        this.WaybillID = WaybillID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public Double getAmountReceivable() {
        return AmountReceivable;
    }

    public void setAmountReceivable(Double AmountReceivable) {
        this.AmountReceivable = AmountReceivable;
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
