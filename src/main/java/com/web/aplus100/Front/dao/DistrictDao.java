/*
 * Persists District rows in a five-column SQLite table with greenDAO: a name plus three nullable
 * integer columns, RootID, ParentID and Depth. bindValues writes the fields to statement
 * parameters 1 to 5, and the readEntity methods read cursor columns offset+0 to offset+4. Both
 * follow the order of createTable and the Properties ordinals. The key is the rowid; an unset id
 * is filled in by updateKeyAfterInsert after SQLite assigns one.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DISTRICT". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class DistrictDao extends AbstractDao<District, Long> {

    public static final String TABLENAME = "DISTRICT";

    /** Properties of entity District, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Primary key property mapped to _id; its ordinal 0 is the first cursor column, the one
         * readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * RootID, ParentID and Depth are Integer properties stored as INTEGER; nothing here checks
         * them against other rows.
         */
        public final static Property RootID = new Property(2, Integer.class, "RootID", false, "ROOTID");
        public final static Property ParentID = new Property(3, Integer.class, "ParentID", false, "PARENTID");
        public final static Property Depth = new Property(4, Integer.class, "Depth", false, "DEPTH");
    };

    public DistrictDao(DaoConfig config) {
        super(config);
    }

    public DistrictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the positions used by bindValues and readEntity; Depth comes
        // last, at position 4 and parameter 5.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRICT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"ROOTID\" INTEGER," + // 2: RootID
                "\"PARENTID\" INTEGER," + // 3: ParentID
                "\"DEPTH\" INTEGER);"); // 4: Depth
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRICT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, District entity) {
        // Clears old bindings so that a District with, say, a null ParentID inserts NULL at
        // parameter 4 rather than a value left from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        Integer RootID = entity.getRootID();
        if (RootID != null) {
            // Integer values are widened to long for bindLong and read back with getInt.
            stmt.bindLong(3, RootID);
        }
        Integer ParentID = entity.getParentID();
        if (ParentID != null) {
            stmt.bindLong(4, ParentID);
        }
        Integer Depth = entity.getDepth();
        if (Depth != null) {
            stmt.bindLong(5, Depth);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public District readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL Depth stays null rather than being
        // turned into a number.
        return new District( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // RootID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ParentID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // Depth
        );
    }

    @Override
    public void readEntity(Cursor cursor, District entity, int offset) {
        // Fills an existing District in place, overwriting every field, with null where the column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRootID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParentID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDepth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(District entity, long rowId) {
        // Writes the assigned rowid back, so the entity now has the key that getKey returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(District entity) {
        // Returns a null key for a null District instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
