/*
 * Wraps a page's content view in a FrameLayout that also holds hidden overlay views for loading,
 * error, network error, empty, filtered-empty and no-location states, and switches which one is
 * visible. A Builder creates the layout. bind() then lifts the content out of its parent, places
 * it inside the layout, and puts the layout back in the content's old slot with the content's
 * layout params. inflateViews() then adds the state views. Each show method calls hideAll() and
 * then showStatus(), and the state field makes a repeated request for the current state do
 * nothing. Retry buttons all report to one shared ButtonClickListener.
 */
package com.privinia.core.zzpage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Children are the content first, then the state views in the order inflateViews adds them, so a
 * later child draws above an earlier one when both are visible.
 */
public class PageStatusLayout extends FrameLayout {
    public View contentView;
    public View loadingView;
    public View errorView;
    public View emptyView;
    public View noLocationView;
    public View netErrorView;
    /**
     * Holds whichever retry button was looked up last, since inflateViews assigns it three times.
     * Each button's click handler is set at its own lookup, so all three still respond.
     */
    public View retryView;
    public View filterEmptyView;
    /**
     * One listener serves every retry button. When it is null, a click is only tracked.
     */
    public ButtonClickListener buttonClickListener;
    /**
     * The last state passed to showStatus. It is null until the first show call, so that first
     * call always runs.
     */
    public PageState state;

    public PageStatusLayout(Context context) {
        super(context);
    }

    public static class Builder {
        public Context context;
        public ViewGroup parent;
        public LayoutInflater inflater;

        /**
         * Created once in the constructor and reused, so calling bind again moves this same layout
         * rather than building a new one.
         */
        public PageStatusLayout statusLayout;

        public Builder(Context context) {
            this.context = context;
            this.statusLayout = new PageStatusLayout(context);
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Accepts an Activity, Fragment or View; any other type leaves parent at its previous
         * value. Any exception, such as a null parent or a fragment with no view yet, is printed,
         * and the builder is still returned with the layout only partly set up.
         */
        public Builder bind(Object object) {
            try {
                ViewGroup oldParent = (ViewGroup) statusLayout.getParent();
                // On a second bind this undoes the first. The earlier content goes back into the
                // old parent at the layout's index, with the layout's params, leaving that page as
                // it was before wrapping.
                if (oldParent != null) {
                    int oldIndex = oldParent.indexOfChild(statusLayout);
                    ViewGroup.LayoutParams oldParams = statusLayout.getLayoutParams();
                    View oldContent = statusLayout.contentView;
                    statusLayout.removeAllViews();
                    oldParent.removeView(statusLayout);
                    if (oldContent != null) {
                        oldParent.addView(oldContent, oldIndex, oldParams);
                    }
                }
                if (object instanceof Activity) {
                    this.context = (Context) object;
                    // For an Activity, the wrapped view is the first child of the window's content
                    // frame.
                    this.parent = ((Activity) object).findViewById(android.R.id.content);
                } else if (object instanceof Fragment) {
                    this.context = ((Fragment) object).getContext();
                    // The cast throws if the fragment's root view is not a ViewGroup, and the
                    // catch below absorbs it.
                    this.parent = (ViewGroup) ((Fragment) object).getView();
                } else if (object instanceof View) {
                    this.context = ((View) object).getContext();
                    this.parent = (ViewGroup) ((View) object).getParent();
                }
                // Clears state views left by an earlier inflate, so the next inflateViews does not
                // stack a second set.
                statusLayout.removeAllViews();

                if (object instanceof View) {
                    View contentChild = (View) object;
                    ViewGroup.LayoutParams params = contentChild.getLayoutParams();
                    statusLayout.contentView = contentChild;
                    int indexOfChild = parent.indexOfChild(contentChild);
                    // clearAnimation and endViewTransition finish any pending removal animation on
                    // the child, so it is fully detached and can be added to the new frame.
                    contentChild.clearAnimation();
                    parent.endViewTransition(contentChild);
                    parent.removeViewAt(indexOfChild);
                    statusLayout.addView(contentChild);
                    // The layout takes over the content's index and params, so siblings and the
                    // parent's rules for that slot stay unchanged.
                    parent.addView(statusLayout, indexOfChild, params);
                } else {
                    // Child 0 is taken as the page content. An empty parent makes this null, and
                    // reading its params then throws into the catch.
                    View contentChild = parent.getChildAt(0);
                    ViewGroup.LayoutParams params = contentChild.getLayoutParams();
                    statusLayout.contentView = contentChild;
                    contentChild.clearAnimation();
                    parent.endViewTransition(contentChild);
                    parent.removeView(contentChild);
                    statusLayout.addView(contentChild);
                    parent.addView(statusLayout, 0, params);
                }
                inflateViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Each state view is inflated with the layout as parent but not attached, so its root
         * attributes are read as FrameLayout params. It is then hidden and added above the
         * content. Calling this again without first clearing the children adds duplicates.
         */
        public final void inflateViews() {
            statusLayout.loadingView = inflater.inflate(R.layout.default_loadding_layout, statusLayout, false);
            statusLayout.loadingView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.loadingView);

            statusLayout.errorView = inflater.inflate(R.layout.default_error_layout, statusLayout, false);
            statusLayout.errorView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.errorView);

            statusLayout.netErrorView = inflater.inflate(R.layout.default_net_error_layout, statusLayout, false);
            statusLayout.retryView = statusLayout.netErrorView.findViewById(R.id.retry);
            // The handler reads the listener at click time, so a listener set after inflation
            // still gets the click. The click is then reported to the analytics helper.
            statusLayout.retryView.setOnClickListener(v -> {
                if (statusLayout.buttonClickListener != null) {
                    statusLayout.buttonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.netErrorView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.netErrorView);

            statusLayout.emptyView = inflater.inflate(R.layout.default_empty_layout, statusLayout, false);
            statusLayout.emptyView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.emptyView);

            statusLayout.filterEmptyView = inflater.inflate(R.layout.default_empty_filter_layout, statusLayout, false);
            statusLayout.retryView = statusLayout.filterEmptyView.findViewById(R.id.retry);
            statusLayout.retryView.setOnClickListener(v -> {
                if (statusLayout.buttonClickListener != null) {
                    statusLayout.buttonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.filterEmptyView.setVisibility(View.GONE);
            statusLayout.addView(statusLayout.filterEmptyView);

            statusLayout.noLocationView = inflater.inflate(R.layout.default_no_location_layout, statusLayout, false);
            statusLayout.retryView = statusLayout.noLocationView.findViewById(R.id.retry);
            statusLayout.retryView.setOnClickListener(v -> {
                if (statusLayout.buttonClickListener != null) {
                    statusLayout.buttonClickListener.onButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            statusLayout.noLocationView.setVisibility(GONE);
            statusLayout.addView(statusLayout.noLocationView);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }

    /**
     * Replaces any earlier listener. Passing null leaves retry clicks doing tracking only.
     */
    public static void setButtonClickListener(PageStatusLayout layout, ButtonClickListener listener) {
        layout.buttonClickListener = listener;
    }

    public void showError() {
        // 0 means no colour was given, and showStatus turns that into a transparent background.
        showError(0);
    }

    public void showNetError() {
        showNetError(0);
    }

    public void showEmpty() {
        showEmpty(0);
    }

    public void showError(int bgColor) {
        try {
            // Skips the call when ERROR is already showing, so a different bgColor passed in that
            // state has no effect until another state is shown in between.
            if (state == null || state != PageState.ERROR) {
                hideAll();
                showStatus(PageState.ERROR, bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(int bgColor) {
        try {
            // Loading has only this colour-taking form, so callers pass 0 for a transparent
            // background.
            if (state == null || state != PageState.LOADDING) {
                hideAll();
                showStatus(PageState.LOADDING, bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNetError(int bgColor) {
        try {
            if (state == null || state != PageState.NET_ERROR) {
                hideAll();
                showStatus(PageState.NET_ERROR, bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEmpty(int bgColor) {
        try {
            if (state == null || state != PageState.EMPTY) {
                hideAll();
                showStatus(PageState.EMPTY, bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With nothing bound, every view field is null and the null checks reduce this to recording
     * CONTENT as the state.
     */
    public void showContent() {
        if (state == null || state != PageState.CONTENT) {
            hideAll();
            showStatus(PageState.CONTENT, 0);
        }

    }

    /**
     * Records the state before touching any view, so even when the matching view is null the state
     * still changes and later calls for it are skipped. It does not hide other views, which is why
     * callers run hideAll first. Example: showEmpty(0xFFFFFFFF) gives the empty view an opaque
     * white background, while showEmpty() gives it a transparent one.
     */
    public final void showStatus(PageState state, int bgColor) {
        this.state = state;
        switch (state) {
            case LOADDING:
                if (loadingView != null) {
                    if (bgColor != 0) {
                        loadingView.setBackgroundColor(bgColor);
                    } else {
                        // The platform transparent colour is 0, the same value a caller passing 0
                        // would mean.
                        loadingView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                if (errorView != null) {
                    if (bgColor != 0) {
                        errorView.setBackgroundColor(bgColor);
                    } else {
                        errorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    errorView.setVisibility(View.VISIBLE);
                }
                break;
            case NET_ERROR:
                if (netErrorView != null) {
                    if (bgColor != 0) {
                        netErrorView.setBackgroundColor(bgColor);
                    } else {
                        netErrorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    netErrorView.setVisibility(View.VISIBLE);
                }
                break;
            case EMPTY:
                if (emptyView != null) {
                    if (bgColor != 0) {
                        emptyView.setBackgroundColor(bgColor);
                    } else {
                        emptyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case CONTENT:
                // Content gets no background here, so the page keeps its own.
                if (contentView != null)
                    contentView.setVisibility(View.VISIBLE);
                break;
            case FILTER_EMPTY:
                if (filterEmptyView != null) {
                    if (bgColor != 0) {
                        filterEmptyView.setBackgroundColor(bgColor);
                    } else {
                        filterEmptyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    filterEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case NO_LOCATION:
                if (loadingView != null) {
                    if (bgColor != 0) {
                        noLocationView.setBackgroundColor(bgColor);
                    } else {
                        noLocationView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    noLocationView.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no part in measuring or layout.
     */
    public final void hideAll() {
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        if (netErrorView != null)
            netErrorView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (filterEmptyView != null)
            filterEmptyView.setVisibility(View.GONE);
        if (noLocationView != null)
            noLocationView.setVisibility(View.GONE);
    }

    /**
     * Package-private, so code outside this package cannot name a state and only the show methods
     * choose one.
     */
    enum PageState {
        LOADDING,
        NET_ERROR,
        ERROR,
        EMPTY,
        FILTER_EMPTY,
        CONTENT,
        NO_LOCATION;
    }
}
