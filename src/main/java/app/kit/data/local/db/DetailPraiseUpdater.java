/*
 * Room update adapter that rewrites the id and praised columns of the detail_praise_table row
 * whose id equals the bean's. UPDATE OR REPLACE removes a conflicting row instead of aborting.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseUpdater extends EntityDeletionOrUpdateAdapter {
    public DetailPraiseUpdater(DetailPraiseDaoImpl detailPraiseDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Placeholder 1 sets the id and placeholder 3 is the WHERE key; both come from getId, so the
     * id stays the same. Placeholder 2 stores praised as 1 or 0, so false writes 0, and a null id
     * matches no row.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        DetailPraiseBean detailPraiseBean = (DetailPraiseBean) obj;
        if (detailPraiseBean.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, detailPraiseBean.getId());
        }
        statement.bindLong(2, detailPraiseBean.isPraised() ? 1 : 0);
        if (detailPraiseBean.getId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, detailPraiseBean.getId());
        }
    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `detail_praise_table` SET `id` = ?,`praised` = ? WHERE `id` = ?";
    }
}
