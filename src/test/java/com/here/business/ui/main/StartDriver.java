/*
 * Runs app screens the way the system would, against a BackendServer whose base address lives in
 * the system property app.api.base between start() and stop(). waitFor is the common wait: it
 * idles the main looper, tests a condition and sleeps, with a ten-second limit. next() uses
 * waitFor to take the next intent an activity started, and launch() builds that screen through
 * setup(). shown/collect flatten the visible texts of a view tree, and toast() reads the latest
 * toast. type and click idle the looper after acting, so work posted by listeners has run before
 * the caller looks.
 */
package com.here.business.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.BackendSession;
import com.here.business.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher against the backend stand-in: each screen the app's own code
 * starts is created and resumed in turn, as the system would.
 */
public class StartDriver {
	/**
	 * Public so tests can seed and read server.state and call baseUrl().
	 */
	public final BackendServer server = new BackendServer();

	public void start() throws Exception {
		// The string that server.start returns becomes a JVM-wide system property, so only one
		// driver may run at a time. stop() clears it again.
		BackendSession.awaitAppRequests();
		System.setProperty("app.api.base", server.start(0));
	}

	public void stop() {
		server.stop();
		System.clearProperty("app.api.base");
	}

	/** Runs the main looper, giving background threads and timers the time they need, until done. */
	public static void waitFor(String what, BooleanSupplier done) {
		// The deadline is fixed ten seconds after the call. The looper is idled before each check,
		// so a condition that already holds returns without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// The 20 ms pauses give background threads real time to run between idles. An
				// interrupt is turned into an AssertionError so the test fails rather than hangs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen the app starts, created and resumed. */
	public static Activity next() {
		// A one-element array lets the lambda hand back the intent. getNextStartedActivity removes
		// the intent from Robolectric's queue, so successive next() calls take screens in the
		// order they were started.
		final Intent[] started = new Intent[1];
		waitFor("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return launch(started[0]);
	}

	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			// The intent must name its component, because the screen class is loaded from that
			// class name.
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() drives create, start, post-create, resume and visible. Passing the intent
			// makes it the screen's getIntent().
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts the screen shows, in layout order. */
	public static String shown(Activity activity) {
		// Prefixes the screen's simple class name, for example "MainActivity: a | b".
		return activity.getClass().getSimpleName() + ": " + shown(activity.getWindow().getDecorView());
	}

	public static String shown(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return String.join(" | ", texts);
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped with all of its children, so hidden text never
		// shows up. The walk is depth first, in child order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank inputs add no empty entries between the separators.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The text of the last toast, plain or in a toast of the app's own layout. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// Toasts made from plain text have their text recorded by ShadowToast. Toasts with their
		// own view give null there, so their visible texts are collected and joined with single
		// spaces instead of " | ".
		if (ShadowToast.getTextOfLatestToast() != null) {
			return ShadowToast.getTextOfLatestToast();
		}
		List<String> texts = new ArrayList<String>();
		collect(toast.getView(), texts);
		return String.join(" ", texts);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		// performClick calls the listener synchronously. The idle then runs what it posted to the
		// main looper.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
