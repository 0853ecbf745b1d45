/*
 * Wraps draft-table access and display formatting for the editor. Each database helper takes the
 * DAO from the shared database instance and catches any exception, returning false or null
 * instead, so callers must check results. Drafts are read by user and status, or by an id built
 * from the logged-in user id. The remaining helpers format timestamps and video lengths and pick
 * which photo path to show.
 */
package com.privinia.client.android.editor.bean.db;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.privinia.zzkit.bean.PhotoInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.core.user.login.LoginHelper;

public class BaskDraftsUtil {
    public static boolean deleteById(String str) {
        // The DAO delete takes an array, so the looked-up row is wrapped in a one-element array.
        // Any exception from the lookup or the delete yields false.
        BaskDraftBean[] bskDraftBeanArr = new BaskDraftBean[1];
        try {
            BaskDraftsDao baskDraftsDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            bskDraftBeanArr[0] = baskDraftsDao.queryById(str);
            baskDraftsDao.delete(bskDraftBeanArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Any value below 10 gets the prefix, so
     * -5 gives "0-5".
     */
    public static String format10(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public static String formatTime(long time) {
        // Zero means there is no time, so it yields an empty string.
        if (time == 0) {
            return "";
        }
        // Sets the process-wide default zone before the calendars are created, so both read their
        // fields in GMT+8. The default stays changed after this method returns.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(new Date(time));
        // Calendar fields: 1 is the year, 2 the zero-based month (hence +1), 5 the day of month,
        // 11 the 0–23 hour and 12 the minute.
        int nowYear = calendar.get(1);
        int nowMonth = calendar.get(2) + 1;
        int nowDay = calendar.get(5);
        int year = timeCalendar.get(1);
        int month = timeCalendar.get(2) + 1;
        int day = timeCalendar.get(5);
        int hour = timeCalendar.get(11);
        int minute = timeCalendar.get(12);
        // A different year gives year-MM-dd, the same year on another day gives MM-dd, and today
        // gives HH:mm, for example 9:05 gives "09:05".
        if (nowYear != year) {
            return String.valueOf(year) + "-" + format10(month) + "-" + format10(day);
        } else if (nowMonth != month || nowDay != day) {
            return format10(month) + "-" + format10(day);
        } else {
            return format10(hour) + ":" + format10(minute);
        }
    }

    public static String formatVideo(long time) {
        // Milliseconds become whole seconds by integer division, then elapsed-time format: 65000
        // gives 65, shown as "01:05", and 3725000 gives "1:02:05".
        return DateUtils.formatElapsedTime(time / 1000);
    }

    public static BaskDraftBean getDraft(String str) {
        try {
            // The row id joins the user id and key with an underscore, for example user "u1" and
            // key "abc" give "u1_abc".
            String userId = LoginHelper.getUserId();
            BaskDraftsDao baskDraftsDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            return baskDraftsDao.queryById(userId + "_" + str);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<BaskDraftBean> getDrafts() {
        try {
            // Returns status-1 rows for the current user; null means a failure, which is distinct
            // from an empty list.
            return BaskDraftsDatabase.getInstance().baskDraftsDao().getCacheByStatus(LoginHelper.getUserId(), 1);
        } catch (Exception e) {
            return null;
        }
    }

    public static BaskDraftBean getExceptionCache(String str) {
        try {
            BaskDraftsDao baskDraftsDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            // Returns the first status-0 row for the given id. An empty result makes get(0) throw,
            // and the catch turns that into null.
            return baskDraftsDao.getCacheByStatus(str, 0).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean insertOrReplaceDraft(BaskDraftBean baskDraftBean) {
        try {
            BaskDraftsDao baskDraftsDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            if (baskDraftsDao != null) {
                // Returns false only when an exception is thrown.
                baskDraftsDao.insertAll(new BaskDraftBean[]{baskDraftBean});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String photoPathShow(PhotoInfo photoInfo) {
        // A video shows its cover. Otherwise the first non-empty path among filtered, new and
        // original is used; TextUtils.isEmpty treats null as empty.
        return photoInfo.isVideo() ? photoInfo.getVideoCover() : !TextUtils.isEmpty(photoInfo.getFilterPhotoPath()) ? photoInfo.getFilterPhotoPath() : !TextUtils.isEmpty(photoInfo.getNewPhotoPath()) ? photoInfo.getNewPhotoPath() : photoInfo.getPhotoPath();
    }

    public static boolean updateDraft(BaskDraftBean baskDraftBean) {
        try {
            BaskDraftsDao baskDraftsDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            if (baskDraftsDao != null) {
                // Same result rule as insertOrReplaceDraft: false only on an exception.
                baskDraftsDao.update(new BaskDraftBean[]{baskDraftBean});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
