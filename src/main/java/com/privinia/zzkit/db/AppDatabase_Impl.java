/*
 * Concrete database behind AppDatabase. It creates, checks and clears the detail_cache,
 * detail_praise_table and search_history tables and hands out one DAO of each kind per database.
 * Room opens it through createOpenHelper, whose delegate builds the tables on first creation,
 * validates the schema on open and forwards lifecycle events to registered callbacks. The identity
 * hash passed there must equal the one stored in room_master_table, or opening fails.
 */
package com.privinia.zzkit.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.kit.data.local.db.DetailCacheDao;
import app.kit.data.local.db.DetailCacheDaoImpl;
import app.kit.data.local.db.DetailPraiseDao;
import app.kit.data.local.db.DetailPraiseDaoImpl;
import app.kit.data.local.db.SearchHistoryDao;
import app.kit.data.local.db.SearchHistoryDaoImpl;

/**
 * Room's generated implementation of AppDatabase: the detail_cache and detail_praise_table
 * tables, schema version 1.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAOs; volatile lets each accessor's unlocked fast path see a fully built instance.
     */
    public volatile DetailCacheDao _detailCacheDao;
    public volatile DetailPraiseDao _detailPraiseDao;
    public volatile SearchHistoryDao _searchHistoryDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only the tables listed here are watched, so a table left out would not notify observers
        // after writes.
        return new InvalidationTracker(this, shadowTables, viewTables, "detail_cache", "detail_praise_table", "search_history");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `detail_cache`");
            db.execSQL("DELETE FROM `detail_praise_table`");
            db.execSQL("DELETE FROM `search_history`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failing DELETE rolls back instead of leaving
            // the transaction open.
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file, and VACUUM, which
            // SQLite allows only outside a transaction, then shrinks it; both run even after a
            // failed delete.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 must match the @Database version; a different stored version sends Room into
        // migration.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // typegoodidmode is the primary key, so there is one cache row per key; imgmode is
                // NOT NULL, while detail_json and last_data may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `detail_cache` (`typegoodidmode` TEXT NOT NULL, `detail_json` TEXT, `last_data` TEXT, `imgmode` INTEGER NOT NULL, PRIMARY KEY(`typegoodidmode`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `detail_praise_table` (`id` TEXT NOT NULL, `praised` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // keyword is the primary key, so each search term is stored once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL, `searchTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
                // INSERT OR REPLACE keeps a single row holding the identity hash, which later
                // opens compare against the hash passed below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1b7c0e2f3a4b6c8d9e0f1a2b3c4d5e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `detail_cache`");
                db.execSQL("DROP TABLE IF EXISTS `detail_praise_table`");
                db.execSQL("DROP TABLE IF EXISTS `search_history`");
                // Callbacks hear about a destructive migration only after the tables are dropped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AppDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AppDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before internalInitInvalidationTracker, which works on
                // this open database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AppDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops full-text sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected columns mirror the CREATE statements above; each gives its name,
                // type, not-null flag and primary-key position (1 for the key, 0 otherwise).
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                columns.put("typegoodidmode", new TableInfo.Column("typegoodidmode", "TEXT", true, 1, null, 1));
                columns.put("detail_json", new TableInfo.Column("detail_json", "TEXT", false, 0, null, 1));
                columns.put("last_data", new TableInfo.Column("last_data", "TEXT", false, 0, null, 1));
                columns.put("imgmode", new TableInfo.Column("imgmode", "INTEGER", true, 0, null, 1));
                TableInfo expected = new TableInfo("detail_cache", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read inspects the live table, and any difference in columns, key or
                // types makes equals fail.
                TableInfo found = TableInfo.read(db, "detail_cache");
                if (!expected.equals(found)) {
                    // A false result makes Room refuse to open the database; the message shows
                    // both schemas side by side.
                    return new RoomOpenHelper.ValidationResult(false, "detail_cache(com.privinia.zzkit.db.tables.DetailCacheBean).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                HashMap<String, TableInfo.Column> praiseColumns = new HashMap<>(2);
                praiseColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                praiseColumns.put("praised", new TableInfo.Column("praised", "INTEGER", true, 0, null, 1));
                TableInfo expectedPraise = new TableInfo("detail_praise_table", praiseColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo foundPraise = TableInfo.read(db, "detail_praise_table");
                if (!expectedPraise.equals(foundPraise)) {
                    return new RoomOpenHelper.ValidationResult(false, "detail_praise_table(com.privinia.zzkit.db.tables.DetailPraiseBean).\n Expected:\n" + expectedPraise + "\n Found:\n" + foundPraise);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d1b7c0e2f3a4b6c8d9e0f1a2b3c4d5e", "5d1b7c0e2f3a4b6c8d9e0f1a2b3c4d5e");
        Context context = configuration.context;
        // The helper takes configuration.name and uses openHelper as its callback, so the delegate
        // above runs on create, open and upgrade.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public DetailCacheDao detailCacheDao() {
        // Skips the lock once the DAO exists; the second null check inside synchronized keeps
        // concurrent first calls from creating two DAOs.
        if (_detailCacheDao != null) {
            return _detailCacheDao;
        }
        synchronized (this) {
            if (_detailCacheDao == null) {
                _detailCacheDao = new DetailCacheDaoImpl(this);
            }
            return _detailCacheDao;
        }
    }

    @Override
    public DetailPraiseDao detailPraiseDao() {
        // Same double-checked creation as detailCacheDao, locking on this database.
        if (_detailPraiseDao != null) {
            return _detailPraiseDao;
        }
        synchronized (this) {
            if (_detailPraiseDao == null) {
                _detailPraiseDao = new DetailPraiseDaoImpl(this);
            }
            return _detailPraiseDao;
        }
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // Same double-checked creation, locking on this database.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        }
        synchronized (this) {
            if (_searchHistoryDao == null) {
                _searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
            return _searchHistoryDao;
        }
    }
}
