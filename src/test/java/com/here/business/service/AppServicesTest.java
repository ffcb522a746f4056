package com.here.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.backend.BackendState;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.PublishBrafFile;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.DownloadDialogActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.zip.ZipInputStream;

/**
 * The app's background services against the backend stand-in: update check, download (its
 * notification gone once confirmed), photo upload, the use times sent when the screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	private BackendSession session;
	private BackendState state;
	private String base;
	private AppContext app;
	private BackendState.Account user;

	@Before
	public void startBackend() throws IOException {
		session = new BackendSession();
		state = session.server.state;
		base = System.getProperty("app.api.base");
		app = (AppContext) RuntimeEnvironment.getApplication();
		user = session.account("13800000003", "王五");
		session.login(user);
	}

	@After
	public void stopBackend() {
		session.stop();
	}

	@Test
	public void startServicePromptsForANewerVersion() throws Exception {
		JsonObject version = new JsonObject();
		version.addProperty("version", "5.3");
		version.addProperty("apkurl", base + "/files/app-5.3.apk");
		version.addProperty("description", "修复了若干问题");
		state.versions.add(version);

		Robolectric.buildService(StartService.class).create().startCommand(0, 1);
		BackendSession.waitFor(() -> prompt() != null);
		NewVersionItem item = (NewVersionItem) prompt().getSerializableExtra(DownloadDialogActivity.BEAN_EXTRA_KEY);
		assertEquals("5.3", item.getVersionName());
		assertEquals(base + "/files/app-5.3.apk", item.getDownloadUrl());
		assertEquals("修复了若干问题", item.getUpdateLog());
	}

	private Intent prompt() {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.jiyu.message.notification_download".equals(intent.getAction())) return intent;
		}
		return null;
	}

	@Test
	public void downloadServiceShowsItsNotificationAndDownloadsTheFile() throws Exception {
		byte[] apk = "apk bytes of version 5.3".getBytes("UTF-8");
		state.files.put("/files/app-5.3.apk", apk);
		File target = new File(StringUtils.getSavePath(), "app-5.3.apk");
		target.delete();
		NewVersionItem item = new NewVersionItem();
		item.setVersionName("5.3");
		item.setDownloadUrl(base + "/files/app-5.3.apk");
		item.setUpdateLog("修复了若干问题");

		Intent intent = new Intent(app, NotificationDownloadService.class).putExtra("NOTIFICATION_ENTITY", item);
		Robolectric.buildService(NotificationDownloadService.class, intent).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(com.here.business.R.string.app_name);
		assertNotNull(shown);
		assertNotNull(shown.contentView);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(new Intent("OK_BROADCAST"));
		BackendSession.waitFor(() -> target.exists() && target.length() == apk.length);
		assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
		assertNull(shadowOf(manager).getNotification(com.here.business.R.string.app_name));
	}

	@Test
	public void useTimesAreUploadedWhenTheScreenGoesOff() throws Exception {
		// the storage root as StoragePaths fixed it when this JVM's first test loaded it
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.externalRootDir));
		Robolectric.buildActivity(MainActivity.class).setup();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		BackendSession.waitFor(() -> state.files.keySet().stream().anyMatch(path -> path.endsWith(user.uid + "-log2.zip")));
		// the zip arrives as it was written: its entry holds the use times
		byte[] zip = state.files.entrySet().stream().filter(e -> e.getKey().endsWith(user.uid + "-log2.zip")).findFirst().get().getValue();
		ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip));
		assertEquals(user.uid + "usetimes.txt", entries.getNextEntry().getName());
		assertTrue(new String(entries.readAllBytes(), "UTF-8").contains("PauseApp"));
	}

	private File picture(String name) throws IOException {
		File file = new File(app.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void savedDraftIsSentWhenTheNetworkReturns() throws Exception {
		File first = picture("first.jpg"), second = picture("second.jpg");
		String clientId = user.uid + "1700000000";
		String text = "{\"text\":\"周末爬山\",\"pics\":[\"" + first.getPath() + "\",\"" + second.getPath() + "\"]}";
		PublishBrafFile draft = new PublishBrafFile();
		draft.params = new String[] { "9001", text, "", "0", "0", clientId };
		draft.num = 2;
		File saved = new File(FileUtils.getRootPath() + "/here/" + user.uid + "/Publish", clientId);
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), JsonUtils.toJson(draft).getBytes("UTF-8"));

		// the network returns: AppContext sends the saved drafts to PhotoUploadService
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		ServiceController<PhotoUploadService> service = Robolectric.buildService(PhotoUploadService.class).create();
		int uploads = 0;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (!PhotoUploadService.class.getName().equals(started.getComponent().getClassName())) continue;
			if (started.getBooleanExtra("up", false)) uploads++;
			service.withIntent(started).startCommand(0, uploads);
		}
		assertEquals(2, uploads);

		BackendSession.waitFor(() -> state.topics.size() == 1);
		JsonObject topic = state.topics.get(0);
		assertEquals(user.uid, topic.get("uid").getAsString());
		assertEquals("9001", topic.get("type").getAsString());
		JsonObject content = topic.getAsJsonObject("content");
		assertEquals("周末爬山", content.get("text").getAsString());
		assertEquals(2, content.getAsJsonArray("pics").size());
		for (int i = 0; i < 2; i++) {
			String url = content.getAsJsonArray("pics").get(i).getAsString();
			assertTrue(url, url.startsWith(base + "/files/"));
			assertTrue(state.files.containsKey(url.substring(base.length())));
			// the picture arrives as the service compressed it (both pictures compress alike)
			assertArrayEquals(Files.readAllBytes(Paths.get(FileUtils.getRootDir(), "imgerin")),
					state.files.get(url.substring(base.length())));
		}
		BackendSession.waitFor(() -> !saved.exists());
	}
}
