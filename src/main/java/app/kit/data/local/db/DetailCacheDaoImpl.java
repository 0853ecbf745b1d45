/*
 * Implements the detail-cache DAO over a RoomDatabase by running SQL against the detail_cache
 * table. Reads use a pooled RoomSQLiteQuery and a cursor, and both are released in finally. Writes
 * wrap one adapter call in a transaction that commits only if the call returns without throwing.
 * The insert and update adapters are built once in the constructor and reused, while the delete
 * adapter is created on each call. Every method is blocking and first asserts it is not running
 * inside a suspending Room transaction.
 */
package app.kit.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public final class DetailCacheDaoImpl implements DetailCacheDao {
    /**
     * Database handle that every query, cursor and transaction in this class runs against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<DetailCacheBean> __insertionAdapterOfDetailCacheBean;
    public final EntityDeletionOrUpdateAdapter<DetailCacheBean> __updateAdapterOfDetailCacheBean;

    public DetailCacheDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDetailCacheBean = new DetailCacheInserter(this, roomDatabase);
        new DetailCacheDeleter(this, roomDatabase);
        this.__updateAdapterOfDetailCacheBean = new DetailCacheUpdater(this, roomDatabase);
    }

    /**
     * Looks up one cached entry by its typegoodidmode key and maps the first row to a new bean, or
     * returns null when no row matches. A null argument binds SQL NULL, and since `= NULL` is
     * never true in SQL, that lookup also returns null.
     */
    public DetailCacheBean getDetailCache(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM detail_cache WHERE typegoodidmode = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // SELECT *; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "typegoodidmode");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "detail_json");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_data");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "imgmode");
            DetailCacheBean detailCacheBean = null;
            // Only the first row is read, and any further matching rows are ignored.
            if (query.moveToFirst()) {
                DetailCacheBean detailCacheBean2 = new DetailCacheBean();
                detailCacheBean2.typegoodidmode = query.getString(columnIndexOrThrow);
                detailCacheBean2.detail_json = query.getString(columnIndexOrThrow2);
                detailCacheBean2.last_data = query.getString(columnIndexOrThrow3);
                detailCacheBean2.imgmode = query.getInt(columnIndexOrThrow4);
                detailCacheBean = detailCacheBean2;
            }
            return detailCacheBean;
        } finally {
            // Both steps run even if mapping throws, so the cursor is always closed and the pooled
            // query is handed back to Room.
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts all items in one transaction, and the adapter's INSERT OR REPLACE overwrites
     * conflicting rows. If any insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the whole batch.
     */
    @Override
    public void insertAll(DetailCacheBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDetailCacheBean.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes each item by its typegoodidmode key inside one transaction. Items whose key is
     * absent or null delete nothing, and the affected-row count from handleMultiple is discarded.
     */
    @Override
    public void delete(DetailCacheBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            new DetailCacheDeleter(this, this.__db).handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the row matched by each item's typegoodidmode, all or nothing within one
     * transaction.
     */
    @Override
    public void update(DetailCacheBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfDetailCacheBean.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
