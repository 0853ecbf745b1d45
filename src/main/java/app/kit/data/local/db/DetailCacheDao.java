/*
 * Room DAO contract for DetailCacheBean rows, inheriting its operations from BaseDao.
 */
package app.kit.data.local.db;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailCacheBean;

@Dao
public interface DetailCacheDao extends BaseDao<DetailCacheBean> {
}
