/*
 * Lets the user edit the first page of a super card: avatar, name, company posts, sex, single
 * status, birthday, area, hometown, phone, and two further entries. createView parses the JSON
 * "data" argument into cardData. It must run before initViews and initData, because both skip all
 * work when that parse gives null. Taps open choice dialogs, city dialogs, editor activities or
 * the photo dialog, each with a request code. onActivityResult matches that code and writes the
 * returned value into the shared cardData and the matching view. Avatar pictures from the camera
 * or the album pass through ZoomPhotoActivity under code 8 before going to PhotoUploadService.
 */
package com.here.business.ui.supercard.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.EditSuperCardActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.EditCityDialog;
import com.here.business.ui.supercard.edit.EditPostActivity;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;
import com.here.business.ui.supercard.edit.PhoneBindActivity;
import com.here.business.ui.supercard.edit.ZoomPhotoActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LunarCalendar;
import com.here.business.widget.roundediamgeview.RoundedImageView;

import java.util.Calendar;
import java.util.List;

public class EditFirstFragment extends BaseFragment implements OnClickListener{
	/**
	 * Single copy of the card that every handler reads and updates. If parsing fails it stays
	 * null, so no row gets a click listener and no view is filled.
	 */
	SuperCardFirstResult cardData;
	/**
	 * Holds only the dialog from the latest showChoiceDialog call. choiceType, 0 for sex and 1 for
	 * single, tells the text1 to text3 handlers which field a choice belongs to.
	 */
	private Dialog choiceDialog;
	private int choiceType;
	InfoMethod infoMethod = new InfoMethod();
	private RoundedImageView avatarView;
	private LinearLayout postContainer;
	private TextView nameView,verifiedView,sexView,companyView,homeView,areaView,
						birthView,badgeView,singleView;
	/**
	 * Created on the first tap and then reused, so each dialog keeps its state between openings.
	 */
	private Dialog birthDialog,homeDialog,areaDialog;
	View rootView;
	/**
	 * Rebuilds the rows for posts after the first one, which is shown in companyView, so rows
	 * start at m = 1. With three posts, maxCount is 3: rows 1 and 2 show posts 1 and 2 with tags 1
	 * and 2, and row 3 becomes the add item tagged -1. With seven posts, rows 1 to 5 show posts 1
	 * to 5 and there is no add item. An empty list draws no rows.
	 */
	private void refreshPosts() {
		// Clearing first lets this run again after an edit without duplicating rows.
		postContainer.removeAllViews();
		if (cardData.company_post == null) 
		{
			return;
		}
		
		int count = cardData.company_post.size();
		// at most five extra posts; the last slot is an "add" item while fewer than six exist
		int maxCount = Math.min(count, 5);
		for (int m = 1; m <= maxCount; m++) 
		{
			View postItem = LayoutInflater.from(context).inflate(
					R.layout.supercard_post_item, null);
			TextView postView=(TextView) postItem.findViewById(R.id.post_text);
			if (m == maxCount && count < 6) 
			{
				postItem.setTag(-1);
			} else 
			{
				postView.setText(""+cardData.company_post.get(m).company
						+ " "+cardData.company_post.get(m).post
						);
				postItem.setTag(m);
			}
			// Every row gets its own CompanyPostClickListener bound to this fragment; rows differ
			// only by the tag set above.
			postItem.setOnClickListener(new CompanyPostClickListener(this));
			postContainer.addView(postItem);
		}
	}
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView= inflater.inflate(R.layout.supercard_edit_f1, null);
		cardData = JsonUtils.fromJson(getArguments().getString("data"), SuperCardFirstResult.class);
		return rootView;
	}
	/**
	 * Builds a new bottom dialog with three options and a cancel button on every call. Type 0
	 * labels text1 and text2 male and female, and type 1 labels them single and not single. text3
	 * keeps the label from the layout.
	 */
	public void showChoiceDialog(int type) 
	{
		choiceType = type;
		View choiceView = LayoutInflater.from(attachedActivity).inflate(R.layout.layout_choice_dialog, null);
		choiceDialog = new Dialog(attachedActivity, R.style.MyDialog);
		choiceDialog.setContentView(choiceView);
		choiceDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		choiceDialog.getWindow().setGravity(Gravity.BOTTOM);
		choiceDialog.show();
		// The third option and its divider are shown for both types. onClick saves that option as
		// 0.
		choiceView.findViewById(R.id.line3).setVisibility(View.VISIBLE);
		choiceView.findViewById(R.id.text3).setVisibility(View.VISIBLE);
		
		choiceView.findViewById(R.id.text1).setOnClickListener(this);
		choiceView.findViewById(R.id.text2).setOnClickListener(this);
		choiceView.findViewById(R.id.text3).setOnClickListener(this);
		choiceView.findViewById(R.id.cancel).setOnClickListener(this);
		if (type == 0) 
		{
			((TextView) choiceView.findViewById(R.id.text1)).setText(getString(R.string.profile_male));
			((TextView) choiceView.findViewById(R.id.text2)).setText(getString(R.string.profile_female));
		} else if (type == 1) 
		{
			((TextView) choiceView.findViewById(R.id.text1)).setText(getString(R.string.profile_single));
			((TextView) choiceView.findViewById(R.id.text2)).setText(getString(R.string.profile_no_single));
		}
	}
	@Override
	protected void initViews(View v) {
		avatarView = (RoundedImageView) v.findViewById(R.id.avatar);
		postContainer = (LinearLayout) v.findViewById(R.id.post_container);
		
		nameView = (TextView) v.findViewById(R.id.name);
		companyView = (TextView) v.findViewById(R.id.company);
		sexView = (TextView) v.findViewById(R.id.sex);
		birthView = (TextView) v.findViewById(R.id.birthday);
		areaView = (TextView) v.findViewById(R.id.area);
		homeView = (TextView) v.findViewById(R.id.hometown);
		singleView = (TextView) v.findViewById(R.id.single);
		verifiedView= (TextView) v.findViewById(R.id.verified);
		badgeView =  (TextView) v.findViewById(R.id.badge);
		if (cardData != null) {
			v.findViewById(R.id.ll_card_1)
					.setOnClickListener(this);

			v.findViewById(R.id.ll_card_2)
					.setOnClickListener(this);
			v.findViewById(R.id.ll_card_3)
					.setOnClickListener(this);
			v.findViewById(R.id.ll_card_sex)
					.setOnClickListener(this);
			v.findViewById(R.id.ll_card_single).setOnClickListener(this);
			v.findViewById(R.id.ll_card_birth).setOnClickListener(this);
			v.findViewById(R.id.ll_card_hometown).setOnClickListener(this);
			v.findViewById(R.id.ll_card_area).setOnClickListener(this);
			v.findViewById(R.id.ll_card_phone).setOnClickListener(this);
			v.findViewById(R.id.ll_card_5).setOnClickListener(this);
			v.findViewById(R.id.ll_card_13).setOnClickListener(this);
		}
	}
	@Override
	protected void initData() {
		if (cardData != null) {
			avatarView.setOval(true);
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(
					cardData.uid, "s"), avatarView);
			nameView.setText(InfoMethod.nullToEmpty(cardData.name));
			// Sex codes: 1 female, 2 male, 0 secret. Any other value shows the edit prompt. The
			// choice handlers in onClick write these same codes.
			sexView.setText(cardData.sex==1?getString(R.string.profile_female):cardData.sex==2?
					getString(R.string.profile_male):cardData.sex==0?getString(R.string.personal_secret):
						getString(R.string.personal_edit_type));
			// Shown only when month and day are both positive. Calendar months are zero-based, so
			// month 3, day 15 is set as (year, 2, 15) before LunarCalendar converts it. The text
			// is month, day, lunar date and constellation.
			if(cardData.month>0&&cardData.day>0){
				Calendar c = Calendar.getInstance();
				c.set(cardData.year, cardData.month-1, cardData.day);
				String ly = new LunarCalendar(c).getLunarDate();
				birthView.setText(cardData.month+ getString(R.string.profile_month_none) + 
						cardData.day+ getString(R.string.profile_day_none) +
						"  "+"农历"+ly+"  "+InfoMethod.nullToEmpty(cardData.constellation));
					
			}
			areaView.setText(InfoMethod.nullToEmpty(cardData.area));
			homeView.setText(InfoMethod.nullToEmpty(cardData.home));
			singleView.setText(cardData.single==1?getString(R.string.profile_single):
					cardData.single==2?getString(R.string.profile_no_single):cardData.single==0?
							getString(R.string.personal_secret):getString(R.string.personal_edit_type));
			// Tests bit 0 of flag. For flag 513, 513 % 2 == 1, so the verified text is set.
			if(cardData.flag>0&&(cardData.flag%2==1)){// 已验证
				verifiedView.setText(getString(R.string.profile_consider_edit_service));
			}
			// Dividing by 512 and testing for odd reads bit 9. For flag 513, 513 / 512 = 1, which
			// is odd, so the badge text is set. Flag 1 gives 0 and leaves it unset.
			if(cardData.flag/512>0&&((cardData.flag/512)%2==1)){// 已上徽章
				badgeView.setText(getString(R.string.edit_badge_apply));
			}
			if(cardData.company_post!=null&&cardData.company_post.size()>0)
			{
				companyView.setText(""+cardData.company_post.get(0).company
						+ " "+cardData.company_post.get(0).post
						);
			}
			refreshPosts();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled picker, changes nothing.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) 
			{
				// Result of ZoomPhotoActivity. "finish" reopens the photo dialog under code 9. Any
				// other non-empty string is a new avatar path: it is uploaded as type 11 and shown
				// at once.
				case 8:
				String newResult=data.getStringExtra("data");
				if(newResult!=null)
				{
					if (newResult.equals("finish")) 
					{
						infoMethod.showPhotoDialog(getActivity(), 9);
					}else if(!newResult.equals(""))
					{
						Intent intent = new Intent();
						intent.setClass(attachedActivity, PhotoUploadService.class);
						intent.putExtra("up", true);
						intent.putExtra("type", 11);
						intent.putExtra("uri", newResult);
						attachedActivity.startService(intent);
						if (newResult.startsWith("/storage/")|| newResult.startsWith("/system")) 
						{
							newResult = "file://" + newResult;
						}
						ImageLoadHelper.displayImageOrDefault(newResult, avatarView,
								R.drawable.icon_author_default);
					}
				}
				break;
				// The saved capture URI goes to ZoomPhotoActivity under code 8, so its result
				// comes back to the case above.
				case 9://头像拍照
					try 
					{
						final Uri uri = InfoMethod.getSavedCameraUri((Context) attachedActivity);
						if (uri != null) 
						{
							startActivityForResult(new Intent(getActivity(), ZoomPhotoActivity.class)
											.putExtra("uri",
													uri.toString()),
									8);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					break;
				 case 10://头像相册
					 List<String> lists = data.getStringArrayListExtra("uris");
						if(lists!=null)
						{
							try{
							if(lists.size()>0)
								{
									String uri = lists.get(0);

									if (uri.startsWith("/storage/")|| uri.startsWith("/system")|| uri.startsWith("/mnt")) 
									{
										uri = "file://" + uri;
									}
									Intent intent = new Intent(attachedActivity, ZoomPhotoActivity.class)
											.putExtra("uri", uri);
									 startActivityForResult(intent, 8);
									
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					break;
					// Follows the camera opened from ll_card_13. The saved capture URI is started
					// as a type 12 upload with up set, then the service is started again with only
					// type 12.
					case 50:
						Uri cameraUri = InfoMethod.getSavedCameraUri((Context) attachedActivity);
						String camerapic_path = cameraUri == null ? null : cameraUri.toString();
						if (InfoMethod.isValidText(camerapic_path)) 
						{
							Intent intent = new Intent();
							intent.setClass(attachedActivity,
									PhotoUploadService.class);
							intent.putExtra("up", true);
							intent.putExtra("type", 12);
							intent.putExtra("uri", camerapic_path);
							attachedActivity.startService(intent);
							
							Intent intent2 = new Intent();
							intent2.setClass(attachedActivity,
									PhotoUploadService.class);
							intent2.putExtra("type", 12);
							attachedActivity.startService(intent2);
						}
						break;
					// Only the stored mobile changes, and no view here shows it. A value that
					// InfoMethod.isValidText rejects keeps the old number.
					case 51://phone
							String mobile = data.getStringExtra("mobile");
							if (InfoMethod.isValidText(mobile)) 
							{
								cardData.mobile = mobile;
							}
							break;
						case 52://name
							String name = data.getStringExtra("text");
							if (name != null) 
							{
								nameView.setText(name);
								cardData.name = name;
							}
							break;
						// EditPostActivity returns the whole post list as JSON. That list replaces
						// company_post. Its first entry goes to companyView, or clears it when the
						// list is empty.
						case 53:
							String post = data.getStringExtra("data");
							if (post != null) 
							{
								List companys = JsonUtils.fromJsonList(post, new CompanysTypeToken(this));
								if(companys!=null)
								{
									cardData.company_post=companys;
									if(companys.size()>0)
									{
										companyView.setText(""+cardData.company_post.get(0).company
												+ " "+cardData.company_post.get(0).post);
									}
									else
									{
										companyView.setText("");
									}
								}
						     	// Runs even when parsing returned null, redrawing the unchanged
						     	// list.
						     	refreshPosts();
							}
							break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
			case R.id.ll_card_1:
				infoMethod.showPhotoDialog(getActivity(), 9);
				break;

			case R.id.ll_card_2:
				startActivityForResult(new Intent(this.context,EditTravelItemActivity.class)
					.putExtra("from", 2).putExtra("data", cardData.name),52);
				break;

			case R.id.ll_card_3:
				// Position 0 opens the editor on the first post. -1 is sent when there are no
				// posts.
				int index = -1;
				if (cardData.company_post!=null&&cardData.company_post.size()>0) 
				{
					index = 0;
				}
				startActivityForResult(new Intent(this.context,EditPostActivity.class).putExtra("data", 
						JsonUtils.toJson(cardData.company_post)).putExtra("position", index),53);
				break;

			// Started through the host activity rather than the fragment, so the code 51 result is
			// delivered to the activity's onActivityResult.
			case R.id.ll_card_phone:
				attachedActivity.startActivityForResult(
									new Intent(attachedActivity,PhoneBindActivity.class).putExtra(
											"mobile", cardData.mobile) , 51);
			
				break;
			case R.id.ll_card_sex:
					showChoiceDialog(0);
				break;
				case R.id.ll_card_birth:
					if (birthDialog == null) 
					{
						birthDialog = new EditCityDialog(attachedActivity, attachedActivity, birthView,"birth");
					}
					birthDialog.show();
					break;

				case R.id.ll_card_area:
					if (areaDialog == null) 
					{
						areaDialog = new EditCityDialog(attachedActivity, attachedActivity, areaView,"area");
					}
					areaDialog.show();
					break;

				case R.id.ll_card_hometown:
					if (homeDialog == null) 
					{
						homeDialog = new EditCityDialog(attachedActivity, attachedActivity,homeView,"home");
					}
					homeDialog.show();
					break;

				case R.id.ll_card_single:
					showChoiceDialog(1);
					break;
					case R.id.ll_card_5:
					// Runs only when the host is EditSuperCardActivity, whose hashCode is passed
					// to the launcher.
					if(getActivity()!=null&&getActivity()instanceof EditSuperCardActivity )
					{
						EditSuperCardActivity activity=(EditSuperCardActivity) getActivity();
						ActivityLauncher.startSearchFriendsWithGroup(context,"选择机友",activity.hashCode(), false,false);
					}
					break;
					
					case R.id.ll_card_13:
							try{
							 // The camera result returns as code 50. A failure to open the camera
							 // is only printed.
							 infoMethod.openCamera(attachedActivity,50);
								}catch (Exception e) {
									e.printStackTrace();
								}
			
					break;
				// text1 means male (sex 2) for choiceType 0 and single (1) for choiceType 1. The
				// view, cardData and the saved field through saveCardField are updated together.
				case R.id.text1:
					String sex = ((TextView) v).getText().toString();
						if (choiceType == 0) 
						{
							sexView.setText(sex);
							cardData.sex = 2;
							infoMethod.saveCardField(attachedActivity, attachedActivity, "sex", 2);
						} else if (choiceType == 1) 
						{
							singleView.setText(sex);
							cardData.single = 1;
							infoMethod.saveCardField(attachedActivity, attachedActivity, "single", 1);
						}
					choiceDialog.dismiss();
				break;
				// text2 means female (sex 1) or not single (2), matching the codes initData reads.
				case R.id.text2:
					String sex2 = ((TextView) v).getText().toString();
						if (choiceType == 0) 
						{
							sexView.setText(sex2);
							cardData.sex = 1;
							infoMethod.saveCardField(attachedActivity, attachedActivity, "sex", 1);
						} else if (choiceType == 1) 
						{
							singleView.setText(sex2);
							cardData.single = 2;
							infoMethod.saveCardField(attachedActivity, attachedActivity, "single", 2);
						}
						
				choiceDialog.dismiss();
				break;
				// text3 stores 0 for either field, which initData shows as secret.
				case R.id.text3:
					String sex3 = ((TextView) v).getText().toString();
						if (choiceType == 0) 
						{
							infoMethod.saveCardField(attachedActivity, attachedActivity, "sex", 0);
							sexView.setText(sex3);
							cardData.sex = 0;
						} else if (choiceType == 1) 
						{
							infoMethod.saveCardField(attachedActivity, attachedActivity, "single", 0);
							singleView.setText(sex3);
							cardData.single = 0;
						}
					choiceDialog.dismiss();
				break;
				case R.id.cancel:
					choiceDialog.dismiss();
				break;
			default:
				break;
		}
	}
	private boolean initialized2 = true;
}
