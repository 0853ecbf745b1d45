/*
 * An image view showing a VIP level badge over a fixed background, starting with the default icon.
 * setVipLevel maps levels "1" to "8" to their icons. onMeasure sizes the view to 23.3 by 15 dp
 * unless the parent gives an exact size. It then sets padding in proportion to that size so the
 * icon keeps the same relative position.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.privinia.zzkit.base.R;

/**
 * @Description 用户等级图标UI
 */
public class UserVipIconView extends AppCompatImageView {

    public UserVipIconView(Context context) {
        this(context, null);
    }

    public UserVipIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserVipIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.FIT_START);
        setBackgroundResource(R.drawable.bg_user_vip_level_icon);
        setImageResource(R.drawable.ic_user_vip_level_default);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // dp to px with rounding. At density 3.0, 23.3*3+0.5 = 70.4 gives 70 px, and 15*3+0.5 =
        // 45.5 gives 45 px.
        int realWidth = resolveDimension((int) (23.3f * getContext().getResources().getDisplayMetrics().density + 0.5f), widthMeasureSpec);
        int realHeight = resolveDimension((int) (15.0f * getContext().getResources().getDisplayMetrics().density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(realWidth, realHeight);
        // Keeps the 3/15 vertical and 5.3/23.3 left ratios. For 70x45 px, the vertical padding is
        // (int)(45/15*3) = 9, and the left padding is (int)(70/23.3*5.3) = (int)15.92 = 15. Right
        // padding is always 0.
        int paddingVtl = (int) (realHeight / 15.0f * 3.0f);
        int paddingLeft = (int) (realWidth / 23.3f * 5.3f);
        setPadding(paddingLeft, paddingVtl, 0, paddingVtl);
    }

    /**
     * Only EXACTLY uses the parent's size. AT_MOST returns defSize without capping it to specSize.
     */
    public final int resolveDimension(int defSize, int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
            case View.MeasureSpec.AT_MOST:
                return defSize;
            case View.MeasureSpec.EXACTLY:
                return specSize;
            default:
                return defSize;
        }
    }

    public void setVipLevel(String level) {
        // A switch on a null String would throw a NullPointerException, so null is mapped to the
        // empty string, which falls through to the default icon.
        if (level == null) {
            level = "";
        }
        int drawableId;
        // Only exact strings match. Values such as "01", " 1", "0" or "9" all get the default
        // icon.
        switch (level) {
            case "1":
                drawableId = R.drawable.ic_user_vip_level_01;
                break;
            case "2":
                drawableId = R.drawable.ic_user_vip_level_02;
                break;
            case "3":
                drawableId = R.drawable.ic_user_vip_level_03;
                break;
            case "4":
                drawableId = R.drawable.ic_user_vip_level_04;
                break;
            case "5":
                drawableId = R.drawable.ic_user_vip_level_05;
                break;
            case "6":
                drawableId = R.drawable.ic_user_vip_level_06;
                break;
            case "7":
                drawableId = R.drawable.ic_user_vip_level_07;
                break;
            case "8":
                drawableId = R.drawable.ic_user_vip_level_08;
                break;
            default:
                drawableId = R.drawable.ic_user_vip_level_default;
                break;
        }
        setImageResource(drawableId);
    }

    /**
     * For example, 3 becomes "3". Zero, negative or values above 8 show the default icon.
     */
    public void setVipLevel(int level) {
        setVipLevel(String.valueOf(level));
    }
}
