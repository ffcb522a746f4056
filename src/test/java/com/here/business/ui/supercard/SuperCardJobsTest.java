package com.here.business.ui.supercard;

import static com.here.business.BackendSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.here.business.BackendSession;
import com.here.business.R;
import com.here.business.backend.BackendServer;
import com.here.business.backend.BackendState;
import com.here.business.config.StoragePaths;
import com.here.business.ui.haveveins.IndustryPostSeledActivity;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.huodong.DianpinActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.supercard.edit.EditContacItemActivity;
import com.here.business.ui.supercard.edit.EditHobbyTagsActivity;
import com.here.business.ui.supercard.edit.EditPostActivity;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;
import com.here.business.ui.supercard.edit.ShowPhotosActivity;
import com.here.business.ui.supercard.edit.SuperEditCompanyActivity;
import com.here.business.ui.supercard.edit.ZoomPhotoActivity;
import com.here.business.utils.FileUtils;
import com.here.business.widget.wheel.WheelView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The card's jobs, from the Me tab through the card editor: name, company and post and two tags
 * that another user then sees (an empty name refused), a company and a school, a photo, and an
 * empty school name; and on another's card: a like, a review seen in its list, its number and
 * sign, a share to a WeChat friend and to Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperCardJobsTest {
	private BackendSession session;
	private BackendState.Account zhang, li;

	@Before
	public void setUp() throws Exception {
		session = new BackendSession();
		zhang = session.account("13800000001", "张三");
		li = session.account("13800000002", "李四");
	}

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void editedNameCompanyPostAndTagsShowOnAnotherUsersCard() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.ll_card_2).performClick();
		Started<EditTravelItemActivity> name = open(editor, EditTravelItemActivity.class);
		((EditText) name.screen.findViewById(R.id.edit_travle_edit)).setText("");
		name.screen.findViewById(R.id.head_ok).performClick();
		assertEquals(name.screen.getString(R.string.can_not_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(name.screen.isFinishing());
		((EditText) name.screen.findViewById(R.id.edit_travle_edit)).setText("王五");
		name.screen.findViewById(R.id.head_ok).performClick();
		name.handBack();
		assertEquals("王五", text(editor, R.id.name));

		editor.findViewById(R.id.ll_card_3).performClick();
		Started<EditPostActivity> post = open(editor, EditPostActivity.class);
		((EditText) post.screen.findViewById(R.id.et_company)).setText("星河科技");
		((EditText) post.screen.findViewById(R.id.super_edit_item_work_et_post)).setText("产品经理");
		post.screen.findViewById(R.id.head_ok).performClick();
		post.handBack();
		assertEquals("星河科技 产品经理", text(editor, R.id.company));

		// two places to go, on the interests tab
		editor.findViewById(R.id.friendTab4).performClick();
		waitFor(() -> editor.findViewById(R.id.travel_wantgo_linkedview) != null);
		lastChild(editor.findViewById(R.id.travel_wantgo_linkedview)).performClick();
		Started<EditHobbyTagsActivity> tags = open(editor, EditHobbyTagsActivity.class);
		for (String place : new String[] { "大理", "拉萨" }) {
			lastChild(tags.screen.findViewById(R.id.layout_tags)).findViewById(R.id.item_tv).performClick();
			Started<EditTravelItemActivity> tag = open(tags.screen, EditTravelItemActivity.class);
			((EditText) tag.screen.findViewById(R.id.edit_travle_edit)).setText(place);
			tag.screen.findViewById(R.id.head_ok).performClick();
			tag.handBack();
		}
		tags.screen.findViewById(R.id.head_ok).performClick();
		tags.handBack();
		waitFor(() -> "王五".equals(card(zhang, "name")) && "产品经理".equals(card(zhang, "post"))
				&& "大理|拉萨".equals(card(zhang, "traveltagwantgo")));

		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null && "王五".equals(view.cardInfo.name));
		assertEquals("王五", text(view.headerView, R.id.tv_card_common_name));
		ListView work = (ListView) view.headerView.findViewById(R.id.lv_card_common_profession);
		assertEquals("星河科技 产品经理", work.getAdapter().getItem(0));
		assertEquals("2", text(view.headerView, R.id.tv_card_want_info_title_number));
		ViewGroup places = (ViewGroup) view.headerView.findViewById(R.id.gv_card_wantlink);
		assertEquals("大理", ((TextView) places.getChildAt(0)).getText().toString());
		assertEquals("拉萨", ((TextView) places.getChildAt(1)).getText().toString());
	}

	@Test
	public void aCompanyAndASchoolAreAdded() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.friendTab3).performClick();
		waitFor(() -> editor.findViewById(R.id.gao_edit_person_experience) != null);
		editor.findViewById(R.id.gao_edit_person_experience).performClick();
		Started<SuperEditCompanyActivity> company = open(editor, SuperEditCompanyActivity.class);
		fill(company.screen, "2010-03", "2014-06", "星河科技", "工程师");
		company.screen.findViewById(R.id.tv_right).performClick();
		company.handBack();
		editor.findViewById(R.id.gao_edit_person_history_edit).performClick();
		Started<SuperEditCompanyActivity> school = open(editor, SuperEditCompanyActivity.class);
		fill(school.screen, "2006-09", "2010-07", "浙江大学", "计算机");
		school.screen.findViewById(R.id.tv_right).performClick();
		school.handBack();
		assertEquals(1, ((ListView) editor.findViewById(R.id.gao_edit_person_company)).getAdapter().getCount());
		assertEquals(1, ((ListView) editor.findViewById(R.id.gao_edit_person_history)).getAdapter().getCount());
		waitFor(() -> session.server.state.cards.get(zhang.uid).has("schools"));

		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null && view.cardInfo.schools != null);
		assertTrue(text(view.headerView, R.id.lv_card_work_experience).contains("星河科技"));
		assertTrue(text(view.headerView, R.id.lv_card_study_experience).contains("浙江大学"));
	}

	@Test
	public void aPhotoIsAddedAndShown() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.friendTab2).performClick();
		waitFor(() -> editor.findViewById(R.id.photo_grid) != null);
		GridView grid = (GridView) editor.findViewById(R.id.photo_grid);
		grid.performItemClick(null, 0, 0);
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.tv_choose_pic_gallery).performClick();
		ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(40, album.requestCode);
		shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra("uris", new ArrayList<String>(Collections.singletonList(picture.getPath()))));

		// the fragment hands the picture, then the list of photos, to the upload service
		ServiceController<PhotoUploadService> service = null;
		int startId = 0;
		for (Intent upload; (upload = shadowOf(editor).getNextStartedService()) != null;) {
			if (!PhotoUploadService.class.getName().equals(upload.getComponent().getClassName())) continue;
			if (service == null) service = Robolectric.buildService(PhotoUploadService.class, upload).create();
			service.withIntent(upload).startCommand(0, ++startId);
		}
		assertEquals(2, startId);
		waitFor(() -> session.server.state.photos.get(zhang.uid).size() == 1);

		grid.performItemClick(null, 0, 0);
		Started<ShowPhotosActivity> photos = open(editor, ShowPhotosActivity.class);
		waitFor(() -> "1 / 1".equals(text(photos.screen, R.id.pager_page_num)));
		assertEquals(1, ((ViewPager) photos.screen.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	/** Me → 编辑名片 → the avatar → 拍照 → ZoomPhotoActivity → 完成: the new face is saved to the card. */
	@Test
	public void aNewAvatarIsSavedToTheCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.ll_card_1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photos).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
		// the camera writes its picture where the app asked it to
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		Started<ZoomPhotoActivity> zoom = open(editor, ZoomPhotoActivity.class);
		zoom.screen.findViewById(R.id.photo_done).performClick();
		zoom.handBack();

		for (Intent upload; (upload = shadowOf(editor).getNextStartedService()) != null;) {
			if (PhotoUploadService.class.getName().equals(upload.getComponent().getClassName())) {
				Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
			}
		}
		waitFor(() -> card(zhang, "face") != null);
		assertTrue(session.server.state.files.containsKey(Uri.parse(card(zhang, "face")).getPath()));
	}

	/** The contact tab (联系方式): a row's editor opens with its label and value, and a QQ number saved shows on the row. */
	@Test
	public void aContactItemIsEdited() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.friendTab5).performClick();
		waitFor(() -> editor.findViewById(R.id.gao_edit_qq_img) != null && editor.findViewById(R.id.gao_edit_qq_img).getTag() != null);
		editor.findViewById(R.id.gao_edit_qq).performClick();
		Started<EditContacItemActivity> qq = open(editor, EditContacItemActivity.class);
		assertEquals("QQ", text(qq.screen, R.id.headtitle));
		((EditText) qq.screen.findViewById(R.id.et_sns)).setText("10086");
		qq.screen.findViewById(R.id.head_ok).performClick();
		qq.handBack();
		assertEquals("10086", text(editor, R.id.gao_edit_qq_text));
		waitFor(() -> "10086".equals(card(zhang, "qq")));
		// the app's end of the save: its toast and the card it loads again
		waitFor(() -> editor.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> FileUtils.readFile(editor, StoragePaths.getUrlDir(editor) + "/cardinfo.data").contains("10086"));
	}

	/** The contact tab when the server refuses its privacy levels: a QQ number saved still shows on the row. */
	@Test
	public void aContactItemIsEditedWhenThePrivacyLevelsAreRefused() throws Exception {
		session.server.path("/generalget", r -> {
			throw new BackendServer.Failure(1, "busy");
		});
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.friendTab5).performClick();
		waitFor(() -> editor.findViewById(R.id.gao_edit_qq) != null);
		editor.findViewById(R.id.gao_edit_qq).performClick();
		Started<EditContacItemActivity> qq = open(editor, EditContacItemActivity.class);
		((EditText) qq.screen.findViewById(R.id.et_sns)).setText("10086");
		qq.screen.findViewById(R.id.head_ok).performClick();
		qq.handBack();
		assertEquals("10086", text(editor, R.id.gao_edit_qq_text));
		waitFor(() -> editor.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> FileUtils.readFile(editor, StoragePaths.getUrlDir(editor) + "/cardinfo.data").contains("10086"));
	}

	/** An impression added to another's card is the server's: the next tap on it takes the agreement back there. */
	@Test
	public void anAddedImpressionIsTakenBackOnTheServer() throws Exception {
		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null && view.cardInfo.impression != null);
		view.headerView.findViewById(R.id.search_tag_layout).performClick();
		Started<EditTravelItemActivity> add = open(view, EditTravelItemActivity.class);
		((EditText) add.screen.findViewById(R.id.edit_travle_edit)).setText("靠谱");
		add.screen.findViewById(R.id.head_ok).performClick();
		waitFor(() -> add.screen.isFinishing());
		add.handBack();
		waitFor(() -> view.impressionLabels.equals(Collections.singletonList("靠谱 1")));
		assertEquals(1, session.server.state.impressions.get(zhang.uid).size());

		view.headerView.findViewById(R.id.search_tag_layout).performClick();
		waitFor(() -> session.server.state.impressions.get(zhang.uid).isEmpty());
		waitFor(() -> view.impressionLabels.isEmpty());
	}

	@Test
	public void anEmptySchoolNameIsRefused() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.friendTab3).performClick();
		waitFor(() -> editor.findViewById(R.id.gao_edit_person_history_edit) != null);
		editor.findViewById(R.id.gao_edit_person_history_edit).performClick();
		SuperEditCompanyActivity school = open(editor, SuperEditCompanyActivity.class).screen;
		fill(school, "2006-09", "2010-07", "", "计算机");
		school.findViewById(R.id.tv_right).performClick();
		assertEquals(school.getString(R.string.super_card_edit_school_name), ShadowToast.getTextOfLatestToast());
		assertFalse(school.isFinishing());
		assertFalse(session.server.state.cards.get(zhang.uid).has("schools"));
	}

	/** The work list of a card without jobs: a company without its post is refused; the form left empty, the list is saved. */
	@Test
	public void aCompanyWithoutItsPostIsRefused() throws Exception {
		session.login(zhang);
		SuperPersonEditActivity work = Robolectric.buildActivity(SuperPersonEditActivity.class, new Intent()
				.putExtra("which", 0).putExtra("first", session.server.state.cards.get(zhang.uid).toString())).setup().get();
		EditText company = (EditText) work.findViewById(R.id.super_edit_item_work_et_company);
		company.setText("星河科技");
		work.findViewById(R.id.super_person_save_btn).performClick();
		assertEquals(work.getString(R.string.super_editstudy_remind), ShadowToast.getTextOfLatestToast());
		assertFalse(work.isFinishing());
		company.setText("");
		work.findViewById(R.id.super_person_save_btn).performClick();
		assertTrue(work.isFinishing());
	}

	@Test
	public void aLikeOfAnotherUsersCardIsKept() throws Exception {
		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null);
		view.headerView.findViewById(R.id.super_praise_layout).performClick();
		waitFor(() -> view.getString(R.string.suc_praise).equals(ShadowToast.getTextOfLatestToast()));
		SuperCardActivity again = cardSeenBy(li, zhang);
		waitFor(() -> again.cardInfo != null && again.cardInfo.approval_state == 1 && again.cardInfo.praisenumber == 1);
	}

	/** 写评价 on a friend's card, then the card's review list shows the review's text. */
	@Test
	public void aReviewWrittenOnAFriendsCardShowsInItsList() throws Exception {
		session.server.state.following.computeIfAbsent(li.uid, k -> ConcurrentHashMap.newKeySet()).add(zhang.uid);
		session.server.state.following.computeIfAbsent(zhang.uid, k -> ConcurrentHashMap.newKeySet()).add(li.uid);
		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null && view.cardInfo.attention == 2);
		view.headerView.findViewById(2131165551).performClick();
		Started<AddDianpingActivity> write = open(view, AddDianpingActivity.class);
		((EditText) write.screen.findViewById(R.id.add_dianping_txt_content)).setText("靠谱的合作伙伴，做事认真负责");
		write.screen.findViewById(R.id.submit).performClick();
		waitFor(() -> write.screen.isFinishing());
		write.handBack();
		SuperCardActivity again = cardSeenBy(li, zhang);
		waitFor(() -> again.headerView.findViewById(2131165552).getVisibility() == View.VISIBLE);
		again.headerView.findViewById(2131165552).performClick();
		DianpinActivity reviews = open(again, DianpinActivity.class).screen;
		ListView rows = (ListView) reviews.findViewById(R.id.dianping_list);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("靠谱的合作伙伴，做事认真负责", text(rows.getAdapter().getView(0, null, rows), R.id.dianpin_content));
	}

	/**
	 * 点评 on the list of a reviewed card: a second friend's review joins the first; on the owner's
	 * own list the button reads 点评TA> and opens the 选择机友 picker.
	 */
	@Test
	public void aSecondFriendReviewsFromTheReviewListAndTheOwnerPicksAFriend() throws Exception {
		BackendState.Account wang = session.account("13800000003", "王五");
		JsonObject first = new JsonObject();
		first.addProperty("id", 1);
		first.addProperty("uid", li.uid);
		first.addProperty("target", zhang.uid);
		first.addProperty("label", "靠谱的合作伙伴，做事认真负责");
		session.server.state.appraisals.put(zhang.uid, new CopyOnWriteArrayList<JsonObject>(Collections.singletonList(first)));
		SuperCardActivity view = cardSeenBy(wang, zhang);
		waitFor(() -> view.headerView.findViewById(2131165552).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.headerView.findViewById(2131165551).getVisibility());
		view.headerView.findViewById(2131165552).performClick();
		DianpinActivity reviews = open(view, DianpinActivity.class).screen;
		reviews.findViewById(R.id.dianping_btn).performClick();
		AddDianpingActivity write = Robolectric.buildActivity(AddDianpingActivity.class, shadowOf(reviews).getNextStartedActivity()).setup().get();
		((EditText) write.findViewById(R.id.add_dianping_txt_content)).setText("眼光独到，值得长期交流学习");
		write.findViewById(R.id.submit).performClick();
		waitFor(() -> write.isFinishing());
		DianpinActivity list = Robolectric.buildActivity(DianpinActivity.class, shadowOf(write).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.dianping_list);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("眼光独到，值得长期交流学习", text(rows.getAdapter().getView(0, null, rows), R.id.dianpin_content));
		assertEquals("靠谱的合作伙伴，做事认真负责", text(rows.getAdapter().getView(1, null, rows), R.id.dianpin_content));

		SuperCardActivity own = cardSeenBy(zhang, zhang);
		waitFor(() -> own.headerView.findViewById(2131165550).getVisibility() == View.VISIBLE);
		own.headerView.findViewById(2131165550).performClick();
		DianpinActivity mine = open(own, DianpinActivity.class).screen;
		assertEquals("点评TA>", text(mine, R.id.dianping_btn));
		mine.findViewById(R.id.dianping_btn).performClick();
		Intent picker = shadowOf(mine).getNextStartedActivity();
		assertEquals(SearchFriendsActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("选择机友", picker.getStringExtra("title"));
	}

	@Test
	public void aCardShowsItsNumberAndTheSignOfItsBirthday() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.ll_card_birth).performClick();
		Dialog birth = ShadowDialog.getLatestDialog();
		((WheelView) birth.findViewById(R.id.monthwheel)).setCurrentItem(0);
		((WheelView) birth.findViewById(R.id.day)).setCurrentItem(0);
		birth.findViewById(R.id.wheeldialog_ok).performClick();
		waitFor(() -> "1-1".equals(card(zhang, "birthday")));

		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null);
		assertEquals(" \u00b7 摩羯座", text(view.headerView, R.id.tv_common_city));
		assertEquals("星卡号:" + card(zhang, "sequence"), text(view.headerView, R.id.tv_card_common_auth_uid));
	}

	/** 所在城市 and 家乡: a city picked on each dialog's wheels is saved and shows on the card. */
	@Test
	public void aCityAndAHometownArePickedFromTheWheels() throws Exception {
		EditSuperCardActivity editor = openEditor();
		editor.findViewById(R.id.ll_card_area).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		((WheelView) area.findViewById(R.id.yearwheel)).setCurrentItem(1);
		((WheelView) area.findViewById(R.id.monthwheel)).setCurrentItem(1);
		area.findViewById(R.id.wheeldialog_ok).performClick();
		editor.findViewById(R.id.ll_card_hometown).performClick();
		Dialog home = ShadowDialog.getLatestDialog();
		((WheelView) home.findViewById(R.id.yearwheel)).setCurrentItem(3);
		((WheelView) home.findViewById(R.id.day)).setCurrentItem(1);
		home.findViewById(R.id.wheeldialog_ok).performClick();
		waitFor(() -> "广东省深圳市".equals(card(zhang, "area")) && "四川省成都市锦江区".equals(card(zhang, "home")));

		EditSuperCardActivity again = openEditor();
		waitFor(() -> "广东省深圳市".equals(text(again, R.id.area)));
		assertEquals("四川省成都市锦江区", text(again, R.id.hometown));
		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null);
		assertTrue(text(view.headerView, R.id.tv_common_city).startsWith("广东省深圳市"));
	}

	@Test
	public void aCardSharedToAWeChatFriendGoesToAChat() throws Exception {
		WXAPIFactory.setWeChat(620823552, "wx-li");
		SuperCardActivity view = cardSeenBy(li, zhang);
		waitFor(() -> view.cardInfo != null);
		view.findViewById(R.id.ll_card_attention_ca_share_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rec_wx_friend).performClick();
		waitFor(() -> WXAPIFactory.received.size() == 1);
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.received.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
		assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.endsWith("/u" + card(zhang, "sequence")));
	}

	@Test
	public void aCardSharedToWeiboIsPostedWithTheCard() throws Exception {
		WeiboShareSDK.setWeiboApp(10351);
		WeiboAuth.setUser("5501");
		session.login(li);
		// the share is recorded through the main screen
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup();
		SuperCardActivity view = Robolectric.buildActivity(SuperCardActivity.class, new Intent().putExtra("uid", zhang.uid)).setup().get();
		waitFor(() -> view.cardInfo != null);
		view.findViewById(R.id.ll_card_attention_ca_share_layout).performClick();
		// a Weibo sign-in first, then the server posts the card with its token
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rec_sinaweibo).performClick();
		waitFor(() -> session.server.state.shares.size() == 1);
		JsonObject share = session.server.state.shares.get(0);
		assertEquals("1", share.get("type").getAsString());
		assertEquals(zhang.uid, share.get("target").getAsString());
		assertEquals("张三的名片", ((TextObject) ((SendMessageToWeiboRequest) WeiboShareSDK.received.get(0)).message.mediaObject).text);
	}

	@Test
	public void theProfessionPickersOwnTagsRowStaysWhenItsHeadingIsTapped() throws Exception {
		session.login(zhang);
		ArrayList<String> chosen = new ArrayList<String>(java.util.Arrays.asList("产品经理", "读书"));
		IndustryPostSeledActivity picker = Robolectric.buildActivity(IndustryPostSeledActivity.class,
				new Intent().putStringArrayListExtra("list", chosen)).setup().get();
		ViewGroup rows = (ViewGroup) picker.findViewById(R.id.industry);
		waitFor(() -> rows.getChildCount() == 4);
		View own = lastChild(rows);
		own.findViewById(R.id.type_container).performClick();
		assertEquals("读书", text(((ViewGroup) own.findViewById(R.id.ll)).getChildAt(0), R.id.text));
	}

	/** The Me tab's card editing entry: the card editor on its first tab. */
	private EditSuperCardActivity openEditor() throws InterruptedException {
		session.login(zhang);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cindex", 4)).setup().get();
		main.findViewById(R.id.thc_card).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(EditSuperCardActivity.class.getName(), intent.getComponent().getClassName());
		EditSuperCardActivity editor = Robolectric.buildActivity(EditSuperCardActivity.class, intent).setup().get();
		waitFor(() -> editor.findViewById(R.id.ll_card_2) != null);
		return editor;
	}

	private SuperCardActivity cardSeenBy(BackendState.Account viewer, BackendState.Account owner) {
		session.login(viewer);
		return Robolectric.buildActivity(SuperCardActivity.class, new Intent().putExtra("uid", owner.uid)).setup().get();
	}

	/** A screen started for a result, which hands its result back to the screen that started it. */
	private static class Started<T extends Activity> {
		final Activity host;
		final Intent intent;
		final T screen;

		Started(Activity host, Intent intent, T screen) {
			this.host = host;
			this.intent = intent;
			this.screen = screen;
		}

		void handBack() {
			assertTrue(screen.isFinishing());
			shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
	}

	private static <T extends Activity> Started<T> open(Activity host, Class<T> type) {
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return new Started<T>(host, intent, Robolectric.buildActivity(type, intent).setup().get());
	}

	private static void fill(SuperEditCompanyActivity screen, String start, String end, String name, String type) {
		((TextView) screen.findViewById(R.id.tv_start)).setText(start);
		((TextView) screen.findViewById(R.id.tv_end)).setText(end);
		((TextView) screen.findViewById(R.id.actv_name)).setText(name);
		((TextView) screen.findViewById(R.id.et_type)).setText(type);
	}

	private String card(BackendState.Account account, String field) {
		JsonObject card = session.server.state.cards.get(account.uid);
		return card.has(field) ? card.get(field).getAsString() : null;
	}

	private static View lastChild(View group) {
		return ((ViewGroup) group).getChildAt(((ViewGroup) group).getChildCount() - 1);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
