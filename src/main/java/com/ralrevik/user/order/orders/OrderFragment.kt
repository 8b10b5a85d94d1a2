/*
 * Shows a paged list of orders for one status. The status from the fragment arguments goes into
 * both the initial and the load-more params. Both loads go through query, which observes the
 * order-list API on the main thread, passes the result to handleListData or handleListError, and
 * keeps the subscription for onDestroy. Tapping a row opens OrderDetails with its order code.
 */
package com.ralrevik.user.order.orders

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.base.fragment.BaseListFragment
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.Order
import com.ralrevik.user.order.OrderDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class OrderFragment : BaseListFragment<Order>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * This is lazy, so the arguments are read on first use, after they are attached. It is null if
     * there are no arguments or no key.
     */
    private val status: String? by lazy { arguments?.getSerializable("status") as String? }

    override fun createAdapter(): BaseQuickAdapter<Order, out BaseViewHolder> = OrderAdapter()

    override fun requestInitialData(params: HashMap<String, Any>) = query(params)

    override fun requestMoreData(params: HashMap<String, Any>) = query(params)

    override fun getInitialParams(): HashMap<String, Any> = super.getInitialParams().apply {
        put("status", status.orEmpty())
    }

    override fun getLoadMoreParams(): HashMap<String, Any> = super.getLoadMoreParams().apply {
        put("status", status.orEmpty())
    }

    override fun onItemClick(item: Order, adapter: BaseQuickAdapter<Order, out BaseViewHolder>, view: View, position: Int) {
        val intent = Intent(activity, OrderDetails::class.java)
        intent.putExtra("orderCode", item.orderCode)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any pending request, so its callbacks don't reach a destroyed
        // fragment.
        compositeDisposable.clear()
    }

    override fun shouldApplyFirstItemTopMargin(): Boolean = false

    private fun query(params: HashMap<String, Any>) {
        compositeDisposable.add(
                ServiceFactory.api.orderList(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list -> handleListData(list) }, { e -> handleListError(e) })
        )
    }
}
