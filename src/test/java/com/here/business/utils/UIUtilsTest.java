/*
 * Shows a toast from a worker thread through showToastSafe and reads the text back from the
 * toast's custom view once the main looper has run.
 */
package com.here.business.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.here.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The toasts every screen shows through UIUtils. */
@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    @Test
    public void toastFromABackgroundThreadShowsItsText() throws Exception {
        Thread worker = new Thread(() -> UIUtils.showToastSafe("已保存"));
        worker.start();
        // Joining first makes sure the worker's call has been made before the main looper is
        // drained.
        worker.join();
        // Idling runs whatever the worker queued on the main looper, so the toast exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("已保存", text.getText().toString());
    }
}
