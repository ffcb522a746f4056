package com.here.business.ui.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.here.business.AppContext;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendState;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.supercard.InfoMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo jobs: two of the pictures in the media store are picked through the album screens
 * (a card's picture dialog opens them), then each is cropped; two are sent in a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
	private BackendSession session;
	private AppContext app;
	private final List<String> pictures = new ArrayList<String>();

	/** The device's media store, holding the pictures the run made. */
	public static class MediaStoreProvider extends ContentProvider {
		static List<String> paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		app = (AppContext) RuntimeEnvironment.getApplication();
		session.login(session.account("13800000001", "张三"));
		File dir = new File(app.getCacheDir(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < 3; i++) {
			File file = new File(dir, "photo" + i + ".png");
			Bitmap bitmap = Bitmap.createBitmap(80 + i, 60, Bitmap.Config.ARGB_8888);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			file.setLastModified(System.currentTimeMillis() - i * 1000);
			pictures.add(file.getAbsolutePath());
		}
		MediaStoreProvider.paths = pictures;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
				Robolectric.setupContentProvider(MediaStoreProvider.class));
	}

	@After
	public void tearDown() {
		session.stop();
	}

	/** The screen an activity started for a result, created and resumed. */
	private <T extends Activity> T opened(Activity from, Class<T> screen) throws Exception {
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		BackendSession.waitFor(() -> (found[0] = shadowOf(from).peekNextStartedActivityForResult()) != null);
		// Robolectric keeps one list of started activities for the whole app, with plain starts in it
		// too; emptied, the next wait sees only what the screen opened here starts, not an older start.
		shadowOf(from).clearNextStartedActivities();
		assertEquals(screen.getName(), found[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, found[0].intent).setup().get();
	}

	/** What a screen opened for a result answered, handed to the screen that opened it. */
	private static void answer(Activity to, Activity from) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void twoPicturesArePickedAndCropped() throws Exception {
		MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		new InfoMethod().createPickerDialog(host, 20, 2).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_pic_gallery).performClick();
		LocalImageListTableActivity albums = opened(host, LocalImageListTableActivity.class);
		// one folder: the whole list and that folder, so the whole list opens at once
		LocalImageListActivity list = opened(albums, LocalImageListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.mPhotoContainerView);
		BackendSession.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		LocalImageBrowseActivity browse = opened(list, LocalImageBrowseActivity.class);
		browse.bottomBar.performClick();
		((ViewPager) browse.findViewById(R.id.local_image_browse)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		browse.bottomBar.performClick();
		browse.findViewById(R.id.confirm_text).performClick();
		answer(list, browse);
		assertTrue(list.isFinishing());
		answer(albums, list);
		ArrayList<String> picked = shadowOf(albums).getResultIntent().getStringArrayListExtra("uris");
		assertEquals(pictures.subList(0, 2), picked);

		for (int i = 0; i < picked.size(); i++) {
			CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
					new Intent(app, CropImageActivity.class).putExtra("uriImg", picked.get(i)).putExtra("indexSel", i)).setup().get();
			crop.confirmButton.performClick();
			BackendSession.waitFor(() -> crop.isFinishing());
			String cropped = shadowOf(crop).getResultIntent().getStringExtra("cropImagePath");
			assertNotNull(BitmapFactory.decodeFile(cropped));
		}
	}

	@Test
	public void twoAlbumPicturesAreSentInAChat() throws Exception {
		BackendState.Account li = session.account("13800000002", "李四");
		PointChatActivity.start3(Robolectric.buildActivity(MainActivity.class).setup().get(), li.uid, "李四");
		ActivityController<PointChatActivity> chat = Robolectric.buildActivity(PointChatActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		chat.get().findViewById(R.id.button_action).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.get().findViewById(R.id.album_btn).performClick();
		LocalImageListTableActivity albums = opened(chat.get(), LocalImageListTableActivity.class);
		LocalImageListActivity list = opened(albums, LocalImageListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.mPhotoContainerView);
		BackendSession.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertTrue(grid.isShown() && list.findViewById(R.id.photo_done_button).isShown());
		for (int i = 0; i < 2; i++) grid.getAdapter().getView(i, null, grid).findViewById(R.id.list_item_cb_click_area).performClick();
		list.findViewById(R.id.photo_done_button).performClick();
		BackendSession.waitFor(() -> list.isFinishing());
		answer(albums, list);
		// the system made the chat screen anew while the album was in front; the new one gets the pictures
		chat.recreate();
		answer(chat.get(), albums);
		BackendSession.waitFor(() -> session.server.state.published.size() == 2);
		assertEquals("pic", session.server.state.published.get(1).get("data_type").getAsString());
	}

	@Test
	public void anAlbumNoLongerLoadedOpensEmptyAndKeepsThePicked() {
		ArrayList<String> picked = new ArrayList<String>(pictures.subList(0, 1));
		LocalImageBrowseActivity browse = Robolectric.buildActivity(LocalImageBrowseActivity.class,
				new Intent(app, LocalImageBrowseActivity.class).putExtra("extra_title", "Camera")
						.putExtra("seled_imgs", picked)).setup().get();
		browse.bottomBar.performClick();
		browse.findViewById(R.id.confirm_text).performClick();
		assertEquals(picked, shadowOf(browse).getResultIntent().getStringArrayListExtra("seled_imgs"));
	}
}
