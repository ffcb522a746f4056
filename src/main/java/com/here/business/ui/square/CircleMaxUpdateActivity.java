/*
 * Shows the member-limit upgrade rules for one circle and lets the user buy a higher limit with
 * points. The circle id, current member count, current limit, name and image come from the
 * launching intent. getData fetches the rules and the user's points and fills the list. checkShow
 * makes a rule's button active only when the rule raises the limit and the points cover its cost.
 * A tap calls circleMaxUpdate, and on success a dialog offers to open the circle chat or to close
 * the screen, both handled in onClick.
 */
package com.here.business.ui.square;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.CircleMaxUpdate;
import com.here.business.bean.CircleMaxUpdate.UpdateRules;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleMaxUpdateActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Circle id sent to both endpoints; becomes -1 when the launching intent has no "cid" extra.
	 */
	private int cid = 0;
	/**
	 * The user's point balance from the rules response; stays 0 until a successful load, so
	 * checkShow enables no rule before then.
	 */
	private int code = 0;
	private String name;
	private String img;
	/**
	 * Current member count from the intent, used only in the success dialog as "total / new
	 * limit".
	 */
	private String total;
	private List<UpdateRules> rules = new ArrayList<UpdateRules>();
	private TextView title;
	private XListView listView;
	private Dialog exitDialog;
	/**
	 * Current member limit of the circle; a rule is offered only when its topnum is above this.
	 */
	private int topNum = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.circle_update_max_activity);
		Intent intent = getIntent();
		if (intent != null) {
			cid = intent.getIntExtra("cid", -1);
			total = intent.getStringExtra("total");
			name = intent.getStringExtra("name");
			img = intent.getStringExtra("img");
			// The limit arrives as a string extra and is parsed with 0 passed as the fallback, so
			// with no value any rule with a positive topnum passes the limit check.
			topNum = StringUtils.toInt(intent.getStringExtra("top"), 0);
		}
	}

	@Override
	protected void processLogic() {
		getData(cid);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.main_head_title_publish);
		listView = (XListView) findViewById(R.id.circle_max_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Both pull actions are off, so the footer is hidden as well.
		listView.mFooterView.hide();
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(getString(R.string.circle_max_last));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// OK button of the success dialog: opens the circle's chat with its id, name and head
		// image, then closes this screen and the dialog.
		case R.id.update_circle_ma_ok:
			startActivity(new Intent(this, CircleChatActivity.class).putExtra(
					"cid", cid).putExtra("cname", name).putExtra("headImg", img));
			finish();
			exitDialog.dismiss();
			break;
		// Cancel button of the success dialog closes the screen and the dialog without opening the
		// chat.
		case R.id.update_circle_ma_cancle:
			finish();
			exitDialog.dismiss();
			break;
		case R.id.super_btn_back:
			finish();
		default:
			break;
		}
	}

	/**
	 * One row per entry of rules. getData replaces rules and then sets a fresh adapter, so the
	 * list picks up the new data.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rules.size();
		}

		@Override
		public Object getItem(int position) {
			return rules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so a click listener
			// set by checkShow never carries over to another rule.
			View view = LayoutInflater.from(CircleMaxUpdateActivity.this)
					.inflate(R.layout.circle_update_max_rule_item, null);
			TextView mem = (TextView) view.findViewById(R.id.cir_up_member);
			TextView point = (TextView) view.findViewById(R.id.cir_up_point);
			TextView btn = (TextView) view.findViewById(R.id.cir_up_btn);
			UpdateRules ruleitem = rules.get(position);
			mem.setText(ruleitem.topnum + getString(R.string.h_ren));
			point.setText(ruleitem.points
					+ getString(R.string.super_card_badge_grownumber));
			checkShow(ruleitem.topnum, ruleitem.points, btn);
			return view;
		}
	}

	// Makes the rule clickable only if it raises the limit and the user has enough points
	private void checkShow(int max, int code, TextView textView) {
		// this.code is the user's points and the parameter code is the rule's cost; e.g. topNum 50
		// and 300 points enable a rule of 100 members for 200 points, while a rule of 40 members
		// stays grey.
		if (max > topNum && this.code >= code) {
			textView.setBackgroundResource(R.drawable.blue_rectangle_ciecle);
			textView.setTextColor(getResources().getColor(
					R.color.blue_sign_in));
			// The target limit is stored as the view tag, so the click handler can read it back
			// and pass it to circleMaxUpdate.
			textView.setTag(max);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					circleMaxUpdate((Integer) v.getTag());
				}
			});
		} else {
			textView.setBackgroundResource(0);
			textView.setTextColor(getResources().getColor(
					R.color.dynamic_item_black00));
		}
	}

	public void getData(int id) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "http://service.app.example/api/circleupgradetopnumrule";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		// cid is sent as a string here but as an int in circleMaxUpdate.
		map.put("cid", id + "");
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					CircleMaxUpdate cmd = GsonUtils.fromJson(result,
							CircleMaxUpdate.class);
					// Only a response with success 1, reason 0 and a positive point balance
					// updates the header, code and list; any other response leaves the screen
					// unchanged.
					if (cmd.success == 1 && cmd.reason == 0 && cmd.mypoints > 0) {
						setPoint(cmd.mypoints + "");
						code = cmd.mypoints;
						// An absent or empty rule list keeps the previous rules and adapter.
						if (cmd.rules != null && cmd.rules.size() > 0) {
							rules = cmd.rules;
							listView.setAdapter(new MyAdapter());
						}
					}
				}
			}
		});
	}

	/**
	 * Puts the point count into a format string and colors characters 0 to 8 of the result, which
	 * relies on the formatted text being at least that long.
	 */
	private void setPoint(String point) {
		TextView textView = (TextView) findViewById(R.id.update_success_title);
		SpannableString ss = new SpannableString(String.format(
				getString(R.string.circle_update_max_suc), point));
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.message_demai_growth_title_l_color)), 0, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}

	/**
	 * Asks the server to raise the circle limit to top, the topnum of the tapped rule.
	 */
	private void circleMaxUpdate(final int top) {
		RequestVo vo = new RequestVo();
		vo.context = context;
		vo.requestUrl = "http://service.app.example/api/circleupgradetopnum";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", cid);
		map.put("topnum", top);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					// Success is detected by a plain text search for "success":1 rather than by
					// parsing the JSON.
					if (result.contains("\"success\":1")) {
						final View view = LayoutInflater.from(
								CircleMaxUpdateActivity.this).inflate(
								R.layout.circle_update_success_dialog, null);
						TextView msg = (TextView) view
								.findViewById(R.id.update_circle_ma_msg);
						TextView midmsg = (TextView) view
								.findViewById(R.id.update_circle_mamid_msg);
						TextView ok = (TextView) view
								.findViewById(R.id.update_circle_ma_ok);
						ok.setText(getString(R.string.circle_chat));
						msg.setText(String.format(
								getString(R.string.circle_upmax_suc), top + ""));
						midmsg.setVisibility(View.VISIBLE);
						// E.g. total "30" and top 100 give the label followed by "30 / 100" in
						// parentheses.
						midmsg.setText("("
								+ getString(R.string.circle_member_title)
								+ total + " / " + top + ")");
						ok.setOnClickListener(CircleMaxUpdateActivity.this);
						view.findViewById(R.id.update_circle_ma_cancle)
								.setOnClickListener(CircleMaxUpdateActivity.this);
						// Kept in a field so that onClick can dismiss it from either button.
						exitDialog = new Dialog(CircleMaxUpdateActivity.this,
								R.style.customDialog);
						exitDialog.setContentView(view);
						exitDialog.show();
					} else {
						// Any other non-empty response shows a long toast; an empty or null result
						// does nothing.
						Toast.makeText(CircleMaxUpdateActivity.this,
								getString(R.string.circle_update_title21),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
}
