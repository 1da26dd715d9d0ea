/*
 * Login screen that enables its login button only while an agreement check box is ticked, and
 * checks the phone and password fields in a fixed order when the button is tapped, showing a short
 * toast for the first failure. On success the entered values are not passed on. The handler stores
 * one hard-coded global id through UserInfoUtil and opens the "/jump/mainActivity" route. initView
 * wires the close icon and the check box, and initData wires the login button. Both look views up
 * by id each time instead of caching them.
 */
package com.brirolio.bsb.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.LoginView;
import com.brirolio.bsb.presenter.LoginPresenterImpl;
import com.brirolio.bsb.model.bean.UserPropertiesBean;
import com.brirolio.bsb.model.bean.WXLoginBean;
import com.brirolio.bsb.util.NickNameValidator;
import com.brirolio.bsb.util.UserInfoUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginTestinActivity extends BaseActivity<LoginView, LoginPresenterImpl> implements LoginView {
    /**
     * Returned by getMPresenter and replaceable through setMPresenter, which throws on a null
     * argument through the Kotlin runtime check.
     */
    private LoginPresenterImpl mPresenter;

    public LoginTestinActivity() {
        this.mPresenter = new LoginPresenterImpl();
    }

    /**
     * Required by LoginView; it only asserts that data is non-null and throws otherwise.
     */
    public void wxloginResult(WXLoginBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    /**
     * Like wxloginResult, a null argument throws and nothing else happens.
     */
    public void initUserLoginService(UserPropertiesBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    protected LoginPresenterImpl getMPresenter() {
        return this.mPresenter;
    }

    protected void setMPresenter(LoginPresenterImpl mPresenter) {
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    protected int getLayout() {
        return R.layout.activity_login;
    }

    protected void initView() {
        // Each checkExpressionValueIsNotNull call throws IllegalStateException if the layout has
        // no view with that id, so activity_login and these ids must stay in step.
        View view = findViewById(R.id.ll_login);
        Intrinsics.checkExpressionValueIsNotNull(view, "ll_login");
        // The login panel starts nearly transparent at 0.1 alpha, and nothing in this class raises
        // it again.
        view.setAlpha(0.1f);
        ((ImageView) findViewById(R.id.iv_login_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                LoginTestinActivity.this.backActivity();
            }
        });
        // The login button is only usable while the agreement box is ticked
        ((CheckBox) findViewById(R.id.cb_login)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only when the box changes state, so until the first toggle
                // the button keeps whatever alpha, clickable and enabled state the layout gives
                // it. Ticking restores full alpha and turns clicks back on, while unticking dims
                // it to 0.3 and turns both off.
                if (isChecked) {
                    TextView loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setAlpha(1.0f);
                    loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setClickable(true);
                    loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setEnabled(true);
                } else {
                    TextView loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setAlpha(0.3f);
                    loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setClickable(false);
                    loginButton = (TextView) LoginTestinActivity.this.findViewById(R.id.btn_login);
                    Intrinsics.checkExpressionValueIsNotNull(loginButton, "btn_login");
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    protected void initData() {
        ((TextView) findViewById(R.id.btn_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Both fields are trimmed before checking, so input made only of spaces counts as
                // empty. For example, a phone field of three spaces trims to an empty string and
                // gets the empty-phone toast rather than the format toast.
                EditText phoneInput = (EditText) LoginTestinActivity.this.findViewById(R.id.et_phone_num);
                Intrinsics.checkExpressionValueIsNotNull(phoneInput, "et_phone_num");
                Editable phoneText = phoneInput.getText();
                Intrinsics.checkExpressionValueIsNotNull(phoneText, "et_phone_num.text");
                String phone = StringsKt.trim(phoneText).toString();
                EditText passwordInput = (EditText) LoginTestinActivity.this.findViewById(R.id.et_pass_word);
                Intrinsics.checkExpressionValueIsNotNull(passwordInput, "et_pass_word");
                Editable passwordText = passwordInput.getText();
                Intrinsics.checkExpressionValueIsNotNull(passwordText, "et_pass_word.text");
                String passWord = StringsKt.trim(passwordText).toString();
                CheckBox box = (CheckBox) LoginTestinActivity.this.findViewById(R.id.cb_login);
                Intrinsics.checkExpressionValueIsNotNull(box, "cb_login");
                // The box is checked again here because the button can still be tapped while
                // unticked if the layout leaves it enabled and the box has never been toggled.
                // Each tap shows at most one toast, in this order: unticked box, empty phone,
                // failed NickNameValidator.isPhoneNumber, empty password.
                if (box.isChecked()) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    } else if (!NickNameValidator.isPhoneNumber(phone)) {
                        ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    } else if (TextUtils.isEmpty(passWord)) {
                        ToastUtils.showShort("\u8bf7\u8f93\u5165\u5bc6\u7801");
                    } else {
                        // Fixed account id chosen by build type
                        String globalId;
                        if (Intrinsics.areEqual("release", "release")) {
                            globalId = "618957010309763072";
                        } else if (Intrinsics.areEqual("pre", "release")) {
                            globalId = "621179447789228032";
                        } else if (Intrinsics.areEqual("beta", "release")) {
                            globalId = "622968173934678016";
                        } else {
                            globalId = "621179447789228032";
                        }
                        // The password is only tested for being non-empty, and neither field
                        // reaches this call. The id is saved against the activity context before
                        // the main route is opened.
                        UserInfoUtil.INSTANCE.saveGlobalId(LoginTestinActivity.this.getMActivity(), globalId);
                        LoginTestinActivity.this.gotoActivity("/jump/mainActivity");
                    }
                } else {
                    ToastUtils.showShort("\u8bf7\u52fe\u9009\u6b65\u6570\u5b9d\u7528\u6237\u6ce8\u518c\u534f\u8bae");
                }
            }
        });
    }
}
