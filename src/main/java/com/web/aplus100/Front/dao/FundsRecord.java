/*
 * Holds one funds record row: id, UserID, CreateTime, Type, Amount and TypeName, each a nullable
 * wrapper so a NULL column becomes null. CreateTime is kept as text and never parsed here, and
 * Type and TypeName are separate strings with no check that they agree. The six-argument
 * constructor takes fields in the column order FundsRecordDao reads them, and setId lets the DAO
 * record the key after insert.
 */
package com.web.aplus100.Front.dao;

/**
 * A movement of the customer's balance; Type tells credits from debits.
 */
public class FundsRecord {

    private Long id;
    private Integer UserID;
    private String CreateTime;
    private String Type;
    private Double Amount;
    private String TypeName;

    public FundsRecord() {
    }

    public FundsRecord(Long id) {
        this.id = id;
    }

    public FundsRecord(Long id, Integer UserID, String CreateTime, String Type, Double Amount, String TypeName) {
        this.id = id;
        this.UserID = UserID;
        this.CreateTime = CreateTime;
        this.Type = Type;
        this.Amount = Amount;
        this.TypeName = TypeName;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double Amount) {
        this.Amount = Amount;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
