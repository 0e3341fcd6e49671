/*
 * Takes POSTLogin's parsed answer, or null when log-in did not succeed.
 */
package com.pelvania.app.matador_sales.Network.login;

public interface LoginResponseReceiver {
    void onLoginResponseReceived(LoginResponse loginResponse);
}
