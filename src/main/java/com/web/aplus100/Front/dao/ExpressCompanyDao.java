/*
 * Stores ExpressCompany objects in a three-column SQLite table via greenDAO. bindValues puts id,
 * Value and Text into statement parameters 1 to 3, and the readEntity methods read columns offset
 * to offset+2 back in that order, matching createTable and the Properties ordinals. Value is an
 * INTEGER column here, unlike the TEXT Value column of OrignDao. An id left null is assigned by
 * SQLite and copied to the entity by updateKeyAfterInsert.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EXPRESS_COMPANY". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class ExpressCompanyDao extends AbstractDao<ExpressCompany, Long> {

    public static final String TABLENAME = "EXPRESS_COMPANY";

    /** Properties of entity ExpressCompany, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Value maps to column VALUE with ordinal 1, so it is parameter 2 in bindValues and column
         * offset+1 when reading.
         */
        public final static Property Value = new Property(1, Integer.class, "Value", false, "VALUE");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
    };

    public ExpressCompanyDao(DaoConfig config) {
        super(config);
    }

    public ExpressCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declares _id as INTEGER PRIMARY KEY, which makes it the rowid; ifNotExists adds IF NOT
        // EXISTS so that repeated calls do not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS_COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VALUE\" INTEGER," + // 1: Value
                "\"TEXT\" TEXT);"); // 2: Text
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS_COMPANY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExpressCompany entity) {
        // Without clearing, a company with a null Text would keep the Text bound for the previous
        // entity at parameter 3.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer Value = entity.getValue();
        if (Value != null) {
            // Value is widened from Integer to long for bindLong.
            stmt.bindLong(2, Value);
        }
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; a caller passing a larger offset gets the key from
        // that column instead.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExpressCompany readEntity(Cursor cursor, int offset) {
        // NULL columns map to null fields because isNull is checked before each getter.
        return new ExpressCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Text
        );
    }

    @Override
    public void readEntity(Cursor cursor, ExpressCompany entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ExpressCompany entity, long rowId) {
        // Stores the rowid from the insert on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpressCompany entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
