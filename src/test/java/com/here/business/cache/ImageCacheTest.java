/*
 * Serves one face image from a local BackendServer and loads it through ImageLoader into an
 * ImageView. It then stops the server and checks that both the file cache and the loader's memory
 * cache still return that image. A face the server does not have must come back null from both
 * caches.
 */
package com.here.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.here.business.avatar.FaceUrls;
import com.here.business.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;

/** A face the app shows through cache.ImageLoader is kept in the memory and file caches. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private BackendServer server;
    /**
     * The URL for user "77" in folder "s"; setUp puts the image bytes at the path this URL points
     * to.
     */
    private final String url = FaceUrls.getFaceUrlInFolder("77", "s");

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The address that start returns is passed to the app through the app.api.base property.
        System.setProperty("app.api.base", server.start(0));
        // An 8x8 bitmap saved as PNG is enough for BitmapFactory to decode it back.
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.state.files.put("/face/77/s/face.jpg", png.toByteArray());
        // ImgFileCache stores only with 10 MB free on the storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the property so a later test class does not reach a server that is already
        // stopped.
        System.clearProperty("app.api.base");
    }

    @Test
    public void loadedFaceIsStoredAndReadBackWithoutTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        ImageLoader.getInstance(app).addTask(url, view);
        // Polls for up to 100 × 50 ms, about 5 seconds. Each round runs the main looper's pending
        // work, because the loader sets the image there.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the loaded face is shown", view.getDrawable());

        // With the server down, the next reads can only be answered from the caches.
        server.stop();
        // the file cache holds it for a new memory cache, and the loader answers from memory
        assertNotNull(new ImgFileCache().getImage(url));
        Bitmap cached = ImageLoader.getInstance(app).getBitmap(url);
        // The memory cache returns the same bitmap the view is showing.
        assertEquals(((BitmapDrawable) view.getDrawable()).getBitmap(), cached);
    }

    @Test
    public void missingFaceIsNotCached() {
        Application app = RuntimeEnvironment.getApplication();
        String missing = FaceUrls.getFaceUrlInFolder("78", "s");
        // User "78" was never put on the server, so neither cache holds an entry for it.
        assertNull(ImageLoader.getInstance(app).getBitmap(missing));
        assertNull(new ImgFileCache().getImage(missing));
    }
}
