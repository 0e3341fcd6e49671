package com.pelvania.app.matador_sales;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvania.app.matador_sales.Network.login.LoginResponse;
import com.pelvania.app.matador_sales.Network.login.LoginResponseReceiver;
import com.pelvania.app.matador_sales.Network.login.POSTLogin;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import salesapi.SalesApiStub;

/** Starts the stand-in API, and lets a test wait for Volley's answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class SalesTestSupport {

    protected Activity screen;

    @Before
    public void startStub() throws Exception {
        SalesApiStub.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("no answer in time");
    }

    /** Signs in through POSTLogin and keeps the token, as LoginActivity does. */
    protected LoginResponse signIn(String userId, String password) throws Exception {
        final AtomicReference<LoginResponse> answer = new AtomicReference<>();
        new POSTLogin(screen, new LoginResponseReceiver() {
            @Override
            public void onLoginResponseReceived(LoginResponse loginResponse) {
                answer.set(loginResponse);
            }
        }).requestLogin(userId, password);
        await(() -> answer.get() != null);
        assertNotNull(answer.get().token);
        SharedPrefManager.saveToken(answer.get().token);
        return answer.get();
    }
}
