/*
 * Shows BaskPublishFragment in R.id.content, passing the launch extras as its arguments, and
 * routes activity results and back presses to it.
 */
package com.privinia.client.android.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privinia.zzkit.base.BaseActivity;

import app.album.video.BaskPublishFragment;

/**
 * Host of the publish screen (BaskPublishFragment), which reads the post's media, topic and
 * bask response from its arguments: the intent's extras. The pickers that the fragment opens
 * through this activity (album, video cover) answer here and are handed on to it, and the back key
 * asks it first.
 */
public class BaskPublishActivity extends BaseActivity implements richeditor.base.android.editor.EditorFragmentBase.ActivityListener {
    public BaskPublishFragment fragment;

    /**
     * The extras selectedPhotos, topic_id and bask_response become the fragment's arguments
     * unchanged.
     */
    public static void start(Context context, String selectedPhotos, String topicId, String baskResponse) {
        Intent intent = new Intent(context, BaskPublishActivity.class);
        intent.putExtra("selectedPhotos", selectedPhotos);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("bask_response", baskResponse);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_publish);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation; adding it again would stack two copies.
        fragment = (BaskPublishFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new BaskPublishFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of pickers started through the activity arrive here, not in the fragment, so
        // they are passed on with their original codes.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this screen by itself.
        fragment.showExitDialog();
    }
}
