/*
 * Drives LoginActivity through Robolectric against the API that SalesTestSupport starts, filling
 * the fields and tapping log in. With the right password the screen finishes, starts
 * SrMainActivity and stores a token that shows in the Authorization header. With a wrong password
 * the server's message appears in a toast and nothing opens. An empty password is flagged on its
 * field and nothing is sent.
 */
package com.pelvania.app.matador_sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.app.matador_sales.sr.activitis.SrMainActivity;
import com.pelvania.in_sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends SalesTestSupport {

    /** Opens the launcher screen, as Android does, and taps log in with these fields. */
    private LoginActivity logIn(String userId, String password) {
        Intent launch = screen.getPackageManager().getLaunchIntentForPackage(screen.getPackageName());
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void theRightPasswordKeepsTheTokenAndOpensTheSrHome() throws Exception {
        ShadowApplication app = shadowOf(screen.getApplication());
        LoginActivity login = logIn("sr1", "sr-pass");
        // Waits until the receiver has called finish, which happens only after the token is saved
        // and SrMainActivity started.
        await(login::isFinishing);
        assertEquals(SrMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // The stored token must be 36 characters of lower-case hex digits and dashes, the shape of
        // a UUID.
        assertTrue(SharedPrefManager.getAuth().get("Authorization").matches("Bearer [0-9a-f-]{36}"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = logIn("sr1", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user id or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsFlaggedAndNothingIsSent() {
        LoginActivity login = logIn("sr1", "");
        EditText password = (EditText) login.findViewById(R.id.password);
        assertEquals(login.getString(R.string.enter_password), password.getError().toString());
        // validateForm stops the click before any POSTLogin is made, so no toast can appear.
        assertNull(ShadowToast.getLatestToast());
    }
}
