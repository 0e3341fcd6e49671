/*
 * Robolectric tests for the Play Store launcher and the toast helpers, each run on a plain
 * activity built for that test. One test reads the data URI of the intent openPlayStore starts,
 * and another forces that launch to fail and expects an error toast. assertToast then reads the
 * latest toast's own view for the message text and for the drawable resource its background was
 * inflated from.
 */
package com.pelvania.app.matador_sales.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelvania.in_sales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The latest toast's view: its message and the drawable it was laid on. */
    private static void assertToast(String message, int background) {
        View view = ShadowToast.getLatestToast().getView();
        assertEquals(message, ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertEquals(background, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void openPlayStoreOpensTheStorePage() {
        AppUtil.openPlayStore(activity);
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvania.in_sales",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNothingToOpenTheStoreAnErrorToastShows() {
        // Checking activities makes startActivity throw ActivityNotFoundException for an intent
        // that no activity resolves, and openPlayStore must answer that with the error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        AppUtil.openPlayStore(activity);
        assertToast("No application can handle this request. Please install a web browser", R.drawable.bg_toast_error);
    }

    @Test
    public void aSuccessToastShowsOnItsBackground() {
        ToastUtil.showSuccessToast(activity, "Saved");
        assertToast("Saved", R.drawable.bg_toast_success);
    }
}
