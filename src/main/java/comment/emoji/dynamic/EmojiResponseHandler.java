/*
 * Handles a successful group-list response. It deletes any local zip or directory whose name is
 * not a listed group, saves the list as JSON for findEmojiByCode, and then starts
 * EmojiGroupSyncTask on the shared thread pool to download or unzip each group.
 */
package comment.emoji.dynamic;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;
import com.privinia.core.zzcache.MCacheImpl;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.ui.GsonUtils;
import app.core.base.thread.ThreadPoolHolder;
import app.core.util.tools.FileUtils;

public class EmojiResponseHandler implements Consumer {
    public final DynamicEmojiManager manager;

    public EmojiResponseHandler(DynamicEmojiManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object value) throws Exception {
        DynamicEmojiResponse response = (DynamicEmojiResponse) value;
        // Failed or empty responses leave both the disk and the saved list unchanged.
        if (response == null || !response.isSuccess()||response.getData()==null) {
            return;
        }
        List<DynamicEmojiBean> list = response.getData().getList();
        File baseDir = manager.getBaseDir();
        // Remove local zips and folders of groups the server no longer lists.
        if (baseDir.exists() && baseDir.isDirectory()) {
            File[] files = baseDir.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    String gname = subFile.getName();
                    try {
                        // A zip is compared without its extension, so "name.zip" is kept when
                        // "name" is listed. A directory is compared by its full name, so a
                        // leftover "name_cache" is deleted.
                        if (subFile.isFile() && subFile.getName().contains(".")) {
                            gname = subFile.getName().substring(0, subFile.getName().lastIndexOf("."));
                        }

                        boolean exist = false;
                        // If the list is null, this loop throws; the exception is swallowed for
                        // each file, so nothing is deleted.
                        for (DynamicEmojiBean serverItem : list) {
                            if (TextUtils.equals(serverItem.getGroup_name(), gname)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            FileUtils.deleteFile(subFile);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        List<DynamicEmojiBean> list2 = response.getData().getList();
        MCacheImpl mCache = new MCacheImpl("emoji_config_follow_device_preference");
        String gsonStr = GsonUtils.toJson(list2);
        // The list is saved before the sync starts, so lookups can find groups as soon as each one
        // is unzipped.
        mCache.putString("key_dynamic_emoji_info", gsonStr);
        ThreadPoolHolder.getExecutor().execute(new EmojiGroupSyncTask(this, response));
    }
}
