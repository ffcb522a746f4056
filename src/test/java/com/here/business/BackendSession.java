/*
 * Test helper around BackendServer. The constructor first drains work earlier tests left on the
 * app's thread pools, then starts a server on a free port and publishes its address in the
 * app.api.base property. account and login create server-side accounts and hand the app a
 * server-issued token through saveLoginUser and initLoginState; circle logs the owner in before
 * posting. stop closes the push connection and clears its singletons, then stops the server, then
 * clears the property. waitFor idles the Robolectric main looper between checks so callbacks
 * posted from worker threads get delivered.
 */
package com.here.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.here.business.backend.BackendServer;
import com.here.business.backend.BackendState;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.TaskExecutor;
import com.here.business.message.MessageConnection;
import com.here.business.message.PushMessageListener;
import com.here.business.utils.HttpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in of a test: started on a free port with the app pointed at it, accounts
 * made in it, and a login kept the way the app keeps one after the login screens (AppContext).
 */
public class BackendSession {
	public final BackendServer server = new BackendServer();

	public BackendSession() throws IOException {
		awaitAppRequests();
		System.setProperty("app.api.base", server.start(0));
	}

	/**
	 * Waits (up to 5 s a pool) for the requests that an earlier test left on the app's pools: sent
	 * once the next server is up, they would carry that test's token, which the new server doesn't
	 * know, and so log the new test out (HttpUtil.handleTokenError).
	 */
	public static void awaitAppRequests() {
		try {
			// The CPU pool's executor is private, so it is read by reflection; TaskExecutor's is a
			// public static field.
			Field cpu = CpuThreadPool.class.getDeclaredField("executor");
			cpu.setAccessible(true);
			for (ThreadPoolExecutor pool : new ThreadPoolExecutor[] { (ThreadPoolExecutor) cpu.get(CpuThreadPool.getInstance()),
					(ThreadPoolExecutor) TaskExecutor.threadPoolExecutor }) {
				// At most 250 × 20 ms = 5 s per pool; after that it carries on without failing.
				for (int i = 0; i < 250 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
					Thread.sleep(20);
				}
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			// Reflection and interrupt failures are rethrown unchecked, so callers need no extra
			// throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** An account with a mobile and the name on its card. */
	public BackendState.Account account(String mobile, String name) {
		// newAccount assigns the uid; cards.get is used without a null check, so a card for that
		// uid must already exist.
		BackendState.Account account = server.state.newAccount();
		account.mobile = mobile;
		server.state.cards.get(account.uid).addProperty("name", name);
		return account;
	}

	/** Logs the account in: a token from the server, kept by the app as after a login. */
	public void login(BackendState.Account account) {
		User user = new User();
		user.setUid(account.uid);
		// The token comes from the server itself, so the server accepts the app's later
		// authenticated requests.
		user.setToken(server.state.issueToken(account.uid));
		user.setName(server.state.cards.get(account.uid).get("name").getAsString());
		AppContext app = AppContext.getInstance();
		app.saveLoginUser(user);
		app.initLoginState();
	}

	/** Logs the owner in and makes his circle with the member, asked for as the contact picker asks for one. */
	public void circle(BackendState.Account owner, BackendState.Account member) {
		login(owner);
		RequestVo vo = new RequestVo();
		vo.url = "http://api.example/createcircle";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", AppContext.getInstance().getLoginInfo().getToken());
		params.put("uid", owner.uid);
		// uids is a list even for a single member.
		params.put("uids", Arrays.asList(member.uid));
		vo.params = params;
		HttpUtil.post(vo);
	}

	public void stop() {
		closeApp();
		server.stop();
		System.clearProperty("app.api.base");
	}

	/**
	 * The logged-in account leaves the app: its push connection stops. The connection keeps the
	 * context and login of its first start in statics, which outlive an account (and a test), so
	 * the next start begins afresh.
	 */
	public static void closeApp() {
		// getInstance is null when no connection was started in this test.
		if (MessageConnection.getInstance() != null) MessageConnection.getInstance().disconnect();
		try {
			for (Class<?> single : new Class<?>[] { MessageConnection.class, PushMessageListener.class }) {
				Field instance = single.getDeclaredField("instance");
				instance.setAccessible(true);
				// Clearing the static instance field of both singletons is what makes the next
				// start fresh; if a field is missing, the test fails with IllegalStateException.
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds: server round trips run on other threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 × 20 ms = 10 s, running pending main-looper tasks each round.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle runs tasks posted by the work that made the condition true; if it never
		// held, the assert fails with "timed out".
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
