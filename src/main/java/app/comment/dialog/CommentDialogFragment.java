/*
 * A bottom-sheet dialog for writing and sending a comment. The host calls show(...) with a
 * SendCommentParam. A send tap copies the input text into that param and hands it to the
 * fragment's CommentSubmitBase, which reports back through the CommentDialogCallback methods here.
 * A showPending flag gates the dialog's show(), so the sheet appears only after show(...) asks for
 * it. Closing without a completed submit only hides the dialog, keeping the fragment and its draft
 * for reuse under the same tag; after a successful submit the input is cleared and closing removes
 * the fragment.
 */
package app.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.core.module_comment_library.comment_dialog.feature.CommentInputView;
import com.privinia.zzkit.view.CheckableImageView;

import java.util.HashMap;
import java.util.Map;

import app.base.action.helper.ActivityActions;
import app.common.base.dialog.BaseDialogFragment;
import comment.dialog.base.ArgsBundle;
import comment.dialog.base.submit.callback.CommentDialogCallback;
import comment.dialog.base.submit.callback.SubmitResultListener;
import comment.dialog.base.submit.core.CommentSubmitBase;
import comment.dialog.base.submit.core.SubmitRunnable;
import app.ui.ToastUtils;
import app.util.KeyboardUtils;
import com.geetest.onelogin.app.AppUtils;

public class CommentDialogFragment extends BaseDialogFragment
        implements CommentDialogHost, View.OnClickListener, CommentDialogCallback {

    public CheckableImageView expandButton;
    public CommentInputView inputView;
    public TextView sendButton;

    public CommentDialogHost.Listener hostListener;
    public SubmitResultListener resultListener;

    /**
     * Set by show(...) just before showing and cleared in onDismiss; the dialog's show() override
     * displays nothing while it is false.
     */
    public boolean showPending = false;
    /**
     * Set once a submit succeeds and the input is cleared; onDismiss then really dismisses instead
     * of only hiding.
     */
    public boolean clearedInput = false;

    public SendCommentParam commentParam;
    /**
     * One sender per fragment; its submitting flag stops a second tap from starting another send
     * while one is running.
     */
    public final CommentSubmitBase sendHelper = new CommentSubmitBase();

    private static class CharLimitWatcher implements TextWatcher {

        public final EditText editText;
        public CharSequence lastText;

        public CharLimitWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Text longer than 2000 characters is cut back to its first 2001, so pasting 2500
            // characters leaves 2001.
            if (editable.length() > 2000) {
                editable.delete(2000 + 1, editable.length());
            }
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // When the text seen before the edit was already over 2000 characters, the character
            // before the cursor is removed and the text is reset. The cursor is clamped to the new
            // length so setSelection stays in range.
            if (lastText.length() > 2000) {
                editable.delete(selectionStart - 1, selectionEnd);
                editText.setText(editable);
                if (selectionEnd > editable.length()) {
                    selectionEnd = editable.length();
                }
                editText.setSelection(selectionEnd);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are also forwarded to the parent fragment so it receives them.
        if (getParentFragment() != null) {
            getParentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With a parent fragment, only that parent can become the listener; the context is checked
        // only when there is no parent. So a parent that does not implement Listener leaves
        // hostListener null.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof CommentDialogHost.Listener) {
                hostListener = (CommentDialogHost.Listener) getParentFragment();
            }
        } else if (context instanceof CommentDialogHost.Listener) {
            hostListener = (CommentDialogHost.Listener) context;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks from other views, or before show(...) has set commentParam, reach only the
        // tracking call at the end.
        if(v == sendButton && commentParam != null){
            String next_content = inputView.getComment();
            // Empty input shows a toast and stops; tracking is called here too because the early
            // return skips the call at the end.
            if (TextUtils.isEmpty(next_content)) {
                ToastUtils.showToastResource(v.getContext(), R.string.null_comment_edit_toast);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            commentParam.setComment(next_content);
            // Hand the comment to the sender unless a send is already running
            CommentSubmitBase sender = sendHelper;
            SendCommentParam param = commentParam;
            // While a send is running, the tap submits nothing, though the param's text is already
            // updated and the host listener below still fires.
            if (!sender.submitting) {
                sender.param = param;
                sender.callback = this;
                // The activity is read at click time; with no activity attached, nothing is run.
                sender.host = getActivity();
                if (!TextUtils.isEmpty(param.getComment())) {
                    FragmentActivity activity = sender.host;
                    if (activity != null) {
                        ActivityActions.run(activity, new SubmitRunnable(sender));
                    }
                } else if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(),
                            getActivity().getResources().getString(R.string.null_comment_edit_toast));
                }
            }

            // Called on every send tap that passed the empty check, whether or not a new send
            // started.
            if(hostListener != null){
                hostListener.onSendClick(new ArgsBundle(getArguments(), getClass().getSimpleName()));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_comment_dialog, container);
    }

    @Override
    public void executeAfterLogin(Callback callback) {
        // Runs the action at once, with no login step here.
        callback.run();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDismiss() {
        // DialogFragment.dismiss() closes the dialog, which leads into onDismiss(DialogInterface)
        // below with its hide-or-dismiss choice.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is the parent of the fragment's root view, so this needs onCreateView to have
        // returned a view.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) getView().getParent());
        // A peek height equal to the screen height, the expanded state and skipCollapsed together
        // open the sheet fully with no half-open stop.
        behavior.setPeekHeight(getScreenHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new HideOnCollapseCallback(this, behavior));
        // Also refreshed in the dialog's show() override, so the hint is set on every start and
        // show.
        refreshHint();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the top toolbar is inflated by default; the three extension hooks are empty here,
        // and a subclass can override them to fill the matching containers.
        addTopToolLayout((ViewGroup) view.findViewById(R.id.topToolLayout));
        addTopToolLayoutExtension((ViewGroup) view.findViewById(R.id.topToolLayoutExtension));
        addBottomToolLayoutExtension((ViewGroup) view.findViewById(R.id.bottomToolLayoutExtension));
        addBottomLayoutExtension((ViewGroup) view.findViewById(R.id.bottomLayoutExtension));
        inputView = view.findViewById(R.id.etInput);
        sendButton = view.findViewById(R.id.btnSend);
        expandButton = view.findViewById(R.id.ivExpand);
        expandButton.setOnCheckedChangeListener(this::onExpandChanged);
        sendButton.setOnClickListener(this);

        inputView.addTextChangedListener(new CharLimitWatcher(inputView));
        // Posted so the keyboard request runs after the input has been laid out and attached.
        inputView.post(() -> {
            if (getActivity() != null) {
                KeyboardUtils.showKeyboard(inputView, getActivity());
            }
        });
        inputView.setOnTouchListener((v, event) -> {
            if (getActivity() != null) {
                KeyboardUtils.showKeyboard(inputView, getActivity());
            }
            // Keeps parent views from taking the gesture while the finger is down, so the input
            // can scroll its own text; released again on ACTION_UP.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            // Returning false keeps the normal EditText touch handling for cursor and selection.
            return false;
        });
    }

    public final void onExpandChanged(boolean checked) {
        if (inputView == null) {
            return;
        }

        int height;
        // Unchecked uses the input's minimum height; checked stretches it to getScreenHeight(),
        // which is 0 while detached.
        if (!checked) {
            height = inputView.getMinHeight();
        } else {
            height = getScreenHeight();
        }
        inputView.setHeight(height);

        if (hostListener != null) {
            hostListener.onExpandChanged(checked);
        }
    }

    @Override
    public void onCommentSubmitted(Map<String, String> resultMap) {
        // A null map is not forwarded, but the input is still cleared.
        if (resultListener != null && resultMap != null) {
            resultListener.onResult(resultMap);
        }

        if (inputView != null) {
            inputView.setText("");
            clearedInput = true;
        }
    }

    @Override
    public void onCommentBack(SendComemntBackBean.BackBean response) {
        // 不需要操作
    }

    @Override
    public boolean isToastEnabled() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first so a later automatic dialog show(), such as DialogFragment's own call in
        // onStart, keeps the sheet hidden until show(...) sets the flag again.
        showPending = false;
        // After a successful submit, or once detached from its FragmentManager, the fragment is
        // really dismissed. Otherwise the dialog is only hidden, so the fragment, draft text and
        // tag stay for show(...) to reuse.
        if (clearedInput) {
            super.onDismiss(dialog);
        } else if (getFragmentManager() == null) {
            super.onDismiss(dialog);
        } else {
            AppUtils.runOnMainThread(() -> getDialog().hide());
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            // Posted 50 ms later on the activity's window, so the keyboard is requested for that
            // window after the dialog has gone.
            window.getDecorView().postDelayed(new WindowInputRunnable(this, window), 50);
        }
    }

    public void showKeyboard() {
        if (getContext() != null) {
            KeyboardUtils.showKeyboard(inputView, getContext());
        }
    }

    @Override
    public Map<String, String> buildParams() {
        // Returns an empty map when no param has been set.
        Map<String, String> params = new HashMap<>();
        if (commentParam != null) {
            params.put("article_id", commentParam.getArticleId());
            params.put("channel_id", commentParam.getChannel_id());
            params.put("parent_id", commentParam.getParentId());
            params.put("content", commentParam.getComment());
            params.put("project_id", "4");
        }

        return params;
    }

    public void show(FragmentManager manager, SendCommentParam sendCommentParam, CommentUserBean commentUserBean,
            SubmitResultListener listener) {
        // A null param returns before the listener is stored, and nothing is shown.
        if(sendCommentParam == null){
            return;
        }

        this.resultListener = listener;

        String fragmentTag = getClass().getSimpleName();
        // The tag is the runtime class's simple name, so each subclass gets its own tag; a match
        // is an instance kept from an earlier show.
        Fragment sameFragment = manager.findFragmentByTag(fragmentTag);
        if (sameFragment instanceof CommentDialogFragment) {
            // 已存在的弹框进行操作
            CommentDialogFragment commentDialogFragment = (CommentDialogFragment) sameFragment;
            commentDialogFragment.commentParam = sendCommentParam;
            commentDialogFragment.resultListener = listener;
            // The existing instance takes this instance's arguments, which are null unless set on
            // this one.
            commentDialogFragment.setArguments(getArguments());
            // Only a hidden dialog is shown again; a visible one just gets the new param and
            // listener.
            if (commentDialogFragment.getDialog() != null && !commentDialogFragment.getDialog().isShowing()) {
                // 等待显示弹框
                commentDialogFragment.showPending = true;
                // showPending must be true before this show, or the dialog's override skips it;
                // focusInput is queued first.
                AppUtils.runOnMainThread(() -> {
                    commentDialogFragment.focusInput();
                    commentDialogFragment.getDialog().show();
                });
            }

        } else {
            this.commentParam = sendCommentParam;
            // 等待显示弹框
            showPending = true;
            // showPending is already set, because the dialog's show() override checks it when the
            // fragment shows the dialog.
            show(manager, fragmentTag);
        }
    }

    public static boolean isShowPending(CommentDialogFragment f) {
        return f.showPending;
    }

    public void focusInput() {
        // Posted to the input's queue so showKeyboard runs after pending layout; inputView must
        // already be set by onViewCreated.
        inputView.post(this::showKeyboard);
    }

    public void refreshHint() {
        AppUtils.runOnMainThread(() -> {
            Editable text = inputView.getText();
            inputView.setHint(getHintText());
        });
    }

    /**
     * @return 输入框默认提示语
     */
    public String getHintText() {
        return "听说友爱交流的人运气都很好哦";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This show() ignores every request made while showPending is false, whether from this
        // class or from DialogFragment itself, but it always refreshes the hint.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.DialogStyle) {
            @Override
            public void show() {
                if (isShowPending(CommentDialogFragment.this)) {
                    super.show();
                }
                refreshHint();
            }
        };
        return dialog;
    }

    public void addTopToolLayout(ViewGroup ll) {
        getLayoutInflater().inflate(R.layout.fentarel_comment_dialog_top, ll);
    }

    public void addTopToolLayoutExtension(ViewGroup ll) {
    }

    public void addBottomToolLayoutExtension(ViewGroup ll) {
    }

    public void addBottomLayoutExtension(ViewGroup ll) {
    }

    /**
     * Screen height in pixels from the default display's getSize; it is 0 when no activity is
     * attached.
     */
    public final int getScreenHeight() {
        Point point;
        if (getActivity() == null) {
            point = new Point(0, 0);
        } else {
            point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        }

        return point.y;
    }
}
