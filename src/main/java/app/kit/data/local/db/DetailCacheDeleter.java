/*
 * Room deletion adapter that removes detail_cache rows by their typegoodidmode value, binding that
 * single key into the prepared DELETE for each bean passed to handleMultiple.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheDeleter extends EntityDeletionOrUpdateAdapter {
    public DetailCacheDeleter(DetailCacheDaoImpl detailCacheDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Only the key is bound, into the sole placeholder; a null key binds SQL NULL, which matches
     * no row.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        DetailCacheBean detailCacheBean = (DetailCacheBean) obj;
        String str = detailCacheBean.typegoodidmode;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `detail_cache` WHERE `typegoodidmode` = ?";
    }
}
