/*
 * Keeps the drafts' Room database as one lazily built instance per process. getInstance builds it
 * under a class lock on the first call and returns that same instance afterwards; callers then
 * reach the table through baskDraftsDao.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.core.AppContextHolder;

/**
 * Room database of the bask drafts (table bask_drafts, schema version 1); one instance per process.
 */
@Database(entities = {BaskDraftBean.class}, version = 1, exportSchema = false)
public abstract class BaskDraftsDatabase extends RoomDatabase {
    // Volatile so that a thread that skips the lock in getInstance sees a fully built instance,
    // never a half-published one.
    private static volatile BaskDraftsDatabase instance;

    public abstract BaskDraftsDao baskDraftsDao();

    /**
     * Opened on first use. Main-thread queries are allowed because the Mine tab counts the drafts
     * in onResume.
     */
    public static BaskDraftsDatabase getInstance() {
        if (instance == null) {
            synchronized (BaskDraftsDatabase.class) {
                // Checked again inside the lock because two threads can both pass the first check;
                // only the first one to take the lock builds the database.
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContextHolder.context, BaskDraftsDatabase.class, "bask_drafts.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
