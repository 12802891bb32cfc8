/*
 * Presents the same consent and credentials form as the login screen, but a valid submit creates
 * an account through SdkApi.register instead of calling the listener directly. The listener is
 * reached only after the server answers. register shows the response's getD() text as a tip and,
 * when getZ() is 1, forwards getB() and getC() to onLogin. Any failure is logged and shown
 * instead. HttpClient posts its callbacks on the main looper, so these tips and the listener call
 * run on the UI thread.
 */
package com.rallabex.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallabex.sdk.domain.LoginResult;
import com.rallabex.sdk.domain.OnLoginListener;
import com.rallabex.sdk.util.HttpUrl;
import com.rallabex.sdk.util.Logger;
import com.rallabex.sdk.util.ResultCallback;
import com.rallabex.sdk.util.SdkApi;
import com.rallabex.sdk.util.WebLauncher;

public class RegisterView extends BaseView
        implements View.OnClickListener {

    /**
     * Its selected state serves as the consent flag that is checked before any register request.
     */
    public View agreeIcon;
    public View agreeLayout;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button registerButton;
    public TextView agreementLink;
    public TextView privacyLink;
    public OnLoginListener listener;

    public RegisterView(Activity activity, OnLoginListener listener) {
        super(activity);
        this.listener = listener;
        initViews();
    }

    @Override
    public String getLayoutName() {
        return "wansdk_view_register";
    }

    public final void initViews() {
        agreeIcon = findView("iv_agree");
        agreeIcon.setOnClickListener(this);

        agreeLayout = findView("ll_agree");
        agreeLayout.setOnClickListener(this);

        agreementLink = (TextView) findView("tv_agreement");
        agreementLink.setOnClickListener(this);

        privacyLink = (TextView) findView("tv_privacy");
        privacyLink.setOnClickListener(this);

        usernameInput = (EditText) findView("et_username");
        passwordInput = (EditText) findView("et_password");

        registerButton = (Button) findView("btn_register");
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon and the layout share one toggle, so a tap on either flips consent.
        if (v == agreeIcon || v == agreeLayout) {
            agreeIcon.setSelected(!agreeIcon.isSelected());
        } else if (v == agreementLink) {
            WebLauncher.openWebPage(activity, "用户协议", HttpUrl.URL_AGREEMENT);
        } else if (v == privacyLink) {
            WebLauncher.openWebPage(activity, "隐私政策", HttpUrl.URL_PRIVACY);
        } else if (v == registerButton) {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();

            // 验证用户是否勾选了复选框
            if (!agreeIcon.isSelected()) {
                // Consent, username and password are checked in that order. The first failure
                // shows its tip and returns without sending any request.
                showTip("请先阅读并同意用户协议隐私政策");
                return;
            }

            // 判断用户名
            if (TextUtils.isEmpty(username)) {
                showTip(usernameInput.getHint());
                return;
            }
            // 判断密码
            if (TextUtils.isEmpty(password)) {
                showTip(passwordInput.getHint());
                return;
            }

            // 点击注册按钮
            register(username, password);
        }
    }

    /**
     * This call is asynchronous. It returns at once, and the callback runs later on the main
     * thread.
     */
    public final void register(String username, String password) {
        SdkApi.getInstance().register(username, password, new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                // The tip is shown on every successful response, whatever getZ() returns. Only a
                // getZ() of 1 goes on to onLogin, so any other value ends with just the tip.
                showTip(data.getD());
                // 注册成功，登录
                if (data.getZ() == 1) {
                    listener.onLogin(data.getB(), data.getC());
                }
            }

            @Override
            public void onFailure(Exception error) {
                // The error's message is logged and shown as a tip.
                Logger.msg(error.getLocalizedMessage());
                showTip(error.getLocalizedMessage());
            }
        });
    }
}
