/*
 * Implements the search-history DAO over a RoomDatabase, storing each keyword with a searchTime in
 * search_history. Inserts replace a conflicting row, and reads return rows newest first by
 * searchTime. The constructor also builds two shared statements and keeps them in fields for
 * reuse: one keeps only the newest N rows, and the other empties the table. Writes are
 * transactional and commit only when the adapter call returns normally.
 */
package app.kit.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;
    /**
     * Shared DELETE that keeps only the newest rows. Callers acquire it, bind the row count to
     * placeholder 1, execute it, then release it.
     */
    public final SharedSQLiteStatement __preparedStmtOfTrim;
    /**
     * Shared DELETE of every history row, with no placeholders.
     */
    public final SharedSQLiteStatement __preparedStmtOfClean;

    public SearchHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSearchHistoryEntity = new SearchHistoryInserter(this, roomDatabase);
        new SearchHistoryDeleter(this, roomDatabase);
        new SearchHistoryUpdater(this, roomDatabase);
        this.__preparedStmtOfTrim = new SearchHistoryTrimStatement(this, roomDatabase);
        this.__preparedStmtOfClean = new SearchHistoryClearStatement(this, roomDatabase);
    }

    /**
     * Returns up to i entries ordered by searchTime descending; for example, i = 3 over five rows
     * yields the three newest. With i = 0 the list is empty, and in SQLite a negative LIMIT
     * removes the bound, so every row is returned.
     */
    public List<SearchHistoryEntity> getRecentSearchHistory(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY searchTime desc LIMIT ?", 1);
        acquire.bindLong(1, (long) i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "keyword");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "searchTime");
            // The list is sized to the cursor's row count, so it does not need to grow while rows
            // are copied.
            List<SearchHistoryEntity> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so this loop visits each row once and leaves
            // the list empty when there are no rows.
            while (query.moveToNext()) {
                SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                searchHistoryEntity.setKeyword(query.getString(columnIndexOrThrow));
                searchHistoryEntity.setSearchTime(query.getLong(columnIndexOrThrow2));
                arrayList.add(searchHistoryEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts all entries in one transaction. If one throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every insert.
     */
    @Override
    public void insertAll(SearchHistoryEntity... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchHistoryEntity.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes entries by keyword in one transaction, and an entry with a null keyword matches no
     * row.
     */
    @Override
    public void delete(SearchHistoryEntity... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            new SearchHistoryDeleter(this, this.__db).handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the searchTime of the row matching each keyword, all within one transaction.
     */
    @Override
    public void update(SearchHistoryEntity... items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            new SearchHistoryUpdater(this, this.__db).handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
