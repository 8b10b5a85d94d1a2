/*
 * Shows the signed-in user's profile as a fixed list of rows in a RecyclerView, where the name,
 * email and account type can be edited and saved. onViewCreated installs an Adapter over an empty
 * UserInfo so the rows render at once. onCreate starts a fetch whose success swaps in an Adapter
 * over the loaded data and turns on the save menu through shouldShowMenu and
 * invalidateOptionsMenu. Saving reads the edited values back from the views bound at the row
 * positions, validates them and sends them to the API. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears.
 */
package com.ralrevik.user.profile

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseFragment
import com.ralrevik.user.http.AccountHelper
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.UserInfo
import com.ralrevik.user.login.ResetPasswordActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_my_profile.view.recyclerView
import kotlinx.android.synthetic.main.item_edit_text.view.edit_text
import kotlinx.android.synthetic.main.item_label_text.view.label
import kotlinx.android.synthetic.main.item_label_text.view.text
import kotlinx.android.synthetic.main.item_user_type.view.radio_business
import kotlinx.android.synthetic.main.item_user_type.view.radio_personal

import io.reactivex.disposables.CompositeDisposable

class MyProfileFragment : BaseFragment() {
    /**
     * Stays false until the profile fetch succeeds, so the save action cannot appear before real
     * data is shown.
     */
    private var shouldShowMenu = false
    private val compositeDisposable = CompositeDisposable()
    // Each row takes the next adapter position in display order; rowCount ends as the total.
    private var rowCount = 0
    /**
     * Property initializers run in declaration order, so these rows are positions 0 to 5 and
     * rowCount ends at 6. Moving a line here reorders the list on screen.
     */
    private val userIdRow = rowCount++
    private val mobileRow = rowCount++
    private val userTypeRow = rowCount++
    private val nameRow = rowCount++
    private val emailRow = rowCount++
    private val resetPwdRow = rowCount++

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results are delivered on the main thread because the success branch touches the menu and
        // the RecyclerView.
        compositeDisposable.add(ServiceFactory.api.getUserInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shouldShowMenu = true
                    activity?.invalidateOptionsMenu()
                    // A new Adapter replaces the placeholder instead of updating it, so every row
                    // is rebound with the fetched values.
                    view!!.recyclerView.adapter = Adapter(it)
                }, {
                    toastErrorMessage(it)
                }))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only declares that the fragment has a menu; onCreateOptionsMenu still inflates nothing
        // until shouldShowMenu is true.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending fetch or save requests so their callbacks do not run after the fragment
        // is destroyed.
        compositeDisposable.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (shouldShowMenu && inflater != null) {
            inflater.inflate(R.menu.user_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_save -> {
                saveUserInfo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveUserInfo() {
        // The edited values live only in the row views, not in the adapter's UserInfo.
        // findViewHolderForAdapterPosition returns null for a row that is not currently laid out,
        // and the save is then abandoned with the generic toast below.
        val nameEditText = view!!.recyclerView.findViewHolderForAdapterPosition(nameRow)?.itemView?.edit_text
        val emailEditText = view!!.recyclerView.findViewHolderForAdapterPosition(emailRow)?.itemView?.edit_text
        val personalRadio =
                view!!.recyclerView.findViewHolderForAdapterPosition(userTypeRow)?.itemView?.radio_personal
        if (nameEditText == null || emailEditText == null || personalRadio == null) {
            ToastUtils.showShortToast("Something went wrong, please try again later.")
            return
        }

        val name = nameEditText.text.toString()
        val email = emailEditText.text.toString()
        // "0" for a personal account, "1" otherwise
        val userTypeValue = when (personalRadio.isChecked) {
            true -> "0"
            else -> "1"
        }

        if (name.isEmpty()) {
            ToastUtils.showShortToast("Please input name")
            return
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showShortToast("Please input correct email address")
            return
        }

        // On success only the server's message is toasted. The list is not rebuilt, so the edited
        // text stays in place.
        val disposable = ServiceFactory.api.saveUserInfo(name, email, userTypeValue).observeOn(AndroidSchedulers
                .mainThread()).subscribe({
            ToastUtils.showShortToast(it.message)
        }, {
            toastErrorMessage(it)
        })

        compositeDisposable.add(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.recyclerView.layoutManager = LinearLayoutManager(activity)
        view.recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).size(1)
                .colorResId(R.color.divider).showLastDivider().build())
        // This placeholder uses a default UserInfo, so the rows and labels show before the fetch
        // in onCreate replaces this adapter.
        view.recyclerView.adapter = Adapter(UserInfo())
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_profile
    }

    /**
     * Maps each fixed row position to one of four layouts and fills it from userInfo, except for
     * the user id and mobile rows, which read from AccountHelper.loginResult.
     */
    inner class Adapter(private val userInfo: UserInfo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val TYPE_EDIT_TEXT = 0
        private val TYPE_LABEL_TEXT = 1
        private val TYPE_USER = 2
        private val TYPE_RESET_PWD = 3

        /**
         * Positions 3 and 4 (name, email) get edit text, 5 gets reset password and 2 gets user
         * type. Positions 0 and 1 (user id, mobile) fall through to label text.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                nameRow, emailRow -> TYPE_EDIT_TEXT
                resetPwdRow -> TYPE_RESET_PWD
                userTypeRow -> TYPE_USER
                else -> TYPE_LABEL_TEXT
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                TYPE_USER -> inflater.inflate(R.layout.item_user_type, parent, false)
                TYPE_EDIT_TEXT -> inflater.inflate(R.layout.item_edit_text, parent, false)
                TYPE_RESET_PWD -> inflater.inflate(R.layout.item_user_reset_pwd, parent, false)
                else -> inflater.inflate(R.layout.item_label_text, parent, false)
            }
            // An anonymous holder with no cached views; the bind code looks each child up on
            // itemView through the synthetic accessors.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int {
            return rowCount
        }

        /**
         * Dispatches on the holder's view type and, inside the edit and label types, on the
         * position to pick which label and value to show.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                TYPE_USER -> {
                    val label = holder.itemView.label
                    val personal = holder.itemView.radio_personal
                    val organization = holder.itemView.radio_business
                    label.setText(R.string.user_type)
                    // Only "0" selects the personal radio; any other value checks the business
                    // one, which matches how saveUserInfo encodes the choice.
                    if (userInfo.userType == "0") {
                        personal.isChecked = true
                    } else {
                        organization.isChecked = true
                    }
                }
                TYPE_EDIT_TEXT -> {
                    val label = holder.itemView.label
                    val editText = holder.itemView.edit_text
                    // Only the name and email positions have TYPE_EDIT_TEXT, so these two branches
                    // cover every holder of that type.
                    when (position) {
                        nameRow -> {
                            label.setText(R.string.user_name)
                            editText.setText(userInfo.nikeName)
                        }
                        emailRow -> {
                            label.setText(R.string.user_email)
                            editText.setText(userInfo.userEmail)
                        }
                    }
                }
                TYPE_RESET_PWD -> {
                    val label = holder.itemView.label
                    label.setText(R.string.reset_pwd)
                    // Tapping anywhere on the row opens ResetPasswordActivity. The listener is set
                    // again on each bind of this holder.
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            startActivity(Intent(activity, ResetPasswordActivity::class.java))
                        }
                    })
                }
                TYPE_LABEL_TEXT -> renderLabelText(holder, position, userInfo)
            }
        }

        /**
         * The id and mobile values come from the login result, not the fetched profile, and are
         * shown empty when there is no login result.
         */
        private fun renderLabelText(holder: RecyclerView.ViewHolder, position: Int, userInfo: UserInfo) {
            val label = holder.itemView.label
            val text = holder.itemView.text
            when (position) {
                userIdRow -> {
                    label.setText(R.string.text_user_id)
                    text.text = AccountHelper.loginResult?.userId ?: ""
                }
                mobileRow -> {
                    label.setText(R.string.text_mobile)
                    text.text = AccountHelper.loginResult?.mobile ?: ""
                }
            }
        }
    }
}
