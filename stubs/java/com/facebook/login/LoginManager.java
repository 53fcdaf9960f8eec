// Stand-in for Facebook's LoginManager: sign-in can't be had here, so every attempt reports an error to the registered callback.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Collection<String> permissions) {
        if (callback != null) callback.onError(new FacebookException("Facebook sign-in can't be had here"));
    }
}
