package com.here.business.widget;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.ui.mine.MineAboutDemaiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The web page screen opens a page the backend stand-in serves (from the about screen), and the
 * picture picker hands back a picked picture at half its size.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
	private BackendSession session;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		session.login(session.account("13800000051", "张三"));
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void theAboutScreensEventPageOpensFromTheServer() throws Exception {
		String page = "<html><body>人脉活动</body></html>";
		session.server.state.files.put("/about/active", page.getBytes(StandardCharsets.UTF_8));
		Activity about = Robolectric.buildActivity(MineAboutDemaiActivity.class).setup().get();
		about.findViewById(R.id.text_active_about).performClick();
		Intent started = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		WebView view = (WebView) web.findViewById(R.id.web_view_content);
		String url = shadowOf(view).getLastLoadedUrl();
		assertEquals(System.getProperty("app.api.base") + "/about/active", url);
		try (InputStream in = new URL(url).openStream()) {
			assertEquals(page, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// the page done: the screen takes its loading dialog down
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertTrue(web.pageLoaded);
	}

	@Test
	public void aPickedPictureComesBackAtHalfItsSize() throws Exception {
		// a 240x160 picture in the gallery
		Uri picture = Uri.parse("content://media/external/images/media/7");
		ShadowBitmapFactory.provideWidthAndHeightHints(picture, 240, 160);
		ImagePickerNoCropActivity picker = Robolectric.buildActivity(ImagePickerNoCropActivity.class).setup().get();
		picker.findViewById(R.id.pick_local).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

		waitFor(picker::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Uri saved = shadowOf(picker).getResultIntent().getParcelableExtra("data");
		Bitmap scaled = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(120, scaled.getWidth());
		assertEquals(80, scaled.getHeight());
	}

	/** A second finger landing next to the first, then spreading: the picture follows the first finger. */
	@Test
	public void aSecondFingerLandingCloseThenSpreadingMovesThePicture() {
		ScaleImageView view = new ScaleImageView(RuntimeEnvironment.getApplication());
		view.onTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 1, 100, 0));
		view.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 100, 105));
		view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, 50, 250));
		float[] values = new float[9];
		view.drawMatrix.getValues(values);
		assertEquals(-50f, values[Matrix.MTRANS_X], 0.01f);
	}

	/** Tags of alternating heights on one row: each sits on the row's bottom, none drifts lower. */
	@Test
	public void tagsOfAlternatingHeightsShareTheirRowsBottom() {
		MyLinkedView tags = new MyLinkedView(RuntimeEnvironment.getApplication());
		tags.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 4; i++) {
			View tag = new View(RuntimeEnvironment.getApplication());
			tag.setMinimumWidth(50);
			tag.setMinimumHeight(i % 2 == 0 ? 40 : 30);
			tags.addView(tag);
		}
		tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		tags.layout(0, 0, 480, 200);
		for (int i = 0; i < 4; i++) {
			assertEquals(40, tags.getChildAt(i).getBottom());
		}
	}

	private static MotionEvent twoFingers(int action, int count, float x0, float x1) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = 100;
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
