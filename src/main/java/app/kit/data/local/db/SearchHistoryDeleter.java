/*
 * Room deletion adapter that removes search_history rows by keyword, binding each entity's keyword
 * into the prepared DELETE.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryDeleter extends EntityDeletionOrUpdateAdapter {
    public SearchHistoryDeleter(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Only the keyword is bound, so rows match on keyword alone whatever their searchTime. A null
     * keyword binds SQL NULL and deletes nothing.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) obj;
        if (searchHistoryEntity.getKeyword() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, searchHistoryEntity.getKeyword());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `search_history` WHERE `keyword` = ?";
    }
}
