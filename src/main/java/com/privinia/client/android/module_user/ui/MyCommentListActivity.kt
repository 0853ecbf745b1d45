/*
 * Hosts a Flutter page for the user's comments inside a native screen and answers the two channel
 * methods that page calls. onCreate builds the page fragment from getRouteUrl and places it in the
 * layout's content container. interceptMethodCall either posts a comment query off the main thread
 * and hands the map or error back through the channel result, or opens a native reply dialog from
 * the call's arguments. The single disposable field links the running query to onDestroy, which
 * cancels it.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.core.user.login.LoginHelper
import app.data.api.ApiClient
import app.mine.view.FlutterErrorConsumer
import app.mine.view.MapResultConsumer
import app.comment.dialog.ReplyCommentDialog
import com.privinia.client.android.module_user.R
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyCommentListActivity : FlutterHybridActivity() {

    /**
     * Holds only the latest comment query; it is replaced on each new requestMyComments call and
     * disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comments)
        val fragment = LoginHelper.createFragment(getRouteUrl())
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.content, fragment)
        transaction.commit()
    }

    override fun onDestroy() {
        // Any request still pending is released once the screen is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun interceptMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ): Boolean {
        // Arguments are read as a string map; when the call carries none, args stays null and is
        // passed on to the request as is.
        val args = call.arguments as MutableMap<String, String>?
        val methodName = call.method
        if (methodName == "requestMyComments") {
            // Cancelling the earlier query first keeps only the newest one subscribed.
            disposable?.dispose()
            disposable = ApiClient.getInstance()
                .requestPost(
                    "https://api.service.example/v1/user/user_comment/user_comments",
                    args,
                    Map::class.java
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(MapResultConsumer(result), FlutterErrorConsumer(result))
        } else if (methodName == "showCommentBox") {
            // Any key missing from the arguments leaves its value null, and those nulls go into
            // the comment parameter and user bean unchanged.
            val channelId = args?.get("channel_id") as String?
            val articleId = args?.get("article_id") as String?
            val articleTitle = args?.get("article_title") as String?
            val parentId = args?.get("parent_id") as String?
            val commentParam = SendCommentParam(
                articleId,
                channelId,
                articleTitle,
                parentId,
                SendCommentParam.FROM_ARTICLE_REPLAY
            )
            val userBean = CommentUserBean()
            userBean.mAuthorName = args?.get("reply_name") as String?
            ReplyCommentDialog.showReply(supportFragmentManager, userBean, commentParam, null)
            return true
        } else {
            return false
        }
        return true
    }

    /**
     * The route that onCreate passes to LoginHelper.createFragment to choose the Flutter page.
     */
    fun getRouteUrl(): String {
        return "flutter://user_center/comments"
    }

}
