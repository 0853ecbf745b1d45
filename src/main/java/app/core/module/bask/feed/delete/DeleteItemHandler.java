package app.core.module.bask.feed.delete;

import androidx.fragment.app.Fragment;

import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.HashMap;
import java.util.List;

import app.data.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Deletes a user's post from a list of Holder12019 rows: the server deletes it, then the row
 * leaves the list.
 */
public class DeleteItemHandler implements Holder12019.ItemListener {
    public final Fragment host;
    public final List<?> items;
    public final androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter;

    public DeleteItemHandler(Fragment host, List<?> items, androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        this.host = host;
        this.items = items;
        this.adapter = adapter;
    }

    public void delete(BaskFeedBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", bean.getArticle_id());
        ApiClient.getInstance().requestPost("https://api.example/v1/bask/delete", params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    int index = items.indexOf(bean);
                    if (index >= 0) {
                        items.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }, Throwable::printStackTrace);
    }
}
