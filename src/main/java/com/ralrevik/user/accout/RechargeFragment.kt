/*
 * Lists recharge records from the account-record endpoint. Initial and load-more requests both go
 * through queryList with the request type set to "2", which keeps this list apart from
 * TradingFragment's "1". Each response is handed to handleListData, and each failure to
 * handleListError. Rows show the description, the amount with a "P" suffix and the creation time.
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

class RechargeFragment : BaseListFragment<AccountRecord>() {

    private val disposables = CompositeDisposable()

    override fun createAdapter() =
        object : BaseQuickAdapter<AccountRecord, BaseViewHolder>(R.layout.item_account_recharge) {

            // Rows are bound from each record, so an amount of 50 displays as "50P".
            override fun convert(helper: BaseViewHolder, record: AccountRecord) {
                helper.setText(R.id.recharge_type, record.description)
                    .setText(R.id.amount, "${record.amount}P")
                    .setText(R.id.recharge_date, "Top-Up Time:${record.createTime}")
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any request still in flight, so its callback cannot reach the fragment
        // after destruction.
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
        // The type is added on top of the base parameters. It is set in the load-more parameters
        // too, so every page keeps the same filter.
        params["type"] = "2"
        return params
    }

    override fun getLoadMoreParams(): HashMap<String, Any> {
        val params = super.getLoadMoreParams()
        params["type"] = "2"
        return params
    }

    /**
     * Both the first page and later pages share this request. Only the parameter map differs
     * between them.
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
