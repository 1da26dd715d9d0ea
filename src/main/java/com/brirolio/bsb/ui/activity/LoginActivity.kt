package com.brirolio.bsb.ui.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.eventbus.event.WxAuthEvent
import com.brirolio.bsb.model.bean.UserPropertiesBean
import com.brirolio.bsb.model.bean.WXLoginBean
import com.brirolio.bsb.mvp.contract.LoginContract
import com.brirolio.bsb.mvp.contract.LoginView
import com.brirolio.bsb.presenter.LoginPresenterImpl
import com.brirolio.bsb.util.UserInfoUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe

/**
 * Sign-in through WeChat: WeChat hands back a code, the server turns it into an account, and the
 * user returns to where the login was asked for, by way of the guide while the account still
 * needs it. The phone-number login is the test login.
 */
@Route(path = "/jump/login")
class LoginActivity : BaseActivity<LoginView, LoginContract>(), LoginView {
    override var mPresenter: LoginContract = LoginPresenterImpl()

    override fun getLayout(): Int = R.layout.activity_wx_login

    override fun initView() {
        findViewById<ImageView>(R.id.iv_login_close)!!.setOnClickListener { backActivity() }
        val wxLogin = findViewById<TextView>(R.id.btn_wx_login)!!
        // The WeChat button is enabled only while the checkbox is ticked. Its starting state comes
        // from the layout.
        findViewById<CheckBox>(R.id.cb_login)!!.setOnCheckedChangeListener { _, isChecked -> wxLogin.isEnabled = isChecked }
        wxLogin.setOnClickListener {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // WeChat sends this state back with the auth response.
            req.state = "login"
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").sendReq(req)
        }
        findViewById<TextView>(R.id.btn_phone_num_login)!!.setOnClickListener {
            startActivity(Intent(this, LoginTestinActivity::class.java))
        }
    }

    override fun initData() {
    }

    /**
     * EventBus delivers this only while the activity is registered with it.
     */
    @Subscribe
    fun onWxAuth(event: WxAuthEvent) {
        // The auth code from WeChat is exchanged for the account by the presenter.
        mPresenter.loginWithWeChat(event.code)
    }

    override fun wxloginResult(data: WXLoginBean) {
        // A missing id or token is saved as an empty string, never as null.
        UserInfoUtil.saveGlobalId(this, data.globalUserId ?: "")
        UserInfoUtil.saveToken(this, data.token ?: "")
    }

    override fun initUserLoginService(data: UserPropertiesBean) {
        // When the account still needs the guide (isAcquisitionSteps 1), the guide opens first.
        // Either way this screen then closes.
        if (data.result.isAcquisitionSteps == 1) {
            gotoActivity("/jump/setSexBirthday")
        }
        finish()
    }

    companion object {
        /** Extra naming the page that asked for the login. */
        val PAGE_NAME = "pageName"
    }
}
