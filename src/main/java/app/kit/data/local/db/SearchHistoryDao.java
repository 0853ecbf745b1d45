/*
 * Room DAO contract for SearchHistoryEntity rows, with operations inherited from BaseDao.
 */
package app.kit.data.local.db;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistoryEntity> {
}
