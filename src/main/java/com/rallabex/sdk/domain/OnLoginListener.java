/*
 * MainActivity.onLogin implements it, sending the pair on to SdkApi.login.
 */
package com.rallabex.sdk.domain;

public interface OnLoginListener {

    void onLogin(String username, String password);
}
