/*
 * Maps FundsRecord objects to a six-column SQLite table with greenDAO. bindValues binds the fields
 * to parameters 1 to 6 and the readEntity methods read columns offset to offset+5, in the order
 * fixed by createTable and the Properties ordinals, so any column change must be made in all four
 * places. Amount is the only REAL column and travels through bindDouble and getDouble, while
 * CreateTime, Type and TypeName are stored as TEXT without parsing. The key is the SQLite rowid,
 * assigned on insert when id is null and copied back by updateKeyAfterInsert.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FUNDS_RECORD". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class FundsRecordDao extends AbstractDao<FundsRecord, Long> {

    public static final String TABLENAME = "FUNDS_RECORD";

    /** Properties of entity FundsRecord, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property CreateTime = new Property(2, String.class, "CreateTime", false, "CREATETIME");
        public final static Property Type = new Property(3, String.class, "Type", false, "TYPE");
        /**
         * Amount is a Double property stored as REAL; bindValues uses bindDouble and the readers
         * use getDouble, so the value round-trips as a double.
         */
        public final static Property Amount = new Property(4, Double.class, "Amount", false, "AMOUNT");
        public final static Property TypeName = new Property(5, String.class, "TypeName", false, "TYPENAME");
    };

    public FundsRecordDao(DaoConfig config) {
        super(config);
    }

    public FundsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CREATETIME is TEXT, so any ordering or comparison on it in SQL is by string, not by
        // time.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNDS_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"CREATETIME\" TEXT," + // 2: CreateTime
                "\"TYPE\" TEXT," + // 3: Type
                "\"AMOUNT\" REAL," + // 4: Amount
                "\"TYPENAME\" TEXT);"); // 5: TypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNDS_RECORD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FundsRecord entity) {
        // Clearing first means that a record with a null Amount inserts NULL at parameter 5 rather
        // than an amount bound earlier.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindLong(2, UserID);
        }
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(3, CreateTime);
        }
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(4, Type);
        }
        Double Amount = entity.getAmount();
        if (Amount != null) {
            // The Double is unboxed for bindDouble; Amount has ordinal 4, so it binds at 5.
            stmt.bindDouble(5, Amount);
        }
        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(6, TypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset; a NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FundsRecord readEntity(Cursor cursor, int offset) {
        // Passes columns in constructor order: id, UserID, CreateTime, Type, Amount, TypeName;
        // getDouble is used only for Amount, at offset+4.
        return new FundsRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Type
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // Amount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // TypeName
        );
    }

    @Override
    public void readEntity(Cursor cursor, FundsRecord entity, int offset) {
        // Overwrites all six fields of an existing record from the cursor, with null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(FundsRecord entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so that getKey returns it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FundsRecord entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because FundsRecord is mutable, which the key write-back and the in-place
        // readEntity rely on.
        return true;
    }
}
