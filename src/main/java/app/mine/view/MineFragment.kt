/*
 * Shows the user's profile screen with name, avatar, draft count and favorite and reply totals,
 * and its rows open the related screens. onCreateView binds the rows and text views. onViewCreated
 * then registers with EventBus and sets the publish row's visibility from a stored flag, and
 * onDestroyView unregisters. onResume refreshes the texts from stored drafts and login data each
 * time the fragment returns. PushEvent messages show or hide the publish row while the view
 * exists.
 */
package app.mine.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.user.login.LoginHelper
import app.event.PushEvent
import app.ui.base.BaseFragment
import app.cache.AppPrefs
import rennotor.RennoTor
import rennotor.navigator.impl.NavigatorProvider
import app.image.request.ImageRequest
import app.editor.service.EditorServiceImpl
import app.ui.GsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.MyCommentListActivity
import com.privinia.client.android.module_user.ui.MyFavoritesActivity
import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity
import com.privinia.client.android.module_user.ui.SettingsActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<Nothing>(), View.OnClickListener {

    /**
     * These lateinit fields are set only in onCreateView, so reading them before it runs throws.
     */
    lateinit var tvUserName: TextView
    lateinit var clPub: ConstraintLayout
    lateinit var ivAvatar: ImageView
    lateinit var tvFavorite: TextView
    lateinit var tvPubInfo: TextView
    lateinit var tvComment: TextView

    /**
     * create returns a new instance without arguments on each call.
     */
    companion object MineFragmentFactory {
        fun create(): MineFragment {
            return MineFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mine, container, false);
        view.findViewById<ConstraintLayout>(R.id.cl_user).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_favorite).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_comment).setOnClickListener(this)
        // clPub is kept as a field because its visibility changes later, both from the stored flag
        // and from PushEvent.
        clPub = view.findViewById<ConstraintLayout>(R.id.ctl_pub)
        clPub.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_set).setOnClickListener(this)
        ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        tvUserName = view.findViewById<TextView>(R.id.tv_username)
        tvFavorite = view.findViewById<TextView>(R.id.favorite_totals)
        tvComment = view.findViewById<TextView>(R.id.comment_totals)
        tvPubInfo = view.findViewById<TextView>(R.id.pub_totals)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivery runs on the main thread because the handler changes view visibility. A visible
     * event shows the publish row and any other event hides it, and a row already in the wanted
     * state is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pushEvent: PushEvent) {
        if (pushEvent.isVisible) {
            if (clPub.getVisibility() == View.GONE) {
                clPub.setVisibility(View.VISIBLE);
            }
        } else {
            if (!pushEvent.isVisible) {
                if (clPub.getVisibility() == View.VISIBLE) {
                    clPub.setVisibility(View.GONE);
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val editorService =
            ARouter.getInstance().build("/editor/bask_service").navigation() as EditorServiceImpl
        // A null draft list counts as zero drafts. With 3 drafts the text reads 3条草稿待发布.
        var drafts = BaskDraftsUtil.getDrafts()
        var size = if (drafts == null) 0 else drafts.size
        if (size == 0) {
            tvPubInfo.setText("发布过的内容在这里查看")
        } else {
            tvPubInfo.setText("" + size + "条草稿待发布")
        }
        // Anything thrown while reading user data, such as a missing data object or totals field,
        // is caught and logged. Views set before the failure keep their new values, and later ones
        // keep their old values.
        try {
            // A missing user or nickname shows an empty name.
            tvUserName.text = LoginHelper.getUserInfo()?.nickname ?: ""
            ImageRequest.Builder(ivAvatar).apply {
                fallback = LoginHelper.getUserInfo()?.avatar
                angle = com.privinia.core.compat.R.drawable.loading_avatar_default
                type = com.privinia.core.compat.R.drawable.loading_avatar_default
            }.into(ivAvatar);
            val userData =
                GsonUtils.parseJsonObject(LoginHelper.getUserInfoJson()).getAsJsonObject("data")
            val favorite_totals = userData.get("favorite_totals").asString
            val comment_totals = userData.get("comment_totals").asString
            // An empty total is shown as 0.
            tvFavorite.setText("已收藏" + (if (TextUtils.isEmpty(favorite_totals)) "0" else favorite_totals) + "条");
            tvComment.setText("已收到回复" + (if (TextUtils.isEmpty(comment_totals)) "0" else comment_totals) + "条");
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens here, after onCreateView has set clPub, so an event never touches
        // the lateinit field before it exists.
        EventBus.getDefault().register(this)
        // The publish row stays hidden unless the stored is_show_editor_button flag is true.
        if (AppPrefs.cache.getBoolean("is_show_editor_button", false)) {
            clPub.setVisibility(View.VISIBLE)
        } else {
            clPub.setVisibility(View.GONE)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view or an unknown id falls to the empty branch, but the click is still tracked
        // below.
        when (v?.id) {
            R.id.cl_user -> {startActivity(Intent(getContext(), PersonalInfoSettingActivity::class.java))}
            R.id.ctl_favorite -> {startActivity(Intent(getContext(), MyFavoritesActivity::class.java))}
            R.id.ctl_comment -> {startActivity(Intent(getContext(), MyCommentListActivity::class.java))}
            R.id.ctl_pub -> {
                (RennoTor.getNavigator() as NavigatorProvider)
                    .buildFromPath("/editor/my_pub").postcard
                    .navigation(getActivity())
            }
            R.id.ctl_set -> {startActivity(Intent(getContext(), SettingsActivity::class.java))}
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
