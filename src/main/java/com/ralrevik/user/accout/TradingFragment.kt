/*
 * Lists trading records from the same account-record endpoint as RechargeFragment, but with the
 * request type "1". Initial and load-more requests both go through queryList with the base
 * parameters plus this type. Results go to handleListData and errors to handleListError. Rows show
 * the order code, booking time, description and amount.
 */
package com.ralrevik.user.accout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseListFragment
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.AccountRecord
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class TradingFragment : BaseListFragment<AccountRecord>() {

    private val disposables = CompositeDisposable()

    override fun createAdapter() =
        object : BaseQuickAdapter<AccountRecord, BaseViewHolder>(R.layout.item_account_trading) {

            override fun convert(helper: BaseViewHolder, record: AccountRecord) {
                // The amount lands in the view with id recharge_date, formatted with a "P" suffix.
                // For example, 30 shows as "30P".
                helper.setText(R.id.number, "No:${record.orderCode}")
                    .setText(R.id.trading_time, "Booking Time：${record.createTime}")
                    .setText(R.id.pay_type, record.description)
                    .setText(R.id.recharge_date, "${record.amount}P")
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables stops pending callbacks from reaching the list after the
        // fragment is destroyed.
        disposables.clear()
    }

    override fun requestInitialData(params: HashMap<String, Any>) {
        queryList(params)
    }

    override fun requestMoreData(params: HashMap<String, Any>) {
        queryList(params)
    }

    override fun getInitialParams(): HashMap<String, Any> {
        val params = super.getInitialParams()
        // Type "1" selects this list's records. It is repeated in getLoadMoreParams so that later
        // pages stay filtered the same way.
        params["type"] = "1"
        return params
    }

    override fun getLoadMoreParams(): HashMap<String, Any> {
        val params = super.getLoadMoreParams()
        params["type"] = "1"
        return params
    }

    /**
     * A single request path serves both the initial load and paging, so a change here affects
     * both.
     */
    private fun queryList(params: HashMap<String, Any>) {
        disposables.add(ServiceFactory.api.accountRecord(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<AccountRecord>> {
                override fun accept(list: List<AccountRecord>) {
                    handleListData(list)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    handleListError(e)
                }
            })
        )
    }
}
