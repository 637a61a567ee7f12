/*
 * Maps ContactUs objects to and from the CONTACT_US SQLite table for greenDAO's AbstractDao, which
 * owns the statements and cursors and calls back into this class. Column order is fixed in three
 * places that must agree: the Properties ordinals, the CREATE TABLE column list, and the positions
 * used in bindValues and readEntity. On insert AbstractDao calls bindValues, runs the statement,
 * then hands the new rowid to updateKeyAfterInsert so the entity carries its key. On load it calls
 * readKey and readEntity with the cursor offset at which this table's columns start.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_US". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class ContactUsDao extends AbstractDao<ContactUs, Long> {

    public static final String TABLENAME = "CONTACT_US";

    /** Properties of entity ContactUs, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to column _id. Bind indices are ordinal + 1 and
         * cursor positions are offset + ordinal, so Title at ordinal 1 binds at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
    };

    public ContactUsDao(DaoConfig config) {
        super(config);
    }

    public ContactUsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // SQLite raises an error instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_US\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: Title
                "\"CONTENT\" TEXT);"); // 2: Content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_US\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactUs entity) {
        // Statements are reused and their bindings persist until cleared, so without this a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactUs readEntity(Cursor cursor, int offset) {
        return new ContactUs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Content
        );
    }

    @Override
    public void readEntity(Cursor cursor, ContactUs entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ContactUs entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactUs entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
