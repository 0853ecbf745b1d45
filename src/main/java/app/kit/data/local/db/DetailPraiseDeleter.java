/*
 * Room deletion adapter that removes detail_praise_table rows by id, binding each bean's id into
 * the prepared DELETE.
 */
package app.kit.data.local.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseDeleter extends EntityDeletionOrUpdateAdapter {
    public DetailPraiseDeleter(DetailPraiseDaoImpl detailPraiseDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Only the id is bound. A null id binds SQL NULL, which matches no row because `= NULL` is
     * never true.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        DetailPraiseBean detailPraiseBean = (DetailPraiseBean) obj;
        if (detailPraiseBean.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, detailPraiseBean.getId());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `detail_praise_table` WHERE `id` = ?";
    }
}
