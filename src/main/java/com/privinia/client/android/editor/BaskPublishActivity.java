package com.privinia.client.android.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.privinia.zzkit.base.BaseActivity;

/**
 * Host of the publish screen (BaskPublishFragment), which reads the post's media, topic and
 * bask response from its arguments: the intent's extras. The fragment is created by name, as the
 * editor navigator opens the album, so that this host builds before the publish screen does.
 */
public class BaskPublishActivity extends BaseActivity implements richeditor.base.android.editor.EditorFragmentBase.ActivityListener {
    public static final String PUBLISH_FRAGMENT = "app.album.video.BaskPublishFragment";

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
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), PUBLISH_FRAGMENT);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
