/*
 * Runs a four-tab search screen in which a radio group and a ViewPager of fragments stay in step,
 * and a text field launches a keyword search on another screen. The "from" extra picks the
 * starting tab into tag, and checking a radio sets tag together with the type string that is
 * passed on. On start it asks the server for a keyword list and stores the user and source lists.
 * Only then does it attach the pager adapter, whose getItem copies those lists into the fragment
 * arguments. The search button and the keyboard search action both send the circle tab to the
 * circle search screen and every other tab to the friends search screen, then close this screen.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchPrompt;
import com.here.business.config.Constants;
import com.here.business.ui.haveveins.RecCircleSearchActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.square.fragment.ActiveFragment;
import com.here.business.ui.square.fragment.UsersFragment;
import com.here.business.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private FragmentManager manager;
	private RadioGroup group;
	private RadioButton btnuser;
	private RadioButton btnbuss;
	private RadioButton btncircle;
	private RadioButton btnactive;
	private EditText key;
	private TextView cancle;
	/**
	 * Latest trimmed text of the search field, refreshed on each edit and before each keyboard
	 * search.
	 */
	private String value;
	private MyAdapter adapter;
	private List<SearchPrompt.ProfessionList> data = new ArrayList<SearchPrompt.ProfessionList>();
	/**
	 * True while the trimmed search text is non-empty; it decides whether the right-hand button
	 * searches or only closes.
	 */
	private boolean ser = false;
	/**
	 * Search category sent as the "type" extra, kept in step with tag: 0 user, 1 busi, 2 circle, 3
	 * active.
	 */
	private String type = "user";
	private List<SeachKeyBean.UserSearch> user = new ArrayList<SearchActivity.SeachKeyBean.UserSearch>();
	private List<SeachKeyBean.BussSearch> source = new ArrayList<SearchActivity.SeachKeyBean.BussSearch>();
	private String search_hint;
	/**
	 * Index of the selected tab and pager page, 0 to 3.
	 */
	private int tag = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.search_activity);
		if (getIntent() != null) {
			// The "key" extra is only shown as the field's hint and is never used as search text.
			search_hint = getIntent().getStringExtra("key");
			tag = getIntent().getIntExtra("from", 0);
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent !=null) {
			// Only the tab index is refreshed here, and the hint keeps its first value.
			tag = intent.getIntExtra("from", 0);
		}
	}

	@Override
	protected void processLogic() {
		// A change of check runs the group listener, which sets type, highlights the tab and
		// creates the adapter; a tag outside 0..3 checks nothing.
		if (tag == 0) {
			group.check(R.id.search_user_radio);
		}else if (tag == 1) {
			group.check(R.id.search_buss_radio);
		}else if (tag == 2) {
			group.check(R.id.search_circle_radio);
		}else if (tag == 3) {
			group.check(R.id.search_active_radio);
		}
		// Needs group and key already assigned by findViewById, and the adapter created by the
		// check above, because the response callback attaches it.
		getData();
		key.setHint(search_hint);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findViewById() {
		pager = (ViewPager) findViewById(R.id.search_sub_viewPager);
		manager = getSupportFragmentManager();
		pager.setOnPageChangeListener(this);
		// 缓存处理,预留4页
		pager.setOffscreenPageLimit(3);
		group = (RadioGroup) findViewById(R.id.search_group);
		btnuser = (RadioButton) findViewById(R.id.search_user_radio);
		btnbuss = (RadioButton) findViewById(R.id.search_buss_radio);
		btncircle = (RadioButton) findViewById(R.id.search_circle_radio);
		btnactive = (RadioButton) findViewById(R.id.search_active_radio);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int id) {
				switch (id) {
				case R.id.search_user_radio:
					type = "user";
					tag = 0;
					break;
				case R.id.search_buss_radio:
					type = "busi";
					tag = 1;
					break;
				case R.id.search_circle_radio:
					type = "circle";
					tag = 2;
					break;
				case R.id.search_active_radio:
					type = "active";
					tag = 3;
					break;
				}
				setIcon(tag);
				// The adapter is created lazily but not attached; getData attaches it after the
				// keyword lists arrive, so getItem sees the loaded data.
				if (adapter == null) {
					adapter = new MyAdapter(manager);
				}
				pager.setCurrentItem(tag);
			}
		});
		cancle = (TextView) findViewById(R.id.choose_or_cancle);
		// ser is still false at this point, so the button starts as cancel.
		if (ser) {
			cancle.setText(getString(R.string.search));
		} else {
			cancle.setText(getString(R.string.cancle));
		}
		cancle.setOnClickListener(this);
		key = (EditText) findViewById(R.id.et_search_edit);
		key.setOnClickListener(this);
		key.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the trimmed whole text rather than the changed span, so a field holding
				// only spaces still counts as empty.
				value = key.getText().toString().trim();
				if (!TextUtils.isEmpty(value)) {
					ser = true;
					cancle.setText(getString(R.string.search));
				} else {
					ser = false;
					cancle.setText(getString(R.string.cancle));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// A hardware Enter sends a down and an up event; acting only on the up, or on a
				// null event from a soft keyboard, starts the search once.
				if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
					return false;
				}
				// Other IME actions return false so the default handling still runs.
				if (actionId != EditorInfo.IME_ACTION_SEARCH
						&& actionId != EditorInfo.IME_NULL) {
					return false;
				}
				value = key.getText().toString().trim();
				if (!TextUtils.isEmpty(value)) {
					// The circle tab takes the keyword under "keyword"; the other tabs pass it as
					// both title and key, along with the type.
					if (tag == 2) {
						startActivity(new Intent(context, RecCircleSearchActivity.class).putExtra("keyword", value));
					} else {
						startActivity(new Intent(SearchActivity.this,
								SearchFriendsActivity.class)
								.putExtra("title", value).putExtra("type", type)
								.putExtra("key", value));
					}
				
					finish();
				}
				// The action is consumed even when the field is empty, so nothing happens and the
				// screen stays open.
				return true;
			}
		});
	}

	class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Fragment getItem(int pageNum) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			switch (pageNum) {
			case 0:
				fragment = new UsersFragment();
				// The whole user list is wrapped as the single element of the "data" list.
				ArrayList list = new ArrayList<List<SeachKeyBean.UserSearch>>();
				list.add(user);
				bundle.putParcelableArrayList("data", list);
				break;
			case 1:
				fragment = new UsersFragment();
				// Page 1 gets only the value strings of the first source entry, or null when no
				// source came back.
				bundle.putStringArrayList("data", source.isEmpty() ? null : source.get(0).value);
				break;
			case 2:
				fragment = new DemaiCircleActivity();
				break;
			case 3:
				fragment = new ActiveFragment();
				break;
			}
			// Each fragment learns its page index through the "item" argument.
			bundle.putInt("item", pageNum);
			fragment.setArguments(bundle);
			return fragment;
		}

	}

	/**
	 * Highlights tab num in blue with its indicator icon and greys out the rest; for num 2, only
	 * icon_3 shows and only the circle radio is blue.
	 */
	private void setIcon(int num) {
		if (num == 0) {
			findViewById(R.id.icon_1).setVisibility(View.VISIBLE);
			btnuser.setTextColor(getResources().getColor(R.color.blue_sign_in));
		} else {
			btnuser.setTextColor(getResources().getColor(R.color.dynamic_item_black00));
			findViewById(R.id.icon_1).setVisibility(View.INVISIBLE);
		}
		if (num == 1) {
			findViewById(R.id.icon_2).setVisibility(View.VISIBLE);
			btnbuss.setTextColor(getResources().getColor(R.color.blue_sign_in));
		} else {
			btnbuss.setTextColor(getResources().getColor(R.color.dynamic_item_black00));
			findViewById(R.id.icon_2).setVisibility(View.INVISIBLE);
		}
		if (num == 2) {
			findViewById(R.id.icon_3).setVisibility(View.VISIBLE);
			btncircle.setTextColor(getResources().getColor(R.color.blue_sign_in));
		} else {
			btncircle.setTextColor(getResources().getColor(R.color.dynamic_item_black00));
			findViewById(R.id.icon_3).setVisibility(View.INVISIBLE);
		}
		if (num == 3) {
			btnactive.setTextColor(getResources().getColor(R.color.blue_sign_in));
			findViewById(R.id.icon_4).setVisibility(View.VISIBLE);
		} else {
			btnactive.setTextColor(getResources().getColor(R.color.dynamic_item_black00));
			findViewById(R.id.icon_4).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_or_cancle:
				// With text present it opens the search for the current tab; with none, the button
				// works as cancel.
				if (ser) {
					if (tag == 2) {
						startActivity(new Intent(context, RecCircleSearchActivity.class).putExtra("keyword", value));
					} else {
					startActivity(new Intent(SearchActivity.this,
							SearchFriendsActivity.class).putExtra("title", value)
							.putExtra("type", type).putExtra("key", value));
					}
				}
				// The screen closes in both cases.
				finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the keyword lists through the "KeywordsList" call; the parameters are positional and
	 * are sent in the order given.
	 */
	private void getData() {
		RequestVo vo = new RequestVo();// 实例化
		RequestVo.context = SearchActivity.this;// 传递context
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();// 实例化内部类
		factory.setMethod("KeywordsList");// 调用的方法名称
		factory.setParams(new Object[] { "5.2", Constants.APP,
				getDeviceInfo().mIMEI, "android", TOKEN, UID, });// 传递参数
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {

			public void processData(String response, boolean isSynCache) {
				stopProgressDialog();
				// Empty, missing or "no request" responses end the callback, leaving the adapter
				// unattached and the pager empty.
				if (response == null || response.equals("") || response.equals("no request")) {
					return;
				}
				FirstRequest fRequest = GsonUtils.fromJson(response, FirstRequest.class);
				if (fRequest.result != null) {
					// The result is turned back into JSON so it can be parsed again into
					// SeachKeyBean.
					String string = GsonUtils.toJson(fRequest.result);
					if (string == null || string.equals("")) {
						return;
					}
					SeachKeyBean bean = GsonUtils.fromJson(string, SeachKeyBean.class);

					if (bean != null) {
						// A missing list keeps the earlier (initially empty) list rather than
						// nulling it.
						if (bean.user != null) {
							user = bean.user;
						}
						if (bean.source!=null) {
						source = bean.source;
						}
						// Attaching here, then reselecting tag, makes the pager build fragments
						// from the new lists and show the chosen tab.
						pager.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						pager.setCurrentItem(tag);
					}
					
				}
			}
		});
	}

	/**
	 * Gson target for the keyword response: user entries carry a name plus values, and source
	 * entries carry only values.
	 */
	public class SeachKeyBean {
		public List<UserSearch> user;
		public List<BussSearch> source;

		public class BussSearch {
			public ArrayList<String> value;
		}

		public class UserSearch implements Serializable {
			public String name;
			public ArrayList<String> value;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageNum) {
		// A swipe checks the matching radio; its listener then updates tag, type and icons and
		// moves the pager to the page already shown.
		switch (pageNum) {
		case 0:
			group.check(R.id.search_user_radio);
			break;
		case 1:
			group.check(R.id.search_buss_radio);
			break;
		case 2:
			group.check(R.id.search_circle_radio);
			break;
		case 3:
			group.check(R.id.search_active_radio);
			break;
		}
	}

}
