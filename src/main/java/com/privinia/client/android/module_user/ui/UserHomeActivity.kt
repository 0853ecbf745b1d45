/*
 * Shows a user's home page. onCreate binds the views and attaches listener objects for app-bar
 * offset, back, refresh and load-more. It then reads the user id from the "id" intent extra and,
 * if that id is not empty, posts a profile request and loads feed page 1. Both requests run on the
 * io scheduler and deliver on the main thread to consumers that receive this activity;
 * UserFeedConsumer also gets the page number. Feed paging uses publishTime as a time cursor:
 * loadFeed clears it on page 1 and sends it as last_time on later pages. The header and title text
 * depend on whether the id matches the logged-in user's id.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.privinia.client.android.library.ZZRefreshLayout
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.beans.UserFeedBean
import com.privinia.client.android.module_user.ui.beans.UserInfoBean
import com.privinia.client.zdamo.base.DaMoErrorPage
import com.privinia.zzkit.view.ProgressDialog
import app.core.user.login.LoginHelper
import com.privinia.core.feed.UserFeedAdapter
import core.client.data.api.SaasNetworkCompatImpl
import app.util.DeviceUtils
import app.mine.view.IgnoreErrorConsumer2
import app.mine.view.SpacingItemDecoration
import app.mine.view.UserFeedConsumer
import app.mine.view.UserHomeAppBarListener
import app.mine.view.UserHomeBackClickListener
import app.mine.view.UserHomeErrorConsumer
import app.mine.view.UserHomeNextPageListener
import app.mine.view.UserHomeRefreshListener
import app.mine.view.UserInfoConsumer
import core.collection.params.ParamsBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Registered under this route path so the screen can be opened by path.
 */
@Route(extras = 4, path = "/user/user_home")
class UserHomeActivity : AppCompatActivity() {

    /**
     * Starts at 1 and is what onCreate passes to the first loadFeed call.
     */
    var page: Int = 1
    private lateinit var userId: String
    /**
     * Only assigned here by loadFeed(1), so a later-page load that runs before any assignment
     * throws UninitializedPropertyAccessException when reading it.
     */
    lateinit var publishTime: String
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbarLayout: CollapsingToolbarLayout
    lateinit var clTitle: ConstraintLayout
    lateinit var clToolbar: ConstraintLayout
    lateinit var tvName: TextView
    lateinit var tvHeader: TextView
    lateinit var ivAvatar: ImageView
    lateinit var ivBigAvatar: ImageView
    lateinit var tvBigName: TextView
    private lateinit var ivBack: View
    lateinit var refreshLayout: ZZRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var tvTitle: TextView
    lateinit var groupUser: Group
    lateinit var adapter: UserFeedAdapter
    lateinit var progressDialog: ProgressDialog
    lateinit var errorPage: DaMoErrorPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_home)
        // Created before any request so it can be shown while the first loads run.
        progressDialog = ProgressDialog(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        // Read once and handed to the app-bar listener, which uses it on each offset change.
        val statusBarHeight: Int = DeviceUtils.getStatusBarHeight(this)
        appBarLayout.addOnOffsetChangedListener(UserHomeAppBarListener(this, statusBarHeight))
        toolbarLayout = findViewById(R.id.toolbarLayout)
        clTitle = findViewById(R.id.cl_title)
        ivBigAvatar = findViewById(R.id.iv_big_avatar)
        tvBigName = findViewById(R.id.tv_big_name)
        clToolbar = findViewById(R.id.cl_toolbar)
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(UserHomeBackClickListener(this))
        tvTitle = findViewById(R.id.tv_title)
        groupUser = findViewById(R.id.group_user)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvName = findViewById(R.id.tv_name)
        tvHeader = findViewById(R.id.tv_header)
        refreshLayout = findViewById(R.id.refresh)
        refreshLayout.setOnLoadMoreListener(UserHomeNextPageListener(this))
        refreshLayout.setOnRefreshListener(UserHomeRefreshListener(this))
        recyclerView = findViewById(R.id.recyclerView)
        // Vertical and not reversed, so feed items run top to bottom.
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(SpacingItemDecoration())
        adapter = UserFeedAdapter()
        recyclerView.adapter = adapter
        errorPage = findViewById(R.id.errorPage)
        // Hidden at start; the error consumer given to loadFeed receives this activity.
        errorPage.visibility = View.GONE

        if (intent != null) {
            userId = intent.getStringExtra("id").toString()
            // Selects the own-user labels when the id equals the logged-in id; TextUtils.equals
            // also counts two nulls as equal.
            if (TextUtils.equals(userId, LoginHelper.getUserId())) {
                tvHeader.text = "我的动态"
                tvTitle.text = "我的主页"
            } else {
                tvHeader.text = "Ta的动态"
                tvTitle.text = "Ta的主页"
            }
        }

        // Both requests and the progress dialog are skipped when the id is empty.
        if (!TextUtils.isEmpty(userId)) {
            val map: MutableMap<String?, String?> = ParamsBuilder.build(Pair("privinia_id", userId))
            SaasNetworkCompatImpl.getInstance().requestPost("https://api.example/v1/user/homepage/index",
                map,
                UserInfoBean::class.java
            ) .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserInfoConsumer(this), IgnoreErrorConsumer2.instance)
            // Shown after the profile request is subscribed and before the feed request starts.
            progressDialog.show()
            loadFeed(page)
        }
    }

    fun loadFeed(page: Int) {
        // Pull-to-refresh is turned off at the start of every feed load, first page or later.
        refreshLayout.setEnableRefresh(false)
        // For page 2 the map holds privinia_id, page "2", and, added below, last_time taken from
        // publishTime.
        val map = mutableMapOf(Pair("privinia_id", userId), Pair("page", page.toString()))
        // The first page starts without a time cursor
        if (page != 1) {
            map["last_time"] = publishTime
        } else {
            // Clears the cursor so a new first page does not carry over the previous last_time.
            publishTime = ""
        }
        SaasNetworkCompatImpl.getInstance().requestPost("https://api.example/v1/user/homepage/feed", map, UserFeedBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(UserFeedConsumer(this, page), UserHomeErrorConsumer(this));
    }

    /**
     * The result depends only on rowCount: isPageEmpty(3, 0) is true and isPageEmpty(1, 5) is
     * false.
     */
    fun isPageEmpty(page: Int, rowCount: Int): Boolean {
        return rowCount == 0;
    }

}
