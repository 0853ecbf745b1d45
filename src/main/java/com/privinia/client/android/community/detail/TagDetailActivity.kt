/*
 * Shows one community tag's detail page: a collapsing header with the tag's info, and a vertical
 * feed of its articles with a sort radio group, a filter popup and pull-to-refresh and load-more.
 * onCreate binds every view and hands this activity to helper listeners and consumers, which call
 * back into its public fields and methods such as loadPage, showProgress and dismissProgress. Both
 * network requests go out on the IO scheduler, deliver results on the main thread, and are held in
 * one CompositeDisposable that onDestroy disposes. Views are lateinit, so touching them before
 * onCreate throws.
 */
package com.privinia.client.android.community.detail

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.bean.TagFeedBean
import com.privinia.client.android.community.detail.bean.TagInfoBean
import com.privinia.client.android.community.detail.popup.FilterPopupWindow
import com.privinia.client.android.library.ZZRefreshLayout
import com.privinia.client.zdamo.base.DaMoErrorPage
import com.privinia.client.zdamo.base.DaMoImageView
import app.ui.core.widget.icon.IconFont
import app.community.tag.detail.BackClickListener
import app.community.tag.detail.NoopErrorConsumer
import app.community.tag.detail.PageIncrementListener
import app.community.tag.detail.SpacingItemDecoration
import app.community.tag.detail.TagDetailErrorConsumer
import app.community.tag.detail.TagDetailFilterListener
import app.community.tag.detail.TagDetailOffsetListener
import app.community.tag.detail.TagDetailPopupDismissListener
import app.community.tag.detail.TagDetailRefreshListener
import app.community.tag.detail.TagDetailSortListener
import app.community.tag.detail.TagFeedConsumer
import app.community.tag.detail.TagInfoConsumer
import com.privinia.core.feed.UserFeedAdapter
import core.client.data.api.SaasNetworkCompatImpl
import app.util.DeviceUtils
import app.common.ui.util.display.DensityUtils
import com.privinia.zzkit.view.ExpandableTextView
import com.privinia.zzkit.view.ProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Registered as a router destination; the tag id arrives as the intent extra "id".
 */
@Route(path = "/shequ/detail_tag", extras = 4)
class TagDetailActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Views and state are not private, so code outside the class can read and change them, but
     * only after onCreate has assigned them.
     */
    lateinit var progress: ProgressDialog
    private lateinit var appBarLayout: AppBarLayout
    lateinit var toolbarLayout: CollapsingToolbarLayout
    lateinit var ivBackground: ImageView
    lateinit var clTitle: ConstraintLayout
    lateinit var ivContent: ImageView
    lateinit var tvBigTitle: TextView
    lateinit var tvBigSubtitle: TextView
    lateinit var tvDescription: ExpandableTextView
    lateinit var clToolbar: ConstraintLayout
    lateinit var tvTitle: TextView
    private lateinit var ivBack: View
    private lateinit var rgFilter: RadioGroup
    lateinit var rbAll: RadioButton
    lateinit var rbPrice: RadioButton
    lateinit var rbPub: RadioButton
    lateinit var tvFilter: TextView
    lateinit var ivTriangle: DaMoImageView
    lateinit var refreshLayout: ZZRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var errorPage: DaMoErrorPage
    /**
     * Created on the first filter click and reused after that.
     */
    private var filterPopup: FilterPopupWindow? = null
    lateinit var adapter: UserFeedAdapter
    /**
     * Starts as the key of the first filterList entry, so the popup first shows that entry as
     * selected.
     */
    var sort: String? = "hot_time"
    var type: String? = null
    var tagId: String? = null
    /**
     * Starts at 1; loadPage takes its page as an argument rather than reading this field.
     */
    var page: Int = 1
    val filterList = listOf(
        FilterPopupWindow.FilterBean("推荐", "hot_time"),
        FilterPopupWindow.FilterBean("最新", "uhome_time")
    )
    /**
     * Tracks the in-flight requests so onDestroy can cancel them all at once.
     */
    private val requests = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_detail)

        progress = ProgressDialog(this)

        appBarLayout = findViewById(R.id.appBarLayout)
        val statusBarHeight = DeviceUtils.getStatusBarHeight(this)
        // Gets the status bar height so the offset listener can take it into account as the header
        // collapses.
        appBarLayout.addOnOffsetChangedListener(TagDetailOffsetListener(this, statusBarHeight))

        toolbarLayout = findViewById(R.id.toolbarLayout)

        ivBackground = findViewById(R.id.iv_background)
        clTitle = findViewById(R.id.cl_title)
        ivContent = findViewById(R.id.iv_content)
        tvBigTitle = findViewById(R.id.tv_big_title)
        tvBigSubtitle = findViewById(R.id.tv_big_subtitle)
        tvDescription = findViewById(R.id.tv_description)
        // The description folds after four lines and shows the given unfold label in the given
        // color.
        tvDescription.setUnfoldText("展开")
        tvDescription.setFoldLine(4)
        tvDescription.setLineSpacing(DensityUtils.dpToPx(this, 3f).toFloat(), 1f)
        tvDescription.setFoldColor(Color.parseColor("#FFf04848"))

        clToolbar = findViewById(R.id.cl_toolbar)

        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(BackClickListener(this))

        tvTitle = findViewById(R.id.tv_title)

        rgFilter = findViewById(R.id.rg_filter)

        rbAll = findViewById(R.id.rb_all)
        rbPrice = findViewById(R.id.rb_price)
        rbPub = findViewById(R.id.rb_pub)
        rgFilter.setOnCheckedChangeListener(TagDetailSortListener(this))

        tvFilter = findViewById(R.id.tv_filter)
        ivTriangle = findViewById(R.id.iv_triangle)


        tvFilter.setOnClickListener(this)
        ivTriangle.setOnClickListener(this)

        refreshLayout = findViewById(R.id.refresh)
        refreshLayout.setOnLoadMoreListener(PageIncrementListener(this))
        refreshLayout.setOnRefreshListener(TagDetailRefreshListener(this))

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        recyclerView.addItemDecoration(SpacingItemDecoration())
        adapter = UserFeedAdapter()

        recyclerView.adapter = adapter

        errorPage = findViewById(R.id.errorPage)
        // Hidden at start; only the error consumer passed to loadPage is given this activity to
        // work with.
        errorPage.visibility = View.GONE


        if (intent != null) {
            tagId = intent.getStringExtra("id")
        }

        // With a missing or empty id, no tag info is requested and no sort button is checked here.
        if (!TextUtils.isEmpty(tagId)) {
            val params = mapOf(Pair("tag_id", tagId))
            val subscribe = SaasNetworkCompatImpl.getInstance()
                .requestGet(
                    "https://api.example/v1/cms/shequ/tag_info",
                    params,
                    TagInfoBean::class.java
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(TagInfoConsumer(this), NoopErrorConsumer)
            if (!requests.isDisposed) {
                requests.add(subscribe)
            }
            // RadioGroup reports only real changes, so clearing first makes checking rbAll fire
            // TagDetailSortListener even if rbAll was already checked in the layout.
            rgFilter.clearCheck()
            rbAll.isChecked = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests so their consumers do not run after the activity is gone.
        requests.dispose()
    }

    /**
     * Fetches one page of 20 articles using the current tagId, sort and type. For example,
     * loadPage(2) with sort "hot_time" and type null sends tag_id, page "2", sort "hot_time", size
     * "20" and type null.
     */
    fun loadPage(page: Int) {
        // Load-more stays off while this request is in flight, which keeps the same page from
        // being requested twice; loadPage itself never turns it back on.
        refreshLayout.setEnableLoadMore(false)
        val params = mapOf(
            Pair("tag_id", tagId),
            Pair("page", page.toString()),
            Pair("sort", sort),
            Pair("size", "20"),
            Pair("type", type)
        )
        val subscribe = SaasNetworkCompatImpl.getInstance()
            .requestGet(
                "https://api.example/v1/cms/shequ/tag_article_list",
                params,
                TagFeedBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(TagFeedConsumer(this), TagDetailErrorConsumer<Any>(this))
        if (!requests.isDisposed) {
            requests.add(subscribe)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Clicking the label and clicking the arrow both open the same popup.
        if (v.id == R.id.tv_filter || v.id == R.id.iv_triangle) {
            if (filterPopup == null) {
                filterPopup = FilterPopupWindow(this, TagDetailFilterListener(this))
            }
            // Flips the arrow to point up while the popup is open.
            ivTriangle.setIcon(IconFont.IconTriangleUpFill, 0xE62828)
            // Passes the current sort so the popup marks the matching entry.
            filterPopup?.setFilterList(filterList, sort)
            filterPopup?.showPopupWindow(tvFilter)
            // The dismiss listener is set again on every open.
            filterPopup?.setOnDismissListener(TagDetailPopupDismissListener(this))
        }
    }

    /**
     * Public so the helper listeners and consumers can show and hide the dialog around loading.
     */
    fun showProgress() {
        progress.show()
    }

    fun dismissProgress() {
        progress.dismiss()
    }

    /**
     * True only when second is 0; first does not affect the result.
     */
    fun isSecondZero(first: Int, second: Int): Boolean {
        return second == 0
    }
}
