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
import app.community.tag.detail.SpacingItemDecoration
import com.privinia.core.feed.UserFeedAdapter
import core.client.data.api.SaasNetworkCompatImpl
import app.util.DeviceUtils
import app.common.ui.util.display.DensityUtils
import com.privinia.zzkit.view.ExpandableTextView
import com.privinia.zzkit.view.ProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/shequ/detail_tag", extras = 4)
class TagDetailActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var progress: ProgressDialog
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbarLayout: CollapsingToolbarLayout
    private lateinit var ivBackground: ImageView
    private lateinit var clTitle: ConstraintLayout
    private lateinit var ivContent: ImageView
    private lateinit var tvBigTitle: TextView
    private lateinit var tvBigSubtitle: TextView
    private lateinit var tvDescription: ExpandableTextView
    private lateinit var clToolbar: ConstraintLayout
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: View
    private lateinit var rgFilter: RadioGroup
    private lateinit var rbAll: RadioButton
    private lateinit var rbPrice: RadioButton
    private lateinit var rbPub: RadioButton
    private lateinit var tvFilter: TextView
    private lateinit var ivTriangle: DaMoImageView
    private lateinit var refreshLayout: ZZRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var errorPage: DaMoErrorPage
    private var filterPopup: FilterPopupWindow? = null
    private lateinit var adapter: UserFeedAdapter
    /**
     * Matches the param of the first filterList entry, so the popup opens with that entry marked
     * as selected.
     */
    private var sort: String? = "hot_time"
    var type: String? = null
    var tagId: String? = null
    var page: Int = 1
    private val filterList = listOf(
        FilterPopupWindow.FilterBean("推荐", "hot_time"),
        FilterPopupWindow.FilterBean("最新", "uhome_time")
    )
    private val requests = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_detail)

        progress = ProgressDialog(this)

        appBarLayout = findViewById(R.id.appBarLayout)
        val statusBarHeight = DeviceUtils.getStatusBarHeight(this)
        // The header counts as collapsed once the scrolled distance reaches the toolbar layout's
        // height minus the pinned bar and the status bar. For example, 600 - 150 - 72 shows the
        // small title from an offset of -378.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // 头部收起后显示顶部标题
            val collapsed = -verticalOffset >= toolbarLayout.height - clToolbar.height - statusBarHeight
            tvTitle.visibility = if (collapsed) View.VISIBLE else View.INVISIBLE
            clTitle.visibility = if (collapsed) View.INVISIBLE else View.VISIBLE
        })

        toolbarLayout = findViewById(R.id.toolbarLayout)

        ivBackground = findViewById(R.id.iv_background)
        clTitle = findViewById(R.id.cl_title)
        ivContent = findViewById(R.id.iv_content)
        tvBigTitle = findViewById(R.id.tv_big_title)
        tvBigSubtitle = findViewById(R.id.tv_big_subtitle)
        tvDescription = findViewById(R.id.tv_description)
        tvDescription.setUnfoldText("展开")
        tvDescription.setFoldLine(4)
        tvDescription.setLineSpacing(DensityUtils.dpToPx(this, 3f).toFloat(), 1f)
        tvDescription.setFoldColor(Color.parseColor("#FFf04848"))

        clToolbar = findViewById(R.id.cl_toolbar)

        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        tvTitle = findViewById(R.id.tv_title)

        rgFilter = findViewById(R.id.rg_filter)

        rbAll = findViewById(R.id.rb_all)
        rbPrice = findViewById(R.id.rb_price)
        rbPub = findViewById(R.id.rb_pub)
        rgFilter.setOnCheckedChangeListener { _, checkedId ->
            // clearCheck 时不重新加载
            if (checkedId == View.NO_ID) {
                // The group reports NO_ID when clearCheck runs; without this guard that reset
                // would trigger a page-1 load with the previous type before the real selection
                // arrives.
                return@setOnCheckedChangeListener
            }
            // The request type comes from the checked button's view tag; a missing or non-String
            // tag sends a null type.
            type = when (checkedId) {
                rbPrice.id -> rbPrice.tag as? String
                rbPub.id -> rbPub.tag as? String
                else -> rbAll.tag as? String
            }
            page = 1
            progress.show()
            loadPage(page)
        }

        tvFilter = findViewById(R.id.tv_filter)
        ivTriangle = findViewById(R.id.iv_triangle)


        tvFilter.setOnClickListener(this)
        ivTriangle.setOnClickListener(this)

        refreshLayout = findViewById(R.id.refresh)
        refreshLayout.setOnLoadMoreListener {
            // The counter is advanced before the request; a failed load does not roll it back.
            page++
            loadPage(page)
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            loadPage(page)
        }

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        recyclerView.addItemDecoration(SpacingItemDecoration())
        adapter = UserFeedAdapter()

        recyclerView.adapter = adapter

        errorPage = findViewById(R.id.errorPage)
        errorPage.visibility = View.GONE


        if (intent != null) {
            tagId = intent.getStringExtra("id")
        }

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
                .subscribe({ bean ->
                    val info = bean?.data ?: return@subscribe
                    tvTitle.text = info.title
                    tvBigTitle.text = info.title
                    tvBigSubtitle.text = info.subtitle
                    tvDescription.text = info.description
                }, {})
            // A disposed CompositeDisposable would dispose anything added afterwards; the check
            // keeps a late call from adding to it after onDestroy.
            if (!requests.isDisposed) {
                requests.add(subscribe)
            }
            // Clearing before checking rbAll makes the listener fire for rbAll even if it was
            // already checked, so the first page always loads here, and only when tagId is
            // non-empty.
            rgFilter.clearCheck()
            rbAll.isChecked = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops pending callbacks so they do not touch views after the activity is
        // destroyed.
        requests.dispose()
    }

    fun loadPage(page: Int) {
        // Load-more stays off while a request is pending so that a second page++ cannot run before
        // this result is handled.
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
            .subscribe({ bean ->
                progress.dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                val rows = bean?.data
                // This reads the field, not the parameter, so a response is judged by the page
                // value when it arrives. If a refresh resets page to 1 while a load-more is in
                // flight, the older response replaces the list.
                if (this.page == 1) {
                    // Page 1 replaces the adapter contents and jumps to the top, because a
                    // refresh, a type change or a sort change all restart at page 1.
                    adapter.setData(rows)
                    recyclerView.scrollToPosition(0)
                } else {
                    adapter.addData(rows)
                }
                // An empty or null page turns load-more off; paging ends at the first empty
                // response.
                refreshLayout.setEnableLoadMore(!rows.isNullOrEmpty())
                // The error page is shown only when the first page comes back empty; an empty
                // later page leaves the list in place.
                errorPage.visibility = if (this.page == 1 && rows.isNullOrEmpty()) View.VISIBLE else View.GONE
            }, {
                progress.dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // A failed later page keeps the rows already shown. The page counter keeps its
                // incremented value.
                if (this.page == 1) {
                    errorPage.visibility = View.VISIBLE
                }
            })
        if (!requests.isDisposed) {
            requests.add(subscribe)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.tv_filter || v.id == R.id.iv_triangle) {
            // The popup is built once and reused; its callback reads filterList by position, so
            // positions must match the list passed to setFilterList.
            if (filterPopup == null) {
                filterPopup = FilterPopupWindow(this) { position ->
                    val filter = filterList[position]
                    // A new sort restarts paging from page 1 and shows the progress dialog until
                    // the response or error arrives.
                    sort = filter.param
                    tvFilter.text = filter.title
                    page = 1
                    progress.show()
                    loadPage(page)
                }
            }
            ivTriangle.setIcon(IconFont.IconTriangleUpFill, 0xE62828)
            filterPopup?.setFilterList(filterList, sort)
            filterPopup?.showPopupWindow(tvFilter)
            // The dismiss listener is set again on every open and puts the triangle back to the
            // down icon.
            filterPopup?.setOnDismissListener {
                ivTriangle.setIcon(IconFont.IconTriangleDownFill, 0xE62828)
            }
        }
    }

    fun isSecondZero(first: Int, second: Int): Boolean {
        return second == 0
    }
}
