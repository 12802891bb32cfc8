/*
 * onCreate fills WancmsSDKAppService before any view exists, so every request the forms send
 * carries the ids and device. Both forms get this activity as their OnLoginListener. onLogin
 * passes the pair to SdkApi.login, and the callback records the user name and toasts the server's
 * message.
 */
package com.zensatra.dyqlb;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rallabex.sdk.WancmsSDKAppService;
import com.rallabex.sdk.domain.LoginResult;
import com.rallabex.sdk.domain.OnLoginListener;
import com.rallabex.sdk.ui.LoginView;
import com.rallabex.sdk.ui.RegisterView;
import com.rallabex.sdk.util.Logger;
import com.rallabex.sdk.util.ResultCallback;
import com.rallabex.sdk.util.SdkApi;

/**
 * The app's start: fills the SDK's state and shows the login and register forms in one scrolling
 * column. Both forms log in through onLogin.
 */
public class MainActivity extends Activity implements OnLoginListener {
    // The app's ids at the SDK server
    public static final String APP_ID = "467";
    public static final String GAME_ID = "1001";
    public static final String CHANNEL_ID = "1";

    public LoginView loginView;
    public RegisterView registerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WancmsSDKAppService.appId = APP_ID;
        WancmsSDKAppService.gameId = GAME_ID;
        WancmsSDKAppService.channelId = CHANNEL_ID;
        WancmsSDKAppService.device = new WancmsSDKAppService.DeviceMsg();
        WancmsSDKAppService.device.imeil = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, model X on release 13 gives "X Android 13".
        WancmsSDKAppService.device.deviceinfo = Build.MODEL + " Android " + Build.VERSION.RELEASE;

        // Both forms share this listener, so a registration also ends in onLogin, and
        // MainActivityTest sees the welcome toast follow the registration's own toast.
        loginView = new LoginView(this, this);
        registerView = new RegisterView(this, this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(loginView);
        column.addView(registerView);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    @Override
    public void onLogin(String username, String password) {
        SdkApi.getInstance().login(username, password, new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                // Only a z of 1 changes userName, so a failed login leaves the earlier user
                // recorded.
                if (data.getZ() == 1) {
                    WancmsSDKAppService.userName = data.getB();
                }
                // The message is toasted for success and failure alike; a reply without d hands
                // showTip null.
                loginView.showTip(data.getD());
            }

            @Override
            public void onFailure(Exception error) {
                // Logged only while HttpUrl.DEBUG is true, but always toasted.
                Logger.msg(error.getLocalizedMessage());
                loginView.showTip(error.getLocalizedMessage());
            }
        });
    }
}
