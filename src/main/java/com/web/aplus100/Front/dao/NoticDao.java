/*
 * Persists Notic objects in a four-column SQLite table via greenDAO: _id as the rowid key plus the
 * TITLE, CONTENT and CREATETIME text columns. bindValues binds parameters 1 to 4 and both
 * readEntity methods read columns offset to offset+3, matching createTable and the Properties
 * ordinals. A null id is left unbound so SQLite assigns the rowid, which updateKeyAfterInsert then
 * copies to the entity.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTIC". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class NoticDao extends AbstractDao<Notic, Long> {

    public static final String TABLENAME = "NOTIC";

    /** Properties of entity Notic, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        /**
         * Content has ordinal 2, so it binds at parameter 3 and is read from offset+2.
         */
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
        public final static Property CreateTime = new Property(3, String.class, "CreateTime", false, "CREATETIME");
    };

    public NoticDao(DaoConfig config) {
        super(config);
    }

    public NoticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All non-key columns are TEXT with no NOT NULL or length constraint, so a notice of any
        // length, or with null fields, is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: Title
                "\"CONTENT\" TEXT," + // 2: Content
                "\"CREATETIME\" TEXT);"); // 3: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIC\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Notic entity) {
        // Resets first so that a notice with a null Content does not inherit the previous notice's
        // Content at parameter 3.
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
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // CreateTime is bound as text exactly as the entity holds it.
            stmt.bindString(4, CreateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the column at offset; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notic readEntity(Cursor cursor, int offset) {
        // Builds a new Notic in constructor order; NULL columns become null fields.
        return new Notic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // CreateTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Notic entity, int offset) {
        // Refreshes an existing Notic in place, overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Notic entity, long rowId) {
        // Writes the SQLite-assigned rowid into the entity and returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notic entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
