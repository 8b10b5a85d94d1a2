/*
 * A paged list: a RecyclerView inside a SwipeRefreshLayout, with loading, error and empty panels
 * switched by LayoutSwitcher. The first page loads once the view exists; pulling down reloads it
 * and reaching the end asks for the next one. Subclasses make the requests and hand each result to
 * handleListData or handleListError on the main thread.
 */
package com.ralrevik.user.base.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.R
import com.ralrevik.user.kt.LayoutSwitcher

abstract class BaseListFragment<T> : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var adapter: BaseQuickAdapter<T, out BaseViewHolder>
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var layoutSwitcher: LayoutSwitcher

    /**
     * The last page shown; the next load-more asks for page + 1.
     */
    private var page = 1
    private val size = 20
    private var loadingMore = false

    abstract fun createAdapter(): BaseQuickAdapter<T, out BaseViewHolder>

    abstract fun requestInitialData(params: HashMap<String, Any>)

    abstract fun requestMoreData(params: HashMap<String, Any>)

    open fun getInitialParams(): HashMap<String, Any> = hashMapOf("page" to 1, "size" to size)

    open fun getLoadMoreParams(): HashMap<String, Any> = hashMapOf("page" to page + 1, "size" to size)

    open fun onItemClick(item: T, adapter: BaseQuickAdapter<T, out BaseViewHolder>, view: View, position: Int) {
    }

    /**
     * True leaves a gap above the first row as well as between rows.
     */
    open fun shouldApplyFirstItemTopMargin(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.fragment_base_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener(this)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val gap = (8 * resources.displayMetrics.density).toInt()
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val first = parent.getChildAdapterPosition(view) == 0
                outRect.top = if (!first || shouldApplyFirstItemTopMargin()) gap else 0
            }
        })

        adapter = createAdapter()
        adapter.setOnItemClickListener { _, itemView, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            onItemClick(item, adapter, itemView, position)
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMore() }, recyclerView)
        recyclerView.adapter = adapter

        // LayoutSwitcher starts on the data panel; the loading panel is then switched on.
        layoutSwitcher = LayoutSwitcher(swipeRefreshLayout,
                view.findViewById<ViewStub>(R.id.stub_loading),
                view.findViewById<ViewStub>(R.id.stub_error),
                view.findViewById<ViewStub>(R.id.stub_empty),
                LayoutSwitcher.DATA_MODE,
                object : LayoutSwitcher.RetryListener {
                    override fun onRetry() {
                        loadFirstPage()
                    }
                })
        layoutSwitcher.switchToLoading()
        loadFirstPage()
    }

    /**
     * Pull-to-refresh, or a caller that wants page 1 again with the spinner shown.
     */
    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true
        loadFirstPage()
    }

    fun switchToData() {
        layoutSwitcher.switchToData()
    }

    /**
     * A first page replaces the rows (none shows the empty panel), a later page is appended, and a
     * page shorter than size ends load-more.
     */
    fun handleListData(list: List<T>) {
        if (loadingMore) {
            page++
            adapter.addData(list)
        } else {
            page = 1
            adapter.setNewData(list)
            if (list.isEmpty()) layoutSwitcher.switchToEmpty() else layoutSwitcher.switchToData()
        }
        endLoading()
        if (list.size < size) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    /**
     * A failed first page shows the error panel with its retry; a failed later page lets the
     * adapter offer another try.
     */
    fun handleListError(e: Throwable) {
        if (loadingMore) {
            adapter.loadMoreFail()
        } else {
            layoutSwitcher.switchToError(getMessageFromThrowable(e))
        }
        endLoading()
    }

    private fun loadFirstPage() {
        // No load-more while page 1 is on its way.
        adapter.setEnableLoadMore(false)
        loadingMore = false
        requestInitialData(getInitialParams())
    }

    private fun loadMore() {
        // No pull-to-refresh while the next page is on its way.
        swipeRefreshLayout.isEnabled = false
        loadingMore = true
        requestMoreData(getLoadMoreParams())
    }

    private fun endLoading() {
        loadingMore = false
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = true
        adapter.setEnableLoadMore(true)
    }
}
