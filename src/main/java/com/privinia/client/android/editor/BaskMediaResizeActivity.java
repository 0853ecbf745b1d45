package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.privinia.zzkit.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.base.config.DefaultConstants;

/**
 * Crops a photo of the editor's photo folder to the post's ratio ("3:4", "1:1", "4:3"; the middle
 * part is kept). "完成" saves the crop beside it and returns its name as "resize_path".
 */
public class BaskMediaResizeActivity extends BaseActivity {
    public String photoPath;
    public String ratio;
    public Bitmap source;

    public static void start(Activity activity, String photoPath, String ratio, int requestCode) {
        Intent intent = new Intent(activity, BaskMediaResizeActivity.class);
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("ratio", ratio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_media_resize);
        photoPath = getIntent().getStringExtra("photo_path");
        ratio = TextUtils.isEmpty(getIntent().getStringExtra("ratio")) ? "3:4" : getIntent().getStringExtra("ratio");
        source = BitmapFactory.decodeFile(new File(DefaultConstants.PHOTO_DIR, photoPath).getPath());
        ((ImageView) findViewById(R.id.img)).setImageBitmap(source);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> crop());
    }

    public void crop() {
        if (source == null) {
            finish();
            return;
        }
        float wanted = Float.parseFloat(ratio.split(":")[0]) / Float.parseFloat(ratio.split(":")[1]);
        int width = source.getWidth();
        int height = source.getHeight();
        if ((float) width / height > wanted) {
            width = Math.round(height * wanted);
        } else {
            height = Math.round(width / wanted);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File out = new File(DefaultConstants.PHOTO_DIR, "resize_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("resize_path", out.getName()));
        finish();
    }
}
