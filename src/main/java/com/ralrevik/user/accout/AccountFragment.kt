/*
 * Shows the account's available balance and links to the wallet history and coupon screens. The
 * balance request starts in onCreate and is observed on the main thread. Its result is written
 * into the fragment's view with a "P" suffix, and failures are shown as a toast. The subscription
 * is held in a CompositeDisposable that is cleared in onDestroy, so the request stops delivering
 * once the fragment is gone.
 */
package com.ralrevik.user.accout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseFragment
import com.ralrevik.user.coupons.MyCouponsActivity
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.AccountAmount
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class AccountFragment : BaseFragment() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables.add(ServiceFactory.api.accountDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<AccountAmount> {
                override fun accept(amount: AccountAmount) {
                    // For example, an available value of 120 is shown as "120P".
                    view!!.findViewById<TextView>(R.id.available).text = "${amount.available}P"
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    toastErrorMessage(e)
                }

            })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three listeners are attached in onViewCreated, the first point where the layout's
        // views exist.
        this.view!!.findViewById<TextView>(R.id.account_detail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, AccountDetailActivity::class.java))
            }
        })

        this.view!!.findViewById<LinearLayout>(R.id.my_coupons).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, MyCouponsActivity::class.java))
            }
        })

        this.view!!.findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The activity is null-checked because the fragment may already be detached when
                // the click arrives.
                activity?.finish()
            }
        })
    }

    override fun getLayoutRes() = R.layout.fragment_account
}
