/*
 * Implements the praise DAO over a RoomDatabase against detail_praise_table, which pairs an id
 * string with a praised flag stored as an integer. Writes run inside a transaction that commits
 * only when the adapter call returns normally. Reads use a pooled query and a cursor, both
 * released in finally. Only the insertion adapter is kept as a field; delete and update build a
 * new adapter on each call. Every method asserts it is not inside a suspending Room transaction.
 */
package app.kit.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public final class DetailPraiseDaoImpl implements DetailPraiseDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<DetailPraiseBean> __insertionAdapterOfDetailPraiseBean;

    public DetailPraiseDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDetailPraiseBean = new DetailPraiseInserter(this, roomDatabase);
        new DetailPraiseDeleter(this, roomDatabase);
        new DetailPraiseUpdater(this, roomDatabase);
    }

    /**
     * Saves a single praise state. Because of INSERT OR REPLACE, a row that conflicts with an
     * existing one replaces it instead of failing.
     */
    public void savePraise(DetailPraiseBean detailPraiseBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDetailPraiseBean.insert(detailPraiseBean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the praise row for an id, or null when none matches. A null id binds SQL NULL and so
     * always yields null.
     */
    public DetailPraiseBean getPraise(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM detail_praise_table WHERE id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "praised");
            DetailPraiseBean detailPraiseBean = null;
            if (query.moveToFirst()) {
                DetailPraiseBean detailPraiseBean2 = new DetailPraiseBean();
                detailPraiseBean2.setId(query.getString(columnIndexOrThrow));
                // Any nonzero stored value reads as true; the inserter only ever writes 1 or 0.
                detailPraiseBean2.setPraised(query.getInt(columnIndexOrThrow2) != 0);
                detailPraiseBean = detailPraiseBean2;
            }
            return detailPraiseBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Works like savePraise but for many beans in one transaction, so either all of them are
     * written or none are.
     */
    @Override
    public void insertAll(DetailPraiseBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDetailPraiseBean.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes each bean by id in one transaction, and a bean with a null id affects no row.
     */
    @Override
    public void delete(DetailPraiseBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            new DetailPraiseDeleter(this, this.__db).handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites each bean's row matched by id in one transaction, and a bean with a null id affects
     * no row.
     */
    @Override
    public void update(DetailPraiseBean... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            new DetailPraiseUpdater(this, this.__db).handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
