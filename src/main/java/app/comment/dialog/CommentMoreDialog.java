/*
 * A small action dialog for one comment, which it reads from the fragment arguments. Copy and
 * report taps go to an ActionListener as action codes 2 and 4. Report then opens a
 * ReportReasonDialog, and the chosen row is mapped to a reason id and sent through onReport. The
 * title names the comment's author and quotes its content.
 */
package app.comment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import app.core.common.log.AppLogger;
import filter.widget.SafeDialogFragment;
import app.util.view.helper.DialogFactory;

public class CommentMoreDialog extends SafeDialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView copyButton;
    public TextView reportButton;

    public interface ActionListener {
        void onAction(int action, int position, CommentItemBean bean);

        void onReport(String reason, String commentId);
    }

    public ActionListener actionListener;
    public CommentItemBean commentBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The comment arrives as a Parcelable under this key; without it the title keeps its
            // inflated text and no report sheet is opened.
            commentBean = getArguments().getParcelable("key_args_current_comment_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog content is set, which is why
        // this runs before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_comment_more, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        copyButton = view.findViewById(R.id.tv_copy);
        reportButton = view.findViewById(R.id.tv_report);
        copyButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (commentBean == null) {
            return;
        }

        String content = DialogFactory.newBuilder("举报 ").append(commentBean.getDisplay_name()).append(" 的回答“").append(commentBean.getContent()).append("”").toString();
        titleView.setText(content);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Touching outside cancels the dialog, and the background behind it is dimmed to 0.4.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.4f;

            window.setAttributes(params);
        }
    }

    public void setActionListener(ActionListener commentActionListener) {
        this.actionListener = commentActionListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Copy sends action 2 with position 0, then dismisses.
        if (id == R.id.tv_copy) {
            if (actionListener != null) {
                actionListener.onAction(2, 0, commentBean);
            }
            dismiss();
        } else if (id == R.id.tv_report) {
            if (actionListener != null) {
                actionListener.onAction(4, 0, commentBean);
            }
            dismiss();

            showReportDialog(commentBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss, so showing it after the host's state is
        // saved does not throw IllegalStateException as a plain commit would.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    //举报弹框
    public void showReportDialog(CommentItemBean bean) {
        if (bean == null) {
            return;
        }

        // The row labels come from a string array resource, and their order decides the reason ids
        // chosen below.
        String[] reportArr = getContext().getResources().getStringArray(R.array.comment_report_arr_new);

        try {
            String moreTitle = "举报 " + bean.getDisplay_name() + " 的回答“" + bean.getContent() + "”";

            ReportReasonDialog reportDialog = new ReportReasonDialog();
            Bundle args = new Bundle();
            args.putString("title", moreTitle);
            args.putStringArray("items", reportArr);
            reportDialog.setArguments(args);
            reportDialog.setReasonListener(position -> {
                String reportId = "";
                // Maps row position to the reason id sent to onReport. Rows 0 to 3 give "1" to
                // "4", row 4 gives "9", and any other position, including -1 for a row no longer
                // in the adapter, gives an empty id.
                switch (position) {
                    case 0:
                        reportId = "1";
                        break;
                    case 1:
                        reportId = "2";
                        break;
                    case 2:
                        reportId = "3";
                        break;
                    case 3:
                        reportId = "4";
                        break;
                    case 4:
                        reportId = "9";
                        break;
                    default:
                        reportId = "";
                        break;
                }

                // The sheet closes only when a listener is set; otherwise the tap leaves it open.
                if (actionListener != null) {
                    actionListener.onReport(reportId, bean.getComment_id());
                    reportDialog.dismiss();
                }
            });

            // Shown with tag "report"; any exception while building or showing it is logged rather
            // than thrown.
            reportDialog.show(getFragmentManager(), "report");
        } catch (Exception e) {
            AppLogger.e("CommentMoreDialog",
                    DialogFactory.newBuilder("Exception-CommentAdapter-showReport：").append(e.toString()).toString());
        }
    }

}
