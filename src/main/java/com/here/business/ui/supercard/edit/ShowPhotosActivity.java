/*
 * Pages through a user's photos. initView works out whose album it is, using the signed-in uid
 * when none is given, and whether it is read-only. initData allows note editing only for one's own
 * album when it is not read-only. initListener shows the photos cached in a per-uid file, then
 * requests /userphotos and leaves the reply to PhotoListCallback. setupPager rebuilds the
 * ViewPager over the shared photos list. The page listener, the menu listeners, PhotoLoadThread
 * and SaveImageHandler all act on this activity's package-visible fields.
 */
package com.here.business.ui.supercard.edit;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名：ShowPhotosActivity
 * 功能：名片相册，一页一张。"uid" 是相册的主人（没有时是自己），"position" 是先看的一张，"show" 为
 * true 时只看不改。自己的照片可以写说明、删除（删除的位置以 "position" 交回）；每张都能存到相册。
 */
public class ShowPhotosActivity extends BaseActivity implements View.OnClickListener {

	/** The reply of /userphotos. */
	public static class DataBean {
		public int success;
		public List<SuperCardFirstResult.PhotoInfo> photos;
	}

	/**
	 * Static, so every instance shares it; each initView refreshes it from StringUtils.getUid.
	 */
	static String myUid;
	String uid;
	/**
	 * A raw list holding PhotoInfo objects; readers cast each element, as the pager and the note
	 * save do.
	 */
	List photos = new ArrayList();
	String pendingText;
	/**
	 * Index of the current page: it is clamped in setupPager, and a saved note goes to the photo
	 * at this index.
	 */
	int position;
	boolean readOnly;
	boolean showNote = true;
	TextView indexView;
	EditText noteEdit;
	Dialog menuDialog;
	/**
	 * Built with this activity at construction, before any view exists.
	 */
	SaveImageHandler loader = new SaveImageHandler(this);
	private ViewPager pager;

	@Override
	protected void initView() {
		setContentView(R.layout.userphotos_activity);
		myUid = StringUtils.getUid(this);
		uid = getIntent().getStringExtra("uid");
		if (!InfoMethod.isValidText(uid)) {
			uid = myUid;
		}
		position = getIntent().getIntExtra("position", 0);
		readOnly = getIntent().getBooleanExtra("show", false);
	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);
		TextView moreView = (TextView) findViewById(R.id.head_ok);
		moreView.setVisibility(View.VISIBLE);
		moreView.setText("更多");
		moreView.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.viewpager);
		indexView = (TextView) findViewById(R.id.pager_page_num);
		noteEdit = (EditText) findViewById(R.id.photo_frage_note);
		// The same own-album and not-read-only test controls the delete entry in showMenu.
		noteEdit.setEnabled(uid.equals(myUid) && !readOnly);
		View saveNote = findViewById(R.id.tv_save_note);
		saveNote.setVisibility(uid.equals(myUid) && !readOnly ? View.VISIBLE : View.GONE);
		saveNote.setOnClickListener(this);
	}

	/** Shows the cached photos, then asks the server for the current ones. */
	@Override
	protected void initListener() {
		// The cache name carries the album owner's uid, so each user's photos are cached
		// separately.
		String cache = FileUtils.readFile(this, StoragePaths.getUrlDir(this) + "/userphotos" + uid + ".data");
		List<SuperCardFirstResult.PhotoInfo> cached = GsonUtils.fromJson(cache, new PhotoInfoListToken());
		// When there is no cache, the pager stays without an adapter until the server reply
		// arrives; with a cache, setupPager can run twice, and the second run replaces the
		// adapter.
		if (cached != null) {
			photos = cached;
			setupPager();
		}
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.requestUrl = "http://api.cardapp.example/userphotos";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		// otherId is sent only for someone else's album; one's own album is requested with just
		// the account fields.
		if (!uid.equals(myUid)) {
			map.put("otherId", uid);
		}
		map.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = map;
		requestAsync(vo, new PhotoListCallback(this));
	}

	/**
	 * Subclassing TypeToken keeps the generic List<PhotoInfo> type available at runtime, so Gson
	 * can build PhotoInfo elements instead of plain maps.
	 */
	static class PhotoInfoListToken extends com.google.gson.reflect.TypeToken<List<SuperCardFirstResult.PhotoInfo>> {
	}

	void saveCache(String text, String name, boolean isShow) {
		// saveCache only forwards its three arguments to startDownload.
		startDownload(text, name, isShow);
	}

	/** Builds the pages from photos and turns to position. */
	void setupPager() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's ImageView is also its key object, so identity is enough for this
				// test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int index) {
				ImageView image = new ImageView(ShowPhotosActivity.this);
				// A new ImageView is made for every page instantiated; the image loads from that
				// photo's url.
				ImageLoadHelper.displayImage(((SuperCardFirstResult.PhotoInfo) photos.get(index)).url, image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int index, Object object) {
				// Removes the page view that instantiateItem added and returned.
				container.removeView((View) object);
			}
		});
		PhotoPageChangeListener listener = new PhotoPageChangeListener(this);
		pager.setOnPageChangeListener(listener);
		if (photos.size() > 0) {
			// Clamps the starting page; for example, position 7 with 3 photos becomes 2, and a
			// negative position becomes 0.
			position = Math.max(0, Math.min(position, photos.size() - 1));
			pager.setCurrentItem(position);
			// Called directly because setCurrentItem may not report a page that is already
			// selected, such as page 0, so the index text would otherwise stay unset.
			listener.onPageSelected(position);
		} else {
			// With no photos, the index shows "0 / 0" and no page is selected.
			indexView.setText("0 / 0");
		}
	}

	private void showMenu() {
		menuDialog = new Dialog(this, R.style.BubbleDialogTheme);
		menuDialog.setContentView(R.layout.dialog_choose_photos);
		TextView delete = (TextView) menuDialog.findViewById(R.id.tv_take_photos);
		delete.setText(getString(R.string.delete));
		// Delete is shown only for one's own album when editing is allowed; saving to the gallery
		// is always offered.
		delete.setVisibility(uid.equals(myUid) && !readOnly ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new DeletePhotoClickListener(this));
		TextView save = (TextView) menuDialog.findViewById(R.id.tv_choose_pic_gallery);
		save.setText("保存到相册");
		save.setOnClickListener(this);
		menuDialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
		// showNote stays false while the menu is open, and only the gallery choice sets it back to
		// true.
		showNote = false;
		menuDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.head_ok:
			// The menu opens only when there is at least one photo, so its actions always have a
			// current photo.
			if (photos.size() > 0) {
				showMenu();
			}
			break;
		case R.id.tv_choose_pic_gallery:
			showNote = true;
			// The gallery save runs on a separate PhotoLoadThread, and the menu closes right away.
			new PhotoLoadThread(this).start();
			menuDialog.dismiss();
			break;
		case R.id.tv_save_note:
			// Guards against a position beyond the list, for example after photos was replaced by
			// a shorter list.
			if (position < photos.size()) {
				((SuperCardFirstResult.PhotoInfo) photos.get(position)).note = noteEdit.getText().toString().trim();
				// The edited list's JSON is passed to saveCache under "userphotos" plus the
				// owner's uid, the same base name initListener reads.
				saveCache(GsonUtils.toJson(photos), "userphotos" + uid, false);
				// The whole photo list, notes included, is saved as the card's photos field, not
				// only the edited photo.
				new InfoMethod().saveCardField(this, this, "photos", photos);
			}
			break;
		default:
			break;
		}
	}
}
