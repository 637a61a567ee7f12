/*
 * Maps Waybill objects to rows of a thirty-column SQLite table and back, through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity's fields
 * into an insert or update statement, and readKey and the two readEntity methods rebuild the key
 * or the whole entity from a cursor row. Long and Integer fields live in INTEGER columns, String
 * fields in TEXT and Double fields in REAL. All these methods share one column order, the Property
 * ordinals from 0 to 29, so a column added or moved must change the Properties, the CREATE TABLE
 * list, the bind indices and the cursor offsets together.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WAYBILL". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class WaybillDao extends AbstractDao<Waybill, Long> {

    /**
     * The same name is spelled out again by hand in createTable and dropTable, so the three must
     * stay equal.
     */
    public static final String TABLENAME = "WAYBILL";

    /** Properties of entity Waybill, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The true flag makes id the primary key, read and written through the _id column. Every
         * ordinal here equals that column's place in the CREATE TABLE list and its cursor offset
         * in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaybillNo = new Property(1, String.class, "WaybillNo", false, "WAYBILLNO");
        public final static Property UserID = new Property(2, Integer.class, "UserID", false, "USERID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Mobile = new Property(4, String.class, "Mobile", false, "MOBILE");
        /**
         * The property, its column, the getter and the setter all keep the spelling ReceiveAdress.
         * Renaming the column alone would stop reads of rows already stored under the old name.
         */
        public final static Property ReceiveAdress = new Property(5, String.class, "ReceiveAdress", false, "RECEIVEADRESS");
        /**
         * Integer properties map to INTEGER columns: they are bound with bindLong and read back
         * with getInt.
         */
        public final static Property ExpressCompanyID = new Property(6, Integer.class, "ExpressCompanyID", false, "EXPRESSCOMPANYID");
        public final static Property CustomsCompanyID = new Property(7, Integer.class, "CustomsCompanyID", false, "CUSTOMSCOMPANYID");
        public final static Property ZipCode = new Property(8, String.class, "ZipCode", false, "ZIPCODE");
        public final static Property ProviderName = new Property(9, String.class, "ProviderName", false, "PROVIDERNAME");
        public final static Property ProviderOrderNo = new Property(10, String.class, "ProviderOrderNo", false, "PROVIDERORDERNO");
        public final static Property USWaybillNo = new Property(11, String.class, "USWaybillNo", false, "USWAYBILLNO");
        public final static Property Orgin = new Property(12, String.class, "Orgin", false, "ORGIN");
        public final static Property Destination = new Property(13, String.class, "Destination", false, "DESTINATION");
        /**
         * Double properties such as this amount map to REAL columns, bound with bindDouble and
         * read with getDouble, so they hold binary floating-point values.
         */
        public final static Property DeclaredValue = new Property(14, Double.class, "DeclaredValue", false, "DECLAREDVALUE");
        public final static Property InsuredAmount = new Property(15, Double.class, "InsuredAmount", false, "INSUREDAMOUNT");
        public final static Property Realvalue = new Property(16, Double.class, "Realvalue", false, "REALVALUE");
        /**
         * Status is text, with StatusName stored beside it. Both are copied as they are, with no
         * check on their values.
         */
        public final static Property Status = new Property(17, String.class, "Status", false, "STATUS");
        public final static Property StatusName = new Property(18, String.class, "StatusName", false, "STATUSNAME");
        public final static Property CustomerRemark = new Property(19, String.class, "CustomerRemark", false, "CUSTOMERREMARK");
        public final static Property TotalCharge = new Property(20, Double.class, "TotalCharge", false, "TOTALCHARGE");
        public final static Property PaymentCharge = new Property(21, Double.class, "PaymentCharge", false, "PAYMENTCHARGE");
        public final static Property SupportValueCharge = new Property(22, Double.class, "SupportValueCharge", false, "SUPPORTVALUECHARGE");
        public final static Property UnPaymentCharge = new Property(23, Double.class, "UnPaymentCharge", false, "UNPAYMENTCHARGE");
        public final static Property CardIDDetailID = new Property(24, Integer.class, "CardIDDetailID", false, "CARDIDDETAILID");
        public final static Property Country = new Property(25, String.class, "Country", false, "COUNTRY");
        public final static Property Province = new Property(26, String.class, "Province", false, "PROVINCE");
        public final static Property City = new Property(27, String.class, "City", false, "CITY");
        public final static Property Zone = new Property(28, String.class, "Zone", false, "ZONE");
        /**
         * CreateTime is kept as TEXT, so sorting or comparing on this column compares strings, and
         * the order follows whatever format the text has.
         */
        public final static Property CreateTime = new Property(29, String.class, "CreateTime", false, "CREATETIME");
    };

    /**
     * Builds the DAO from the table config alone. The next constructor also hands a session to
     * AbstractDao.
     */
    public WaybillDao(DaoConfig config) {
        super(config);
    }

    public WaybillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table. Without
        // it, SQLite fails the statement in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint. The other 29 columns accept NULL, which is how a null
        // field is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"WAYBILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"WAYBILLNO\" TEXT," + // 1: WaybillNo
                "\"USERID\" INTEGER," + // 2: UserID
                "\"NAME\" TEXT," + // 3: Name
                "\"MOBILE\" TEXT," + // 4: Mobile
                "\"RECEIVEADRESS\" TEXT," + // 5: ReceiveAdress
                "\"EXPRESSCOMPANYID\" INTEGER," + // 6: ExpressCompanyID
                "\"CUSTOMSCOMPANYID\" INTEGER," + // 7: CustomsCompanyID
                "\"ZIPCODE\" TEXT," + // 8: ZipCode
                "\"PROVIDERNAME\" TEXT," + // 9: ProviderName
                "\"PROVIDERORDERNO\" TEXT," + // 10: ProviderOrderNo
                "\"USWAYBILLNO\" TEXT," + // 11: USWaybillNo
                "\"ORGIN\" TEXT," + // 12: Orgin
                "\"DESTINATION\" TEXT," + // 13: Destination
                "\"DECLAREDVALUE\" REAL," + // 14: DeclaredValue
                "\"INSUREDAMOUNT\" REAL," + // 15: InsuredAmount
                "\"REALVALUE\" REAL," + // 16: Realvalue
                "\"STATUS\" TEXT," + // 17: Status
                "\"STATUSNAME\" TEXT," + // 18: StatusName
                "\"CUSTOMERREMARK\" TEXT," + // 19: CustomerRemark
                "\"TOTALCHARGE\" REAL," + // 20: TotalCharge
                "\"PAYMENTCHARGE\" REAL," + // 21: PaymentCharge
                "\"SUPPORTVALUECHARGE\" REAL," + // 22: SupportValueCharge
                "\"UNPAYMENTCHARGE\" REAL," + // 23: UnPaymentCharge
                "\"CARDIDDETAILID\" INTEGER," + // 24: CardIDDetailID
                "\"COUNTRY\" TEXT," + // 25: Country
                "\"PROVINCE\" TEXT," + // 26: Province
                "\"CITY\" TEXT," + // 27: City
                "\"ZONE\" TEXT," + // 28: Zone
                "\"CREATETIME\" TEXT);"); // 29: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does nothing instead of
        // making execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAYBILL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Waybill entity) {
        // The statement may be reused. Clearing the old bindings first is what makes every null
        // field below reach the row as NULL, since null fields are left unbound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Statement indices start at 1, one above the Property ordinal, so id (ordinal 0) goes
            // to 1. A null id is not bound, which leaves the choice of id to SQLite on insert.
            stmt.bindLong(1, id);
        }
        String WaybillNo = entity.getWaybillNo();
        if (WaybillNo != null) {
            // WaybillNo, ordinal 1, binds at 2. String fields use bindString for their TEXT
            // columns.
            stmt.bindString(2, WaybillNo);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            // An Integer field is widened and bound as a long for its INTEGER column. The same
            // holds for the two company ids and CardIDDetailID below.
            stmt.bindLong(3, UserID);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(5, Mobile);
        }
        String ReceiveAdress = entity.getReceiveAdress();
        if (ReceiveAdress != null) {
            stmt.bindString(6, ReceiveAdress);
        }
        Integer ExpressCompanyID = entity.getExpressCompanyID();
        if (ExpressCompanyID != null) {
            stmt.bindLong(7, ExpressCompanyID);
        }
        Integer CustomsCompanyID = entity.getCustomsCompanyID();
        if (CustomsCompanyID != null) {
            stmt.bindLong(8, CustomsCompanyID);
        }
        String ZipCode = entity.getZipCode();
        if (ZipCode != null) {
            stmt.bindString(9, ZipCode);
        }
        String ProviderName = entity.getProviderName();
        if (ProviderName != null) {
            stmt.bindString(10, ProviderName);
        }
        String ProviderOrderNo = entity.getProviderOrderNo();
        if (ProviderOrderNo != null) {
            stmt.bindString(11, ProviderOrderNo);
        }
        String USWaybillNo = entity.getUSWaybillNo();
        if (USWaybillNo != null) {
            stmt.bindString(12, USWaybillNo);
        }
        String Orgin = entity.getOrgin();
        if (Orgin != null) {
            stmt.bindString(13, Orgin);
        }
        String Destination = entity.getDestination();
        if (Destination != null) {
            stmt.bindString(14, Destination);
        }
        Double DeclaredValue = entity.getDeclaredValue();
        if (DeclaredValue != null) {
            // DeclaredValue, ordinal 14, binds at 15. Double fields go through bindDouble into
            // REAL columns.
            stmt.bindDouble(15, DeclaredValue);
        }
        Double InsuredAmount = entity.getInsuredAmount();
        if (InsuredAmount != null) {
            stmt.bindDouble(16, InsuredAmount);
        }
        Double Realvalue = entity.getRealvalue();
        if (Realvalue != null) {
            stmt.bindDouble(17, Realvalue);
        }
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(18, Status);
        }
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(19, StatusName);
        }
        String CustomerRemark = entity.getCustomerRemark();
        if (CustomerRemark != null) {
            stmt.bindString(20, CustomerRemark);
        }
        Double TotalCharge = entity.getTotalCharge();
        if (TotalCharge != null) {
            stmt.bindDouble(21, TotalCharge);
        }
        Double PaymentCharge = entity.getPaymentCharge();
        if (PaymentCharge != null) {
            stmt.bindDouble(22, PaymentCharge);
        }
        Double SupportValueCharge = entity.getSupportValueCharge();
        if (SupportValueCharge != null) {
            stmt.bindDouble(23, SupportValueCharge);
        }
        Double UnPaymentCharge = entity.getUnPaymentCharge();
        if (UnPaymentCharge != null) {
            stmt.bindDouble(24, UnPaymentCharge);
        }
        Integer CardIDDetailID = entity.getCardIDDetailID();
        if (CardIDDetailID != null) {
            stmt.bindLong(25, CardIDDetailID);
        }
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(26, Country);
        }
        String Province = entity.getProvince();
        if (Province != null) {
            stmt.bindString(27, Province);
        }
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(28, City);
        }
        String Zone = entity.getZone();
        if (Zone != null) {
            stmt.bindString(29, Zone);
        }
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // The last field, CreateTime at ordinal 29, binds at 30, so all thirty columns are
            // covered.
            stmt.bindString(30, CreateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0. offset is 0 for a
        // plain query and larger when the cursor holds other columns before these ones. A NULL
        // column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Waybill readEntity(Cursor cursor, int offset) {
        // The arguments are in the Waybill constructor's parameter order, columns 0 to 29. Each
        // NULL column becomes null rather than 0, 0.0 or an empty string. An argument out of place
        // would fill a field from the wrong column.
        return new Waybill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // WaybillNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // UserID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ReceiveAdress
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ExpressCompanyID
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // CustomsCompanyID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ZipCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ProviderName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ProviderOrderNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // USWaybillNo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Orgin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Destination
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // DeclaredValue
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // InsuredAmount
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // Realvalue
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // StatusName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CustomerRemark
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // TotalCharge
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // PaymentCharge
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // SupportValueCharge
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // UnPaymentCharge
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // CardIDDetailID
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Country
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Province
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // City
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Zone
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // CreateTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Waybill entity, int offset) {
        // Refills an existing instance in place from the row. Every field is set, so a NULL column
        // clears whatever value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaybillNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiveAdress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpressCompanyID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCustomsCompanyID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setZipCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProviderName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProviderOrderNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUSWaybillNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrgin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDestination(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeclaredValue(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setInsuredAmount(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setRealvalue(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatusName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCustomerRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTotalCharge(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setPaymentCharge(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setSupportValueCharge(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setUnPaymentCharge(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setCardIDDetailID(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCountry(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProvince(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCity(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setZone(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCreateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    }

    @Override
    protected Long updateKeyAfterInsert(Waybill entity, long rowId) {
        // After an insert, the rowid SQLite assigned is stored as the entity's id. Since id is the
        // table's rowid, the two are the same number, and getKey returns it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Waybill entity) {
        // Gives null both for a null entity and for one never inserted, whose id is still null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true. The entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert need.
        return true;
    }
}
