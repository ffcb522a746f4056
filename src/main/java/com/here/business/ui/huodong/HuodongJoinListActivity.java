/*
 * Shows the paged list of people who joined one event, whose id arrives as the "tid" intent extra.
 * processLogic reads that id and calls getData, which sends an "EventJoinList" request for
 * page_size rows starting at offset skip. Its callback stores the returned hasmore flag, appends
 * the parsed rows to mList (the same list the adapter draws from) and notifies the adapter. The
 * adapter must exist before any response arrives, since the callback calls it directly. onLoadMore
 * advances skip and repeats the request until the server reports hasmore as 0.
 */
package com.here.business.ui.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ModeBaseAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIHeaderUtil;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.widget.XListView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongJoinListActivity extends BaseActivity implements
		XListView.IXListViewListener {
	protected static final String TAG = "HuodongJoinListActivity";
	private XListView mListView;
	private HuodongJoinListAdater mAdapter;

	/**
	 * Event id sent with every request; it stays null when the intent has no "tid" extra.
	 */
	private String tid;

	/**
	 * Shared with the adapter and only ever appended to, so each loaded page lands after the
	 * earlier ones.
	 */
	private List<SingleInfo> mList = new ArrayList<HuodongJoinListActivity.SingleInfo>();

	private int page_size = 20;

	/**
	 * Offset of the next page, growing by page_size on each load-more: 0, then 20, then 40.
	 */
	private int skip = 0;

	/**
	 * Overwritten by every parsed response; a 0 makes onLoadMore stop requesting.
	 */
	private int hasmore = 1;// 默认有更多

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_huodongjoinlist);
	}

	@Override
	protected void processLogic() {
		setHead();
		// Read before getData because tid is one of the request parameters.
		tid = getIntent().getStringExtra("tid");
		getData();
	}

	private void setHead() {
		UIHeaderUtil.setHeadLeftLayout(this, R.drawable.back,
				R.string.back, new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void getData() {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("EventJoinList");
		// Parameter order: API version, app constant, device IMEI, platform, token, user id, event
		// id, page size and offset.
		factory.setParams(new Object[] { "5.2", Constants.APP,
				AppContext.getApplication().getDeviceInfo().mIMEI,
				"android", StringUtils.getToken(context), UIUtils.getUid(),
				tid, page_size, skip });
		vo.requestJsonFactory = factory;


		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isSuccess) {
				try {
					// An empty checked result skips parsing, so neither the list nor hasmore
					// changes.
					String result = BaseParser.checkResult(response);
					if (!TextUtils.isEmpty(result)) {
						JSONObject jsonObject = new JSONObject(result);
						// A missing "hasmore" or "data" key throws JSONException, which is caught
						// and logged below.
						hasmore = jsonObject.getInt("hasmore");
						String string = jsonObject.getString("data");

						ArrayList<SingleInfo> list = GsonUtils.fromJson(
								string,
								new TypeToken<ArrayList<SingleInfo>>() {
								});
						// An empty page appends nothing and skips the redraw.
						if (list != null && list.size() > 0) {
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}

					}
				} catch (JSONException e) {
					LogUtil.e(TAG, e.toString());
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void findViewById() {
		mListView = (XListView) findViewById(R.id.xlv);
		initPageListener();
	}

	private void initPageListener() {
		// Pull-to-load is on and pull-to-refresh is off, which is why onRefresh has no body.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.mFooterView.setVisibility(View.GONE);
		// Built here with mList itself, so rows appended by the getData callback show up once it
		// calls notifyDataSetChanged.
		mAdapter = new HuodongJoinListAdater(context, mList);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
	}

	class HuodongJoinListAdater extends ModeBaseAdapter<SingleInfo> {

		public HuodongJoinListAdater(Context context, List<SingleInfo> data) {
			super(context, data);
		}

		/**
		 * Reads the row from the outer mList, which is the same list given to the adapter, and
		 * reuses the ViewHolder stored as the recycled view's tag.
		 */
		@Override
		public View loadView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final SingleInfo entity = mList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.huodong_join_list,
						parent, false);
				holder.all = (RelativeLayout) convertView.findViewById(R.id.all);
				holder.icon_mobile = (ImageView) convertView
						.findViewById(R.id.icon_mobile);
				holder.icon_card = (ImageView) convertView
						.findViewById(R.id.icon_card);
				holder.icon_supercard = (ImageView) convertView
						.findViewById(R.id.icon_supercard);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.describe = (TextView) convertView
						.findViewById(R.id.describe);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.company_postion = (TextView) convertView
						.findViewById(R.id.company_position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A uid of "0" gets the launcher icon and no click listener. Any other uid loads its
			// "s" face image and opens that user's super card on tap.
			if (entity.uid.equals("0")) {
				holder.icon.setImageResource(R.drawable.ic_launcher);
			} else {
				UniversalImageLoadTool.disPlayUserFace(
						FaceUrls.getFaceUrlInFolder(entity.uid, "s"), holder.icon);
				holder.all.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UIHelper.showSuperCard(context, entity.uid);
					}
				});
			}

			holder.name.setText(entity.name);
			// Renders as "post|company"; a null field prints as "null".
			holder.company_postion.setText(entity.post + "|" + entity.company);

			// status is parsed only when UIUtils.isNotNull accepts it. Above 0 shows the
			// super-card badge, and 0 or less hides it.
			if (UIUtils.isNotNull(entity.status)) {
				if (Integer.parseInt(entity.status) > 0) {
					holder.icon_supercard.setVisibility(View.VISIBLE);// 超级名片
				} else {
					holder.icon_supercard.setVisibility(View.GONE);// 超级名片
				}
			}
			// Both badges stay as they are when flag is null, and a non-numeric flag makes
			// parseInt throw.
			if (entity.flag != null) {
				int id = Integer.parseInt(entity.flag);
				// Dividing by 512 and testing for an odd result checks bit 9 of flag. For 513 the
				// result is 1, odd, so the card badge shows; for 1024 it is 2, even, so it hides;
				// negative values give 0 or less and hide it.
				if (id / 512 > 0
						&& id / 512 % 2 == 1) {
					holder.icon_card.setVisibility(View.VISIBLE);// 名片
				} else {
					holder.icon_card.setVisibility(View.GONE);// 名片
				}
				// The lowest bit drives the verified badge: 513 is positive and odd, so it shows,
				// while 1024 is even and hides it.
				if (id > 0 && id % 2 == 1) {
					holder.icon_mobile.setVisibility(View.VISIBLE);// 认证
				} else {
					holder.icon_mobile.setVisibility(View.GONE);// 认证
				}
			}
			return convertView;
		}
	}

	/**
	 * Row views cached on each row through setTag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView name, describe, address, company_postion;
		ImageView icon;
		RelativeLayout all;
		ImageView icon_mobile;
		ImageView icon_card;
		ImageView icon_supercard;
	}

	/**
	 * Filled by Gson from each item of the response's "data" array. flag and status hold numeric
	 * text that loadView parses.
	 */
	class SingleInfo {
		public String flag;
		public String uid;
		public String status;
		public String company;
		public String name;
		public String post;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// On the last page a toast is shown instead, and skip is not advanced.
		if (hasmore == 0) {
			UIUtils.showToastSafe(R.string.huodong_change_history_no_more);
		} else {
			// For example, with page_size 20 the second load-more asks for rows from offset 40.
			skip += page_size;
			getData();
		}
		// Runs right after the request is sent, not when the response arrives, so the footer stops
		// loading in either branch.
		mListView.stopLoadMore();

	}
}
