/*
 * Bottom-sheet share panel. onCreateDialog inflates the layout, wires click handling and arranges
 * for the sheet to open at its full measured height. onActivityCreated then applies the Args and
 * ShareOnLineBean, which a caller must set through the setters before showing. It places a custom
 * view or a title and reveals the channel buttons named in Args.channels. onClick turns a tap into
 * a clipboard copy or a social share of the bean, dismissing the sheet on success, and passes the
 * Args callback to the share call.
 */
package share.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.zzkit.base.R;

import app.social.sdk.SocialDialogFragment;
import app.social.sdk.SocialFeaturesManager;
import app.util2.ToastUtils;
import com.geetest.onelogin.app.AppUtils;
import share.util.FilterRepository;
import social.callback.TextResultListener;

public class ShareSheetDialog extends SocialDialogFragment implements View.OnClickListener {
    /**
     * Caller-supplied settings, read once in onActivityCreated.
     */
    public static class Args {
        public String title;
        /**
         * Pipe-separated channel names such as wx_session|wx_timeline; null or empty means the
         * built-in default list.
         */
        public String channels;
        /**
         * Passed to both share calls made from onClick to receive the result.
         */
        public TextResultListener callback;
        /**
         * When set, it is shown in the custom container and args.title is ignored.
         */
        public View customView;
    }

    public TextView titleView;
    public ViewGroup customContainer;
    public TextView wxSessionView;
    public TextView wxTimelineView;
    public TextView copyLinkView;
    public TextView cancelView;

    public Args args;
    /**
     * Share payload. Each share tap overwrites its scene, and the copy-link button copies its
     * article URL.
     */
    public ShareOnLineBean shareBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    public void setShareBean(ShareOnLineBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the parent fragment to build a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View sheetView = View.inflate(getContext(), R.layout.zdm_common_share, null);

        titleView = sheetView.findViewById(R.id.tv_share_title);
        // Default title, replaced later only when Args has a non-empty title and no custom view.
        titleView.setText(getString(R.string.detail_default_share_title));

        customContainer = sheetView.findViewById(R.id.fl_container_custom_view);

        wxSessionView = sheetView.findViewById(R.id.tv_wx_session);
        wxTimelineView = sheetView.findViewById(R.id.tv_wx_timeline);
        copyLinkView = sheetView.findViewById(R.id.tv_copy_link);
        cancelView = sheetView.findViewById(R.id.cancel_button);

        dialog.setContentView(sheetView);

        // After setContentView the inflated view sits inside the material bottom-sheet container,
        // and that container is the view the behavior is read from.
        View parent = (View) sheetView.getParent();
        parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // BottomSheetBehavior.from throws if the parent carries no bottom-sheet behavior. The
        // sheet then keeps its default behavior and skips the height handling.
        try {
            BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parent);
            // Skipping the collapsed state means a downward swipe hides the sheet instead of
            // stopping at the peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setHideable(true);
            ViewTreeObserver vto = parent.getViewTreeObserver();
            // The content height can only be read after layout, so the peek height is set from the
            // first global layout pass.
            vto.addOnGlobalLayoutListener(new SheetHeightListener(this, bottomSheetBehavior, sheetView, parent));
        } catch (Exception ignored) {
        }

        wxSessionView.setOnClickListener(this);
        wxTimelineView.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Clipping is turned off on the sheet and its parent so child content drawn beyond the
        // sheet's bounds stays visible.
        dialog.setOnShowListener(dialogInterface -> {
            if (dialogInterface instanceof BottomSheetDialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bsSheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bsSheet != null) {
                    bsSheet.setClipChildren(false);
                    ViewParent parent1 = bsSheet.getParent();
                    if (parent1 instanceof ViewGroup) {
                        ((ViewGroup) parent1).setClipChildren(false);
                    }
                }
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both are plain fields filled by the setters, so a dialog created without them logs an
        // error and closes itself at once.
        if (args == null || shareBean == null) {
            Log.e("ZDMShareSheetDialog", "分享参数 不可为空！！！");
            dismissSheet();
            return;
        }

        String title;
        View customView;
        // A custom view takes precedence over the title. It is detached from any current parent
        // first, because a view can have only one parent and addView would throw otherwise.
        if ((customView = args.customView) != null) {
            customContainer.removeAllViews();
            ViewParent parent = customView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(customView);
            }
            customContainer.addView(customView);
        } else if (!TextUtils.isEmpty((title = args.title))) {
            titleView.setText(title);
        }

        String channels = args.channels;
        if (TextUtils.isEmpty(channels)) {
            channels = "wx_session|wx_timeline|qq_session|wb|copy_link|long_photo"; // 默认全部渠道
        }

        // The pipe is escaped because split takes a regular expression.
        String[] splits = channels.split("\\|");

        View view;
        // Counts the buttons revealed so far, and each newly revealed button is offset 80 dp
        // further. With wx_timeline|wx_session, the timeline button gets 0 dp and the session
        // button 80 dp.
        int weightIndex = -1;
        for (int i = 0; i < splits.length; i++) {
            String item = splits[i];
            switch (item) {
                case "wx_session": {
                    view = wxSessionView;
                    break;
                }
                case "wx_timeline": {
                    view = wxTimelineView;
                    break;
                }
                default: {
                    // Only the two WeChat names map to buttons; any other name, including the rest
                    // of the default list, reveals nothing here.
                    view = null;
                    break;
                }
            }
            // A name repeated in the list finds its button already visible, so it is skipped and
            // does not take another slot.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                weightIndex++;
                // The cast requires the button's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.setMarginStart(AppUtils.dpToPx(view.getContext(), weightIndex * 80f));
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps are ignored once the fragment has no activity, but the click is still passed to the
        // tracking helper below.
        if (getActivity() != null) {
            int id = v.getId();
            if (id == R.id.tv_copy_link) {
                String url = shareBean.getArticle_url();
                FilterRepository.copyToClipboard(getActivity(), url);
                dismissSheet();
            } else if (id == R.id.tv_wx_session) {
                // If this check fails, the sheet stays open and only a not-installed toast is
                // shown.
                if (SocialFeaturesManager.getInstance().isAppInstalled(getActivity(), 1)) {
                    // The scene is written into the bean before conversion so the converted share
                    // bean carries the chosen target.
                    shareBean.setShareScene("wx_session");
                    SocialFeaturesManager.getInstance().share(getActivity(), FilterRepository.toShareBean(shareBean), args.callback);
                    dismissSheet();
                } else {
                    ToastUtils.showToast(getActivity(), R.string.alert_share_not_install_wechat);
                }
            } else if (id == R.id.tv_wx_timeline) {
                if (SocialFeaturesManager.getInstance().isAppInstalled(getActivity(), 1)) {
                    shareBean.setShareScene("wx_timeline");
                    SocialFeaturesManager.getInstance().share(getActivity(), FilterRepository.toShareBean(shareBean), args.callback);
                    dismissSheet();
                } else {
                    ToastUtils.showToast(getActivity(), R.string.alert_share_not_install_wechat);
                }
            } else if (id == R.id.cancel_button) {
                dismissSheet();
            }
        }
        // Reached on every click, whether or not it was handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
