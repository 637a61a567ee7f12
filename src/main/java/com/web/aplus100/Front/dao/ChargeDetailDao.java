/*
 * greenDAO data access object that maps ChargeDetail to the CHARGE_DETAIL table. The Properties
 * ordinals, the columns in createTable, the bind indexes in bindValues (ordinal + 1) and the
 * cursor offsets in readEntity share one order; a change to one must be made in all four.
 * AbstractDao calls bindValues on insert or update and readEntity on load. After an insert it
 * calls updateKeyAfterInsert, which copies the rowid into the entity's id.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHARGE_DETAIL". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class ChargeDetailDao extends AbstractDao<ChargeDetail, Long> {

    public static final String TABLENAME = "CHARGE_DETAIL";

    /** Properties of entity ChargeDetail, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property WaybillID = new Property(2, Integer.class, "WaybillID", false, "WAYBILLID");
        public final static Property TypeName = new Property(3, String.class, "TypeName", false, "TYPENAME");
        /**
         * The only Double property; it maps to a REAL column, is bound with bindDouble and is read
         * with getDouble.
         */
        public final static Property AmountReceivable = new Property(4, Double.class, "AmountReceivable", false, "AMOUNTRECEIVABLE");
        public final static Property Status = new Property(5, String.class, "Status", false, "STATUS");
        public final static Property StatusName = new Property(6, String.class, "StatusName", false, "STATUSNAME");
    };

    public ChargeDetailDao(DaoConfig config) {
        super(config);
    }

    public ChargeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the ordinals above: AMOUNTRECEIVABLE is column 4 and
        // STATUSNAME is column 6.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARGE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"WAYBILLID\" INTEGER," + // 2: WaybillID
                "\"TYPENAME\" TEXT," + // 3: TypeName
                "\"AMOUNTRECEIVABLE\" REAL," + // 4: AmountReceivable
                "\"STATUS\" TEXT," + // 5: Status
                "\"STATUSNAME\" TEXT);"); // 6: StatusName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGE_DETAIL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChargeDetail entity) {
        // The statement is reused, so bindings are cleared first. Any null field skipped below
        // then goes in as NULL instead of the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindLong(2, UserID);
        }
        Integer WaybillID = entity.getWaybillID();
        if (WaybillID != null) {
            // WaybillID is widened to long for binding; nothing here checks that a matching
            // waybill row exists.
            stmt.bindLong(3, WaybillID);
        }
        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(4, TypeName);
        }
        Double AmountReceivable = entity.getAmountReceivable();
        if (AmountReceivable != null) {
            // A null amount is left unbound, so the column stays NULL and reads back as null, not
            // 0.0.
            stmt.bindDouble(5, AmountReceivable);
        }
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(6, Status);
        }
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(7, StatusName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the 0 that getLong gives.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChargeDetail readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset; with offset 0, AMOUNTRECEIVABLE is column 4 and
        // STATUSNAME is column 6. The isNull checks stop getInt and getDouble from turning NULL
        // into 0.
        return new ChargeDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // WaybillID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TypeName
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // AmountReceivable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // StatusName
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChargeDetail entity, int offset) {
        // Refills an existing entity in place with the same offsets, so a NULL column sets its
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWaybillID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmountReceivable(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatusName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(ChargeDetail entity, long rowId) {
        // _id is the rowid, so the rowid returned by the insert is the key; writing it back links
        // the object to its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChargeDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows by id.
        return true;
    }
}
