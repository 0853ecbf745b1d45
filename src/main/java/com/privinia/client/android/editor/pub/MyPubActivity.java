/*
 * Lists either the user's drafts or the user's published posts, chosen once in onCreate from the
 * filter extra. Drafts are read synchronously from BaskDraftsUtil and mapped to feed rows. Posts
 * come from a single POST request that runs on the io scheduler and is delivered on the main
 * thread. Both paths end in showRows, which fills the shared adapter and shows or hides the empty
 * text. The request's Disposable is released in onDestroy.
 */
package com.privinia.client.android.editor.pub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.editor.bean.MyPubBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.client.common.feed.adapter.BaseCellAdapter;
import app.core.module.bask.feed.delete.DeleteItemHandler;
import app.data.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * "My posts" ("/editor/my_pub", from the Mine tab and after publishing): the user's published bask
 * posts with their review status; with the extra filter=draft, the drafts saved on this device.
 * Each row is the post card of the holder atlas (cell type 12019, Holder12019): a draft's card
 * reopens it in the editor; a card's 删除, confirmed, deletes its post or draft (DeleteItemHandler).
 */
public class MyPubActivity extends BaseActivity {
    public static final String URL_MY_PUB = "https://api.example/v1/user/shaiwu/my_pub";
    /**
     * Every row must carry this cell type, because onCreateViewHolder casts each holder to
     * Holder12019.
     */
    static final int CELL_POST = 12019;

    private final BaseCellAdapter<BaskFeedBean> adapter = new BaseCellAdapter<BaskFeedBean>() {
        @Override
        public int getItemViewType(int position) {
            // The base adapter builds its holder from the row's own cell_type.
            return dataList.get(position).cell_type;
        }

        /** Every row is a post card (CELL_POST), whose 删除 asks deleteHandler. */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder12019 holder = (Holder12019) super.onCreateViewHolder(parent, viewType);
            // deleteHandler must be set before the first holder is made. onCreate assigns it right
            // after setAdapter, and the list does not lay out until after onCreate returns.
            holder.setListener(deleteHandler);
            return holder;
        }
    };
    private DeleteItemHandler deleteHandler;
    private TextView emptyView;
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pub);
        // Only the exact extra "draft" selects drafts. A missing or different value shows the
        // published posts.
        boolean drafts = "draft".equals(getIntent().getStringExtra("filter"));
        TextView title = findViewById(R.id.tv_title);
        title.setText(drafts ? R.string.my_pub_drafts : R.string.my_pub_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        deleteHandler = new DeleteItemHandler(recyclerView, adapter);
        if (drafts) {
            showDrafts();
        } else {
            loadPosts();
        }
    }

    private void showDrafts() {
        List<BaskFeedBean> rows = new ArrayList<>();
        List<BaskDraftBean> drafts = BaskDraftsUtil.getDrafts();
        // A null draft list is treated as an empty one, so the empty text appears.
        if (drafts != null) {
            for (BaskDraftBean draft : drafts) {
                // Only id, title, status and time are filled on each draft row; every other field
                // keeps its default.
                BaskFeedBean row = new BaskFeedBean();
                row.cell_type = CELL_POST;
                row.article_status = "0";
                row.article_hash_id = draft.article_hash_id;
                row.article_title = draft.title;
                row.submit_time = BaskDraftsUtil.formatTime(draft.update_time);
                rows.add(row);
            }
        }
        showRows(rows);
    }

    private void loadPosts() {
        Map<String, String> params = new HashMap<>();
        // Asks only for the first page of at most 20 posts; this screen never requests further
        // pages.
        params.put("page", "1");
        params.put("limit", "20");
        // An error, or a reply whose data is null, goes to showRows(null) instead of breaking the
        // subscription. The Disposable is kept so onDestroy can drop a reply that arrives late.
        disposable = ApiClient.getInstance().requestPost(URL_MY_PUB, params, MyPubBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> showRows(bean.getData() == null ? null : bean.getData().getRows()), e -> showRows(null));
    }

    private void showRows(List<BaskFeedBean> rows) {
        adapter.setItems(rows);
        // Whether to show the empty text is decided from the adapter's count after setItems, not
        // from the list passed in.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Null on the drafts path, because no request was made there.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
