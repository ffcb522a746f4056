/*
 * Edits the user's card across five tabs; each tab is a fragment that is created on first use and
 * then shown or hidden. onResume reads the cached card JSON, and when it parses with success 1 the
 * text is kept for new fragments. On the first such resume the saved tab's radio is checked, which
 * makes SuperCardRadioListener recolor the dividers and switch fragments; otherwise the card is
 * requested from the server. The activity also listens on EventBus for share-target events meant
 * for it.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.component.ChatShareHelper;
import com.here.business.config.StoragePaths;
import com.here.business.wrapper.CircleFriendshipItem;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.fragments.EditFirstFragment;
import com.here.business.ui.supercard.fragments.EditSecondFragment;
import com.here.business.ui.supercard.fragments.HobbyActivity;
import com.here.business.ui.supercard.fragments.SuperEditContactActivity;
import com.here.business.ui.supercard.fragments.SuperPersonEditActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class EditSuperCardActivity extends BaseActivity implements
		View.OnClickListener{

	private BaseFragment firstFragment, secondFragment, personFragment,
			hobbyFragment, contactFragment;
	private FragmentManager fragmentManager;
	private RadioGroup radioGroup;
	/**
	 * Holds the cached card JSON text read in onResume, which createFragment hands to each tab as
	 * its "data" argument.
	 */
	String cardInfoPath;
	/**
	 * Index, 0 to 4, of the tab on screen; it is set from the "from" extra and by the radio
	 * listener.
	 */
	int currentTab = 0;

	/**
	 * Every slot starts null, since the named fields are still null when this array is built.
	 * Slots are filled by createFragment or onAttachFragment, not through those fields.
	 */
	private BaseFragment[] fragments = new BaseFragment[] { firstFragment,
			secondFragment, personFragment, hobbyFragment, contactFragment };

	private void loadCardInfo(){
		RequestVo requestVo = new RequestVo();
		requestVo.activity = this;
		// 得到用户 获取用户名片的信息
		requestVo.url = "http://api.cardservice.example/cardinfo";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;

		requestAsync(requestVo, new EditCardResultCallback(this));
	}

	/**
	 * Checking a radio makes SuperCardRadioListener switch the tab; values outside 0 to 4 change
	 * nothing.
	 */
	final void checkTabRadio(int tab){
		switch (tab) {
		case 0:
			radioGroup.check(R.id.friendTab1);
			break;
		case 1:
			radioGroup.check(R.id.friendTab2);
			break;
		case 2:
			radioGroup.check(R.id.friendTab3);
			break;
		case 3:
			radioGroup.check(R.id.friendTab4);
			break;
		case 4:
			radioGroup.check(R.id.friendTab5);
			break;
		}

	}
	/**
	 * The chosen tab's divider turns light gray and the other four turn gray; for example, tab 2
	 * lightens divider3 only.
	 */
	final void updateTabColors(int tab) {
		if (tab == 0)
			findViewById(R.id.divider1).setBackgroundColor(
					getResources().getColor(R.color.light_gray));
		else
			findViewById(R.id.divider1).setBackgroundColor(
					getResources().getColor(R.color.gray));
		if (tab == 1)
			findViewById(R.id.divider2).setBackgroundColor(
					getResources().getColor(R.color.light_gray));
		else
			findViewById(R.id.divider2).setBackgroundColor(
					getResources().getColor(R.color.gray));
		if (tab == 2)
			findViewById(R.id.divider3).setBackgroundColor(
					getResources().getColor(R.color.light_gray));
		else
			findViewById(R.id.divider3).setBackgroundColor(
					getResources().getColor(R.color.gray));
		if (tab == 3)
			findViewById(R.id.divider4).setBackgroundColor(
					getResources().getColor(R.color.light_gray));
		else
			findViewById(R.id.divider4).setBackgroundColor(
					getResources().getColor(R.color.gray));
		if (tab == 4)
			findViewById(R.id.divider5).setBackgroundColor(
					getResources().getColor(R.color.light_gray));
		else
			findViewById(R.id.divider5).setBackgroundColor(
					getResources().getColor(R.color.gray));
	}

	/**
	 * 切换fragment
	 */
	public void switchTab(int tab){
		currentTab = tab;
		// Other existing fragments are hidden in the same transaction, so only the chosen tab
		// stays visible; tab must be 0 to 4, or the array access throws.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != tab && fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		// A tab that has not been created yet is built with its arguments and added to the
		// container; one that exists is just shown, so its state is kept.
		if (fragments[tab] == null) {
			createFragment(tab);
			ft.add(R.id.container, fragments[tab]);
		}else{
			ft.show(fragments[tab]);
		}

		// commitAllowingStateLoss avoids an exception when the switch happens after the activity's
		// state has been saved.
		ft.commitAllowingStateLoss();
	}
	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_supercard);
		if(getIntent()!= null){
			// The "from" extra picks the opening tab, 0 by default; it takes effect in onResume
			// once card data is available.
			currentTab = getIntent().getIntExtra("from", 0);
		}
	}
	public void createFragment(int tab){
		if(tab >= 0 && tab < fragments.length){
			switch (tab) {
			case 0:
				fragments[tab] = new EditFirstFragment();
				break;
			case 1:
				fragments[tab] = new EditSecondFragment();
				break;
			case 2:
				fragments[tab] = new SuperPersonEditActivity();
				break;
			case 3:
				fragments[tab] = new HobbyActivity();
				break;
			case 4:
				fragments[tab] = new SuperEditContactActivity();
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putString("data", cardInfoPath);
			fragments[tab].setArguments(bundle);
		}
	}
	@Override
	protected void initData() {

		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.list_title_editcancel).setOnClickListener(this);
		((TextView)findViewById(R.id.list_title_text)).setText(getString(R.string.edit_supercad));
		fragmentManager = getSupportFragmentManager();

		radioGroup = (RadioGroup) findViewById(R.id.tabbar);


		// Radio checks reach switchTab through this listener, which updates currentTab, the
		// divider colors and the visible fragment.
		radioGroup.setOnCheckedChangeListener(new SuperCardRadioListener(this));

	}

	@Override
	protected void initListener() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the fragment of the tab on screen.
		if (fragments[currentTab] != null) {
			fragments[currentTab].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		//保存用到的子frgment的引用
		if(fragments[0] == null && fragment instanceof EditFirstFragment){
			fragments[0] = (EditFirstFragment)fragment;
		}else if(fragments[1] == null && fragment instanceof EditSecondFragment){
			fragments[1] = (EditSecondFragment)fragment;
		}else if(fragments[2] == null &&fragment instanceof SuperPersonEditActivity ){
			fragments[2] = (SuperPersonEditActivity)fragment;
		}else if(fragments[3] == null && fragment instanceof HobbyActivity){
			fragments[3] = (HobbyActivity)fragment;
		}else if(fragments[4] == null && fragment instanceof SuperEditContactActivity){
			fragments[4] = (SuperEditContactActivity)fragment;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_title_editcancel://取消退出
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so the bus keeps no reference once the activity is
		// destroyed.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * event.type is compared with this activity's hashCode, so events posted for another instance
	 * are ignored; a circle target takes priority over a friendship target.
	 */
	public void onEventMainThread(CircleFriendshipItem event){
		String filePath = StoragePaths.getUrlDir(this) + "/" + "cardinfo" +  ".data";
		String result = FileUtils.readFile(this, filePath);
		SuperCardFirstResult reluts = JsonUtils.fromJson(result, SuperCardFirstResult.class);
		if(this.hashCode() == event.type){//判断是否自己的事件
			//分享
			if(event.circle != null){
				ChatShareHelper.getInstance().shareInviteToCircle(this, event, reluts);
			}else if(event.friendship != null){
				ChatShareHelper.getInstance().shareInviteToPoint(this, event, reluts);
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){//跳转到某个fragment
			// Before the first resume with card data (tracked by resumeCount) only the index
			// changes. After it, the radio is checked so the tab really switches.
			if (resumeCount == 0) {
				currentTab = intent.getIntExtra("from", 0);
			} else {
				checkTabRadio(intent.getIntExtra("from", 0));
			}
		}
	}
	/**
	 * Becomes 1 on the first resume that finds a valid cached card, and never changes after that.
	 */
	int resumeCount = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// 得到总的文件名
		String cardfilename = StoragePaths.getUrlDir(this) + "/" + "cardinfo" +  ".data";
		// 读出文件中的内容为String
		String result = FileUtils.readFile(this, cardfilename);
		SuperCardFirstResult reluts = JsonUtils.fromJson(result, SuperCardFirstResult.class);
		if(reluts != null && reluts.success == 1){
			cardInfoPath = result;
			// Only the first successful resume checks the saved tab, so later resumes keep
			// whatever tab the user picked.
			if(resumeCount == 0){
				++resumeCount;
				checkTabRadio(currentTab);
			}
		}else{
			// A missing, unparsable or unsuccessful cache falls through to a server request.
			loadCardInfo();
		}
	}

}
