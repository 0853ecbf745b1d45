/*
 * Room DAO contract for DetailPraiseBean rows, with operations inherited from BaseDao.
 */
package app.kit.data.local.db;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

@Dao
public interface DetailPraiseDao extends BaseDao<DetailPraiseBean> {

}
