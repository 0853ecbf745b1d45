/*
 * Builds its only child in code: a centre-cropped ImageView that fills the frame. The frame itself
 * starts at match_parent width and zero height, so it takes no space until
 * setArticleLongBannerHeigh gives it a height. setData then starts the image load into the same
 * view.
 */
package com.privinia.core.detail_long_article;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.request.ImageRequest;

/**
 * Banner header shown above a long article's page: one cover image whose height follows the
 * screen width and which the fragment shifts for a parallax effect while the page scrolls.
 */
public class HeaderView extends FrameLayout {
    public final ImageView bannerView;

    public HeaderView(Context context) {
        super(context);
        bannerView = new ImageView(context);
        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bannerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 keeps the header empty until a height is set. Setting these params here
        // also means getLayoutParams is never null in setArticleLongBannerHeigh.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Sets the banner height in px.
     */
    public void setArticleLongBannerHeigh(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        // setLayoutParams is needed, not just the change to the field, so that the new height
        // triggers a new layout.
        setLayoutParams(params);
    }

    /**
     * Loads the cover image from its URL.
     */
    public void setData(String picUrl) {
        ImageRequest.Builder request = new ImageRequest.Builder(bannerView);
        // The URL is handed to the request as its fallback.
        request.fallback = picUrl;
        request.into(bannerView);
    }

    /**
     * The view moved for the parallax effect.
     */
    public ImageView getScrollView() {
        return bannerView;
    }
}
