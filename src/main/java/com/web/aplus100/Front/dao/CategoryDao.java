/*
 * greenDAO data access object that maps Category to the three-column CATEGORY table. The
 * Properties ordinals, the column list in createTable, the bind indexes in bindValues (ordinal +
 * 1) and the cursor offsets in readEntity follow one order and must change together. AbstractDao
 * calls bindValues on writes and readEntity on loads. It also calls updateKeyAfterInsert, which
 * stores the new rowid in the entity.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /** Properties of entity Category, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "Value", false, "VALUE");
        /**
         * The column named TEXT has the same spelling as the SQL type; createTable quotes every
         * column name, so it is read as a name.
         */
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
    };

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VALUE\" TEXT," + // 1: Value
                "\"TEXT\" TEXT);"); // 2: Text
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // Clearing resets every parameter to NULL, so a null Value or Text is stored as NULL
        // instead of the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(2, Value);
        }
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0, 1 and 2 hold _id, VALUE and TEXT.
        return new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Text
        );
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so the insert's rowid is the key; storing it lets
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
