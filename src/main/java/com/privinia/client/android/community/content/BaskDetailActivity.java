/*
 * Hosts the bask detail screen: it reads the article id and display flags from the launching
 * intent, copies them into a BaskDetailFragment's arguments and places that fragment in the
 * detail_article container. On recreation it reuses the fragment the FragmentManager restored
 * instead of adding another. Every finish reports result code 100 to the caller.
 */
package com.privinia.client.android.community.content;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.base.BaseActivity;

import androidx.fragment.app.FragmentTransaction;

import app.core.base.ui.detail.fragment.BaskDetailFragment;
import app.core.client.module.common.util.ToastHelper;

/**
 * 晒物详情Activity
 * 晒物模块
 */
@Route(path = "/shequ/detail_shaiwu")
public class BaskDetailActivity extends BaseActivity {
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    private static final int REQUEST_CODE_BASK_DETAIL = 100;
    public BaskDetailFragment detailFragment;
    public String articleId = "";
    public int uhome;
    public int articleChannelId;
    public int intentType;
    public int favorite;
    // 是否来自推送
    public boolean fromPush = false;

    @Override
    public void finish() {
        setResult(REQUEST_CODE_BASK_DETAIL);
        super.finish();
    }

    @Override
    public AssetManager getAssets() {
        // Returns the assets of the current Resources object.
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_article_layout);
        Intent intent = getIntent();
        String schemeId = intent.getStringExtra("id");
        fromPush = intent.getBooleanExtra("from_push", false);
        uhome = intent.getIntExtra("uhome", 0);
        articleChannelId = intent.getIntExtra("article_channel_id", 0);
        intentType = intent.getIntExtra("intent_type", 0);
        favorite = intent.getIntExtra("fav", 0);

        // An id extra replaces the empty default; without one articleId stays empty and the error
        // path below runs.
        if (!TextUtils.isEmpty(schemeId)) {
            articleId = schemeId;
        }
        if (TextUtils.isEmpty(articleId)) {
            ToastHelper.showToast(BaskDetailActivity.this, getString(R.string.article_id_error), 14f);
            // finish() only schedules the close, so the method carries on and still builds the
            // fragment with the empty id.
            finish();
        }
        BaskDetailFragment fragment = new BaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        args.putBoolean("from_push", fromPush);
        args.putInt("uhome", uhome);
        args.putInt("article_channel_id", articleChannelId);
        args.putInt("intent_type", intentType);
        args.putInt("fav", favorite);
        fragment.setArguments(args);
        detailFragment = fragment;
        // On a fresh start the fragment is added; after recreation the restored one is looked up
        // instead, so the container does not get a second copy and the freshly built fragment is
        // dropped.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.detail_article, detailFragment, null);
            fragmentTransaction.commit();
        } else {
            detailFragment = (BaskDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_article);
        }
    }
}
