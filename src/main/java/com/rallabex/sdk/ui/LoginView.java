/*
 * Presents a username and password form whose submit reaches the OnLoginListener only after three
 * checks pass: the consent toggle is selected, the username is non-empty and the password is
 * non-empty. The constructor stores the listener before initViews wires each clickable child to
 * this class, so every tap lands in onClick, which tells the views apart by reference. The two
 * link views open the agreement and privacy pages through WebLauncher.
 */
package com.rallabex.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallabex.sdk.domain.OnLoginListener;
import com.rallabex.sdk.util.HttpUrl;
import com.rallabex.sdk.util.WebLauncher;

public class LoginView extends BaseView
        implements View.OnClickListener {

    /**
     * Its selected state is the only record of consent: onClick flips it, and the login branch
     * reads it.
     */
    public View agreeIcon;
    public View agreeLayout;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public TextView agreementLink;
    public TextView privacyLink;
    public OnLoginListener listener;

    public LoginView(Activity activity, OnLoginListener listener) {
        super(activity);
        this.listener = listener;
        initViews();
    }

    @Override
    public String getLayoutName() {
        return "wansdk_view_login";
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

        loginButton = (Button) findView("btn_login");
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon and its enclosing layout flip the same state, so a tap on either one toggles
        // consent once.
        if (v == agreeIcon || v == agreeLayout) {
            agreeIcon.setSelected(!agreeIcon.isSelected());
        } else if (v == agreementLink) {
            WebLauncher.openWebPage(activity, "用户协议", HttpUrl.URL_AGREEMENT);
        } else if (v == privacyLink) {
            WebLauncher.openWebPage(activity, "隐私政策", HttpUrl.URL_PRIVACY);
        } else if (v == loginButton) {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();

            // 验证用户是否勾选了复选框
            if (!agreeIcon.isSelected()) {
                // Checks run in a fixed order and stop at the first failure, so with no consent
                // and an empty username only the consent tip appears.
                showTip("请先阅读并同意用户协议隐私政策");
                return;
            }

            // 判断用户名
            if (TextUtils.isEmpty(username)) {
                // The field's hint doubles as the error tip. TextUtils.isEmpty rejects only null
                // or zero length, so a username made of spaces passes.
                showTip(usernameInput.getHint());
                return;
            }
            // 判断密码
            if (TextUtils.isEmpty(password)) {
                showTip(passwordInput.getHint());
                return;
            }

            // 点击登录按钮
            listener.onLogin(username, password);
        }
    }
}
