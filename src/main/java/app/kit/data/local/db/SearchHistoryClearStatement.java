/*
 * Reusable Room statement that deletes every row of search_history. It has no placeholders, so
 * callers execute it without binding anything.
 */
package app.kit.data.local.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SearchHistoryClearStatement extends SharedSQLiteStatement {
    public SearchHistoryClearStatement(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM search_history";
    }
}
