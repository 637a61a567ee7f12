/*
 * Maps CustomerUser objects to the fourteen-column CUSTOMER_USER table on behalf of greenDAO's
 * AbstractDao, which prepares and reuses the statements, opens the cursors and calls back into
 * this class. Writes go through bindValues, which binds each non-null field at its 1-based
 * position. Reads go through readKey and one of the two readEntity forms, which take columns from
 * a cursor starting at a given offset. After an insert, AbstractDao hands the new rowid to
 * updateKeyAfterInsert so the in-memory object carries its key. Properties, createTable,
 * bindValues and both readEntity methods share the column order and must change together.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER_USER". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class CustomerUserDao extends AbstractDao<CustomerUser, Long> {

    public static final String TABLENAME = "CUSTOMER_USER";

    /** Properties of entity CustomerUser, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 13 run in the same order as the columns in createTable. Column names are
         * the field names upper-cased, e.g. ZipCode maps to ZIPCODE.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "UserName", false, "USERNAME");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Email = new Property(3, String.class, "Email", false, "EMAIL");
        public final static Property Mobile = new Property(4, String.class, "Mobile", false, "MOBILE");
        public final static Property Country = new Property(5, String.class, "Country", false, "COUNTRY");
        public final static Property Province = new Property(6, String.class, "Province", false, "PROVINCE");
        public final static Property City = new Property(7, String.class, "City", false, "CITY");
        public final static Property Zone = new Property(8, String.class, "Zone", false, "ZONE");
        public final static Property Address = new Property(9, String.class, "Address", false, "ADDRESS");
        public final static Property ZipCode = new Property(10, String.class, "ZipCode", false, "ZIPCODE");
        public final static Property AcountBlance = new Property(11, Double.class, "AcountBlance", false, "ACOUNTBLANCE");
        public final static Property AmountAvailable = new Property(12, Double.class, "AmountAvailable", false, "AMOUNTAVAILABLE");
        public final static Property SumUpaid = new Property(13, Double.class, "SumUpaid", false, "SUMUPAID");
    };

    public CustomerUserDao(DaoConfig config) {
        super(config);
    }

    public CustomerUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when
        // an insert binds no id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: UserName
                "\"NAME\" TEXT," + // 2: Name
                "\"EMAIL\" TEXT," + // 3: Email
                "\"MOBILE\" TEXT," + // 4: Mobile
                "\"COUNTRY\" TEXT," + // 5: Country
                "\"PROVINCE\" TEXT," + // 6: Province
                "\"CITY\" TEXT," + // 7: City
                "\"ZONE\" TEXT," + // 8: Zone
                "\"ADDRESS\" TEXT," + // 9: Address
                "\"ZIPCODE\" TEXT," + // 10: ZipCode
                "\"ACOUNTBLANCE\" REAL," + // 11: AcountBlance
                "\"AMOUNTAVAILABLE\" REAL," + // 12: AmountAvailable
                "\"SUMUPAID\" REAL);"); // 13: SumUpaid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_USER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerUser entity) {
        // Bindings on a reused statement survive until cleared. Clearing first turns every unbound
        // slot into NULL, so a user with no Email is not saved with the previous user's Email.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String UserName = entity.getUserName();
        if (UserName != null) {
            // The bind index is ordinal + 1: UserName has ordinal 1 and binds at 2, and SumUpaid
            // (ordinal 13) binds at 14.
            stmt.bindString(2, UserName);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(4, Email);
        }
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(5, Mobile);
        }
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(6, Country);
        }
        String Province = entity.getProvince();
        if (Province != null) {
            stmt.bindString(7, Province);
        }
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(8, City);
        }
        String Zone = entity.getZone();
        if (Zone != null) {
            stmt.bindString(9, Zone);
        }
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(10, Address);
        }
        String ZipCode = entity.getZipCode();
        if (ZipCode != null) {
            stmt.bindString(11, ZipCode);
        }
        // The amounts go to REAL columns through bindDouble. A null amount is left unbound, which
        // after clearBindings stores NULL rather than 0.
        Double AcountBlance = entity.getAcountBlance();
        if (AcountBlance != null) {
            stmt.bindDouble(12, AcountBlance);
        }
        Double AmountAvailable = entity.getAmountAvailable();
        if (AmountAvailable != null) {
            stmt.bindDouble(13, AmountAvailable);
        }
        Double SumUpaid = entity.getSumUpaid();
        if (SumUpaid != null) {
            stmt.bindDouble(14, SumUpaid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only position offset + 0 matters for the key: it is null when that column is NULL,
        // otherwise the stored _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomerUser readEntity(Cursor cursor, int offset) {
        // Builds a fresh instance from one cursor row. Each column is tested with isNull first,
        // because getLong and getDouble return primitives and cannot give null. With offset 14,
        // for instance, the id is read from column 14 and SumUpaid from column 27.
        return new CustomerUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Country
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // City
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Zone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ZipCode
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // AcountBlance
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // AmountAvailable
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13) // SumUpaid
        );
    }

    @Override
    public void readEntity(Cursor cursor, CustomerUser entity, int offset) {
        // Refills an existing object in place instead of allocating one, using the same positions
        // as the constructor-based form. Every field is overwritten, so a NULL column clears a
        // value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZipCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAcountBlance(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setAmountAvailable(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSumUpaid(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(CustomerUser entity, long rowId) {
        // The rowid SQLite returned after the insert becomes the id, and the same value goes back
        // to AbstractDao as the key. For an insert with a null id, this is the rowid SQLite
        // generated for _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerUser entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True marks the entity as having setters, which lets AbstractDao apply
        // updateKeyAfterInsert to it.
        return true;
    }
}
