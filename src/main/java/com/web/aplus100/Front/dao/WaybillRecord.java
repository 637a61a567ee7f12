/*
 * A plain holder of five tracking fields with getters and setters. It has no logic and no DAO of
 * its own.
 */
package com.web.aplus100.Front.dao;

/**
 * One status record of a waybill's tracking, as QueryWaybillRecord and ServiceLoadWaybillByTime
 * answer it. It is not stored.
 */
public class WaybillRecord {

    /**
     * id is an Integer here, while Waybill's id is a Long. Every field is boxed or a String, so
     * any of them is null until set.
     */
    private Integer id;
    private String WaybillNo;
    private String Status;
    private String StatusName;
    /**
     * Kept as a String; nothing here parses or orders it.
     */
    private String CreateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return WaybillNo;
    }

    public void setWaybillNo(String WaybillNo) {
        this.WaybillNo = WaybillNo;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
