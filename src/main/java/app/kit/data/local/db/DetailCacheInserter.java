/*
 * Room insertion adapter that writes DetailCacheBean fields into detail_cache with INSERT OR
 * REPLACE. A row that conflicts with an existing one replaces it instead of making the insert
 * fail.
 */
package app.kit.data.local.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheInserter extends EntityInsertionAdapter {
    public DetailCacheInserter(DetailCacheDaoImpl detailCacheDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Binds the four fields in the same order as the column list in createQuery, and null strings
     * become SQL NULL.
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
        // imgmode is an int widened to long for binding; for example, 3 is stored as 3 and reads
        // back unchanged through getInt.
        statement.bindLong(4, (long) detailCacheBean.imgmode);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `detail_cache` (`typegoodidmode`,`detail_json`,`last_data`,`imgmode`) VALUES (?,?,?,?)";
    }
}
