package com.brirolio.bsb.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.util.LoadingDialogHelper
import com.brirolio.bsb.util.UserInfoUtil
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Base of the screens that have a presenter: binds it to the screen for the screen's lifetime.
 */
abstract class BaseActivity<V : BaseView, P : BasePresenter<V>> : SimpleActivity(), BaseView {
    /**
     * Read in onCreate before anything else, so a subclass must give it a value when it is
     * constructed.
     */
    protected abstract var mPresenter: P

    /**
     * Created on first use; after that the same instance serves every request of this screen.
     */
    val rxPermission: RxPermissions by lazy { RxPermissions(this) }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate, so the view is in place for anything SimpleActivity's
        // onCreate sets off. The unchecked cast holds only if the subclass implements V itself.
        mPresenter.attachView(this as V)
        mPresenter.bindActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Closes any loading dialog before the presenter lets go of the view.
        hideProgress()
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showProgress() {
        LoadingDialogHelper.showDialog(this, getString(R.string.loading))
    }

    override fun hideProgress() {
        LoadingDialogHelper.dismissDialog()
    }

    /** Shows the screen's title, in its toolbar's title view (R.id.tv_title) when the layout has one. */
    fun setTitleText(resId: Int) {
        setTitle(resId)
        // Nullable: a layout without tv_title only gets the window title.
        val titleView: TextView? = findViewById(R.id.tv_title)
        titleView?.setText(resId)
    }

    /** Whether an account is signed in; if not and [toLogin], the login screen opens. */
    fun isLogin(toLogin: Boolean): Boolean {
        // An empty user id counts as signed out.
        val login = UserInfoUtil.getUserId(this).isNotEmpty()
        if (!login && toLogin) {
            // Opens the login screen without a page name, unlike BaseFragment.isLogin.
            gotoLoginActivity()
        }
        return login
    }

    /** The toolbar's back button: leaves the screen. */
    open fun onToolbarBackClick(view: View?) {
        backActivity()
    }

    fun gotoLoginActivity() {
        gotoActivity("/jump/login")
    }

    /** Called when the app has to start again from its splash screen; screens that can do so override it. */
    protected open fun protectApp() {
    }

    override fun showError() {
        ToastUtils.showShort(getString(R.string.network_error))
    }
}
