// Stand-in for the com.login sign-in library's OnLoginCallback: told when a sign-in succeeds or fails.
package com.login.util;

public interface OnLoginCallback {
    void onLoginSuccess();

    void onLoginFailure(Exception e);
}
