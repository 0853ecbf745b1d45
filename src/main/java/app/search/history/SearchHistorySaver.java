/*
 * On each emitted item, inserts a SearchHistoryEntity stamped with the current time through the
 * Room DAO, then runs the DAO's trim statement with 20 bound. The insert and the trim use two
 * separate transactions, so the new row is already committed when the trim runs. The other
 * Observer callbacks are empty.
 */
package app.search.history;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.kit.data.local.db.SearchHistoryDaoImpl;

public class SearchHistorySaver implements Observer {

    /**
     * Captured at construction; the activity argument is not kept.
     */
    public final String keyword;

    public SearchHistorySaver(SearchInputActivity activity, String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        Context context = (Context) o;
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKeyword(this.keyword);
        // Wall-clock milliseconds since the epoch, stored as the entry's search time.
        entity.setSearchTime(System.currentTimeMillis());
        // Insert the new history entry
        SearchHistoryDaoImpl dao = (SearchHistoryDaoImpl) AppDatabase.getInstance().searchHistoryDao();
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // If the insert throws, endTransaction rolls back and the exception leaves onNext
            // before the trim step runs.
            dao.__insertionAdapterOfSearchHistoryEntity.insert(entity);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }

        // Trim history to the latest 20 entries
        SearchHistoryDaoImpl trimDao = (SearchHistoryDaoImpl) AppDatabase.getInstance().searchHistoryDao();
        trimDao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = trimDao.__preparedStmtOfTrim.acquire();
        // Index 1 is the first placeholder of the prepared trim SQL. The statement is acquired
        // before beginTransaction and released in finally, so it goes back to the pool even on
        // failure.
        statement.bindLong(1, 20);
        trimDao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            trimDao.__db.setTransactionSuccessful();
        } finally {
            trimDao.__db.endTransaction();
            trimDao.__preparedStmtOfTrim.release(statement);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
