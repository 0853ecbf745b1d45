/*
 * Room insertion adapter that writes a bean's id and praised flag into detail_praise_table,
 * replacing any conflicting row instead of failing.
 */
package app.kit.data.local.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseInserter extends EntityInsertionAdapter {
    public DetailPraiseInserter(DetailPraiseDaoImpl detailPraiseDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        DetailPraiseBean detailPraiseBean = (DetailPraiseBean) obj;
        if (detailPraiseBean.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, detailPraiseBean.getId());
        }
        // SQLite has no boolean type, so praised is stored as 1 for true and 0 for false; the
        // reader treats any nonzero value as true.
        statement.bindLong(2, detailPraiseBean.isPraised() ? 1 : 0);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `detail_praise_table` (`id`,`praised`) VALUES (?,?)";
    }
}
