/*
 * Adapts the generic report flow to community content. It uses its own option layout and endpoint
 * and sends the request with requestPost instead of requestGet. It also adds channel_id and an
 * optional description to the parameters. The option list and the confirm dialog are built as in
 * ReportDialogFragment, plus a description field capped at 100 characters. buildParams reads that
 * field when the report is submitted.
 */
package app.report.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;
import com.privinia.zzkit.bean.ReportResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.view.helper.DialogFactory;
import app.common.base.dialog.BaseDialogFragment;
import app.data.api.ApiClient;
import app.dialog.view.popup.DialogParams;
import io.reactivex.Observable;

/**
 * Report dialog for community content, with a channel id and a free-text description.
 */
public class ChannelReportDialog extends ReportDialogFragment {
    /**
     * Gives the same tag as the parent's TAG, which is the simple name of BaseDialogFragment.
     */
    public static final String TAG2 = BaseDialogFragment.class.getSimpleName();
    public String channelId;
    /**
     * Bound in setupOptionList, so it stays null until the report button has opened the option
     * list.
     */
    public EditText descInput;

    public ChannelReportDialog(Context context, String articleId, String channelId, List<ReportOtion> options) {
        super(context, articleId, options);
        this.channelId = channelId;
    }

    @Override
    public Observable<ReportResultBean> requestReport(Map<String, String> data) {
        return ApiClient.getInstance()
                .requestPost(getUrl(), data, ReportResultBean.class);
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // selectedIndex points into the current options list. After drilling into an option, that
        // list may be a child list.
        params.put("report_type", options.get(selectedIndex).getReport_type());
        params.put("channel_id", channelId);
        // If buildParams runs before setupOptionList has bound the field, no description is sent.
        if (descInput != null)
            params.put("description", descInput.getText().toString());
        return params;
    }

    @Override
    public void setupOptionList(View view) {
        RecyclerView options = view.findViewById(R.id.reportList);
        options.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportOptionAdapter(ChannelReportDialog.this);
        options.setAdapter(adapter);
        List<String> button = new ArrayList<>();
        button.add("提交");
        DialogParams params = new DialogParams(context);
        params.anchorView = view;
        ConfirmDialogView confirmDialog = DialogFactory.createConfirmDialog(context, 0, "", null, null);
        confirmDialog.setButtons(button);
        confirmDialog.setPopupInfo(params);
        // The listener calls submitReport on this dialog. submitReport then uses the overridden
        // buildParams and requestReport.
        ReportConfirmListener listener = new ReportConfirmListener(ChannelReportDialog.this);
        confirmDialog.setListener(listener);
        confirmDialog.show();
        // Bound after the confirm dialog is shown. The field is only read on submit, so it is
        // already set by the time it is used.
        descInput = view.findViewById(R.id.reportDesc);
        // The array replaces any filters set by the layout and stops input at 100 characters.
        descInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

    }

    @Override
    public void show(FragmentManager manager) {
        // Overrides the parent's single-argument show so this dialog uses TAG2.
        show(manager, TAG2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.report_option_shequ;
    }

    @Override
    public String getUrl() {
        return "https://union-api.shop.example/v1/cms/shequ/report";
    }

}
