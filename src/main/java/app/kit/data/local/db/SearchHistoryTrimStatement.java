/*
 * Reusable DELETE that keeps only the rows whose keyword is among the N newest by searchTime, with
 * N bound to its placeholder; for example, 15 rows with distinct keywords and N = 10 lose the 5
 * oldest.
 */
package app.kit.data.local.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SearchHistoryTrimStatement extends SharedSQLiteStatement {
    public SearchHistoryTrimStatement(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM search_history where keyword NOT IN (SELECT keyword from search_history ORDER BY searchTime desc LIMIT ?)";
    }
}
