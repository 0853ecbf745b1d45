/*
 * An Rx error consumer that shows the generic network-error warning toast in the stored context,
 * whatever error arrived.
 */
package app.comment.ui;

import android.content.Context;

import com.privinia.core.module_comment_library.R;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class NetworkErrorConsumer implements Consumer {

    public final Context context;

    public NetworkErrorConsumer(CommentAdapter adapter, Context context){
        this.context=context;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws ClassCastException if anything other than a Throwable is delivered.
        Throwable e=(Throwable)o;
        ToastUtils.showWarningToast(context,
                context.getResources().getString(R.string.toast_network_error));
    }
}
