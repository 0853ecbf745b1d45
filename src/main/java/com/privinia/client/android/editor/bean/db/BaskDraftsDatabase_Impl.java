/*
 * Implements the drafts database around a single `bask_drafts` table. It supplies an open helper
 * whose delegate creates, drops and checks that table against an expected schema at version 1. The
 * same delegate forwards create, open and destructive-migration events to each registered
 * callback. An invalidation tracker watches only that table. A bulk clear empties it, and one DAO
 * instance is created lazily and shared. On open, the delegate stores the connection and starts
 * the tracker before any callback sees it.
 */
package com.privinia.client.android.editor.bean.db;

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


public final class BaskDraftsDatabase_Impl extends BaskDraftsDatabase {

    /**
     * Cached DAO; volatile so the unsynchronized null check in baskDraftsDao sees an instance
     * fully published by another thread.
     */
    public volatile BaskDraftsDao _baskDraftsDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty (no shadow tables, no views), so the tracker follows only the
        // `bask_drafts` table.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "bask_drafts");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the configuration allows it, since the delete,
        // checkpoint and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `bask_drafts`");
            super.setTransactionSuccessful();
        } finally {
            // After the transaction ends, a full WAL checkpoint writes the log back into the main
            // file. VACUUM runs only when no transaction is still open, for example an outer one
            // held by the caller, because SQLite refuses VACUUM inside a transaction.
            super.endTransaction();
            SupportSQLiteDatabase frameworkDb = db;
            frameworkDb.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkDb.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate version 1. The first hash passed to RoomOpenHelper must equal the one this
        // delegate writes into room_master_table for an existing file to be accepted.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `id` is a TEXT primary key, and `status`, `image_scale_type` and `update_time`
                // are NOT NULL integers; all other columns are nullable TEXT. Any change here must
                // be mirrored in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bask_drafts` (`id` TEXT NOT NULL, `article_id` TEXT, `article_hash_id` TEXT, `title` TEXT, `content` TEXT, `topic_id` TEXT, `from_topic_id` TEXT, `topic_name` TEXT, `image_ids` TEXT, `status` INTEGER NOT NULL, `image_scale_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`id`))");
                SupportSQLiteDatabase frameworkDb = db;
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Uses fixed row id 42 with INSERT OR REPLACE, so the master table keeps a single
                // identity row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e45345f8d7f546f3acfe8433722dc3a4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table first, then tells every callback that a destructive migration
                // happened.
                db.execSQL("DROP TABLE IF EXISTS `bask_drafts`");
                if (BaskDraftsDatabase_Impl.this.mCallbacks != null) {
                    int size = BaskDraftsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BaskDraftsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (BaskDraftsDatabase_Impl.this.mCallbacks != null) {
                    int size = BaskDraftsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BaskDraftsDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Records the connection and starts table tracking before any onOpen callback
                // runs, so callbacks get a database that is ready for tracked queries.
                BaskDraftsDatabase_Impl.this.mDatabase = db;
                BaskDraftsDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BaskDraftsDatabase_Impl.this.mCallbacks != null) {
                    int size = BaskDraftsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BaskDraftsDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected schema. The Column arguments are name, type, not-null flag,
                // primary-key position (1 only for `id`), then default and origin. The not-null
                // flags match the CREATE TABLE statement.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(13);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, 1));
                hashMap.put("article_hash_id", new TableInfo.Column("article_hash_id", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap.put("topic_id", new TableInfo.Column("topic_id", "TEXT", false, 0, null, 1));
                hashMap.put("from_topic_id", new TableInfo.Column("from_topic_id", "TEXT", false, 0, null, 1));
                hashMap.put("topic_name", new TableInfo.Column("topic_name", "TEXT", false, 0, null, 1));
                hashMap.put("image_ids", new TableInfo.Column("image_ids", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("image_scale_type", new TableInfo.Column("image_scale_type", "INTEGER", true, 0, null, 1));
                hashMap.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("bask_drafts", hashMap, hashSet, hashSet2);
                // Reads the actual table layout from SQLite. Equality with the expected TableInfo
                // means the file is valid.
                TableInfo read = TableInfo.read(db, "bask_drafts");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch, the message shows the expected and found layouts, and the helper
                // uses it to reject the file.
                return new RoomOpenHelper.ValidationResult(false, "bask_drafts(com.privinia.client.android.editor.bean.db.BaskDraftBean).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "e45345f8d7f546f3acfe8433722dc3a4", "9e8a239760fd022009017e39c2193bcf");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // Wraps the delegate in a helper configuration with the context and name from the database
        // configuration, then lets the configured factory build the helper.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public BaskDraftsDao baskDraftsDao() {
        BaskDraftsDao baskDraftsDao;
        // Double-checked locking: a fast path without the lock, then a recheck inside it, so
        // racing threads still create only one DAO.
        if (this._baskDraftsDao != null) {
            return this._baskDraftsDao;
        }
        synchronized (this) {
            if (this._baskDraftsDao == null) {
                this._baskDraftsDao = new BaskDraftsDao_Impl(this);
            }
            baskDraftsDao = this._baskDraftsDao;
        }
        return baskDraftsDao;
    }
}
