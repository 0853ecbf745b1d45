/*
 * Starts from an intent naming a photo file inside PHOTO_DIR and a ratio, sets up the crop view
 * with input and output files there, and hands saving to ResizeCallback.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.privinia.zzkit.base.BaseActivity;
import com.yalantis.ucrop.view.CropImageView;

import java.io.File;

import app.album.video.ResizeCallback;
import app.base.config.DefaultConstants;

/**
 * Crops a photo of the editor's photo folder to the post's ratio ("3:4", "1:1", "4:3"; the middle
 * part is kept) through uCrop's crop view. "完成" saves the crop beside it and ResizeCallback returns
 * its name as "resize_path".
 */
public class BaskMediaResizeActivity extends BaseActivity {
    /**
     * The bare file name of the output, relative to PHOTO_DIR; it is set in onCreate.
     */
    public String resultPath;

    public static void start(Activity activity, String photoPath, String ratio, int requestCode) {
        Intent intent = new Intent(activity, BaskMediaResizeActivity.class);
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("ratio", ratio);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getResultPath(BaskMediaResizeActivity activity) {
        return activity.resultPath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_media_resize);
        String ratio = TextUtils.isEmpty(getIntent().getStringExtra("ratio")) ? "3:4" : getIntent().getStringExtra("ratio");
        // The millisecond timestamp keeps each crop's name distinct from earlier ones.
        resultPath = "resize_" + System.currentTimeMillis() + ".jpg";
        CropImageView cropView = findViewById(R.id.img);
        // Width over height: "3:4" gives 3 / 4 = 0.75, and "4:3" gives about 1.33.
        cropView.setTargetAspectRatio(Float.parseFloat(ratio.split(":")[0]) / Float.parseFloat(ratio.split(":")[1]));
        try {
            cropView.setImageUri(Uri.fromFile(new File(DefaultConstants.PHOTO_DIR, getIntent().getStringExtra("photo_path"))),
                    Uri.fromFile(new File(DefaultConstants.PHOTO_DIR, resultPath)));
        } catch (Exception e) {
            // Any failure to load the source or prepare the output closes the screen without a
            // result.
            e.printStackTrace();
            finish();
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Saves as JPEG at quality 90; the crop view writes to the output URI given above and then
        // calls ResizeCallback with this activity.
        findViewById(R.id.tv_done).setOnClickListener(v -> cropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new ResizeCallback(this)));
    }
}
