/*
 * Maps CustomsCompany objects to the four-column CUSTOMS_COMPANY table for greenDAO's AbstractDao.
 * bindValues turns an object into statement parameters for inserts and updates, and readKey and
 * readEntity turn a cursor row back into an object. updateKeyAfterInsert copies the generated
 * rowid into a newly inserted object. Properties, createTable and every positional read or bind
 * share the column order.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMS_COMPANY". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class CustomsCompanyDao extends AbstractDao<CustomsCompany, Long> {

    public static final String TABLENAME = "CUSTOMS_COMPANY";

    /** Properties of entity CustomsCompany, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * VALUE is INTEGER here, while Destination keeps its VALUE column as TEXT; the two tables
         * are separate and their Value fields differ in type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Integer.class, "Value", false, "VALUE");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
        public final static Property IsCard = new Property(3, String.class, "IsCard", false, "ISCARD");
    };

    public CustomsCompanyDao(DaoConfig config) {
        super(config);
    }

    public CustomsCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false makes SQLite reject the statement if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMS_COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VALUE\" INTEGER," + // 1: Value
                "\"TEXT\" TEXT," + // 2: Text
                "\"ISCARD\" TEXT);"); // 3: IsCard
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMS_COMPANY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CustomsCompany entity) {
        // Clearing is required because the statement is reused; any field skipped below for being
        // null is then NULL, not the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer Value = entity.getValue();
        if (Value != null) {
            // Value is an Integer bound with bindLong; for example, 5 is stored as INTEGER 5 and
            // read back with getInt as 5.
            stmt.bindLong(2, Value);
        }
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
        String IsCard = entity.getIsCard();
        if (IsCard != null) {
            stmt.bindString(4, IsCard);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomsCompany readEntity(Cursor cursor, int offset) {
        // isNull is checked before getInt so that a NULL VALUE gives a null Integer; getInt alone
        // would yield a number.
        return new CustomsCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // IsCard
        );
    }

    @Override
    public void readEntity(Cursor cursor, CustomsCompany entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsCard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CustomsCompany entity, long rowId) {
        // Writes the rowid SQLite reported back into the entity, so later updates or deletes by
        // key find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomsCompany entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
