/*
 * Checks that fixed resource ids used as literals still equal the generated R constants and
 * resolve to their entry names, and that the layout inflates, under the SDK level Robolectric
 * runs.
 */
package com.here.business;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers the code holds name the resources that aapt packs. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedNumbersResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Pins the runner's SDK level, so a change of emulated platform is reported here first.
        assertEquals(35, Build.VERSION.SDK_INT);
        // R$layout.java: actionsheet = 0x7f030000; R$id.java: title = 2131165545
        assertEquals(0x7f030000, R.layout.actionsheet);
        assertEquals(2131165545, R.id.title);
        assertEquals("actionsheet", res.getResourceEntryName(0x7f030000));
        assertEquals("title", res.getResourceEntryName(2131165545));
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(0x7f030000, null);
        assertEquals(true, v != null);
    }
}
