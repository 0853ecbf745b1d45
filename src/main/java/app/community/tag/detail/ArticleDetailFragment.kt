/*
 * A long-article detail screen that fills in the hooks of AbstractLongArticleFragment from the
 * JSON in articleData: the more and share buttons, comment actions, share dialogs, the presenter,
 * router and model factories, and string events handled in onEvent. reportDialog is the state
 * shared between calls: the more button creates it, and the login and favourite callbacks later
 * push the collect state into it. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so login events reach it only between those two calls.
 */
package app.community.tag.detail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.core.user.login.LoginHelper
import app.detail.longarticle.AbstractLongArticleFragment
import app.account.event.LoginEvent
import share.util.FilterRepository
import app.data.api.ApiClient
import app.data.api.CacheApiImpl
import app.data.api.RedirectRouter
import app.data.api.UserActionApi
import app.report.ui.ChannelReportDialog
import share.sheet.ShareSheetLauncher
import app.util2.ToastUtils
import app.widget.web.WebViewHelper
import app.ui.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.R
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam
import com.privinia.core.utilebar.widget.SelteLixItemView
import com.privinia.core.zzcache.MCacheImpl
import com.privinia.zzkit.bean.RouterParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.geetest.onelogin.app.AppUtils

class ArticleDetailFragment : AbstractLongArticleFragment() {

    /**
     * Null until the first more-button click, and replaced by a new dialog on each such click;
     * other callbacks update it only while its dialog object exists.
     */
    private var reportDialog: ChannelReportDialog? = null

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_more -> {
                // The report_option array is turned back into a JSON string and parsed with
                // ReportOptionListType's type to get the list the dialog shows.
                val reportJArray = articleData.getAsJsonArray("report_option")
                val reportList = GsonUtils.fromJsonType(
                    Gson().toJson(reportJArray),
                    ReportOptionListType().type,
                ) as List<Nothing>?
                reportDialog = ChannelReportDialog(
                    activity,
                    AppUtils.getString(articleData, "article_id"),
                    AppUtils.getString(articleData, "channel_id"),
                    reportList
                )
                // The dialog starts from the fragment's current favState, and
                // ShareButtonClickListener is given this fragment to call back into.
                reportDialog!!.updateCollectState(favState, true)
                reportDialog!!.setListener(ShareButtonClickListener(this))
                reportDialog!!.show(childFragmentManager)
            }
            R.id.iv_share -> {
                ShareSheetLauncher.getInstance().showFromFragment(
                    this,
                    FilterRepository.toShareBean(articleData),
                    ShareSuccessListener(this)
                )
            }
        }
        // Runs after the when for every click, including ids that neither branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if a subscriber registers twice, so registration happens only when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            WebViewHelper.destroy(webView)
        }
        if (disposable != null) {
            disposable!!.dispose()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN delivery lets this handler touch the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginEvent?) {
        // Acts only for a logged-in user whose favState is still 0, so a favourite already shown
        // is never cleared here.
        if (!LoginHelper.isLoggedIn() || favState != 0) return
        val cacheApi = contracts as CacheApiImpl
        val cache = MCacheImpl("compat_seltelix")
        // The key joins user id, "_fav_" and article id, so user "42" and article "7" read
        // "42_fav_7", with false when nothing is stored.
        val localFav = cache.getBoolean(LoginHelper.getUserId() + "_fav_" + articleId, false)
        favState = if (localFav) 1 else 0
        if (reportDialog != null && reportDialog?.dialog != null) {
            reportDialog?.updateCollectState(favState, true)
        }
    }

    override fun onCommentButtonClick() {
        // Comments count as open only when open_comment equals exactly "open"; any other value, or
        // none, shows the closed-comment toast at size 14.
        val isOpenComment = "open" == AppUtils.getString(articleData, "open_comment")
        if (isOpenComment) {
            val param = SendCommentParam(
                articleId,
                AppUtils.getString(articleData, "channel_id"),
                AppUtils.getString(articleData, "article_title"),
                "",
                0
            )
            AppUtils.showCommentDialog(fragmentManager, param, null, null)
        } else {
            ToastUtils.showToast(context, context?.resources?.getString(R.string.detail_closecomment), 14.0f)
        }
    }

    override fun openShareDialog(json: JsonObject?) {
        // A null payload shares nothing.
        json ?: return
        // article_pic is passed twice: as the only entry of the image list and as a separate
        // argument.
        LoginHelper.shareImages(
            activity,
            java.util.Collections.singletonList(
                AppUtils.getString(json, "article_pic")
            ),
            AppUtils.getString(json, "article_pic"),
            AppUtils.getString(json, "share_title"),
            AppUtils.getString(json, "article_url"),
            "",
            true,
            2,
            AppUtils.getString(json, "share_pic_title"),
            AppUtils.getString(json, "share_title_other")
        )
    }

    /**
     * Opens the same share sheet as the iv_share button, but with ShareSuccessListenerCopy as the
     * success callback.
     */
    override fun onShareClick(itemView: SelteLixItemView) {
        ShareSheetLauncher.getInstance().showFromFragment(
            this,
            FilterRepository.toShareBean(articleData),
            ShareSuccessListenerCopy(this)
        )
    }

    override fun createPresenter(): ApiClient {
        // Returns ApiClient's shared instance, while getViewState and createCommentModel build a
        // new object on each call.
        return ApiClient.getInstance()
    }

    override fun getViewState(): UserActionApi {
        return UserActionApi()
    }

    override fun createRouter(): RedirectRouter<Any, Any> {
        // The router is bound to this article's id and its channel_id from articleData.
        val params = RouterParams(
            articleId,
            AppUtils.getString(articleData, "channel_id")
        )
        return RedirectRouter.withParams(params)
    }

    override fun onCommentClick(itemView: SelteLixItemView) {
        AppUtils.openCommentPage(activity, articleId, AppUtils.getString(articleData, "channel_id"), "")
    }

    override fun createCommentModel(): CacheApiImpl {
        return CacheApiImpl()
    }

    override fun onFavStateChanged(favState: Int) {
        // Only a dialog that already exists is updated; whether it is showing at that moment is
        // passed along with the new state.
        if (reportDialog != null && reportDialog?.dialog != null) {
            val dialog = reportDialog?.dialog
            if (dialog != null) {
                reportDialog?.updateCollectState(favState, dialog.isShowing)
            }
        }
    }

    override fun onEvent(
        event: String?,
        eventValue: Map<String, Any>?,
        eventName: String,
    ) {
        // Event names not listed here are ignored by this when.
        when (event) {
            "praise_click" -> {
                if (eventValue != null && eventValue["type"] != null) {
                    // "take" sends the praise action; "storage" reloads the detail on the main
                    // thread, and only while an activity is attached.
                    if ("take" == eventValue["type"]) {
                        sendPraiseAction()
                    } else if ("storage" == eventValue["type"] && activity != null) {
                        activity!!.runOnUiThread {
                            reloadLongDetail()
                        }
                    }
                }
            }
            "direct_link" -> {
                // redirect_data from the article is handed to the navigator, cast to a
                // RedirectRouter that takes JsonObject.
                if (articleData != null) {
                    (navigator as RedirectRouter<JsonObject, *>).routeFromData(
                        AppUtils.getJsonObject(articleData, "redirect_data"),
                        activity
                    )
                }
            }
            "webview_load_finished" -> {
                // When the page finishes loading, the disposable is released if it is still
                // active.
                if (disposable != null && !disposable!!.isDisposed) {
                    disposable!!.dispose()
                }
            }
            "webview_load_failed" -> {
                activity!!.runOnUiThread {
                    showLoadFailed()
                }
            }
        }
        // Checked apart from the when, so lift_comments opens comments exactly as the comment
        // button does.
        if ("lift_comments" == event) {
            onCommentButtonClick()
        }
    }

    override fun buildExtraHtml(json: JsonObject?): String {
        // No extra HTML is added to the article.
        return ""
    }

    companion object {
        @JvmStatic
        fun newInstance(articleId: String) = ArticleDetailFragment().apply {
            // The id is stored under the "articleId" argument key.
            arguments = bundleOf(
                "articleId" to articleId
            )
        }

        // Lets the report and share listeners reach the fragment's pending sync.
        @JvmStatic
        fun refresh(fragment: ArticleDetailFragment) {
            fragment.markPendingSync()
        }
    }
}
