/*
 * Room update adapter that rewrites keyword and searchTime on the search_history row whose keyword
 * matches the entity's. It uses UPDATE OR REPLACE, so a conflict removes the other row instead of
 * aborting.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryUpdater extends EntityDeletionOrUpdateAdapter {
    public SearchHistoryUpdater(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Placeholders 1 and 3 both bind the keyword, as the new value and as the WHERE key. The
     * keyword therefore stays the same and in effect only searchTime changes, while a null keyword
     * matches no row.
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
        if (searchHistoryEntity.getKeyword() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, searchHistoryEntity.getKeyword());
        }
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `search_history` SET `keyword` = ?,`searchTime` = ? WHERE `keyword` = ?";
    }
}
