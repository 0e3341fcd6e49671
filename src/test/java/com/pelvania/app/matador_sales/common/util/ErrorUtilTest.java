/*
 * Checks how request failures reach the user. Each test drives a request class or ErrorUtil.handle
 * on the screen activity inherited from SalesTestSupport, then reads the latest toast or the next
 * started activity. The cases are an unrecognised token, a refusal that carries a message, no
 * active network, the login redirect each request class offers, and one toast string for each
 * Volley error type.
 */
package com.pelvania.app.matador_sales.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pelvania.app.matador_sales.LoginActivity;
import com.pelvania.app.matador_sales.Network.route.GETRoutesSR;
import com.pelvania.app.matador_sales.Network.route.POSTRouteStarted;
import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.Network.tsm.GETSrListTsm;
import com.pelvania.app.matador_sales.Network.visit.POSTVisitOutlet;
import com.pelvania.app.matador_sales.SalesTestSupport;
import com.pelvania.in_sales.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ErrorUtilTest extends SalesTestSupport {

    @Test
    public void anUnknownTokenAsksToLogInAgainAndOpensLogin() throws Exception {
        // The token is saved without signing in, so the server does not recognise it and refuses
        // the request; the expected reaction is a please-log-in toast plus a start of
        // LoginActivity.
        SharedPrefManager.saveToken("not-a-token");
        assertFalse(answer(got -> new GETRoutesSR(screen, (success, response) -> got.accept(success)).requestRoute()));
        assertEquals(screen.getString(R.string.please_login_again), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        signIn("sr1", "sr-pass");
        Route route = new Route();
        // This route id makes the start request fail, and the toast must carry the server's own
        // message text, not a fixed string.
        route.id = 99;
        assertFalse(answer(got -> new POSTRouteStarted(screen, (success, response) -> got.accept(success)).requestStartRoute(route)));
        assertEquals("Unknown route", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoConnectionNothingIsSent() throws Exception {
        // A null active network makes the connectivity check fail before any request goes out, so
        // the toast asks the user to check the connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(answer(got -> new POSTVisitOutlet(screen, got::accept).requestVisit(1, 1)));
        assertEquals(screen.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRequestClassesOpenTheLoginScreen() {
        new GETRoutesSR(screen, null).launchLoginActivity();
        new GETSrListTsm(screen, null).launchLoginActivity();
        new POSTVisitOutlet(screen, null).launchLoginActivity();
        // Three launches were made, so three started intents are queued on the screen's shadow;
        // they are read in order and each must target LoginActivity.
        for (int i = 0; i < 3; i++) {
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachKindOfErrorToastsItsString() {
        VolleyError[] errors = {new TimeoutError(), new NoConnectionError(), new ParseError(), new ServerError()};
        int[] strings = {R.string.timeout_error, R.string.no_internet, R.string.parse_error, R.string.server_error};
        // errors and strings are parallel arrays, so index i pairs a Volley error type with the
        // string its toast must show; for example, index 0 pairs TimeoutError with timeout_error.
        for (int i = 0; i < errors.length; i++) {
            ErrorUtil.handle(errors[i]);
            assertEquals(screen.getString(strings[i]), ShadowToast.getTextOfLatestToast());
        }
    }
}
