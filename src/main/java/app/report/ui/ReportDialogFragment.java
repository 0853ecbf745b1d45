/*
 * Runs a two-stage report flow. A bottom sheet offers collect, report and cancel, and choosing
 * report closes the sheet and opens a confirm dialog with a list of report options. This class,
 * its inner OptionViewHolder and ReportOptionAdapter share the options list, selectedIndex and
 * adapter. Tapping an option with children swaps options for its children, while tapping a leaf
 * sets selectedIndex. The confirm button calls submitReport, which builds parameters from the
 * current list and index, sends them through requestReport and shows a toast. Subclasses change
 * the layout, URL, parameters and request method by overriding the matching methods.
 */
package app.report.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;
import com.privinia.zzkit.bean.ReportResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.view.helper.DialogFactory;
import app.core.user.login.LoginHelper;
import app.common.base.dialog.BaseDialogFragment;
import share.listener.ViewClickListener;
import app.data.api.ApiClient;
import app.login.CallbackHub;
import app.ui.ToastUtils;
import app.dialog.view.popup.DialogParams;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Bottom sheet with collect and report actions; reporting opens a list of report options
 * in a confirm dialog and submits the chosen one.
 */
public class ReportDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The tag is BaseDialogFragment's simple name, not the name of this class.
     */
    public static final String TAG = BaseDialogFragment.class.getSimpleName();
    public FrameLayout collectButton;
    public FrameLayout reportButton;
    public Button cancelButton;
    /**
     * Holds the options on screen now. It changes to a child list when the user drills down and
     * returns to rootOptions on each report tap.
     */
    public List<ReportOtion> options;
    public ImageView collectIcon;
    /**
     * The top-level list from the constructor, kept so that every new report starts from the root.
     */
    public List<ReportOtion> rootOptions;
    /**
     * Applied to collectIcon when views are bound. A value of 1 shows the filled icon, and any
     * other value shows the outline icon.
     */
    public int collectState;
    public ViewClickListener listener;
    public final Context context;
    public String articleId;
    public RecyclerView.Adapter adapter;
    /**
     * An index into options, not into rootOptions. It resets to 0 with every new list, so the
     * first row starts out selected.
     */
    public int selectedIndex = 0;

    public ReportDialogFragment(Context context, String articleId, List<ReportOtion> options) {
        this.context = context;
        this.options = options;
        this.articleId = articleId;
        this.rootOptions = options;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Collect and report both need a login. Without one, the login flow starts, the click is
        // still tracked, and the method returns.
        if (view == collectButton) {
            if (!LoginHelper.isLoggedIn()) {
                CallbackHub.getInstance().login(getActivity(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (listener != null) {
                listener.onViewClick(view);
            }
        } else if (view == reportButton) {
            // The sheet closes before the login check, so a logged-out report tap both closes it
            // and starts login.
            dismiss();
            if (!LoginHelper.isLoggedIn()) {
                CallbackHub.getInstance().login(getActivity(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The option layout is inflated without a parent and passed to the confirm dialog as
            // its anchor view.
            View optionsLayout = View.inflate(context, getLayoutRes(), null);
            // Resetting here makes a second report start at the root with the first option
            // selected, not in the child list opened last time.
            selectedIndex = 0;
            options = rootOptions;
            setupOptionList(optionsLayout);
        } else if (view == cancelButton) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public int getLayoutRes() {
        return R.layout.report_option_fentarel;
    }

    public String getUrl() {
        return "https://union-api.shop.example/v1/cms/youhui/report_client";
    }

    public Observable<ReportResultBean> requestReport(Map<String, String> data) {
        // ChannelReportDialog overrides this call to use requestPost.
        return ApiClient.getInstance()
                .requestGet(getUrl(), data, ReportResultBean.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_detail_more, null);
        bindViews(view);
        dialog.setContentView(view);
        // BottomSheetBehavior.from needs the sheet container, which is the content view's parent.
        // It can only be read after setContentView has attached the view.
        View contentView = (View) view.getParent();
        BottomSheetBehavior bottomBehavior = BottomSheetBehavior.from(contentView);
        // The sheet opens fully expanded, and its container is made transparent so the layout's
        // own background shows.
        bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        contentView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    public void bindViews(View view) {
        collectButton =  view.findViewById(R.id.collectBtn);
        reportButton = view.findViewById(R.id.reportBtn);
        cancelButton = view.findViewById(R.id.cancelBtn);
        collectIcon = view.findViewById(R.id.iv_collect);
        collectButton.setOnClickListener(ReportDialogFragment.this);
        reportButton.setOnClickListener(ReportDialogFragment.this);
        cancelButton.setOnClickListener(ReportDialogFragment.this);
        // Applies a collectState that updateCollectState stored earlier, while the views were not
        // yet bound or the context was null.
        updateCollectState(collectState, true);
    }

    public void setupOptionList(View view) {
        RecyclerView options = view.findViewById(R.id.reportList);
        options.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportOptionAdapter(ReportDialogFragment.this);
        options.setAdapter(adapter);
        List<String> button = new ArrayList<>();
        button.add("提交");
        DialogParams params = new DialogParams(context);
        params.anchorView = view;
        // Builds a confirm dialog with no title and one button. The option layout reaches it as
        // the anchor view through DialogParams.
        ConfirmDialogView confirmDialog = DialogFactory.createConfirmDialog(context, 0, "", null, null);
        confirmDialog.setButtons(button);
        confirmDialog.setPopupInfo(params);
        ReportConfirmListener listener = new ReportConfirmListener(ReportDialogFragment.this);
        confirmDialog.setListener(listener);
        confirmDialog.show();
    }

    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // Reads the type from whatever list is current, so choosing a child option sends the
        // child's type.
        params.put("report_type", options.get(selectedIndex).getReport_type());
        return params;
    }

    @SuppressLint("CheckResult")
    public void submitReport() {
        // The request runs on the IO scheduler, and its result comes back on the main thread,
        // where the toasts are shown. The returned Disposable is not kept, hence the CheckResult
        // suppression.
        requestReport(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a non-null, successful result with data shows the server's report_msg.
                    // Any other reply, or an error, shows the network error toast.
                    if (result != null && result.getData() != null && result.isSuccess()) {
                        ToastUtils.showPlainToast(context, result.getData().getReport_msg());
                    } else {
                        ToastUtils.showToastResource(context, R.string.toast_network_error);
                    }

                }, throwable -> {
                    ToastUtils.showToastResource(context, R.string.toast_network_error);
                });
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public Button checkButton;

        public OptionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            checkButton = itemView.findViewById(R.id.checkOption);
            // The check button forwards to the row's click, so both controls share one handler.
            checkButton.setOnClickListener(view -> {
                itemView.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            itemView.setOnClickListener(this);
        }

        // An option with children replaces the list with its children; a leaf option becomes selected.
        @SensorsDataInstrumented
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the tapped row in the current list, and a null options list
            // counts as a leaf.
            if (options == null || options.get(getAdapterPosition()).getChild_options()== null) {
                checkButton.setSelected(true);
                selectedIndex = getAdapterPosition();
            } else {
                // Drilling down replaces options, so the adapter's count and titles now come from
                // the child list, and the selection restarts at 0.
                options = options.get(getAdapterPosition()).getChild_options();
                selectedIndex = 0;
            }
            // A full refresh rebinds every row, so only the row at selectedIndex keeps its check
            // button selected.
            adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void updateCollectState(int state, boolean change) {
        this.collectState = state;
        // If change is false or there is no context yet, the state is only stored, and bindViews
        // applies it later.
        if (!change || getContext() == null) {
            return;
        }
        if (collectState == 1) {
            collectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_collection_180_filled));
        } else {
            collectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_collection_180_line_333333));
        }
    }
}
