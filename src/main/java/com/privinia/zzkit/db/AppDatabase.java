/*
 * Process-wide Room database with three entity tables, reached through getInstance and its DAO
 * accessors; a concrete subclass implements the abstract DAO methods.
 */
package com.privinia.zzkit.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.privinia.zzkit.db.tables.DetailCacheBean;
import com.privinia.zzkit.db.tables.DetailPraiseBean;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import app.data.core.AppContextHolder;
import app.kit.data.local.db.DetailCacheDao;
import app.kit.data.local.db.DetailPraiseDao;
import app.kit.data.local.db.SearchHistoryDao;

/**
 * The app's Room database (detail page cache, table detail_cache, and the detail praise flags,
 * table detail_praise_table; schema version 1); one instance per process.
 */
@Database(entities = {DetailCacheBean.class, DetailPraiseBean.class, SearchHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile is needed for double-checked locking; without it another thread could see a
    // reference to a partly built database.
    private static volatile AppDatabase instance;

    public abstract DetailCacheDao detailCacheDao();

    public abstract DetailPraiseDao detailPraiseDao();

    public abstract SearchHistoryDao searchHistoryDao();

    /**
     * Opened on first use; the detail pages read their cache on the main thread.
     */
    public static AppDatabase getInstance() {
        // The first check skips the lock once the database is built; the second, inside the lock,
        // stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses AppContextHolder.context, which has to be set before the first call;
                    // the file is named app.db.
                    instance = Room.databaseBuilder(AppContextHolder.context, AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
