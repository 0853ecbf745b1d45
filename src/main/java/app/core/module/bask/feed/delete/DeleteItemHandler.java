package app.core.module.bask.feed.delete;

import androidx.fragment.app.Fragment;

import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.beans.BaskFeedBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.HashMap;

import app.client.common.feed.adapter.BaseCellAdapter;
import app.data.api.ApiClient;
import app.ui.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Deletes a user's post from a list of Holder12019 rows: the server deletes it, then its row
 * (the post or the item that wraps it) leaves the list; a refusal is shown as a toast.
 */
public class DeleteItemHandler implements Holder12019.ItemListener {
    public final Fragment host;
    public final BaseCellAdapter<?> adapter;

    public DeleteItemHandler(Fragment host, BaseCellAdapter<?> adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    public void delete(BaskFeedBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", bean.getArticle_id());
        ApiClient.getInstance().requestPost("https://api.example/v1/bask/delete", params, BaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    if (!reply.isSuccess()) {
                        ToastUtils.showToast(host.getContext(), reply.getError_msg());
                        return;
                    }
                    for (int i = 0; i < adapter.dataList.size(); i++) {
                        Object item = adapter.dataList.get(i);
                        if (item == bean || item instanceof HolderBeanWrapper && ((HolderBeanWrapper<?>) item).zz_content == bean) {
                            adapter.dataList.remove(i);
                            adapter.notifyItemRemoved(i);
                            return;
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
