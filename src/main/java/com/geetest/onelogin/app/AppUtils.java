package com.geetest.onelogin.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * App 工具类
 */
public class AppUtils {

    public static Context appContext;

    /**
     * 初始化上下文环境
     *
     * @param context 上下文
     */
    public static void initContext(Context context) {
        if (context == null) {
            // With no context given, fall back to the reflective lookup. This may leave appContext
            // null.
            appContext = getApplicationContext();
        } else {
            // Keep the application context rather than the caller's, so an Activity isn't retained
            // statically.
            appContext = context.getApplicationContext();
        }
    }

    public static void clearContext() {
        appContext = null;
    }

    /**
     * 是否是主线程
     *
     * @return true-主线程，false-非主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Runs the action on the main thread: at once when already there, else posted to it.
     */
    public static void runOnMainThread(Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * 判断进程是否是主进程
     *
     * @return true-主进程，false-非主进程
     */
    public static boolean isMainProcess() {
        // Requires appContext to be set first; otherwise this dereferences null.
        String packageName = appContext.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        // An unreadable or empty process name is treated as the main process.
        return TextUtils.isEmpty(processName) || processName.equals(packageName);
    }

    /**
     * 获取 Application 的 Context
     *
     * @return Context
     */
    public static Context getApplicationContext() {
        if (appContext == null) {
            try {
                @SuppressLint("PrivateApi") Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
                // currentActivityThread is static, so the invoke target is ignored. Any reflection
                // failure is caught and leaves appContext unchanged.
                Object activityThread = activityThreadClazz.getDeclaredMethod("currentActivityThread").invoke(activityThreadClazz);
                if (activityThread != null) {
                    Method method = activityThread.getClass().getDeclaredMethod("getApplication");
                    Context context = (Context) method.invoke(activityThread);
                    if (context != null) {
                        appContext = context;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return appContext;
    }

    /**
     * 读取进程名称
     *
     * @param pid 进程号
     * @return 进程名称
     */
    public static String readProcessName(int pid) {
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is NUL-separated with no newline, so this reads the whole content. Trim
            // removes surrounding whitespace only.
            String processName = bf.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null on any read failure, which isMainProcess counts as the main process.
        return null;
    }

    /**
     * A random 32-character hex string (a UUID without dashes), e.g. for request states and keys.
     */
    public static String randomString() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The WeChat mini program type of the app's type: 1 test, 2 preview, anything else release.
     */
    public static int toWxMiniProgramType(int type) {
        if (type == 1) {
            return com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
        } else if (type == 2) {
            return com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        return com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
    }

    /**
     * Largest image size the image loader works with (ImageConfig.maxSize), set at start-up.
     */
    public static int maxSize;

    private static app.image.load.ImageLoaderApi imageLoader;

    /**
     * The app's one image loader (Glide behind {@link app.image.load.ImageLoadHelper}).
     */
    public static app.image.load.ImageLoaderApi getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new app.image.load.ImageLoadHelper();
        }
        return imageLoader;
    }

    /**
     * The Context behind an image-load host: an Activity, a Fragment's activity, a View's context,
     * or the Context itself; null for anything else or a detached Fragment.
     */
    public static Context toContext(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        } else if (host instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        } else if (host instanceof android.view.View) {
            return ((android.view.View) host).getContext();
        }
        return null;
    }

    /**
     * Total size in bytes of a file, or of every file under a directory.
     */
    public static long sizeOf(java.io.File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Has the media scanner add the file, so that the album and other apps see it. */
    public static void scanFile(Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, new app.album.video.util.MediaScanListener(context));
    }

    /**
     * dp to whole pixels with the system display density.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * The colour of a colour resource.
     */
    public static int getColor(int colorRes, Context context) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    /**
     * The colours of colour resources; null for null.
     */
    public static int[] getColors(int[] colorRes, Context context) {
        if (colorRes == null) {
            return null;
        }
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = getColor(colorRes[i], context);
        }
        return colors;
    }

    public static int parseColor(String color) {
        return android.graphics.Color.parseColor(color);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A solid rounded rectangle of the given colour and corner radius (px).
     */
    public static android.graphics.drawable.Drawable createBackground(int color, float radius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Caps a dialog's content to the given maximum size (0 = no cap); content not yet measured
     * takes the maximum width.
     */
    public static void fixSize(android.view.ViewGroup content, int maxWidth, int maxHeight) {
        showPopup(content, maxWidth, maxHeight, null);
    }

    /**
     * Caps the popup content to the given maximum size, then posts the task (e.g. placing it).
     */
    public static void showPopup(android.view.ViewGroup content, int maxWidth, int maxHeight, Runnable then) {
        android.view.ViewGroup.LayoutParams params = content.getLayoutParams();
        int width = content.getMeasuredWidth();
        if (maxWidth > 0 && (width == 0 || width > maxWidth)) {
            params.width = maxWidth;
        }
        if (maxHeight > 0 && content.getMeasuredHeight() > maxHeight) {
            params.height = maxHeight;
        }
        content.setLayoutParams(params);
        if (then != null) {
            content.post(then);
        }
    }

    /**
     * Writes a line to the log.
     */
    public static void log(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    /**
     * The object as JSON text.
     */
    public static String toJsonString(Object object) {
        return new com.google.gson.Gson().toJson(object);
    }

    /**
     * Whether the object has no entries under the key: the key is missing, null, or an empty
     * array or string.
     */
    public static boolean isEmpty(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return true;
        }
        com.google.gson.JsonElement value = object.get(key);
        return value.isJsonArray() ? value.getAsJsonArray().size() == 0
                : value.isJsonPrimitive() && value.getAsString().isEmpty();
    }

    /**
     * The array under the key, or null when it is missing or not an array.
     */
    public static com.google.gson.JsonArray getJsonArray(com.google.gson.JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : null;
    }

    /**
     * The object under the key, or null when it is missing or not an object.
     */
    public static com.google.gson.JsonObject getJsonObject(com.google.gson.JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : null;
    }

    /**
     * The object under the key in the array's entry at index, or null.
     */
    public static com.google.gson.JsonObject getJsonObject(com.google.gson.JsonArray array, int index, String key) {
        return array != null && index >= 0 && index < array.size() && array.get(index).isJsonObject()
                ? getJsonObject(array.get(index).getAsJsonObject(), key) : null;
    }

    /**
     * The text under the key, or "" when it is missing or not a plain value.
     */
    public static String getString(com.google.gson.JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }

    /**
     * The number under the key, or 0 when it is missing or not a number.
     */
    public static int getInt(com.google.gson.JsonObject object, String key) {
        try {
            return object != null && object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the key holds anything other than JSON null.
     */
    public static boolean hasValue(com.google.gson.JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }

    /**
     * The object under the key, or null when it is missing or not an object.
     */
    public static com.google.gson.JsonObject getObject(com.google.gson.JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : null;
    }

    /**
     * Follows the keys through nested objects and returns the text under the last one, or "".
     */
    public static String getNestedString(com.google.gson.JsonObject object, String... keys) {
        for (int i = 0; i < keys.length - 1; i++) {
            object = getObject(object, keys[i]);
        }
        return getString(object, keys[keys.length - 1]);
    }

    /**
     * The cached detail page stored under the key in the detail cache table, or null.
     */
    public static com.privinia.core.compat.common.cache.DetailDataSaveBean loadCache(app.detail.Contracts contracts, String key) {
        return ((app.data.api.DetailCacheRepo) contracts.createDetailRepo()).queryDetail(key, com.privinia.core.compat.common.cache.DetailDataSaveBean.class);
    }

    /**
     * Updates the cached detail page row with the bean's key.
     */
    public static void storeCache(app.detail.Contracts contracts, com.privinia.core.compat.common.cache.DetailDataSaveBean bean) {
        ((app.data.api.DetailCacheRepo) contracts.createDetailRepo()).upsertDetail(new com.google.gson.Gson().toJsonTree(bean).getAsJsonObject());
    }

    /**
     * Inserts (or replaces) the cached detail page row with the bean's key.
     */
    public static void saveCache(app.detail.Contracts contracts, com.privinia.core.compat.common.cache.DetailDataSaveBean bean) {
        ((app.data.api.DetailCacheRepo) contracts.createDetailRepo()).insertDetail(new com.google.gson.Gson().toJsonTree(bean).getAsJsonObject());
    }

    /**
     * Opens the comment input dialog for the article in the params; a non-null user bean makes
     * it a reply to that user.
     */
    public static void showCommentDialog(androidx.fragment.app.FragmentManager manager,
                                         com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam param,
                                         com.privinia.core.module_comment_library.comment_dialog.CommentUserBean userBean,
                                         comment.dialog.base.submit.callback.SubmitResultListener listener) {
        new app.comment.dialog.CommentDialogFragment().show(manager, param, userBean, listener);
    }

    /**
     * Opens the comment list of an article (the comment module's CommentActivity, named by class
     * name because that module is written separately); commentId, when not empty, is the comment
     * the list scrolls to.
     */
    public static void openCommentPage(Context context, String articleId, String channelId, String commentId) {
        android.content.Intent intent = new android.content.Intent()
                .setClassName(context, "com.privinia.core.module_comment_library.CommentActivity")
                .putExtra("article_id", articleId)
                .putExtra("channel_id", channelId)
                .putExtra("comment_id", commentId);
        context.startActivity(intent);
    }

    /**
     * The title behind its tag, the tag in the price colour, e.g. ("百亿补贴", "耳机") shows
     * "百亿补贴 耳机".
     */
    public static void setTagTitle(String tag, String title, android.widget.TextView view) {
        android.text.SpannableString text = new android.text.SpannableString(tag + " " + title);
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFFF04848), 0, tag.length(), 0);
        view.setText(text);
    }

    /**
     * Opens the share sheet for a page: its title, description and link.
     */
    public static void share(android.app.Activity activity, String title, String description, String url) {
        com.privinia.core.detail_js.bean.ShareOnLineBean bean = new com.privinia.core.detail_js.bean.ShareOnLineBean();
        bean.setShare_title(title);
        bean.setShare_sub_title(description);
        bean.setArticle_url(url);
        share.sheet.ShareSheetLauncher.getInstance().showFromActivity((androidx.fragment.app.FragmentActivity) activity, bean, null);
    }

    /**
     * The text shown in place of a hidden comment, grey, at the given size in dp.
     */
    public static CharSequence hiddenTextSpan(Context context, int textSizeDp) {
        android.text.SpannableString text = new android.text.SpannableString("该评论已被隐藏");
        text.setSpan(new android.text.style.AbsoluteSizeSpan(textSizeDp, true), 0, text.length(), 0);
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFF999999), 0, text.length(), 0);
        return text;
    }

    /**
     * A comment's like button: without a login the login screen opens and false is returned;
     * otherwise the comment's like flips (and its count with it) and true is returned.
     */
    public static boolean checkLogin(Context context, com.privinia.core.module_comment_library.beans.CommentItemBean comment) {
        if (!app.core.user.login.LoginHelper.isLoggedIn()) {
            if (context instanceof android.app.Activity) {
                app.core.user.login.LoginHelper.login((android.app.Activity) context);
            }
            return false;
        }
        comment.setHadZan(!comment.isHadZan());
        comment.setUp_num(comment.getUp_num() + (comment.isHadZan() ? 1 : -1));
        return true;
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Draws the tag (e.g. "置顶") as a red label over the text's first character, a space left
     * for it.
     */
    public static void addTag(final String tag, android.text.SpannableString text, final Context context) {
        if (text.length() == 0) {
            return;
        }
        final float density = context.getResources().getDisplayMetrics().density;
        text.setSpan(new android.text.style.ReplacementSpan() {
            @Override
            public int getSize(android.graphics.Paint paint, CharSequence chars, int start, int end, android.graphics.Paint.FontMetricsInt fm) {
                return (int) (paint.measureText(tag) + 10 * density);
            }

            @Override
            public void draw(android.graphics.Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, android.graphics.Paint paint) {
                int color = paint.getColor();
                paint.setColor(0xFFE62828);
                canvas.drawRoundRect(new android.graphics.RectF(x, top, x + paint.measureText(tag) + 6 * density, bottom), 3 * density, 3 * density, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(tag, x + 3 * density, y, paint);
                paint.setColor(color);
            }
        }, 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Where the editor keeps a picked item: its shown version (video cover, filtered, resized or
     * original) under the editor's photo folder.
     */
    public static String getFilePath(com.privinia.zzkit.bean.PhotoInfo photo) {
        return new java.io.File(app.base.config.DefaultConstants.PHOTO_DIR,
                com.privinia.client.android.editor.bean.db.BaskDraftsUtil.photoPathShow(photo)).getPath();
    }

    /**
     * A picked item's picture as the publish screen uploads it, or null when the file can't be
     * read.
     */
    public static android.graphics.Bitmap loadBitmap(java.io.File file, com.privinia.zzkit.bean.PhotoInfo photo) {
        return android.graphics.BitmapFactory.decodeFile(file.getPath());
    }

    /** Forgets what the app's cache keeps under the key (a draft's id). */
    public static void removeKey(String key) {
        app.cache.AppPrefs.cache.remove(key).apply();
    }
}
