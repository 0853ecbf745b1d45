/*
 * Hosts a Flutter feedback page. onCreate places the fragment built from the flutter route URL
 * into the content container. interceptMethodCall answers the page's submitFeedback calls by
 * posting the call arguments to the suggestions endpoint. Results and errors go back to the
 * Flutter caller through MethodChannel.Result wrappers.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.core.user.login.LoginHelper
import app.mine.view.FlutterMapResultConsumer
import app.mine.view.FlutterMethodErrorHandler
import app.data.api.ApiClient
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackActivity: FlutterHybridActivity() {

    private var submitDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comments)
        // 填充反馈页面
        val myCommentFragment = LoginHelper.createFragment(getPageUrl())
        val transaction = supportFragmentManager.beginTransaction()
        // replace swaps out whatever fragment the container already holds, so the feedback page is
        // its only child.
        transaction.replace(R.id.content, myCommentFragment, null)
        transaction.commit()
    }

    override fun onDestroy() {
        // An unfinished submit is released once the screen is destroyed.
        submitDisposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun interceptMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        if (call.method == "submitFeedback") {
            // A new submit cancels any unfinished one, so only the latest result is reported back.
            submitDisposable?.dispose()
            submitDisposable = ApiClient.getInstance()
                .requestPost("https://api.service.example/v1/cms/suggestions/send_suggestions",
                    call.arguments as MutableMap<String, String>, Map::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(FlutterMapResultConsumer(result), FlutterMethodErrorHandler(result))
            // Returning true marks the call as handled here. Any other method name returns false.
            return true
        }
        return false
    }

    fun getPageUrl(): String {
        return "flutter://user_center/feedback"
    }
}
