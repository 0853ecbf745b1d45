/*
 * Builds the view in onCreateView, prefilling the link field from the clipboard, and wires cancel
 * to dismiss and confirm to resolve. resolve skips empty input and a request already running, then
 * sets isPublishing, shows the progress dialog and posts the link on an IO thread. The reply and
 * any error are observed on the main thread by a BaskGoodsHandler and a NetworkErrorHandler, each
 * given this dialog. setCallback must be called before a result can reach a listener.
 */
package app.core.client.module.editor.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;

import java.util.HashMap;

import app.data.api.ApiClient;
import com.privinia.zzkit.view.ProgressDialog;

import editor.publish.dialog.BaskGoodsHandler;
import editor.publish.dialog.NetworkErrorHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "Paste a shop link" dialog of the add-goods page: the link (taken from the clipboard, editable)
 * is resolved to a product by the server, and the product goes to the callback.
 */
public class ClipDialog extends DialogFragment {

    public interface OnGoodsSelectedListener {
        void onGoodsSelected(BaskGoodsProductBean.RowsBean goods);
    }

    public OnGoodsSelectedListener callback;
    public EditText linkView;
    public ProgressDialog progressDialog;
    /**
     * Set before each request and checked by resolve, so further confirms are ignored while it is
     * true. resolve never clears it; among the shown code only setPublishing(dialog, false) does.
     */
    public boolean isPublishing;

    public void setCallback(OnGoodsSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Static accessors give code outside the class access to the dialog's state.
     * getActivityContext returns null once the fragment is detached from its activity.
     */
    public static Context getActivityContext(ClipDialog dialog) {
        return dialog.getActivity();
    }

    public static EditText getInputView(ClipDialog dialog) {
        return dialog.linkView;
    }

    public static void setPublishing(ClipDialog dialog, boolean publishing) {
        dialog.isPublishing = publishing;
    }

    public static void dismissProgressDialog(ClipDialog dialog) {
        dialog.progressDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bask_clip, container, false);
        linkView = view.findViewById(R.id.et_link);
        // Only the first clip item is used, and only when it has text; otherwise the field starts
        // empty.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            linkView.setText(clip.getItemAt(0).getText());
        }
        // Created once per view, so resolve can show it and dismissProgressDialog can hide the
        // same instance.
        progressDialog = new ProgressDialog(requireContext());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Whitespace is trimmed, so a link made only of spaces counts as empty in resolve.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> resolve(linkView.getText().toString().trim()));
        return view;
    }

    private void resolve(String link) {
        if (TextUtils.isEmpty(link) || isPublishing) {
            return;
        }
        // The flag is set before the request starts, so a quick second tap already sees it.
        isPublishing = true;
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("url", link);
        ApiClient.getInstance()
                .requestPost("https://union-api.deals.example/v1/cms/shequ/get_product_info_from_b2c", map, BaskGoodsB2cBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaskGoodsHandler(this), new NetworkErrorHandler(this));
    }
}
