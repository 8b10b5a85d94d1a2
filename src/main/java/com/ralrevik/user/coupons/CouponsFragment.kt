/*
 * Shows a paged list of the user's coupons in one of two modes set by fragment arguments. One mode
 * browses coupons filtered by status. The other picks a coupon that is available for a given order
 * total and returns it to the caller. BaseListFragment drives paging through the request and
 * parameter hooks overridden here, and results come back through handleListData or handleListError
 * on the main thread. A menu dialog redeems a code and then refreshes the list.
 */
package com.ralrevik.user.coupons

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseListFragment
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.Coupon

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CouponsFragment : BaseListFragment<Coupon>() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created lazily on first use, so it binds to the activity attached at that moment; redemption
     * uses it and onDestroy dismisses it.
     */
    private val progressDialog by lazy {
        ProgressDialog(activity).apply {
            setMessage("Please wait...")
        }
    }

    // Set when the list is opened to pick a coupon for an order
    private val isFromPlaceOrder by lazy {
        // A missing key or a missing bundle both fall back to browse mode.
        arguments?.getBoolean("isFromPlaceOrder") ?: false
    }

    /**
     * Kept as the string it was passed in and sent as orderTotal in selection mode; "0" when
     * absent.
     */
    private val amount by lazy {
        arguments?.getString("amount") ?: "0"
    }

    /**
     * Cancelable defaults to true; redemption passes false so the user cannot back out while the
     * request is pending.
     */
    fun showLoadingDialog(cancelable: Boolean = true) {
        progressDialog.setCancelable(cancelable)
        progressDialog.show()
    }

    fun dismissDialog() {
        progressDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        // Clearing disposes pending list and redeem requests so their callbacks are not delivered
        // to a destroyed fragment.
        compositeDisposable.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the redeem item would not appear.
        setHasOptionsMenu(true)
    }

    override fun createAdapter(): BaseQuickAdapter<Coupon, out BaseViewHolder> =
            CouponAdapter()

    /**
     * In browse mode a tap does nothing. In selection mode the tapped coupon goes back to the
     * calling activity as the coupon extra with RESULT_OK, and the host finishes.
     */
    override fun onItemClick(item: Coupon, adapter: BaseQuickAdapter<Coupon, out BaseViewHolder>, view: View, position: Int) {
        if (isFromPlaceOrder)
            activity?.run {
                val intent = Intent()
                intent.putExtra("coupon", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

    }

    /**
     * Both query helpers move results to the main thread before handing them to the base class,
     * and they register the subscription so onDestroy can dispose it.
     */
    private fun queryAll(params :HashMap<String, Any>) {
        compositeDisposable.add(ServiceFactory.api.getAllCoupons(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleListData(it)
                }) {
                    handleListError(it)
                })
    }

    private fun queryAvailable(params :HashMap<String, Any>) {
        compositeDisposable.add(ServiceFactory.api.getAvailableCoupon(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleListData(it)
                }) {
                    handleListError(it)
                })

    }

    /**
     * The first page and later pages use the same endpoint for the mode; only the parameters from
     * the base class differ.
     */
    override fun requestInitialData(params: HashMap<String, Any>) {
        if (isFromPlaceOrder)
            queryAvailable(params)
        else
            queryAll(params)
    }

    override fun requestMoreData(params: HashMap<String, Any>) {
        if (isFromPlaceOrder)
            queryAvailable(params)
        else
            queryAll(params)
    }

    /**
     * Adds one mode filter to the base paging params: orderTotal in selection mode, otherwise
     * status 100. For example, amount "25.00" yields orderTotal="25.00" and no status key.
     */
    override fun getInitialParams(): HashMap<String, Any> {
        val params = super.getInitialParams()
        if (isFromPlaceOrder)
            params["orderTotal"] = amount
        else
            params["status"] = 100
        return params
    }

    /**
     * Must apply the same filter as getInitialParams, or later pages would be requested without
     * it.
     */
    override fun getLoadMoreParams(): HashMap<String, Any> {
        val params = super.getLoadMoreParams()
        if (isFromPlaceOrder)
            params["orderTotal"] = amount
        else
            params["status"] = 100
        return params
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.coupon, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.menu_exchange_coupon -> {
                    openExchangeDialog()
                    true
                }

                else -> super.onOptionsItemSelected(item)
            }

    private fun openExchangeDialog() {
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_exhange_coupon, null)
        AlertDialog.Builder(activity)
                .setTitle("Promotion")
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .apply {
                    setView(v, 0, 0, 0, 0)
                    // The click listener is replaced inside the show listener, so a tap no longer
                    // closes the dialog automatically and it stays open until the request
                    // succeeds.
                    setOnShowListener {
                        (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { _ ->
                            showLoadingDialog(false)
                            val cpCode = v.findViewById<EditText>(R.id.et_invite_code).text.toString()
                            compositeDisposable.add(ServiceFactory.api.exchangeCoupon(cpCode)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // On success the list is switched back to the data view
                                        // and refreshed, then both the progress dialog and this
                                        // dialog close.
                                        switchToData()
                                        onRefresh()
                                        dismissDialog()
                                        dismiss()
                                    }) {
                                        // On failure only the progress dialog closes and the error
                                        // is shown as a toast, leaving the code entry open for
                                        // another try.
                                        dismissDialog()
                                        this@CouponsFragment.toastErrorMessage(it)
                                    })
                        }
                    }
                }
                .show()
    }
}
