package com.privinia.client.android.editor.pub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.editor.bean.MyPubBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * "My posts" ("/editor/my_pub", from the Mine tab and after publishing): the user's published bask
 * posts with their review status; with the extra filter=draft, the drafts saved on this device.
 */
public class MyPubActivity extends BaseActivity {
    public static final String URL_MY_PUB = "https://api.example/v1/user/shaiwu/my_pub";

    private final List<String[]> rows = new ArrayList<>();
    private TextView emptyView;
    private RecyclerView recyclerView;
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pub);
        boolean drafts = "draft".equals(getIntent().getStringExtra("filter"));
        TextView title = findViewById(R.id.tv_title);
        title.setText(drafts ? R.string.my_pub_drafts : R.string.my_pub_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RowAdapter());
        if (drafts) {
            showDrafts();
        } else {
            loadPosts();
        }
    }

    private void showDrafts() {
        List<BaskDraftBean> drafts = BaskDraftsUtil.getDrafts();
        if (drafts != null) {
            for (BaskDraftBean draft : drafts) {
                String name = TextUtils.isEmpty(draft.title) ? getString(R.string.my_pub_untitled) : draft.title;
                rows.add(new String[]{name, BaskDraftsUtil.formatTime(draft.update_time)});
            }
        }
        showRows();
    }

    private void loadPosts() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "20");
        disposable = ApiClient.getInstance().requestPost(URL_MY_PUB, params, MyPubBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getData() != null && bean.getData().getRows() != null) {
                        for (BaskFeedBean post : bean.getData().getRows()) {
                            rows.add(new String[]{post.getArticle_title(), post.getStatus_text()});
                        }
                    }
                    showRows();
                }, e -> showRows());
    }

    private void showRows() {
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One row per post or draft: its title and, below it, its status or last-saved time.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
