package com.brirolio.bsb.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.ui.activity.LoginActivity
import com.brirolio.bsb.util.LoadingDialogHelper
import com.brirolio.bsb.util.UserInfoUtil

/**
 * Base of the fragments that have a presenter: binds it to the fragment for the fragment's
 * lifetime. Subclasses load their data in [loadData].
 */
abstract class BaseFragment<V : BaseView, P : BasePresenter<V>> : SimpleFragment(), BaseView {
    /**
     * Read from onAttach, so a subclass must give it a value when it is constructed.
     */
    protected abstract var mPresenter: P

    /**
     * Null before onAttach and after onDetach.
     */
    val mActivity: Activity?
        get() = activity

    protected abstract fun loadData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to a Context that is not an Activity.
        mPresenter.bindActivity(context as Activity)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Here the view is attached after super.onCreate, unlike BaseActivity, which attaches it
        // first.
        mPresenter.attachView(this as V)
    }

    /** Set up on first show, as SimpleFragment does, and then loads the data. */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadData()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /** Whether an account is signed in; if not and [toLogin], the login screen opens, told [pageName]. */
    @JvmOverloads
    fun isLogin(toLogin: Boolean = true, pageName: String = ""): Boolean {
        // mActivity!! throws when this is called while the fragment is detached.
        val login = UserInfoUtil.getUserId(mActivity!!).isNotEmpty()
        if (!login && toLogin) {
            // pageName reaches the login screen as the LoginActivity.PAGE_NAME extra.
            ARouter.getInstance().build("/jump/login").withString(LoginActivity.PAGE_NAME, pageName).navigation()
        }
        // Returns the state at the time of the call; it does not wait for a login to finish.
        return login
    }

    fun gotoLoginActivity() {
        ARouter.getInstance().build("/jump/login").navigation()
    }

    fun gotoActivity(jumpPage: String) {
        ARouter.getInstance().build(jumpPage).navigation()
    }

    override fun showProgress() {
        // mActivity is null if the fragment is detached when this is called.
        LoadingDialogHelper.showDialog(mActivity, getString(R.string.loading))
    }

    override fun hideProgress() {
        LoadingDialogHelper.dismissDialog()
    }

    override fun showError() {
        ToastUtils.showShort(getString(R.string.network_error))
    }
}
