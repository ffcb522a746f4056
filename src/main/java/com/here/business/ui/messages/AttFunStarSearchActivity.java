/*
 * Search screen over the local database that looks up either friend relations or circles,
 * depending on the search type passed in the launch intent. A keyword becomes an escaped LIKE
 * condition appended to one of two base queries that are limited to the current owner. Results are
 * read in pages of 20 rows into a pull-to-refresh list, and pageOffset is shared between refresh
 * and load-more. Tapping a row either returns it to the caller or opens that person's card, and
 * the screen always closes afterwards.
 */
package com.here.business.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.FriendshipAdapter2;
import com.here.business.adapter.MyCircleAdapter;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.List;

public class AttFunStarSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	/**
	 * Longest keyword the search box accepts, enforced by the InputFilter in initSearchBox.
	 */
	private final int maxKeywordLength = 48;
	private LinearLayout listContainer;
	/**
	 * Row offset for the LIMIT clause. It is 0 for a fresh search and grows by 20 for each
	 * load-more, so the third page uses "limit 40,20".
	 */
	public int pageOffset;
	private XListView listView;
	private FriendshipAdapter2 friendsAdapter;
	private MyCircleAdapter circlesAdapter;
	/**
	 * These lists hold only the latest page read; the adapters keep the accumulated rows.
	 */
	private List<DBFriendship> friends = ListUtils.newArrayList();
	private List<DBMyCircle> circles = ListUtils.newArrayList();
	public ImageView clearButton;
	private TextView cancelView;
	EditText searchInput;
	private FinalDb database;
	/**
	 * Read once when the activity object is created, so both SQL strings below stay fixed to the
	 * user ID at that moment.
	 */
	public String ownerId = AppContext.getInstance().getUserId() + "";
	public String friendsSql = "SELECT DISTINCT uid,name,noteName,company,post,attention,status,flag,starflag,updatetime FROM T_FRIENDSRELATIONS WHERE OWNERID="
			+ ownerId
			+ " and (STARFLAG=1 or attention=0 or attention=2) ";
	public String circlesSql = "SELECT * FROM T_MYCIRCLE WHERE  (ROLE = '0' OR ROLE = '1' OR ROLE = '2') AND OWNERID="
			+ ownerId + " ";

	/**
	 * Set from the intent extra. Only the three SEARCH_TYPE_VALUE strings lead to a query, so a
	 * null or any other value makes search do nothing.
	 */
	public String searchType = "";
	private TextView emptyView;
	/**
	 * Search text that is set outside this class before search runs. When it is empty, the search
	 * clears the results instead of querying.
	 */
	String keyword;

	public static void start2(Activity activity, String searchType) {
		Intent intent = new Intent(activity, AttFunStarSearchActivity.class);
		intent.putExtra("AttFunStarSearchActivity_SEARCH_TYPE", searchType);
		// Request code 2100 identifies this screen's result to the caller, and a chosen row comes
		// back under SEARCH_RESULT_ENTITY.
		activity.startActivityForResult(intent, 2100);
	}

	private void searchFriends(boolean isLoadMore) {
		try {
			if (StringUtils.isEmpty(keyword)) {
				clearSearch();
			} else {
				// The normalized keyword replaces the field, so later pages search with the same
				// text.
				keyword = StringUtils.normalizeKeyword(keyword);
				StringBuffer condition = new StringBuffer();
				condition.append(" and (");
				// sqlEscapeString wraps the pattern in single quotes and doubles inner quotes; for
				// example, o'li becomes '%o''li%'. The % wildcards match the text anywhere in each
				// column.
				String pattern = DatabaseUtils.sqlEscapeString("%" + keyword + "%");
				condition.append("name like " + pattern);// 用户名
				condition.append(" or pyname like " + pattern);// 用户名拼音
				condition.append(" or area like " + pattern);// 城市
				condition.append(" or post like " + pattern);// 职位
				condition.append(" or company like " + pattern);// 单位
				condition.append(" or sequence like " + pattern);
				condition.append(" or noteName like " + pattern + ")");// 备注名

				String querySql = "";
				// Rows are ordered newest time first and paged by pageOffset with a fixed page
				// size of 20.
				querySql = this.friendsSql + condition.toString()
						+ " order by time desc limit " + pageOffset + ","
						+ 20;
				friends = database.findAllByQuery(DBFriendship.class, querySql,
						"T_FRIENDSRELATIONS");
				if (friends != null && friends.size() > 0) {
					updateFriendsAdapter(isLoadMore);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listContainer.setBackgroundColor(getResources().getColor(
							R.color.colorFFFFFF));
				} else {
					// An empty load-more page means the end has been reached. Earlier rows stay
					// visible, and the empty view shows only when the adapter holds nothing.
					if (isLoadMore) {
						if (friendsAdapter != null
								&& friendsAdapter.getFriendships() != null
								&& friendsAdapter.getFriendships().size() > 0) {
							emptyView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							listContainer
									.setBackgroundColor(getResources()
											.getColor(R.color.colorFFFFFF));
						} else {

							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							listContainer
									.setBackgroundColor(getResources()
											.getColor(R.color.colorF1F1F1));
						}
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						listContainer
								.setBackgroundColor(getResources().getColor(
										R.color.colorF1F1F1));
					}

				}
			}
		} catch (Exception e) {
			// Any database or view error is printed, and the screen keeps its previous state.
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same flow as searchFriends, but matches circle id, creator, name and tag, and
	 * orders by updatetime.
	 */
	private void searchCircles(boolean isLoadMore) {
		try {
			if (StringUtils.isEmpty(keyword)) {
				clearSearch();
			} else {
				keyword = StringUtils.normalizeKeyword(keyword);
				StringBuffer condition = new StringBuffer();
				condition.append(" and (");
				String pattern = DatabaseUtils.sqlEscapeString("%" + keyword + "%");
				condition.append("cid like " + pattern);
				condition.append(" or creator like " + pattern);
				condition.append(" or name like " + pattern);
				condition.append(" or tag like " + pattern + ")");

				String querySql = "";
				querySql = this.circlesSql + condition.toString()
						+ " order by updatetime desc limit " + pageOffset + ","
						+ 20;
				circles = database.findAllByQuery(DBMyCircle.class, querySql,
						"T_MYCIRCLE");
				if (circles != null && circles.size() > 0) {
					updateCirclesAdapter(isLoadMore);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listContainer.setBackgroundColor(getResources().getColor(
							R.color.colorFFFFFF));
				} else {
					if (isLoadMore) {
						if (circlesAdapter != null
								&& circlesAdapter.getCircles() != null
								&& circlesAdapter.getCircles().size() > 0) {
							emptyView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							listContainer
									.setBackgroundColor(getResources()
											.getColor(R.color.colorFFFFFF));
						} else {
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							listContainer
									.setBackgroundColor(getResources()
											.getColor(R.color.colorF1F1F1));
						}
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						listContainer
								.setBackgroundColor(getResources().getColor(
										R.color.colorF1F1F1));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first non-empty result creates and attaches the adapter. After that, a load-more appends
	 * rows and a fresh search replaces them.
	 */
	private void updateFriendsAdapter(boolean isLoadMore) {
		if (friendsAdapter == null) {
			friendsAdapter = new FriendshipAdapter2(this, friends);
			listView.setAdapter(friendsAdapter);
		} else {
			if (isLoadMore) {
				friendsAdapter.addFriendships(friends);
			} else {
				friendsAdapter.setFriendships(friends);
			}
		}
	}

	private void updateCirclesAdapter(boolean isLoadMore) {
		if (circlesAdapter == null) {
			circlesAdapter = new MyCircleAdapter(this, circles);
			listView.setAdapter(circlesAdapter);
		} else {
			if (isLoadMore) {
				circlesAdapter.addCircles(circles);
			} else {
				circlesAdapter.setCircles(circles);
			}
		}
	}

	private void bindListeners() {

		listContainer.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		searchInput.setOnKeyListener(new SearchKeyListener(this));

		searchInput.addTextChangedListener(new AttFunStarSearchWatcher(this));

	}

	/**
	 * The color state list is applied to both the hint and the typed text.
	 */
	private void initSearchBox() {
		((LinearLayout) findViewById(R.id.edit_layout))
				.setBackground(getResources().getDrawable(
						R.drawable.edittext_rect_border));
		searchInput.setHint(getString(R.string.contact_search_hint));
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.color_c7c7c7);
		if (colorStateList != null) {
			searchInput.setHintTextColor(colorStateList);
			searchInput.setTextColor(colorStateList);
		}
		InputFilter[] filters = { new InputFilter.LengthFilter(maxKeywordLength) };
		searchInput.setFilters(filters);
		searchInput.setTextSize(13);
	}

	/**
	 * Resets keyword and empties only the list for the current search type. List visibility and
	 * pageOffset are left as they are.
	 */
	public void clearSearch() {
		 keyword = "";
		listContainer.setBackgroundColor(getResources().getColor(
				R.color.colorF1F1F1));
		if ("SEARCH_TYPE_VALUE_REC_FRIENDS".equals(searchType)
				|| "SEARCH_TYPE_VALUE_FRIENDS".equals(searchType)) {
			if (friends != null) {
				friends.clear();
			}
			if (friendsAdapter != null) {
				friendsAdapter.clear();
			}
		} else if ("SEARCH_TYPE_VALUE_REC_CIRCLE".equals(searchType)) {
			if (circles != null) {
				circles.clear();
			}
			if (circlesAdapter != null) {
				circlesAdapter.clear();
			}
		}
	}

	/**
	 * 
	 * @param isLoadMore
	 *            true:加载更多进行分页,false:重新搜索
	 */
	public void search(boolean isLoadMore) {
		// A fresh search starts at the first page, while a load-more keeps the offset that
		// onLoadMore already advanced.
		if (!isLoadMore) {
			pageOffset = 0;
		}

		if ("SEARCH_TYPE_VALUE_REC_FRIENDS".equals(searchType)
				|| "SEARCH_TYPE_VALUE_FRIENDS".equals(searchType)) {
			searchFriends(isLoadMore);
		} else if ("SEARCH_TYPE_VALUE_REC_CIRCLE".equals(searchType)) {
			searchCircles(isLoadMore);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.mylist_att_collect_search_activity);
		Intent intent = getIntent();
		if (intent != null) {
			// Sets searchType to null when the extra is absent.
			searchType = intent.getStringExtra("AttFunStarSearchActivity_SEARCH_TYPE");
		}
	}

	@Override
	protected void initViews() {
		clearButton = (ImageView) findViewById(R.id.clear_search_content_image);
		cancelView = (TextView) findViewById(R.id.cancel);
		searchInput = (EditText) findViewById(R.id.search_content_input);
		emptyView = (TextView) findViewById(R.id.search_reasult_empty_img);

		initSearchBox();

		listView = (XListView) findViewById(R.id.fuzzy_query_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listContainer = (LinearLayout) findViewById(R.id.fuzzy_query_list_container);

	}

	@Override
	protected void initData() {
		// The database is opened before bindListeners attaches the input listeners.
		database = new FinalDb(this, "demaiThree.db");
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onRefresh() {
		// Clears both page lists whatever the search type, then runs the search again from offset
		// 0.
		if (friends != null) {
			friends.clear();
		}
		if (circles != null) {
			circles.clear();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(this, "MessageMyAttentionsFrushTime");
		pageOffset = 0;
		search(false);
	}

	@Override
	public void onLoadMore() {
		// The offset is advanced before searching so the query reads the next 20 rows. It is not
		// rolled back when that page comes back empty.
		pageOffset += 20;
		search(true);
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_search_content_image:
			// Empties the input field and the current result list.
			searchInput.setText("");
			clearSearch();
			break;

		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one, so position 1 maps to the first adapter row. The REC types
		// return the row to the caller with RESULT_OK, while plain friends open the person's card.
		if ("SEARCH_TYPE_VALUE_REC_FRIENDS".equals(searchType)) {
			DBFriendship resultEntity = null;
			if (friendsAdapter != null && friendsAdapter.getFriendships() != null) {
				resultEntity = friendsAdapter.getFriendships()
						.get(position - 1);
				if (resultEntity != null) {
					setResult(RESULT_OK, getIntent().putExtra(
							"SEARCH_RESULT_ENTITY", resultEntity));
				}
			}
		} else if ("SEARCH_TYPE_VALUE_FRIENDS".equals(searchType)) {
			if (friendsAdapter != null && friendsAdapter.getFriendships() != null) {
				DBFriendship resultEntity = friendsAdapter
						.getFriendships().get(position - 1);
				if (resultEntity != null) {
					Navigator.openSuperCard(this, resultEntity.getUid());
				}
			}
		} else if ("SEARCH_TYPE_VALUE_REC_CIRCLE".equals(searchType)) {
			DBMyCircle resultEntity = null;
			if (circlesAdapter != null && circlesAdapter.getCircles() != null) {
				resultEntity = circlesAdapter.getCircles().get(
						position - 1);
				if (resultEntity != null) {
					setResult(RESULT_OK, getIntent().putExtra(
							"SEARCH_RESULT_ENTITY", resultEntity));
				}
			}
		}
		// Runs on every click, so the screen closes even when no row was returned.
		finish();
	}

}
