/*
 * Lists badges, each row showing icon, name, creation time, holder count, remark, a grid of admin
 * avatars and an apply button. The button's look comes from two fields: apply sets the listener
 * and background, and flag then overrides them with an applying or applied label. Clicking apply
 * either opens CardApplyActivity for badge ids "0" and "15", or shows a dialog whose message goes
 * to setApply. setApply sends an ApplyBadge request through the host activity and, on a true
 * result, marks the entry and updates the button in place. open(i) expands one row's remark and
 * admin grid, and this expansion lasts for a single draw.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.DemaiBadgesResult;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.cache.ImageLoader;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.mine.CardApplyActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DemaiBadgesListAdapter extends BaseAdapter{

	private LayoutInflater inflater; 
	private Context context;
	private ImageLoader loader;
	private List<DemaiBadgesResult.BadgeInfo> list = new ArrayList<DemaiBadgesResult.BadgeInfo>();
	/**
	 * Position to draw expanded, or -1 for none; getView resets it after use.
	 */
	private int open = -1; 
	private BaseActivity activity;
	/**
	 * Shared by the cancel and ok listeners so both can dismiss it; it is reassigned each time a
	 * dialog is opened.
	 */
	Dialog dialog;
	public DemaiBadgesListAdapter(Context context,BaseActivity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.loader = ImageLoader.getInstance(context);
		this.activity = activity;
	}

	public void add(List<DemaiBadgesResult.BadgeInfo> list){
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike add, this discards the existing entries before copying the new ones.
	 */
	public void update(List<DemaiBadgesResult.BadgeInfo> list){
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void open(int i){
		open = i;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no listener or
		// button state carries over from a recycled row.
		View view = inflater.inflate(R.layout.badge_activity_item,null);
		ImageView img = (ImageView) view.findViewById(R.id.badges_img);
		TextView name = (TextView) view.findViewById(R.id.badges_name);
		TextView time = (TextView) view.findViewById(R.id.badges_creat_time);
		TextView num = (TextView) view.findViewById(R.id.badges_creat_num);
		TextView info = (TextView) view.findViewById(R.id.badges_info);
		final TextView apply = (TextView) view.findViewById(R.id.badge_apply);
		GridView gridView = (GridView) view.findViewById(R.id.badge_grid);

		TextView ti = (TextView) view.findViewById(R.id.creat_title);
		loader.addTask(list.get(position).icon, img);
		name.setText(list.get(position).name);
		// time holds seconds since the epoch as a string, and multiplying by 1000 gives Date its
		// milliseconds; for example "60" becomes 60000. A non-numeric value throws
		// NumberFormatException.
		Date date = new Date(Long.parseLong(list.get(position).time)*1000l);
		String timeString = new SimpleDateFormat(context.getString(R.string.time_paten)).format(date);
		time.setText(String.format(context.getString(R.string.badges_creat_time), timeString));
		// An apply value of "0" shows the disabled background with no listener, and "1" shows the
		// apply background and installs the listener. Any other value leaves the layout's default
		// with no listener.
		if(list.get(position).apply.equals("0")){
			apply.setBackgroundResource(R.drawable.badges_no_apply);
		}else if(list.get(position).apply.equals("1")){
			apply.setBackgroundResource(R.drawable.badges_apply_icon);
			// The position is stored on the view so the click handler reads its index from the
			// clicked view.
			apply.setTag(position);
			apply.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View arg0) {
					// Badge ids "0" and "15" open CardApplyActivity with tag 0 or 3 instead of the
					// message dialog.
					final int p = (Integer) arg0.getTag();
					if(list.get(p).id.equals("0")){
						context.startActivity(new Intent(context, CardApplyActivity.class)
						.putExtra("tag", 0));
					}else if(list.get(p).id.equals("15")){
						context.startActivity(new Intent(context,CardApplyActivity.class)
						.putExtra("tag", 3));
					}else{

						View view = inflater.inflate(R.layout.badge_apply_dialog, null);
						// Build.VERSION.SDK is parsed as a string with fallback 0. The themed
						// Builder constructor is used only on level 11 and above, where that
						// constructor exists.
						if(StringUtils.toInt(Build.VERSION.SDK, 0)>=11){
							dialog = new AlertDialog.Builder(context, R.style.customDialog)
							.setView(view)
							.setInverseBackgroundForced(true)
							.create();
						}else {
							dialog = new AlertDialog.Builder(context).setView(view).create();
						}
						TextView cancle = (TextView) view.findViewById(R.id.dialog_badge_cancle);
						cancle.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						final EditText msg = (EditText) view.findViewById(R.id.badges_apply_edit);
						Button ok = (Button) view.findViewById(R.id.badges_apply_ok);
						ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String msgsString = msg.getText().toString().trim();
								// An empty message only shows a toast and leaves the dialog open
								// for another try.
								if(msgsString == null || msgsString.equals("")){
									Toast.makeText(context, context.getString(R.string.badges_remain_apply), Toast.LENGTH_SHORT).show();
								}else{
									// A logged-out user is sent to LoginActivity without a
									// request, and the dialog is dismissed either way.
									if(!AppContext.getApplication().isLogin()){
										context.startActivity(new Intent(context,LoginActivity.class));
									}else{
										setApply(list.get(p).id, msgsString, apply, p);
									}
									dialog.dismiss();
								}
							}
						});
						dialog.show();
					}
				}
			});
		}
		// This runs after the listener is set. setOnClickListener makes the view clickable, so the
		// setClickable(false) here is what disables a button that is already applied for or being
		// applied for. The flag values -1 and 1 also replace the background with plain text.
		if(list.get(position).flag==-1){
			apply.setBackgroundColor(0);
			apply.setText(context.getString(R.string.badges_applying));
			apply.setClickable(false);
		}else if(list.get(position).flag==1){
			apply.setBackgroundColor(0);
			apply.setText(context.getString(R.string.badges_have_apply));
			apply.setClickable(false);
		}
		num.setText(String.format(context.getString(R.string.badges_creat_num), list.get(position).count));
		info.setText(list.get(position).remark);

		// The expansion is used up by the first getView for this position, so any later redraw of
		// the row, such as scrolling back to it, shows it collapsed.
		if(position == open){
			info.setMaxLines(100);
			ti.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			open = -1;
		}else{
			info.setMaxLines(2);
			ti.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
		List<String> urls = new ArrayList<String>();
		// A null admin list leaves urls empty, so the grid shows no avatars.
		if (list.get(position).adminuids != null) {
			for (int i = 0; i < list.get(position).adminuids.size(); i++) {
				urls.add(FaceUrls.getFaceUrlInFolder(list.get(position).adminuids.get(i), "s"));
			}
		}
		gridView.setAdapter(new UserPhotoAdapter(context, urls, false, 7f));
		new UserDynamicMtthod().setGridHeight(gridView, 5);
		return view;
	}


	/**
	 * Posts an ApplyBadge call with parameters in this order: "5.2", app constant, IMEI,
	 * "android", token, uid, badge id and message. view and p are the clicked button and its
	 * index, so the result can update both the row on screen and the list entry.
	 */
	private void setApply(String bid,String msg,final TextView view,final int p){
		RequestVo vo = new RequestVo();
		// RequestVo.context is a static field, so it is set again before each request.
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("ApplyBadge");
		factory.setParams(new Object[]{"5.2",Constants.APP,activity.getDeviceInfo().mIMEI,"android",StringUtils.getToken(context),StringUtils.getUid(context),bid,msg});
		vo.requestJsonFactory = factory;
		activity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {

			@Override
			public void processData(String result, boolean isSuccess) {
				// Empty, null and "no request" results are ignored, with no message to the user.
				if (result!= null && !result.equals("") && !result.equals("no request")) {
					FirstRequest fRequest = GsonUtils.fromJson(result, FirstRequest.class);
					// Only a Boolean result is acted on. true marks the entry's flag -1, so later
					// redraws go through the flag branch in getView, and false shows an error
					// toast.
					if (fRequest.result != null && fRequest.result instanceof Boolean) {
						if((Boolean) fRequest.result){
							list.get(p).flag=-1;
							view.setBackgroundColor(0);
							view.setText(context.getString(R.string.badges_have_apply));
							view.setClickable(false);
						}else{
							Toast.makeText(context, context.getString(R.string.badge_add_erron), Toast.LENGTH_SHORT).show();
						}
					}
				}	
			}
		});

	}
}
