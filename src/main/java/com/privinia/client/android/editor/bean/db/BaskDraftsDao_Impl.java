/*
 * Implements the bask_drafts DAO over a RoomDatabase. Each write runs its prepared adapter or
 * shared statement inside one transaction. Each read binds a pooled query, maps every column of
 * each cursor row onto a BaskDraftBean, and releases the cursor and query in finally. Insert and
 * update bind the entity's thirteen columns in one fixed order that the SQL text must match.
 * Queries look up columns by name, so column order does not matter there.
 */
package com.privinia.client.android.editor.bean.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for bask_drafts, in the form Room 2.2 generates it.
 */
public final class BaskDraftsDao_Impl implements BaskDraftsDao {
    /**
     * The database every statement runs against; its transactions wrap each write.
     */
    private final RoomDatabase __db;
    /**
     * Builds and caches the INSERT statement; bind fills it once per entity.
     */
    private final EntityInsertionAdapter<BaskDraftBean> __insertionAdapterOfBaskDraftBean;
    /**
     * Deletes by id; handleMultiple applies it to each bean.
     */
    private final EntityDeletionOrUpdateAdapter<BaskDraftBean> __deletionAdapterOfBaskDraftBean;
    /**
     * Updates every column of the row whose id equals the bean's id.
     */
    private final EntityDeletionOrUpdateAdapter<BaskDraftBean> __updateAdapterOfBaskDraftBean;
    /**
     * One reusable DELETE-all statement; acquire and release must pair so it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public BaskDraftsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // These anonymous adapters are created once here and reused for every call; each binds its
        // statement afresh for each entity.
        this.__insertionAdapterOfBaskDraftBean = new EntityInsertionAdapter<BaskDraftBean>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: an entity whose id already exists replaces that row instead of
                // failing, so inserting a saved draft again overwrites it.
                return "INSERT OR REPLACE INTO `bask_drafts` (`id`,`article_id`,`article_hash_id`,`title`,`content`,`topic_id`,`from_topic_id`,`topic_name`,`image_ids`,`status`,`image_scale_type`,`update_time`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                // Placeholders 1 to 13 follow the column list above, and nullable String fields
                // bind NULL; a column added to the SQL needs a bind at the matching index.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.article_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.article_id);
                }
                if (value.article_hash_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.article_hash_id);
                }
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
                if (value.topic_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.topic_id);
                }
                if (value.from_topic_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.from_topic_id);
                }
                if (value.topic_name == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.topic_name);
                }
                if (value.image_ids == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.image_ids);
                }
                // The int and long fields have no null case and are bound directly.
                stmt.bindLong(10, value.status);
                stmt.bindLong(11, value.image_scale_type);
                stmt.bindLong(12, value.update_time);
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
            }
        };
        this.__deletionAdapterOfBaskDraftBean = new EntityDeletionOrUpdateAdapter<BaskDraftBean>(__db) {
            @Override
            public String createQuery() {
                // The delete matches on id only; the bean's other fields are ignored, and an id
                // with no row deletes nothing.
                return "DELETE FROM `bask_drafts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                // A null id binds NULL, and `id` = NULL is never true in SQL, so such a bean
                // deletes nothing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        this.__updateAdapterOfBaskDraftBean = new EntityDeletionOrUpdateAdapter<BaskDraftBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation undoes this statement and throws, and the
                // surrounding transaction in update then ends without success.
                return "UPDATE OR ABORT `bask_drafts` SET `id` = ?,`article_id` = ?,`article_hash_id` = ?,`title` = ?,`content` = ?,`topic_id` = ?,`from_topic_id` = ?,`topic_name` = ?,`image_ids` = ?,`status` = ?,`image_scale_type` = ?,`update_time` = ?,`extra` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                // Placeholders 1 to 13 set every column, in the same order as the insert binds.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.article_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.article_id);
                }
                if (value.article_hash_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.article_hash_id);
                }
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
                if (value.topic_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.topic_id);
                }
                if (value.from_topic_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.from_topic_id);
                }
                if (value.topic_name == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.topic_name);
                }
                if (value.image_ids == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.image_ids);
                }
                stmt.bindLong(10, value.status);
                stmt.bindLong(11, value.image_scale_type);
                stmt.bindLong(12, value.update_time);
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
                // Placeholder 14 is the WHERE id, the same value as placeholder 1, so update
                // cannot change a draft's id; a bean with no matching row updates nothing.
                if (value.id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.id);
                }
            }
        };
        // SharedSQLiteStatement compiles the SQL once and hands out the same statement again after
        // release.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes every draft row.
                return "DELETE FROM bask_drafts";
            }
        };
    }

    @Override
    public void insertAll(final BaskDraftBean... items) {
        // Fails at once if the call happens inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items go in one transaction: if any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the whole batch.
            __insertionAdapterOfBaskDraftBean.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction and commits only when it was
            // marked successful.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final BaskDraftBean... items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per item, all within this transaction.
            __deletionAdapterOfBaskDraftBean.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final BaskDraftBean... items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The same batch rule as delete applies: one failed row rolls back every update in the
            // call.
            __updateAdapterOfBaskDraftBean.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and handed back in finally after it ends,
        // so the shared statement is freed even on failure.
        final SupportSQLiteStatement stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // The number of rows deleted; 0 on an empty table.
            final int result = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(stmt);
        }
    }

    @Override
    public List<BaskDraftBean> getCacheByStatus(final String priviniaId, final int status) {
        // A prefix match: id LIKE priviniaId || '%', so "u1" finds "u1" and "u1_a" and also "u10".
        // SQLite LIKE ignores ASCII case, and % or _ inside priviniaId act as wildcards.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bask_drafts WHERE id like ? || '%' and status = ? order by update_time desc", 2);
        if (priviniaId == null) {
            // NULL || '%' is NULL, and LIKE NULL matches nothing, so a null priviniaId returns an
            // empty list.
            statement.bindNull(1);
        } else {
            statement.bindString(1, priviniaId);
        }
        // status must match exactly, and rows come newest update_time first.
        statement.bindLong(2, status);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is read directly, not copied; null means no cancellation signal.
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfarticle_id = CursorUtil.getColumnIndexOrThrow(cursor, "article_id");
            final int _cursorIndexOfarticle_hash_id = CursorUtil.getColumnIndexOrThrow(cursor, "article_hash_id");
            final int _cursorIndexOftitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfcontent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOftopic_id = CursorUtil.getColumnIndexOrThrow(cursor, "topic_id");
            final int _cursorIndexOffrom_topic_id = CursorUtil.getColumnIndexOrThrow(cursor, "from_topic_id");
            final int _cursorIndexOftopic_name = CursorUtil.getColumnIndexOrThrow(cursor, "topic_name");
            final int _cursorIndexOfimage_ids = CursorUtil.getColumnIndexOrThrow(cursor, "image_ids");
            final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfimage_scale_type = CursorUtil.getColumnIndexOrThrow(cursor, "image_scale_type");
            final int _cursorIndexOfupdate_time = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            final int _cursorIndexOfextra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            // getCount presizes the list; an empty result gives an empty list, never null.
            final List<BaskDraftBean> result = new ArrayList<BaskDraftBean>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BaskDraftBean item = new BaskDraftBean();
                // Fields are copied column by column; a NULL text column gives a null field.
                item.id = cursor.getString(_cursorIndexOfid);
                item.article_id = cursor.getString(_cursorIndexOfarticle_id);
                item.article_hash_id = cursor.getString(_cursorIndexOfarticle_hash_id);
                item.title = cursor.getString(_cursorIndexOftitle);
                item.content = cursor.getString(_cursorIndexOfcontent);
                item.topic_id = cursor.getString(_cursorIndexOftopic_id);
                item.from_topic_id = cursor.getString(_cursorIndexOffrom_topic_id);
                item.topic_name = cursor.getString(_cursorIndexOftopic_name);
                item.image_ids = cursor.getString(_cursorIndexOfimage_ids);
                item.status = cursor.getInt(_cursorIndexOfstatus);
                item.image_scale_type = cursor.getInt(_cursorIndexOfimage_scale_type);
                // update_time is read as a long to keep its full range.
                item.update_time = cursor.getLong(_cursorIndexOfupdate_time);
                item.extra = cursor.getString(_cursorIndexOfextra);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including a throw
            // while reading.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public BaskDraftBean queryById(final String id) {
        // An exact match on id; a null id binds NULL and finds nothing.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bask_drafts WHERE id = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        // The same direct, uncopied cursor as in getCacheByStatus.
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfarticle_id = CursorUtil.getColumnIndexOrThrow(cursor, "article_id");
            final int _cursorIndexOfarticle_hash_id = CursorUtil.getColumnIndexOrThrow(cursor, "article_hash_id");
            final int _cursorIndexOftitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfcontent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOftopic_id = CursorUtil.getColumnIndexOrThrow(cursor, "topic_id");
            final int _cursorIndexOffrom_topic_id = CursorUtil.getColumnIndexOrThrow(cursor, "from_topic_id");
            final int _cursorIndexOftopic_name = CursorUtil.getColumnIndexOrThrow(cursor, "topic_name");
            final int _cursorIndexOfimage_ids = CursorUtil.getColumnIndexOrThrow(cursor, "image_ids");
            final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfimage_scale_type = CursorUtil.getColumnIndexOrThrow(cursor, "image_scale_type");
            final int _cursorIndexOfupdate_time = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            final int _cursorIndexOfextra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            BaskDraftBean item = null;
            // Only the first row is read; with no row the method returns null.
            if (cursor.moveToFirst()) {
                item = new BaskDraftBean();
                item.id = cursor.getString(_cursorIndexOfid);
                item.article_id = cursor.getString(_cursorIndexOfarticle_id);
                item.article_hash_id = cursor.getString(_cursorIndexOfarticle_hash_id);
                item.title = cursor.getString(_cursorIndexOftitle);
                item.content = cursor.getString(_cursorIndexOfcontent);
                item.topic_id = cursor.getString(_cursorIndexOftopic_id);
                item.from_topic_id = cursor.getString(_cursorIndexOffrom_topic_id);
                item.topic_name = cursor.getString(_cursorIndexOftopic_name);
                item.image_ids = cursor.getString(_cursorIndexOfimage_ids);
                item.status = cursor.getInt(_cursorIndexOfstatus);
                item.image_scale_type = cursor.getInt(_cursorIndexOfimage_scale_type);
                item.update_time = cursor.getLong(_cursorIndexOfupdate_time);
                item.extra = cursor.getString(_cursorIndexOfextra);
            }
            // Callers must handle null for an unknown id.
            return item;
        } finally {
            cursor.close();
            // release returns the query object to Room's pool, and it must not be used afterwards.
            statement.release();
        }
    }
}
