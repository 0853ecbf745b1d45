/*
 * On each emitted item, runs the search-history DAO's prepared clean statement inside a database
 * transaction. onSubscribe, onError and onComplete are empty, so only onNext has an effect.
 */
package app.search.history;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.zzkit.db.AppDatabase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.kit.data.local.db.SearchHistoryDaoImpl;

public class HistoryClearer implements Observer {

    public HistoryClearer(SearchInputActivity activity) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        Context context = (Context) o;
        SearchHistoryDaoImpl dao = (SearchHistoryDaoImpl) AppDatabase.getInstance().searchHistoryDao();
        // Room's check against running inside a suspending transaction comes before acquire, so no
        // pooled statement is held if it throws.
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.__preparedStmtOfClean.acquire();
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfClean.release(statement);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
