/*
 * Shows the log-in form and, on a tap with both fields filled, hands them to POSTLogin together
 * with one receiver built in onCreate. A non-null LoginResponse has its token saved through
 * SharedPrefManager, then SrMainActivity is started and this screen finished. A null answer leaves
 * the form open for another try; POSTLogin gives null when there is no connection or the request
 * fails.
 */
package com.pelvania.app.matador_sales;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvania.app.matador_sales.Network.login.LoginResponse;
import com.pelvania.app.matador_sales.Network.login.LoginResponseReceiver;
import com.pelvania.app.matador_sales.Network.login.POSTLogin;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.app.matador_sales.sr.activitis.SrMainActivity;
import com.pelvania.in_sales.R;

/**
 * Launcher screen: posts the user id and password, keeps the token and opens the SR home.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userId, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userId = findViewById(R.id.user_id);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);

        // Built once per onCreate and reused by every POSTLogin made on later taps.
        final LoginResponseReceiver listener = new LoginResponseReceiver() {
            @Override
            public void onLoginResponseReceived(LoginResponse loginResponse) {
                if (loginResponse != null) {
                    // The token is saved before the next screen opens, so requests made from
                    // SrMainActivity can already read it through getAuth.
                    SharedPrefManager.saveToken(loginResponse.token);
                    startActivity(new Intent(LoginActivity.this, SrMainActivity.class));
                    finish();
                }
            }
        };

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    new POSTLogin(LoginActivity.this, listener).requestLogin(userId.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    /**
     * Checks the user id before the password and stops at the first empty one, so with both empty
     * only the user id shows an error. A blank of spaces counts as filled, since TextUtils.isEmpty
     * only tests for null or length zero.
     */
    public boolean validateForm() {
        if (TextUtils.isEmpty(userId.getText())) {
            userId.setError(getString(R.string.enter_user_id));
            return false;
        } else if (TextUtils.isEmpty(password.getText())) {
            password.setError(getString(R.string.enter_password));
            return false;
        }
        return true;
    }
}
