/*
 * greenDAO data access object that maps CardIDDetail to the CARD_IDDETAIL SQLite table. The
 * Properties ordinals, the CREATE TABLE column list, the bind indexes in bindValues (ordinal + 1)
 * and the cursor offsets in readEntity all follow one column order, so they must change together.
 * AbstractDao calls bindValues when writing, the readEntity methods when loading, and
 * updateKeyAfterInsert to copy the new rowid into the entity.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CARD_IDDETAIL". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class CardIDDetailDao extends AbstractDao<CardIDDetail, Long> {

    public static final String TABLENAME = "CARD_IDDETAIL";

    /** Properties of entity CardIDDetail, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property IDCardNo = new Property(3, String.class, "IDCardNo", false, "IDCARDNO");
        public final static Property IDCardImage = new Property(4, String.class, "IDCardImage", false, "IDCARDIMAGE");
        public final static Property Status = new Property(5, String.class, "Status", false, "STATUS");
        public final static Property StatusName = new Property(6, String.class, "StatusName", false, "STATUSNAME");
        /**
         * Ordinal 7 is the last column. A new property would take ordinal 8, cursor offset + 8 and
         * bind index 9.
         */
        public final static Property ImagesURL = new Property(7, String.class, "ImagesURL", false, "IMAGESURL");
    };

    public CardIDDetailDao(DaoConfig config) {
        super(config);
    }

    public CardIDDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, creating it again
        // fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_IDDETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"NAME\" TEXT," + // 2: Name
                "\"IDCARDNO\" TEXT," + // 3: IDCardNo
                "\"IDCARDIMAGE\" TEXT," + // 4: IDCardImage
                "\"STATUS\" TEXT," + // 5: Status
                "\"STATUSNAME\" TEXT," + // 6: StatusName
                "\"IMAGESURL\" TEXT);"); // 7: ImagesURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_IDDETAIL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CardIDDetail entity) {
        // The statement is reused from row to row, so bindings are cleared first. A null field
        // that is skipped below is then written as NULL instead of the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, nothing is bound here and SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindLong(2, UserID);
        }
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
        String IDCardNo = entity.getIDCardNo();
        if (IDCardNo != null) {
            stmt.bindString(4, IDCardNo);
        }
        String IDCardImage = entity.getIDCardImage();
        if (IDCardImage != null) {
            stmt.bindString(5, IDCardImage);
        }
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(6, Status);
        }
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(7, StatusName);
        }
        String ImagesURL = entity.getImagesURL();
        if (ImagesURL != null) {
            stmt.bindString(8, ImagesURL);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key; checking isNull first avoids the 0 that getLong returns for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardIDDetail readEntity(Cursor cursor, int offset) {
        // Reads eight columns starting at offset; with offset 0, _id is column 0 and IMAGESURL is
        // column 7. The isNull checks keep NULL columns as null instead of the 0 that getInt and
        // getLong would give.
        return new CardIDDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // IDCardNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // IDCardImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // StatusName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // ImagesURL
        );
    }

    @Override
    public void readEntity(Cursor cursor, CardIDDetail entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIDCardNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIDCardImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatusName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagesURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(CardIDDetail entity, long rowId) {
        // _id is the rowid, so the rowid returned by the insert becomes the entity's key and ties
        // the object to its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardIDDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows by id.
        return true;
    }
}
