/*
 * Concrete bask tag that inflates layout_bask_tagview and fills the title and type icon of
 * whichever side is shown.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R;

//晒单标签
public class BaskTagView extends AbsBaskTagView {
    /**
     * Assigned in findViews during the super constructor; they have no initializers, so those
     * values are kept.
     */
    public ImageView leftTypeIcon;
    public ImageView rightTypeIcon;
    public TextView leftTitleView;
    public TextView rightTitleView;

    public BaskTagView(Context context) {
        super(context);
    }

    public BaskTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaskTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bask_tagview;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        // Only the visible side is filled; toggleSide calls bindContent again, so switching sides
        // fills the newly shown side.
        if (isLeftLayout) {
            leftTitleView.setText(tagBean.getProduct_title());
            // The icon shows only when the data type equals "2"; equals is called on the bean
            // value, so it must not be null.
            leftTypeIcon.setVisibility(tagBean.getData_type().equals("2") ? View.VISIBLE : View.GONE);
        } else {
            rightTitleView.setText(tagBean.getProduct_title());
            rightTypeIcon.setVisibility(tagBean.getData_type().equals("2") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void findViews() {
        // Super runs first so the base views exist, then the title and icon views of both sides
        // are bound.
        super.findViews();
        leftTitleView = findViewById(R.id.left_tv_tag);
        leftTypeIcon = findViewById(R.id.left_iv_tag);
        rightTitleView = findViewById(R.id.right_tv_tag);
        rightTypeIcon = findViewById(R.id.right_iv_tag);
    }

}
