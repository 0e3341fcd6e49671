package com.pelvania.app.matador_sales;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvania.app.matador_sales.Network.login.LoginResponse;
import com.pelvania.app.matador_sales.Network.login.POSTLogin;
import com.pelvania.app.matador_sales.Network.route.GETRoutesSR;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import salesapi.SalesApiStub;

/** Starts the stand-in API, and lets a test wait for Volley's answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class SalesTestSupport {

    protected Activity screen;

    @Before
    public void startStub() throws Exception {
        SalesApiStub.start();
        // Android makes one Application a process, Robolectric one a test in a class loader that
        // keeps ErrorUtil's first instance: hand it this test's application, as SalesApplication does.
        Field errorUtil = ErrorUtil.class.getDeclaredField("errorUtil");
        errorUtil.setAccessible(true);
        errorUtil.set(null, null);
        ErrorUtil.getInstance(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done, for about ten seconds at most (Robolectric fakes the clock). */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("no answer in time");
    }

    /** Makes a request whose receiver hands its result to the given consumer, and waits for it. */
    protected static <T> T answer(Consumer<Consumer<T>> request) throws Exception {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicBoolean called = new AtomicBoolean();
        request.accept(v -> {
            value.set(v);
            called.set(true);
        });
        await(called::get);
        return value.get();
    }

    /** The logged-in SR's route, as GETRoutesSR hands it to its receiver. */
    protected JSONObject srRoute() throws Exception {
        return answer(got -> new GETRoutesSR(screen, (success, response) -> got.accept(response)).requestRoute());
    }

    /** Signs in through POSTLogin and keeps the token, as LoginActivity does. */
    protected LoginResponse signIn(String userId, String password) throws Exception {
        LoginResponse response = answer(got -> new POSTLogin(screen, got::accept).requestLogin(userId, password));
        assertNotNull(response.token);
        SharedPrefManager.saveToken(response.token);
        return response;
    }
}
