/*
 * A single page of the emoji panel: a grid inflated from face_base_layout that shows one
 * FaceGroup. setPageView builds an ImageGridAdapter over the group's faces and attaches
 * itemClickListener, a FacePageItemClickListener created with this page. The static
 * getItemListener exposes the OnFaceItemListener set through setFaceItemListener.
 */
package com.privinia.client.android.editor.view.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.privinia.client.android.editor.R;

import java.util.List;

import editor.face.FaceItem;
import editor.face.FaceGroup;
import editor.face.FacePageItemClickListener;
import editor.face.ImageGridAdapter;

public class PageView extends LinearLayout {
    public GridView gridView;
    public ImageGridAdapter faceAdapter;

    /**
     * Stays null until setFaceItemListener is called.
     */
    public OnFaceItemListener itemListener;
    public AdapterView.OnItemClickListener itemClickListener = new FacePageItemClickListener(this);

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.face_base_layout, this);
        gridView = findViewById(R.id.gridView1);
    }

    public static OnFaceItemListener getItemListener(PageView view) {
        return view.itemListener;
    }

    /**
     * 设置表情图片选择项监听器
     */
    public void setFaceItemListener(OnFaceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 设置页视图
     */
    public void setPageView(FaceGroup faceGroup) {
        List<FaceItem> faces = faceGroup.faces;
        // A new adapter is built on each call, replacing whatever the grid showed before.
        faceAdapter = new ImageGridAdapter(getContext(), faces);
        gridView.setAdapter(faceAdapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 表情选择监听器
     */
    public interface OnFaceItemListener {
        void onFaceSelected(FaceItem item);
    }

}
