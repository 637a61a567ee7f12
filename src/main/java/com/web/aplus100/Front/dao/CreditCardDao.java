/*
 * Maps CreditCard objects to the CREDIT_CARD table for greenDAO's AbstractDao, which calls
 * bindValues when writing and readKey or readEntity when loading. The five columns keep one order
 * across Properties, CREATE TABLE, the bind indices and the cursor positions. Every field is bound
 * or read only when non-null, so nulls round-trip as SQL NULL.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CREDIT_CARD". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class CreditCardDao extends AbstractDao<CreditCard, Long> {

    public static final String TABLENAME = "CREDIT_CARD";

    /** Properties of entity CreditCard, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The ordinal here must equal the column's position in createTable, since readEntity reads
         * column offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property CardNumber = new Property(2, String.class, "CardNumber", false, "CARDNUMBER");
        public final static Property Status = new Property(3, String.class, "Status", false, "STATUS");
        public final static Property StatusName = new Property(4, String.class, "StatusName", false, "STATUSNAME");
    };

    public CreditCardDao(DaoConfig config) {
        super(config);
    }

    public CreditCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIT_CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"CARDNUMBER\" TEXT," + // 2: CardNumber
                "\"STATUS\" TEXT," + // 3: Status
                "\"STATUSNAME\" TEXT);"); // 4: StatusName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIT_CARD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CreditCard entity) {
        // Clearing first matters because a reused statement keeps earlier bindings; a card with a
        // null Status would otherwise be stored with the previous card's Status.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            // The Integer unboxes and widens to long. readEntity reads it back with getInt, which
            // returns the same value because it started within int range.
            stmt.bindLong(2, UserID);
        }
        String CardNumber = entity.getCardNumber();
        if (CardNumber != null) {
            stmt.bindString(3, CardNumber);
        }
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(4, Status);
        }
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(5, StatusName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CreditCard readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + position, so this works both on a plain table cursor
        // (offset 0) and on a cursor where this table's columns start later. For example, offset 3
        // reads the key at column 3 and UserID at column 4.
        return new CreditCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CardNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // StatusName
        );
    }

    @Override
    public void readEntity(Cursor cursor, CreditCard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCardNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatusName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(CreditCard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CreditCard entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after an insert, so the entity
        // learns its generated key.
        return true;
    }
}
