/*
 * Handles the buttons of a confirm dialog shown over BaskPublishFragment. The 放弃编辑 (abandon
 * editing) button handles the draft and then closes the activity. If an existing draft is being
 * edited, the draft is updated. Otherwise the stored draft and its AppUtils key are deleted. Any
 * other button asks the fragment to updateHintText(1). Every click returns true.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import com.geetest.onelogin.app.AppUtils;

import app.core.user.login.LoginHelper;
import app.dialog.view.confirm.ConfirmDialogBinder;

public class DiscardDraftListener implements ConfirmDialogView.ButtonClickListener {

        private final BaskPublishFragment owner;

        public DiscardDraftListener(BaskPublishFragment owner) {
            this.owner = owner;
        }

        @Override
        public boolean onButtonClickAt(View view, String text, int position) {
            // An editing draft with a null draft bean returns before the activity is closed. The
            // delete key joins the user id and article hash id with an underscore, as in 42_abc.
            // Exceptions are caught so the finish step still runs.
            if("放弃编辑".equals(text)){//退出并不保存编辑
                try {
                    if(BaskPublishFragment.isEditingDraft(owner) && BaskPublishFragment.isCaoGao(owner)){
                        if(BaskPublishFragment.getDraftBean(owner)==null)return true;
                        BaskDraftsUtil.updateDraft(BaskPublishFragment.getDraftBean(owner));//更新草稿
                    }else {
                        BaskDraftsUtil.deleteById(LoginHelper.getUserId()+"_"+BaskPublishFragment.getArticleHashId(owner));//删除草稿
                        AppUtils.removeKey(LoginHelper.getUserId()+"_"+BaskPublishFragment.getArticleHashId(owner));
                    }
                }catch (Exception e){

                }
                if(owner.getActivity()!=null){
                    owner.getActivity().finish();
                }
            }else {
                owner.updateHintText(1);
            }
            return true;
        }

        /**
         * Hands this listener, the button view and its text to ConfirmDialogBinder.
         */
        public void bindButton(View view, String text) {
            ConfirmDialogBinder.bind(this, view, text);
        }
    }
