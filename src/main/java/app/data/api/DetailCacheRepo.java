/*
 * Reads and writes detail-cache rows in the app's Room database. Incoming JsonObjects are mapped
 * to DetailCacheBean with Gson and written inside a transaction through the DAO's generated
 * adapters. Queries convert the stored bean to the caller's type with a JSON round trip. Errors
 * are printed and swallowed, and both write methods return false on every path.
 */
package app.data.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.DetailCacheBean;

import app.kit.data.local.db.DetailCacheDaoImpl;

public class DetailCacheRepo implements app.detail.Contracts.Tracker {

    public DetailCacheRepo(CacheApiImpl cacheApi) {
    }

    public boolean upsertDetail(JsonObject data) {
        try {
            Gson gson = new Gson();
            DetailCacheBean bean = gson.fromJson(data, DetailCacheBean.class);
            DetailCacheDaoImpl dao = (DetailCacheDaoImpl) AppDatabase.getInstance().detailCacheDao();
            // Follows the steps of a Room-generated DAO method: refuse to run inside a suspending
            // transaction, begin, mark successful, then end in finally. Ending in finally closes
            // the transaction even when the adapter throws, and without setTransactionSuccessful
            // the end call rolls the write back.
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            try {
                // The update adapter changes the existing row with the same primary key; when no
                // row matches, nothing is written.
                dao.__updateAdapterOfDetailCacheBean.handle(bean);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean insertDetail(JsonObject data) {
        try {
            Gson gson = new Gson();
            DetailCacheBean bean = gson.fromJson(data, DetailCacheBean.class);
            DetailCacheDaoImpl dao = (DetailCacheDaoImpl) AppDatabase.getInstance().detailCacheDao();
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfDetailCacheBean.insert(bean);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public <T> T queryDetail(String cacheKey, Class<T> beanType) {
        try {
            Gson gson = new Gson();
            DetailCacheDaoImpl dao = (DetailCacheDaoImpl) AppDatabase.getInstance().detailCacheDao();
            DetailCacheBean bean = dao.getDetailCache(cacheKey);
            // The bean is serialized and parsed again as beanType, so only fields whose JSON names
            // match are filled. A missing row gives a null bean, which Gson writes as "null" and
            // parses back to null.
            String content = gson.toJson(bean);
            return gson.fromJson(content, beanType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
