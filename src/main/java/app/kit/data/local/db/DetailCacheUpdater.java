/*
 * Room update adapter that rewrites every column of the detail_cache row whose typegoodidmode
 * equals the bean's own. It uses UPDATE OR REPLACE, so a unique-constraint conflict removes the
 * conflicting row instead of aborting.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheUpdater extends EntityDeletionOrUpdateAdapter {
    public DetailCacheUpdater(DetailCacheDaoImpl detailCacheDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Placeholders 1 to 4 carry the new column values in the SET order of createQuery, and null
     * strings bind SQL NULL.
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
        String str2 = detailCacheBean.detail_json;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = detailCacheBean.last_data;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        statement.bindLong(4, (long) detailCacheBean.imgmode);
        // Placeholder 5 is the WHERE key. Because it and placeholder 1 both come from
        // typegoodidmode, the key value never changes, and a null key matches no row.
        String str4 = detailCacheBean.typegoodidmode;
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `detail_cache` SET `typegoodidmode` = ?,`detail_json` = ?,`last_data` = ?,`imgmode` = ? WHERE `typegoodidmode` = ?";
    }
}
