/*
 * Keeps server-provided emoji groups on external storage and turns bracketed codes in text into
 * inline images. fetchEmojiList requests the group list; EmojiResponseHandler prunes stale files,
 * saves the list to preferences and starts EmojiGroupSyncTask, which downloads or reuses each
 * group's zip and calls unzipAndReplace. A group is extracted into "<name>_cache", renamed to
 * "<name>", and the weakly held group cache is dropped. findEmojiByCode rebuilds that cache from
 * the saved list and the directories on disk, and replaceEmojiWithImages and setEmojiText use it
 * to draw emoji spans.
 */
package comment.emoji.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.privinia.core.module_comment_library.beans.ActualEmojiBean;
import com.privinia.core.module_comment_library.beans.ActualEmojiGroupBean;
import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.zzcache.MCacheImpl;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.jsbridge.registry.session.Session;
import app.emoji.api.EmojiApi;
import app.comment.ui.span.CenteredImageSpan;
import app.ui.GsonUtils;
import app.net.file.FileRequest;
import app.social.sdk.SocialFeaturesManager;
import app.core.util.tools.FileUtils;

public class DynamicEmojiManager implements Session {
    /**
     * Volatile so a thread passing the unlocked null test in getInstance sees a fully built
     * object.
     */
    public static volatile DynamicEmojiManager instance;

    /**
     * Double-checked locking: only the first calls take the lock, and the second null test keeps
     * two racing threads from each creating an instance.
     */
    public static DynamicEmojiManager getInstance() {
        if (instance == null) {
            synchronized (SocialFeaturesManager.class) {
                if (instance == null) {
                    instance = new DynamicEmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sorts emojis by ascending serial number, the prefix parsed from each file name in
     * findEmojiByCode.
     */
    private static class SerialNumberComparator implements Comparator<ActualEmojiBean> {
        @Override
        public int compare(ActualEmojiBean left, ActualEmojiBean right) {
            return left.getSerialNumber() - right.getSerialNumber();
        }
    }

    /**
     * Weak, so the garbage collector may clear it; unzipAndReplace sets it to null and
     * findEmojiByCode rebuilds it in both cases.
     */
    public WeakReference<List<ActualEmojiGroupBean>> emojiGroupCache;

    /**
     * Root for all zips and group directories, the "dynamic_emoji_path" folder under the external
     * pictures directory; it is created on demand.
     */
    public final File getBaseDir() {
        File externalFilesDir = FileUtils.getExternalStorageDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(externalFilesDir, "dynamic_emoji_path");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A group's zip sits beside the group directories as "<name>.zip"; like the other path helpers
     * it throws IllegalArgumentException for a name that resolves outside the root.
     */
    public final File getZipFile(String fileName) {
        return resolveInBaseDir(fileName + ".zip");
    }

    /**
     * Compares canonical paths so that a name such as "../x" ends up outside the root and is
     * rejected. An IOException while resolving is also reported as IllegalArgumentException, so
     * callers handle a single exception type.
     */
    private File resolveInBaseDir(String name) {
        File baseDir = getBaseDir();
        File file = new File(baseDir, name);
        try {
            // The trailing separator keeps a sibling such as "dynamic_emoji_path2/x" from passing
            // the prefix test.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("Invalid emoji group name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid emoji group name: " + name, e);
        }
        return file;
    }

    /**
     * Results come back on an IO thread; EmojiResponseHandler takes a successful list and
     * EmojiSyncErrorLogger logs any failure.
     */
    public void fetchEmojiList() {
        FileRequest.createService(EmojiApi.class, "https://api.comments.example/v1/user/")
                .getEmojiGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new EmojiResponseHandler(this), new EmojiSyncErrorLogger(this));
    }

    // Extraction target; renamed to the group directory once unzipped.
    public final File getGroupDir(String dirName) {
        File dir = resolveInBaseDir(dirName + "_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Final directory of a group, named exactly after the group; findEmojiByCode scans these.
     */
    public final File getTabDir(String dirName) {
        File dir = resolveInBaseDir(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Cold observable: nothing is fetched until a subscriber arrives. Its result is the zip file
     * that EmojiZipDownloadMapper writes the response body to.
     */
    public final Observable<File> downloadZip(DynamicEmojiBean emojiBean) {
        return FileRequest.createService(EmojiApi.class, "https://api.comments.example/v1/user/")
                .getEmojis(emojiBean.getZip_name())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new EmojiZipDownloadMapper(this, emojiBean));
    }

    /**
     * Replaces a group's files with the contents of the zip. It clears both the extraction
     * directory and the final directory, extracts, and then renames.
     */
    public final void unzipAndReplace(File zipFile, String targetName) {
        try {
            try {
                // getGroupDir and getTabDir create the directories before they are deleted, and an
                // IOException here is ignored so that extraction still runs.
                FileUtils.deleteFile(getGroupDir(targetName));
                FileUtils.deleteFile(getTabDir(targetName));
            } catch (IOException ignored) {
            }
            // getGroupDir creates a fresh "_cache" directory, because the delete above removed it.
            LoginHelper.unzip(zipFile.getPath(), getGroupDir(targetName).getPath());
            File sourceDir = getGroupDir(targetName);
            if (sourceDir.exists()) {
                sourceDir.renameTo(getTabDir(targetName));
            }
            // The groups are read from disk again, so a group unzipped now is found.
            emojiGroupCache = null;
        } catch (Exception e) {
            // Any failure, including a bad group name, is only printed. The cache is then left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Scans the text for bracketed tokens and lays a CenteredImageSpan over each one that matches
     * a known emoji. The image is scaled to the given height.
     */
    public SpannableString replaceEmojiWithImages(Context context, String text, int height) {
        SpannableString spannableString = new SpannableString(text);
        try {
            // Matches a "[", one or more non-whitespace characters taken lazily, and the first "]"
            // after them, so "[a][b]" yields two tokens.
            Matcher matcher = Pattern.compile("\\[(\\S+?)\\]").matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String emojiStr = spannableString.toString().substring(start, end);
                // The lookup key includes the brackets, e.g. "[smile]", and must equal a code
                // parsed from a file name.
                ActualEmojiBean actualEmojiBean = findEmojiByCode(emojiStr);
                if (actualEmojiBean != null) {
                    Bitmap rawBitmap = BitmapFactory.decodeFile(actualEmojiBean.getEmojiAbsolutePath());
                    // Keeps the aspect ratio: a 64x48 bitmap with height 36 gives width 64*36/48 =
                    // 48, so both scales are 0.75.
                    int bitmapWidth = (int) (((double) (rawBitmap.getWidth() * height)) / rawBitmap.getHeight());
                    float scaleX = ((float) bitmapWidth) / rawBitmap.getWidth();
                    float scaleY = ((float) height) / rawBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleX, scaleY);
                    Bitmap bitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(),
                            rawBitmap.getHeight(), matrix, true);
                    CenteredImageSpan imageSpan =
                            new CenteredImageSpan(context, bitmap);
                    spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan; spans already set are kept and the partly converted
            // text is returned.
            e.printStackTrace();
        }
        return spannableString;
    }

    // Rebuilds the emoji groups from disk whenever the weakly cached list has been cleared.
    public ActualEmojiBean findEmojiByCode(String emojiCode) {
        List<ActualEmojiGroupBean> allEmojiData;
        // Rebuilds when the cache was never built, was reset by unzipAndReplace, or was cleared by
        // the garbage collector.
        if (emojiGroupCache == null || emojiGroupCache.get() == null) {
            allEmojiData = new ArrayList<>();
            File baseDir = getBaseDir();
            MCacheImpl preference = new MCacheImpl("emoji_config_follow_device_preference");
            // EmojiResponseHandler saves this JSON. A missing or unparsable value gives null,
            // which is replaced by an empty list.
            String savedJson = preference.getString("key_dynamic_emoji_info", "");
            List<DynamicEmojiBean> savedGroups =
                    GsonUtils.fromJsonType(savedJson, (new DynamicEmojiListType()).getType());
            if (savedGroups == null) {
                savedGroups = new ArrayList<>();
            }
            // With no saved groups, an empty list is cached, and every lookup fails until the
            // cache is reset.
            if (!savedGroups.isEmpty() && baseDir.exists() && baseDir.isDirectory()) {
                File[] subDirs = baseDir.listFiles();
                if (subDirs != null && subDirs.length > 0) {
                    for (DynamicEmojiBean groupMeta : savedGroups) {
                        for (File subDir : subDirs) {
                            if (!subDir.exists() || !subDir.isDirectory()) {
                                continue;
                            }
                            // Skips extraction directories that are still waiting to be renamed.
                            if (subDir.getName().contains("_cache")) {
                                continue;
                            }
                            // A directory counts only if its name equals a saved group name, so
                            // groups come out in the order of the saved list.
                            if (TextUtils.equals(groupMeta.getGroup_name(), subDir.getName())) {
                                ActualEmojiGroupBean emojiGroup = new ActualEmojiGroupBean();
                                int level;
                                try {
                                    // A non-numeric or missing vip_level becomes level 0.
                                    level = Integer.parseInt(groupMeta.getVip_level());
                                } catch (Exception ignored) {
                                    level = 0;
                                }
                                emojiGroup.setLevelLimit(level);
                                emojiGroup.setGroupName(groupMeta.getGroup_name());
                                List<ActualEmojiBean> emojiList = new ArrayList<>();
                                File[] emojis = subDir.listFiles();
                                if (emojis != null) {
                                    for (File emojiFile : emojis) {
                                        if (!emojiFile.exists() || !emojiFile.isFile()) {
                                            continue;
                                        }
                                        ActualEmojiBean actualEmoji = new ActualEmojiBean();
                                        actualEmoji.setEmojiAbsolutePath(emojiFile.getPath());
                                        String fileName = emojiFile.getName();
                                        actualEmoji.setFileName(fileName);
                                        // File names have the form "<serial>-<code>.<ext>".
                                        int sort;
                                        try {
                                            // "3-smile.png" gives serial 3 and code "smile". A
                                            // name with no "-" gets serial 0, and its code is the
                                            // whole name without the extension.
                                            sort = Integer.parseInt(
                                                    fileName.substring(0, fileName.indexOf("-")));
                                        } catch (Exception ignored) {
                                            sort = 0;
                                        }
                                        actualEmoji.setSerialNumber(sort);
                                        try {
                                            String code = fileName.substring(fileName.indexOf("-") + 1,
                                                    fileName.lastIndexOf("."));
                                            // A name with no "." throws here, so its code stays
                                            // unset and it never matches a lookup.
                                            actualEmoji.setEmojiCode(code);
                                        } catch (Exception e) {
                                        }
                                        emojiList.add(actualEmoji);
                                    }
                                }
                                // Equal serials, such as several unparsable names at 0, keep their
                                // listing order.
                                Collections.sort(emojiList, new SerialNumberComparator());
                                emojiGroup.setEmojiList(emojiList);
                                // The group icon path is built from the tab emoji name; getTabDir
                                // creates the directory if it is missing.
                                emojiGroup.setEmojiGroupIconPath(
                                        getTabDir(groupMeta.getGroup_name()) + File.separator
                                                + groupMeta.getTab_emoji_name());
                                allEmojiData.add(emojiGroup);
                            }
                        }
                    }
                }
            }
            emojiGroupCache = new WeakReference<>(allEmojiData);
        } else {
            allEmojiData = emojiGroupCache.get();
        }
        // Returns the first match in group order, then in serial order within each group, so a
        // code repeated across groups resolves to the earlier group.
        if (allEmojiData != null) {
            for (ActualEmojiGroupBean emojiGroup : allEmojiData) {
                if (emojiGroup.getEmojiList() != null) {
                    for (ActualEmojiBean emoji : emojiGroup.getEmojiList()) {
                        if (TextUtils.equals(emojiCode, emoji.getEmojiCode())) {
                            return emoji;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renders HTML, keeps only its plain text, and then replaces emoji tokens with images about a
     * quarter taller than the text.
     */
    public void setEmojiText(TextView textView, String originString) {
        if (textView == null) {
            return;
        }
        textView.setText(Html.fromHtml(originString));
        // The text size is cast to int before the multiply, so a size of 42.5 gives 42*5/4 = 52.
        int emojiSize = (int) textView.getTextSize() * 5 / 4;
        CharSequence displayString = DynamicEmojiManager.getInstance()
                .replaceEmojiWithImages(textView.getContext(), textView.getText().toString(), emojiSize);
        textView.setText(displayString);
    }
}
