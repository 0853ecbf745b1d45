/*
 * Room DAO for bask_drafts, adding prefix-and-status listing, lookup by id and a full clear on top
 * of BaseDao.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.preload.BaseDao;

@Dao
public interface BaskDraftsDao extends BaseDao<BaskDraftBean> {

    // id使用 priviniaId作为前缀
    @Query("SELECT * FROM bask_drafts WHERE id like :priviniaId || '%' and status = :status order by update_time desc")
    List<BaskDraftBean> getCacheByStatus(String priviniaId, int status);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM bask_drafts WHERE id = :id")
    BaskDraftBean queryById(String id);

    @Query("DELETE FROM bask_drafts")
    int clear();

}
