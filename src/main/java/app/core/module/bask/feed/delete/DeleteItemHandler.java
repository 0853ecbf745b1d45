/*
 * Deletion takes one of two paths, and the row leaves the list only once its path reports success.
 * Both paths end in remove, which finds the row and notifies the adapter.
 */
package app.core.module.bask.feed.delete;

import android.view.View;

import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.beans.BaskFeedBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.HashMap;

import app.client.common.feed.adapter.BaseCellAdapter;
import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.ui.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Deletes a user's post from a list (host) of Holder12019 rows: a draft (article status "0") from
 * this device's drafts, any other post on the server; then its row (the post or the item that
 * wraps it) leaves the list. The server's refusal is shown as a toast.
 */
public class DeleteItemHandler implements Holder12019.ItemListener {
    public final View host;
    public final BaseCellAdapter<?> adapter;

    public DeleteItemHandler(View host, BaseCellAdapter<?> adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    public void delete(BaskFeedBean bean) {
        // The status is compared as a string, so a null status counts as a published post and goes
        // to the server.
        if ("0".equals(bean.getArticle_status())) {
            // a draft's row id is the user id and its hash id, as the publish screen saves it
            if (BaskDraftsUtil.deleteById(LoginHelper.getUserId() + "_" + bean.getArticle_hash_id())) {
                remove(bean);
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", bean.getArticle_id());
        // The reply is observed on the main thread because remove changes the adapter's list and
        // notifies it. Network errors only print a stack trace; the row stays and nothing is
        // shown.
        ApiClient.getInstance().requestPost("https://api.example/v1/bask/delete", params, BaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    if (!reply.isSuccess()) {
                        // On refusal the row stays and the server's error_msg is shown.
                        ToastUtils.showToast(host.getContext(), reply.getError_msg());
                        return;
                    }
                    remove(bean);
                }, Throwable::printStackTrace);
    }

    private void remove(BaskFeedBean bean) {
        // Compares by identity, so the same bean object must be in the list, either directly or as
        // a HolderBeanWrapper's zz_content. Only the first match is removed, and no match leaves
        // the list unchanged.
        for (int i = 0; i < adapter.dataList.size(); i++) {
            Object item = adapter.dataList.get(i);
            if (item == bean || item instanceof HolderBeanWrapper && ((HolderBeanWrapper<?>) item).zz_content == bean) {
                adapter.dataList.remove(i);
                // Notifying with the index lets the remaining rows keep their places and the
                // removal animate. It must come after the list removal.
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
