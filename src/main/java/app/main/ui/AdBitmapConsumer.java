/*
 * Receives a loaded Bitmap from an RxJava stream and shows it in the ad dialog fragment together
 * with its DialogBean, then records the bean's id in AppPrefs.cache.
 */
package app.main.ui;

import android.graphics.Bitmap;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.zzkit.bean.DialogBean;

import io.reactivex.functions.Consumer;
import app.cache.AppPrefs;
import app.report.ui.AdDialogFragment;

public class AdBitmapConsumer implements Consumer {
    public final AdDialogFragment consumer;
    public final DialogBean bean;
    public final MainActivity activity;

    public AdBitmapConsumer(MainActivity mainActivity, AdDialogFragment adDialogFragment, DialogBean bean) {
        this.activity = mainActivity;
        this.consumer = adDialogFragment;
        this.bean = bean;
    }

    @Override
    public void accept(Object o) throws Exception {
        // An item that is not a Bitmap throws ClassCastException here, before the dialog is
        // touched.
        Bitmap bitmap = (Bitmap) o;
        this.consumer.setImage(bitmap);
        this.consumer.setBean(this.bean);
        this.consumer.show(this.activity.getSupportFragmentManager(), "ad_dialog");
        // Runs only after show() returns; if show() throws, no id is stored.
        AppPrefs.cache.putString("yuying_dialog_id", this.bean.getId());
    }
}
