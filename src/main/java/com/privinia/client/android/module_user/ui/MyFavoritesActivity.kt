/*
 * Shows the user's favorites as a Flutter page inside a native screen, reusing the comments
 * screen's layout and content container. onCreate inserts the fragment for getRouteUrl.
 * interceptMethodCall answers requestMyFavorites by posting the call's arguments on an IO thread
 * and sending the map or error back through the channel result. The disposable field keeps that
 * request so a newer call or onDestroy can cancel it.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.core.user.login.LoginHelper
import app.data.api.ApiClient
import app.mine.view.FlutterMethodErrorConsumer
import app.mine.view.MapResultForwarder
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyFavoritesActivity : FlutterHybridActivity() {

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
        val methodName = call.method
        // Only this method name is handled here; any other name returns false, so the call is not
        // claimed by this activity.
        if (methodName == "requestMyFavorites") {
            val args = call.arguments as MutableMap<String, String>?
            disposable?.dispose()
            disposable = ApiClient.getInstance()
                .requestPost(
                    "https://api.service.example/v1/user/favorites/index",
                    args,
                    Map::class.java
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(MapResultForwarder(result), FlutterMethodErrorConsumer(result))
        } else {
            return false
        }
        return true
    }

    fun getRouteUrl(): String {
        return "flutter://user_center/favorites"
    }

}
