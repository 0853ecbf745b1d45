/*
 * Callbacks the host implements for util bar thumb-up, favorite, share and comment interactions.
 */
package app.ui.base.seltelix;

import com.privinia.core.utilebar.widget.SelteLixItemView;

/**
 * 操作的数据
 */
public interface SelteLixActions {
    void onThumbUpChanged(boolean into);

    void onShareClick(SelteLixItemView view);

    void onFavoriteChanged(boolean into);

    void onCommentClick(SelteLixItemView itemView);

    void onCommentButtonClick();
}
