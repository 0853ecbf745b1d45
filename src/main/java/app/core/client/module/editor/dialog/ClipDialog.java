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
import app.ui.ToastUtils;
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

    private OnGoodsSelectedListener callback;

    public void setCallback(OnGoodsSelectedListener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bask_clip, container, false);
        EditText linkView = view.findViewById(R.id.et_link);
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            linkView.setText(clip.getItemAt(0).getText());
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> resolve(linkView.getText().toString().trim()));
        return view;
    }

    private void resolve(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("url", link);
        ApiClient.getInstance()
                .requestPost("https://union-api.deals.example/v1/cms/shequ/get_product_info_from_b2c", map, BaskGoodsB2cBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        dismiss();
                        if (callback != null) {
                            callback.onGoodsSelected(bean.getData());
                        }
                    } else {
                        ToastUtils.showWarningToast(getContext(), TextUtils.isEmpty(bean.getError_msg()) ? getString(R.string.bask_clip_no_goods) : bean.getError_msg());
                    }
                }, throwable -> ToastUtils.showWarningToast(getContext(), getString(R.string.toast_network_error)));
    }
}
