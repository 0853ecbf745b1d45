/*
 * Sends the goods item picked in the clip dialog back to the activity that opened the add-goods
 * screen, then closes the screen.
 */
package app.album.video;

import android.content.Intent;

import com.privinia.client.android.editor.BaskAddGoodsActivity;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;

import app.core.client.module.editor.dialog.ClipDialog;

//编辑图片-添加商品回调
public class AddGoodsResultCallback implements ClipDialog.OnGoodsSelectedListener {
    public final BaskAddGoodsActivity activity;
    
    public AddGoodsResultCallback(BaskAddGoodsActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the item under "add_goods" and finishes with result code -1 (Activity.RESULT_OK), so
     * the caller reads it in onActivityResult.
     */
    public void onGoodsSelected(BaskGoodsProductBean.RowsBean goods) {
        Intent intent = new Intent();
        intent.putExtra("add_goods", goods);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
