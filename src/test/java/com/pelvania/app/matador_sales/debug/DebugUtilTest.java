/*
 * Tests DebugUtil in two ways: that init with a fragment manager, followed by showMessage, adds a
 * DebugBottomSheet showing the text to that manager, and that formatString lays bracketed text out
 * on indented lines.
 */
package com.pelvania.app.matador_sales.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.pelvania.app.matador_sales.LoginActivity;
import com.pelvania.in_sales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugUtilTest {

    @Test
    public void showMessageShowsTheSheetWithTheMessage() {
        FragmentManager fragmentManager = Robolectric.buildActivity(LoginActivity.class).setup().get().getSupportFragmentManager();
        DebugUtil.init(fragmentManager);
        DebugUtil.showMessage("route loaded");
        // The sheet is added by a queued fragment transaction, so the main looper is run until
        // idle before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        DebugBottomSheet sheet = (DebugBottomSheet) fragmentManager.getFragments().get(0);
        assertEquals("route loaded", ((TextView) sheet.getView().findViewById(R.id.debug_text_view)).getText().toString());
    }

    @Test
    public void formatStringIndentsEachBracketAndBreaksAtCommas() {
        // Each { or [ starts a new line and deepens the tab indent, each } or ] closes on its own
        // line one level back, and a comma breaks the line at the current depth; the extra closing
        // brace is kept in the output.
        assertEquals("\n{\n\ta,\n\t\n\t[\n\t\tb\n\t]\n}\n}", DebugUtil.formatString("{a,[b]}}"));
        assertEquals("Null Object", DebugUtil.formatString(null));
    }
}
