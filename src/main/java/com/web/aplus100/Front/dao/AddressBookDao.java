/*
 * greenDAO data access object that maps AddressBook to the ADDRESS_BOOK SQLite table. Every method
 * relies on the same column order. The Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indexes in bindValues (ordinal + 1) and the cursor offsets in readEntity must all
 * agree, so adding or moving a field means changing all four together. AbstractDao drives the
 * calls: bindValues on insert or update, readEntity when loading, and updateKeyAfterInsert to copy
 * the new row id into the entity.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BOOK". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class AddressBookDao extends AbstractDao<AddressBook, Long> {

    /**
     * Unquoted table name that greenDAO uses when it builds queries; createTable and dropTable
     * write the same name in quotes.
     */
    public static final String TABLENAME = "ADDRESS_BOOK";

    /** Properties of entity AddressBook, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; column _id is declared INTEGER PRIMARY KEY,
         * so it is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Mobile = new Property(3, String.class, "Mobile", false, "MOBILE");
        public final static Property Country = new Property(4, String.class, "Country", false, "COUNTRY");
        public final static Property Province = new Property(5, String.class, "Province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "City", false, "CITY");
        public final static Property Zone = new Property(7, String.class, "Zone", false, "ZONE");
        public final static Property Address = new Property(8, String.class, "Address", false, "ADDRESS");
        public final static Property ZipCode = new Property(9, String.class, "ZipCode", false, "ZIPCODE");
        public final static Property Status = new Property(10, String.class, "Status", false, "STATUS");
        public final static Property StatusName = new Property(11, String.class, "StatusName", false, "STATUSNAME");
    };

    public AddressBookDao(DaoConfig config) {
        super(config);
    }

    public AddressBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false, a
        // second call fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"NAME\" TEXT," + // 2: Name
                "\"MOBILE\" TEXT," + // 3: Mobile
                "\"COUNTRY\" TEXT," + // 4: Country
                "\"PROVINCE\" TEXT," + // 5: Province
                "\"CITY\" TEXT," + // 6: City
                "\"ZONE\" TEXT," + // 7: Zone
                "\"ADDRESS\" TEXT," + // 8: Address
                "\"ZIPCODE\" TEXT," + // 9: ZipCode
                "\"STATUS\" TEXT," + // 10: Status
                "\"STATUSNAME\" TEXT);"); // 11: StatusName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing fails with an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddressBook entity) {
        // The statement is reused from row to row, so old bindings are cleared first. A field that
        // is skipped below because it is null is then bound as NULL instead of keeping the
        // previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key parameter unbound (NULL), so on insert SQLite assigns the next
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            // The Integer is widened to long; SQLite stores both as INTEGER.
            stmt.bindLong(2, UserID);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(4, Mobile);
        }
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(5, Country);
        }
        String Province = entity.getProvince();
        if (Province != null) {
            stmt.bindString(6, Province);
        }
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(7, City);
        }
        String Zone = entity.getZone();
        if (Zone != null) {
            stmt.bindString(8, Zone);
        }
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(9, Address);
        }
        String ZipCode = entity.getZipCode();
        if (ZipCode != null) {
            stmt.bindString(10, ZipCode);
        }
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(11, Status);
        }
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(12, StatusName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor. A NULL _id yields a
        // null key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressBook readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive columns starting at offset; with offset 0,
        // _id is column 0 and STATUSNAME is column 11. Each column is checked with isNull first,
        // because getInt and getLong return 0 for NULL and would hide the missing value.
        return new AddressBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Province
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // City
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Zone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ZipCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // StatusName
        );
    }

    @Override
    public void readEntity(Cursor cursor, AddressBook entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the other
        // readEntity. It overwrites every field, including those whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZipCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatusName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(AddressBook entity, long rowId) {
        // Because _id is the rowid, the rowid returned by the insert is the entity's key. Writing
        // it back keeps the object linked to its row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBook entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update these entities by their id.
        return true;
    }
}
