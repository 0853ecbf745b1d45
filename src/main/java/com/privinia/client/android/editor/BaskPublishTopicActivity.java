/*
 * Fills a plain list from a topic search request and keeps a parallel list of topic beans, so a
 * tapped row's position finds its bean; it then finishes with that bean's fields as the result.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.privinia.client.android.editor.bean.BaskPublishTopicBean;
import com.privinia.zzkit.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.data.api.ApiClient;

/**
 * The topic picker of the publish screen: lists the server's topics and returns the tapped one as
 * the "topic_id", "topic_name" and "topic_is_reward" extras. With a topic already chosen, a first
 * row lets the post go without one.
 */
public class BaskPublishTopicActivity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's rows: every add here is paired with adapter.add, so
     * the indices match.
     */
    public final List<BaskPublishTopicBean.RecommendTopicsBean> topics = new ArrayList<>();

    public static void startForResult(Fragment fragment, int reqCode, boolean hasTopic) {
        Intent intent = new Intent(fragment.getContext(), BaskPublishTopicActivity.class);
        intent.putExtra("has_topic", hasTopic);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_publish_topic);
        ListView listView = findViewById(R.id.list_topic);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        if (getIntent().getBooleanExtra("has_topic", false)) {
            // The "none" row has an empty topic_id, which is what the caller gets back when the
            // user picks posting without a topic.
            BaskPublishTopicBean.RecommendTopicsBean none = new BaskPublishTopicBean.RecommendTopicsBean();
            none.setTopic_id("");
            none.setArticle_title(getString(R.string.bask_topic_none));
            topics.add(none);
            adapter.add(none.getArticle_title());
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BaskPublishTopicBean.RecommendTopicsBean topic = topics.get(position);
            // topic_is_reward is whatever getIs_reward returns for the bean; for the none row it
            // is the bean's default value.
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("topic_id", topic.getTopic_id())
                    .putExtra("topic_name", topic.getArticle_title())
                    .putExtra("topic_is_reward", topic.getIs_reward()));
            finish();
        });
        // The request runs on the IO scheduler and its answer is handled on the main thread, where
        // the adapter may be changed.
        ApiClient.getInstance()
                .requestPost("https://api.example/v1/cms/shequ/search_saas_tags", null, BaskPublishTopicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // Unsuccessful replies and errors leave the list as it is, holding at most the
                    // none row.
                    if (!bean.isSuccess()) return;
                    for (BaskPublishTopicBean.RecommendTopicsBean topic : bean.getData().getRows()) {
                        // Server topics follow the none row, so when has_topic is true they start
                        // at position 1.
                        topics.add(topic);
                        adapter.add(topic.getArticle_title());
                    }
                }, throwable -> {
                    //ignored
                });
    }
}
