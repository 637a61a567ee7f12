/*
 * Maps USAddress objects to rows of a twelve-column SQLite table and back, on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues fills an insert or update
 * statement from an entity, and readKey and the two readEntity methods turn a cursor row back into
 * a key or an entity. One column order ties all of them together: the Property ordinals, the
 * CREATE TABLE columns, the bind indices less one, and the cursor offsets all follow it. A column
 * added or moved in one place must therefore be changed in every place.
 */
package com.web.aplus100.Front.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USADDRESS". The id column is the rowid, so loadByRowId finds a row by its id.
 */
public class USAddressDao extends AbstractDao<USAddress, Long> {

    /**
     * The same name is spelled out by hand in the SQL of createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "USADDRESS";

    /** Properties of entity USAddress, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true makes id the key, stored in the _id
         * column. Each ordinal equals that column's position in the table and its offset in
         * readEntity. The last argument is the column name that queries put into SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USERID");
        public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
        public final static Property Tip = new Property(3, String.class, "Tip", false, "TIP");
        public final static Property FirstName = new Property(4, String.class, "FirstName", false, "FIRSTNAME");
        public final static Property LastName = new Property(5, String.class, "LastName", false, "LASTNAME");
        public final static Property Address = new Property(6, String.class, "Address", false, "ADDRESS");
        public final static Property City = new Property(7, String.class, "City", false, "CITY");
        public final static Property State = new Property(8, String.class, "State", false, "STATE");
        public final static Property Country = new Property(9, String.class, "Country", false, "COUNTRY");
        public final static Property Tel = new Property(10, String.class, "Tel", false, "TEL");
        public final static Property ZipCode = new Property(11, String.class, "ZipCode", false, "ZIPCODE");
    };

    public USAddressDao(DaoConfig config) {
        super(config);
    }

    public USAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When the flag is false the statement carries no IF NOT EXISTS, and SQLite fails it if
        // the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER," + // 1: UserID
                "\"TITLE\" TEXT," + // 2: Title
                "\"TIP\" TEXT," + // 3: Tip
                "\"FIRSTNAME\" TEXT," + // 4: FirstName
                "\"LASTNAME\" TEXT," + // 5: LastName
                "\"ADDRESS\" TEXT," + // 6: Address
                "\"CITY\" TEXT," + // 7: City
                "\"STATE\" TEXT," + // 8: State
                "\"COUNTRY\" TEXT," + // 9: Country
                "\"TEL\" TEXT," + // 10: Tel
                "\"ZIPCODE\" TEXT);"); // 11: ZipCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USADDRESS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, USAddress entity) {
        // The statement may be reused for several entities. Clearing first makes every field left
        // unbound below go in as NULL, rather than keep the value the previous entity bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Property ordinal: id (ordinal 0) binds at 1,
            // and ZipCode (ordinal 11) binds at 12. A null id stays unbound, so an insert lets
            // SQLite choose the rowid.
            stmt.bindLong(1, id);
        }
        Integer UserID = entity.getUserID();
        if (UserID != null) {
            // The Integer is widened to a long to match the INTEGER column.
            stmt.bindLong(2, UserID);
        }
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
        String Tip = entity.getTip();
        if (Tip != null) {
            stmt.bindString(4, Tip);
        }
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(5, FirstName);
        }
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(6, LastName);
        }
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(7, Address);
        }
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(8, City);
        }
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(9, State);
        }
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(10, Country);
        }
        String Tel = entity.getTel();
        if (Tel != null) {
            stmt.bindString(11, Tel);
        }
        String ZipCode = entity.getZipCode();
        if (ZipCode != null) {
            stmt.bindString(12, ZipCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is 0 for a plain query,
        // so the key comes from offset + 0. A NULL column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public USAddress readEntity(Cursor cursor, int offset) {
        // The arguments follow the USAddress constructor's parameter order, which must match the
        // column order. Each NULL column becomes null rather than 0 or an empty string.
        return new USAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FirstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LastName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // City
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // State
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Country
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Tel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // ZipCode
        );
    }

    @Override
    public void readEntity(Cursor cursor, USAddress entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a column holding NULL
        // sets its field back to null as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountry(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZipCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(USAddress entity, long rowId) {
        // Called after an insert with the rowid SQLite gave the row. That number is written into
        // the entity as its id, so getKey, and through it later updates and deletes, finds the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(USAddress entity) {
        // A null entity, or one whose id has not been set by an insert, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true. The entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
}
