// Stand-in for Facebook's LoginResult (sign-in can't be had here, so none is ever made).
package com.facebook.login;

public class LoginResult {
}
