// Stand-in for the com.login sign-in library: signed out unless a test calls signIn.
package com.login;

import android.content.Context;
import android.content.Intent;

import com.login.activity.LoginActivity;
import com.login.model.UserProfile;
import com.login.util.OnLoginCallback;

public class LoginSdk {
    private static final LoginSdk INSTANCE = new LoginSdk();
    private UserProfile profile;
    private OnLoginCallback callback;

    public static LoginSdk getInstance() {
        return INSTANCE;
    }

    public boolean isLoginComplete() {
        return profile != null;
    }

    public boolean isUserLoginComplete() {
        return isLoginComplete();
    }

    public String getUserFirebaseId() {
        return profile == null ? null : profile.getUserFirebaseId();
    }

    public static String getUserFirebaseId(Context context) {
        return INSTANCE.getUserFirebaseId();
    }

    public String getUserId() {
        return profile == null ? null : profile.getUserId();
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public void setLoginCallback(OnLoginCallback callback) {
        this.callback = callback;
    }

    public void openLoginPage(Context context) {
        // Callers pass the application context, so the page starts in a new task.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Test hook.
    public void signIn(UserProfile profile) {
        this.profile = profile;
        if (callback != null) callback.onLoginSuccess();
    }

    // Test hook.
    public void signOut() {
        profile = null;
    }
}
