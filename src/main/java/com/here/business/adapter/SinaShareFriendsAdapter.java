/*
 * Lists friends for a Weibo share screen as three kinds of row chosen by uid: a tip row, a regular
 * user row and a Weibo-name row. The constructor loads the invite card bitmap, fixes the output
 * PNG path on external storage and records the screen size, all in static fields shared by every
 * instance. Drawing Weibo rows collects their names into the static mentionNames list.
 * shareToWeibo then builds share text that mentions up to three of those names, draws and saves
 * the card, and passes the text and image path to WeiboHelper, so it depends on a constructor
 * having run first.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.common.Navigator;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.ShareUtils;
import com.here.business.ui.share.WeiboHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class SinaShareFriendsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<DBSinaShareFriendsInfo> friends;
	/**
	 * Static output file: the constructor sets it, drawInviteCard writes to it, and shareToWeibo
	 * passes its path on.
	 */
	private static File shareImageFile;
	/**
	 * Set by the constructor and read by drawInviteCard to pick the text size and position.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Base card image, static so the static drawing method can reach it; each constructor call
	 * replaces it.
	 */
	private static Bitmap inviteCard;
	/**
	 * Only ever added to within this class, so Weibo names from every rendered row pile up without
	 * duplicates across all instances.
	 */
	private static List<String> mentionNames = new LinkedList<String>();

	public SinaShareFriendsAdapter(Context context,
			List<DBSinaShareFriendsInfo> friends) {
		// Calling friends.size() here means a null list throws in the constructor.
		Logger.debugWithTag("SinaWeiBoShareAdapter", "data:" + friends.size());
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.friends = friends;
		inviteCard = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.invite_card);
		shareImageFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/sinaweibo_invite_card.png");

		// 获取屏幕的分辨率
		DisplayMetrics dM = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dM);
		screenWidth = dM.widthPixels;
		screenHeight = dM.heightPixels;
	}

	/**
	 * Copies inviteCard onto a new bitmap of the same size, draws cardSequence on it in bold white
	 * text near the lower left, writes the result as a PNG to shareImageFile and returns it. For
	 * example, a 600x400 card puts the text baseline at x=102 and y=313 (313.2 truncated).
	 */
	private static Bitmap drawInviteCard(String cardSequence) {
		int width = inviteCard.getWidth();
		int height = inviteCard.getHeight();
		Bitmap share = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(share);
		Paint paint = new Paint();
		paint.setDither(true); // 获取更清晰的图,采样会更加精细
		paint.setFilterBitmap(true);// 过滤
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(inviteCard, src, dst, paint);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(25);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.WHITE);
		
		int x = (int) (width * 0.17f);
		int y = (int) (height * 0.783f);
		
		// Only an exact 1080x1920 screen changes the layout, to text size 44 and y at 0.782 of the
		// height; every other screen keeps size 25 and 0.783.
		if (screenWidth == 1080 && screenHeight == 1920) {// 1080*1920
			x = (int) (width * 0.17f);
			y = (int) (height * 0.782f);
			textPaint.setTextSize(44);
		} else if (screenWidth == 720 && screenHeight == 1280) {// 720*1280

		} else if (screenWidth == 480) {

		}

		canvas.drawText(cardSequence, x, y, textPaint);

		// 保存全部图层,在此之后可进行多图层操作,意味着针对图片的所有更改都会被保存
		canvas.save(Canvas.ALL_SAVE_FLAG);
		// 恢复所有图层,将之前保存的图层信息恢复显示处理
		canvas.restore();

		FileOutputStream out = null;
		// If the file can't be opened, the stack trace is printed and nothing is written, but the
		// bitmap is still returned.
		try {
			out = new FileOutputStream(shareImageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (out != null) {
			share.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return share;
	}

	public List<DBSinaShareFriendsInfo> getFriends() {
		return friends;
	}
	
	/**
	 * Appends to the current list in place, so that list must be mutable.
	 */
	public void addFriends(List<DBSinaShareFriendsInfo> friends) {
		this.friends.addAll(friends);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference; later addFriends calls append to this new list.
	 */
	public void setFriends(List<DBSinaShareFriendsInfo> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Parses the uid string: 9000000 gives the tip row 0, any other positive uid gives user row 1,
	 * and zero or less gives Weibo row 2, so "0" becomes a Weibo row. A null or non-numeric uid
	 * throws NumberFormatException.
	 */
	@Override
	public int getItemViewType(int position) {
		int uid = Integer.valueOf(friends.get(position).getUid());
		if (uid == 9000000) {
			return 0;
		} else if (uid > 0) {
			return 1;
		}
		return 2;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three types 0 to 2 that getItemViewType returns.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception during binding is logged and convertView is returned anyway, whether or
		// not it was fully bound.
		try {
			final DBSinaShareFriendsInfo friend = friends
					.get(position);
			switch (getItemViewType(position)) {// 判断获取不同的行
			case 0: {
				// 提示行
				TipViewHolder holder = null;
				if (convertView == null) {
					holder = new TipViewHolder();
					convertView = inflater.inflate(
							R.layout.fragment_clue_actives_tip, null);
					holder.text = (TextView) convertView
							.findViewById(R.id.tip_text);
					convertView.setTag(holder);

				} else {
					holder = (TipViewHolder) convertView.getTag();
				}

				TextView textView = holder.text;
				SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.text_share_friends_tip));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
				// Colours characters 14–15 and 21–22 of the tip string red; a string shorter than
				// 23 characters makes setSpan throw, which the catch below logs.
				builder.setSpan(redSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(redSpan2, 21, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				textView.setText(builder);
				break;
			}
			case 1: {// 普通用户行
				FriendRowViewHolder holder;
				if (convertView == null) {
					holder = new FriendRowViewHolder();
					convertView = inflater.inflate(R.layout.fragment_actives_scrollitem,null);
					holder.avatar = (ImageView) convertView.findViewById(R.id.act_avt_img_id);
					holder.name = (TextView) convertView.findViewById(R.id.act_name_tview_id);
					holder.badge = (ImageView) convertView.findViewById(R.id.product_avatarBadge);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.product_statusIcon);
					holder.actionIcon = (ImageView) convertView.findViewById(R.id.product_attendIcon);
					holder.company = (TextView) convertView.findViewById(R.id.war_position_tview_id);
					holder.area = (TextView) convertView.findViewById(R.id.act_time_position_id);
					holder.actionButton = (ImageView) convertView.findViewById(R.id.product_followButton);
					holder.row = (RelativeLayout) convertView.findViewById(R.id.product_item_base);
					convertView.setTag(holder);
				} else {
					holder = (FriendRowViewHolder) convertView.getTag();
				}
				
				// The default avatar is set before the async load, so a recycled row does not keep
				// showing the previous friend's face while the new one loads.
				holder.avatar.setImageResource(R.drawable.icon_default_small);
				ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(friend.getUid(), "s"), holder.avatar);
				
				holder.name.setText(friend.getName());
				holder.area.setText(friend.getArea());
				// String.valueOf turns a null company into the text "null".
				holder.company.setText(new StringBuilder(String.valueOf(friend.getCompany())).append(" ").append(friend.getPost()).toString());
				
				int friendType = friend.getType();
				// Removes any listener left from a recycled row; only types 1 and -2 get the
				// invite listener back.
				holder.actionButton.setOnClickListener(null);
				
				// Types 1, -2, 2 and 0 all reset the button margins to zero, but only 1 and -2
				// make the button start the invite task.
				if (friendType == 1 || friendType == -2) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.actionButton.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					holder.actionButton.setLayoutParams(layoutParams);
					holder.actionButton.setOnClickListener(createInviteClickListener(context, friend, holder.actionButton));
				} else if (friendType == 2) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.actionButton.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					holder.actionButton.setLayoutParams(layoutParams);
					
				} else if (friendType == 0) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.actionButton.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					holder.actionButton.setLayoutParams(layoutParams);
				}

				holder.row.setOnClickListener(createFriendClickListener(context, friend));
				holder.name.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
				holder.company.setVisibility(View.VISIBLE);
				holder.area.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setTag(friend);
				if (friend.getStatus() != null && friend.getStatus() > 0) {
					holder.statusIcon.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 2: {
				WeiboViewHolder holder;
				// 微博行
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fragment_platform_alm_list_item, null);
					holder = new WeiboViewHolder();
					holder.row = (LinearLayout) convertView.findViewById(R.id.row);
					holder.name = (TextView) convertView.findViewById(R.id.tv_name);
					convertView.setTag(holder);
				} else {
					holder = (WeiboViewHolder) convertView.getTag();
				}
				holder.name.setText(friend.getWeiboname());
				
				// Each distinct Weibo name is recorded the first time it is drawn, in the order of
				// display, for use by buildShareText.
				if (!mentionNames.contains(friend.getWeiboname())) {
					mentionNames.add(friend.getWeiboname());
				}
				// Weibo rows use the same row listener, which sends them to the share path when
				// their uid is "0".
				holder.row.setOnClickListener(createFriendClickListener(context, friend));
				
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debugWithTag("SinaWeiBoShareAdapter", e.getMessage());
		}
		return convertView;
	}

	private static View.OnClickListener createFriendClickListener(final Context context, final DBSinaShareFriendsInfo friend) {
		return new FriendClickListener3(friend, context);
	}

	private View.OnClickListener createInviteClickListener(Context context, final DBSinaShareFriendsInfo friend, ImageView btnShareToFriend) {
		return new InviteClickListener2(this, friend, btnShareToFriend, context);
	}

	private static String buildShareText() {
		String initialSequence = ShareUtils.buildShareText(3);

		String shareText = "";
		if (mentionNames.size() >= 3) {
			shareText = initialSequence.concat(" @"
					+ mentionNames.get(0)).concat(
					" @" + mentionNames.get(1)).concat(
					" @" + mentionNames.get(2));
		} else if (mentionNames.size() >= 2) {
			shareText = initialSequence.concat(" @"
					+ mentionNames.get(0)).concat(
					" @" + mentionNames.get(1));
		} else if (mentionNames.size() >= 1) {
			shareText = initialSequence
					.concat(" @" + mentionNames.get(0));
		} else {
			shareText = initialSequence;
		}

		return shareText;
	}

	/**
	 * The text is built first, then the card is drawn and saved, and only then is the file path
	 * shared; a false return from WeiboHelper shows an error toast. The context must be an
	 * Activity.
	 */
	static void shareToWeibo(Context context, String friendWeiboName) {
		String text = buildShareText();
		drawInviteCard(ShareUtils.getCardSequence());
		if (!WeiboHelper.shareWeibo((Activity) context, text,
				shareImageFile.getAbsolutePath(), true, false))
			Navigator.showToast(context,
					context.getString(R.string.base_share_weibo_sdk_error));
	}
}
