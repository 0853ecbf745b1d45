/*
 * Room insertion adapter that writes an entity's keyword and searchTime into search_history,
 * replacing a conflicting row instead of failing.
 */
package app.kit.data.local.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryInserter extends EntityInsertionAdapter {
    public SearchHistoryInserter(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * The binding order follows the column list, keyword to 1 and searchTime to 2. A null keyword
     * binds SQL NULL, while searchTime is always bound as a long.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) obj;
        if (searchHistoryEntity.getKeyword() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, searchHistoryEntity.getKeyword());
        }
        statement.bindLong(2, searchHistoryEntity.getSearchTime());
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`keyword`,`searchTime`) VALUES (?,?)";
    }
}
