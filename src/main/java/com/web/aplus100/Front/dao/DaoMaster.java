/*
 * Defines schema version 4 and the seventeen entity DAOs, with one place each to create, drop and
 * register all of their tables. Its constructor records each DAO's configuration against an open
 * SQLiteDatabase. newSession hands those configurations to a DaoSession, the type the other
 * providers take their DAOs from. The nested helpers tie table creation to Android's
 * SQLiteOpenHelper: tables are built on first open, and the development helper rebuilds them when
 * the version changes.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. Raising it
     * makes existing installs run onUpgrade, and in DevOpenHelper that drops every table.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE gets IF NOT EXISTS so existing tables are left alone;
        // with false, an existing table makes the statement fail.
        WaybillDao.createTable(db, ifNotExists);
        OrignDao.createTable(db, ifNotExists);
        CustomerUserDao.createTable(db, ifNotExists);
        DestinationDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        ExpressCompanyDao.createTable(db, ifNotExists);
        CustomsCompanyDao.createTable(db, ifNotExists);
        DistrictDao.createTable(db, ifNotExists);
        CardIDDetailDao.createTable(db, ifNotExists);
        DetailDao.createTable(db, ifNotExists);
        ChargeDetailDao.createTable(db, ifNotExists);
        AddressBookDao.createTable(db, ifNotExists);
        USAddressDao.createTable(db, ifNotExists);
        FundsRecordDao.createTable(db, ifNotExists);
        CreditCardDao.createTable(db, ifNotExists);
        NoticDao.createTable(db, ifNotExists);
        ContactUsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that is absent is skipped instead of raising an error, so an
        // older database lacking some tables can still be cleared.
        WaybillDao.dropTable(db, ifExists);
        OrignDao.dropTable(db, ifExists);
        CustomerUserDao.dropTable(db, ifExists);
        DestinationDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        ExpressCompanyDao.dropTable(db, ifExists);
        CustomsCompanyDao.dropTable(db, ifExists);
        DistrictDao.dropTable(db, ifExists);
        CardIDDetailDao.dropTable(db, ifExists);
        DetailDao.dropTable(db, ifExists);
        ChargeDetailDao.dropTable(db, ifExists);
        AddressBookDao.dropTable(db, ifExists);
        USAddressDao.dropTable(db, ifExists);
        FundsRecordDao.dropTable(db, ifExists);
        CreditCardDao.dropTable(db, ifExists);
        NoticDao.dropTable(db, ifExists);
        ContactUsDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // newSession can only supply DAOs registered here; any DAO left out has no entry in
        // daoConfigMap.
        registerDaoClass(WaybillDao.class);
        registerDaoClass(OrignDao.class);
        registerDaoClass(CustomerUserDao.class);
        registerDaoClass(DestinationDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ExpressCompanyDao.class);
        registerDaoClass(CustomsCompanyDao.class);
        registerDaoClass(DistrictDao.class);
        registerDaoClass(CardIDDetailDao.class);
        registerDaoClass(DetailDao.class);
        registerDaoClass(ChargeDetailDao.class);
        registerDaoClass(AddressBookDao.class);
        registerDaoClass(USAddressDao.class);
        registerDaoClass(FundsRecordDao.class);
        registerDaoClass(CreditCardDao.class);
        registerDaoClass(NoticDao.class);
        registerDaoClass(ContactUsDao.class);
    }
    
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the version to SCHEMA_VERSION, so subclasses cannot open the file at a
            // different version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate only for a newly created database, where no table can exist
            // yet, so false is passed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first is required because onCreate creates tables without IF NOT EXISTS and
            // would fail on any table still present. Rows in every table, including the stored
            // user and customs companies, are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
