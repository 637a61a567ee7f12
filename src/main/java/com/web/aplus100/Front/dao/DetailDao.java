/*
 * Maps Detail objects to rows of an eight-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement by parameter position, and readKey and the two readEntity methods read them
 * back from a cursor by column position. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets all follow one order, so adding or moving a column means
 * changing all four together. A null id is left unbound so SQLite assigns the rowid, which
 * updateKeyAfterInsert then stores on the entity.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DETAIL". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class DetailDao extends AbstractDao<Detail, Long> {

    /**
     * The CREATE and DROP statements below spell the table name as a quoted literal rather than
     * using this constant, so changing the name means editing those strings too.
     */
    public static final String TABLENAME = "DETAIL";

    /** Properties of entity Detail, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the key: the true argument marks it primary and its column is _id, matching
         * the INTEGER PRIMARY KEY in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * Ordinals 1 to 7 give each field's cursor position after the key; WaybillID is the only
         * Integer among them and is stored in an INTEGER column.
         */
        public final static Property WaybillID = new Property(2, Integer.class, "WaybillID", false, "WAYBILLID");
        public final static Property Number = new Property(3, String.class, "Number", false, "NUMBER");
        public final static Property Brand = new Property(4, String.class, "Brand", false, "BRAND");
        public final static Property Unit = new Property(5, String.class, "Unit", false, "UNIT");
        public final static Property Category = new Property(6, String.class, "Category", false, "CATEGORY");
        public final static Property Specification = new Property(7, String.class, "Specification", false, "SPECIFICATION");
    };

    public DetailDao(DaoConfig config) {
        super(config);
    }

    public DetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"WAYBILLID\" INTEGER," + // 2: WaybillID
                "\"NUMBER\" TEXT," + // 3: Number
                "\"BRAND\" TEXT," + // 4: Brand
                "\"UNIT\" TEXT," + // 5: Unit
                "\"CATEGORY\" TEXT," + // 6: Category
                "\"SPECIFICATION\" TEXT);"); // 7: Specification
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETAIL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Detail entity) {
        // Resets every parameter to NULL first; each field below is bound only when non-null, so
        // without this a null field would keep whatever an earlier bind left in its slot.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is the id; when id is null it stays NULL, and because _id is INTEGER
            // PRIMARY KEY, SQLite picks the next rowid on insert.
            stmt.bindLong(1, id);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        Integer WaybillID = entity.getWaybillID();
        if (WaybillID != null) {
            // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
            stmt.bindLong(3, WaybillID);
        }
        String Number = entity.getNumber();
        if (Number != null) {
            stmt.bindString(4, Number);
        }
        String Brand = entity.getBrand();
        if (Brand != null) {
            stmt.bindString(5, Brand);
        }
        String Unit = entity.getUnit();
        if (Unit != null) {
            stmt.bindString(6, Unit);
        }
        String Category = entity.getCategory();
        if (Category != null) {
            stmt.bindString(7, Category);
        }
        String Specification = entity.getSpecification();
        if (Specification != null) {
            // The parameter index is the Properties ordinal plus one: Specification has ordinal 7,
            // so it binds at 8.
            stmt.bindString(8, Specification);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader works when
        // other columns come first; with offset 3, the id is read from column 3 and Name from
        // column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Detail readEntity(Cursor cursor, int offset) {
        // Builds a new Detail, passing columns in constructor order; because isNull is checked
        // before each getter, a NULL column becomes a null field rather than a converted value.
        return new Detail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // WaybillID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Brand
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Specification
        );
    }

    @Override
    public void readEntity(Cursor cursor, Detail entity, int offset) {
        // Overwrites every field of the given instance using the same column layout, including
        // fields whose column is NULL, which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaybillID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpecification(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Detail entity, long rowId) {
        // Stores the rowid SQLite assigned, so after insert the entity carries the key that getKey
        // returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Detail entity) {
        // Returns null for a null entity instead of throwing; an entity with a null id, not yet
        // inserted, also yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because Detail has setters, so the key and the refreshed columns can be written
        // into an existing instance, as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
