/*
 * Checks the praise DAO taken from the app database: rows are kept by detail id, a second
 * savePraise for an id replaces the first, and an id never stored reads as null.
 */
package app.kit.data.local.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.DetailPraiseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D4: the praise flags live in the app's database, one row per detail id. */
@RunWith(RobolectricTestRunner.class)
public class DetailPraiseDaoTest {

    @Test
    public void praiseIsKeptPerIdAndReplaced() {
        DetailPraiseDaoImpl dao = (DetailPraiseDaoImpl) AppDatabase.getInstance().detailPraiseDao();
        dao.insertAll(new DetailPraiseBean("6028190", true));
        dao.savePraise(new DetailPraiseBean("7701", true));
        // Saving 7701 again with false must overwrite the true row, since getPraise below reads
        // false for it.
        dao.savePraise(new DetailPraiseBean("7701", false));

        assertTrue(dao.getPraise("6028190").isPraised());
        assertFalse(dao.getPraise("7701").isPraised());
        assertNull(dao.getPraise("1"));
    }
}
