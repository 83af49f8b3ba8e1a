/*
 * Robolectric tests of ToastUtils that read back the most recent toast through ShadowToast. They
 * check its text in the custom layout's toast_name view, its gravity, its y offset and its
 * duration.
 */
package com.velnovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void assertLatestToast(String text, int gravity, int yOffset, int duration) {
        // Only the latest toast is checked, so every show call must be followed by its check
        // before the next one.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(text, ((TextView) toast.getView().findViewById(R.id.toast_name)).getText().toString());
        assertEquals(gravity, toast.getGravity());
        assertEquals(yOffset, toast.getYOffset());
        assertEquals(duration, toast.getDuration());
    }

    @Test
    public void textToastsShowTheToastLayout() {
        ToastUtils.showToast(context, "hello");
        assertLatestToast("hello", Gravity.CENTER, 150, Toast.LENGTH_SHORT);
        ToastUtils.showLongToast(context, R.string.app_name);
        assertLatestToast(context.getString(R.string.app_name), Gravity.BOTTOM, 150, Toast.LENGTH_LONG);
        ToastUtils.showToastMsg(context, Toast.LENGTH_SHORT, "saved");
        assertLatestToast("saved", Gravity.BOTTOM, 150, Toast.LENGTH_SHORT);
        // The five-argument form takes gravity and offset from its caller, while the calls above
        // are expected to use an offset of 150.
        ToastUtils.showToast(context, Toast.LENGTH_LONG, "top", Gravity.TOP, 40);
        assertLatestToast("top", Gravity.TOP, 40, Toast.LENGTH_LONG);
    }

    @Test
    public void imageToastIsShownCentredAndShort() {
        Toast toast = ToastUtils.showToastImage(context, android.R.drawable.ic_dialog_info);
        // The returned toast must be the one actually shown, not only built.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
