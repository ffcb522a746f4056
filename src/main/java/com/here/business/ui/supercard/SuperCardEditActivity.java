/*
 * Shows and edits a profile card. On each resume it reads a locally stored JSON file into a
 * SuperCardFirstResult held in first, fills the summary text views from it and attaches the row
 * click listeners. Taps open a birthday picker, multi-choice lists fetched from the server, or
 * child activities started with request codes 101, 102 and 106. Their results update first, and
 * for 102 and 106 the whole object is re-serialized and passed to startDownload. Edits are also
 * mirrored into a SuperEditInfo, which the save button serializes and hands to method.savaChange
 * together with first's JSON before finishing.
 */
package com.here.business.ui.supercard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperEditInfo;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.edit.SuperEditCompanyActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the one click listener for the header buttons, the editable rows and the birthday
 * dialog's confirm button, and dispatches on view id in onClick.
 */
public class SuperCardEditActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Helper used here for the isNull checks, for styling the right header button and for saving.
	 */
	private InfoMethod method = new InfoMethod();

	/**
	 * Collects the values this screen changes (birthday parts, profession, personmark, sign) as
	 * strings; it is serialized only when the save button is pressed.
	 */
	private SuperEditInfo sei = new SuperEditInfo();

	/**
	 * Set to true by setData when first has companies in partcompanys and
	 * method.isNull(first.post) returns true, or to the company editor's returned flag. It decides
	 * whether the company editor receives the partcompanys JSON list or a single company string.
	 */
	private boolean isOnjob;

	private Dialog busiDialog;

	private LinearLayout layoutb;
	private EditText viewsin;
	private EditText addb;
	private BusinessAdapter busiAdapter;
	
	private ImageView removeb;

	DatePicker picker;
	private GridView gView;
	private Dialog birthdayDialog;

	private SuperCardFirstResult first;
	/**
	 * Backing list shared by BusinessAdapter and the add-business handler; both read and change it
	 * in place.
	 */
	List<java.lang.String> bu = new ArrayList<java.lang.String>();
	private java.lang.String sexpast;
	private java.lang.String nameNew;
	private java.lang.String sexNew;
	private java.lang.String siglenew;
	private java.lang.String namePast;
	/**
	 * Stays -1 until a photo count comes from first.photos or from the photo activity's result.
	 */
	private int photonum = -1;

	@Override
	protected void loadViewLayout() {
		LogUtils.d("");
		setContentView(R.layout.supercard_edit_activity);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored file is re-read every time the activity comes to the foreground, so the
		// screen shows the stored data again after returning from any child activity.
		getData("SuperCard");
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		((Button) findViewById(R.id.super_btn_back)).setText(getString(R.string.cancle));
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(R.string.super_edit_title);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		TextView righ = (TextView) findViewById(R.id.main_head_title_publish);
		method.setRight(righ, getString(R.string.havevein_v_e_save));
		righ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_busi_cancle:
			// 清除所填写内容
			addb.setText("");
			layoutb.setVisibility(View.GONE);
			break;

		case R.id.btn_busi_add:
			// 添加业务
			if (method.isNull(addb.getText().toString().trim())) {
				bu.add(addb.getText().toString().trim());
				busiAdapter.notifyDataSetChanged();
				new UserDynamicMtthod().setGridHeight(gView, 4);
				addb.setText("");
			}

			break;
		case R.id.btn_birthday_sure:
			// DatePicker months are 0-based, so 1 is added: choosing March gives getMonth() == 2,
			// stored as 3 in first.month and as "3" in sei.month. first keeps ints and sei keeps
			// strings.
			first.year = picker.getYear();
			sei.year = picker.getYear() + "";
			first.month = 1 + picker.getMonth();
			sei.month = (1 + picker.getMonth()) + "";
			first.day = picker.getDayOfMonth();
			sei.day = picker.getDayOfMonth() + "";
			((TextView) findViewById(R.id.birthday_t_warning))
					.setText(first.month + getString(R.string.month) + first.day + getString(R.string.day));
			// The label shows only month and day, while the year is still stored in both objects.
			birthdayDialog.dismiss();
			break;
		case R.id.super_btn_back:
			finish();
			break;

		case R.id.main_head_title_publish: {
			// Saving happens only when sei's JSON passes method.isNull and is not "{}", so an
			// object that serializes to an empty JSON object is not handed to savaChange. The
			// activity finishes either way.
			if (sei != null) {
				java.lang.String jsonString = GsonUtils.toJson(sei);
				java.lang.String firstjsonString = GsonUtils.toJson(first);
				if (method.isNull(jsonString) && !jsonString.equals("{}")) {
					method.savaChange(this, this, UID + "editinfo", jsonString,firstjsonString);
				}
			}
			finish();
			break;
		}

		case R.id.superedit_ll_upload:
			// 相册
			startActivityForResult(new Intent(this, SuperEditPhotoActivity.class), 101);
			break;

		// 修改基本信息及联系方式
		case R.id.superedit_company_layout:
			Intent jobIntent = new Intent(this, SuperEditCompanyActivity.class);
			StringBuilder sb = new StringBuilder();
			// With isOnjob the editor gets the companies as a JSON list. Otherwise it gets
			// first.company only when method.isNull rejects post and accepts company; in every
			// other case the "post" extra is an empty string.
			if (isOnjob) {
				sb.append(GsonUtils.toJson(first.partcompanys));
			} else {
				if (!method.isNull(first.post) && method.isNull(first.company)) {
					sb.append(first.company);
				}
			}
			jobIntent.putExtra("tag", isOnjob);
			jobIntent.putExtra("post", sb.toString());
			startActivityForResult(jobIntent, 102);
			break;

		case R.id.superedit_industry_layout:

			// n = 1 loads the industry list with the current profession pre-checked; n = 2 loads
			// the personmark list the same way.
			getProMsg(1, first.profession);
			break;

		case R.id.superedit_professional_layout:

			getProMsg(2, first.personmark);
			break;

		case R.id.superedit_city_layout:

			Intent cityIntent = new Intent(this, SuperCardEditCityActivity.class);
			// Sent under "city", "come" and "home", but read back in the 106 result under "bein",
			// "come" and "home".
			cityIntent.putExtra("city", first.area);
			cityIntent.putExtra("come", first.citys);
			cityIntent.putExtra("home", first.home);
			startActivityForResult(cityIntent, 106);
			break;

		case R.id.superedit_birthday_layout:

			// Values of zero or below are sent as empty strings, so setBirthday falls back to its
			// defaults for them.
			setBirthday(first.year > 0 ? first.year + "" : "", first.month > 0 ? first.month + "" : "", first.day > 0 ? first.day + "" : "");
			break;

		case R.id.superedit_sign_layout:

			viewsin = new EditText(this);

			break;

		case R.id.superedit_sign_brift_layout:

			viewsin = new EditText(this);

			break;

		case R.id.superedit_person_layout:

			// The chosen index, 0 or 1, is passed as "which" to SuperPersonEditActivity. No result
			// is requested, so only onResume's re-read refreshes this screen afterwards.
			new AlertDialog.Builder(this).setItems(
					new java.lang.String[] { getString(R.string.super_card_work), getString(R.string.super_card_study) },
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int witch) {
							switch (witch) {
							case 0:
								startActivity(new Intent(
										SuperCardEditActivity.this,
										SuperPersonEditActivity.class).putExtra(
										"which", witch));
								break;

							case 1:
								startActivity(new Intent(
										SuperCardEditActivity.this,
										SuperPersonEditActivity.class).putExtra(
										"which", witch));
								break;

							default:
								break;
							}

						}
					}).create().show();

			break;

		case R.id.superedit_contact_layout:

			startActivity(new Intent(this, SuperEditContactActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied; a cancelled child leaves first unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				// 图片
				boolean tag = data.getBooleanExtra("tag", false);
				// The count is applied only when the child sets "tag" to true; a missing "num"
				// counts as 0.
				if (tag) {
					photonum = data.getIntExtra("num", 0);
					((TextView) findViewById(R.id.xxz_t_warning)).setText(java.lang.String.format(getString(R.string.photo_count), photonum + ""));
				}
				break;

			case 102:
				isOnjob = data.getBooleanExtra("tag", false);
				data.getStringExtra("status");

				List<SuperCardFirstResult.Companys> cList = new ArrayList<SuperCardFirstResult.Companys>();

				java.lang.String cp = data.getStringExtra("post");
				// When isOnjob, "post" carries a JSON list of companies. Otherwise it is a plain
				// company name, stored with post cleared.
				if (method.isNull(cp)) {
					if (isOnjob) {
						cList = GsonUtils.fromJson(cp, new TypeToken<List<SuperCardFirstResult.Companys>>() {
						});
					} else {
						// 单一企业情况下不判空
						first.company = cp;
						first.post = "";
						((TextView) findViewById(R.id.company_t_warning)).setText(first.company);

					}
				}

				// 公司不为空
				if (cList != null && cList.size() > 0) {
					// The first listed company drives the label: for a list of [company A with
					// post B, company C with post D], A and B are formatted into
					// super_edit_post_company.
					first.company = cList.get(0).company;
					first.post = cList.get(0).post;
					((TextView) findViewById(R.id.company_t_warning)).setText(java.lang.String.format(getString(R.string.super_edit_post_company), first.company, first.post));

				}

				// partcompanys is always overwritten, with an empty list in the single-company
				// case, or null if the JSON could not be parsed.
				first.partcompanys = cList;
				// The whole updated first is re-serialized and passed with the key "SuperCard"
				// plus UID, the same stem getData reads from.
				startDownload(GsonUtils.toJson(first), "SuperCard" + UID, true);
				break;
			case 106:
				// 地区 工作 位置
				first.area = data.getStringExtra("bein");
				first.citys = data.getStringExtra("come");
				first.home = data.getStringExtra("home");

				((TextView) findViewById(R.id.city_t_warning)).setText(first.area);

				startDownload(GsonUtils.toJson(first), "SuperCard" + UID, true);

				break;
			default:
				break;
			}

		}
		// The superclass sees every result, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void getBusiness(Context context, final SuperCardFirstResult first,
			SuperEditInfo sei, final SuperCardActivity activity) {
		java.lang.String goodatkey = first.goodatkey;
		bu.clear();
		LayoutInflater.from(context).inflate(
				R.layout.change_business_dialog, null);
	}

	/**
	 * 保存修改
	 * 
	 * @param sei
	 * @param first
	 */
	private void saveChange(Context ctx, BaseActivity activity, SuperEditInfo sei, SuperCardFirstResult first) {

		// Applies the same save rule as the publish button: nothing is passed unless sei's JSON
		// passes method.isNull and differs from "{}", and both JSON strings are passed under the
		// key UID plus "editinfo".
		if (sei != null) {
			java.lang.String jsonString = GsonUtils.toJson(sei);
			java.lang.String firstjsonString = GsonUtils.toJson(first);
			if (method.isNull(jsonString) && !jsonString.equals("{}")) {
				method.savaChange(ctx, activity, UID + "editinfo", jsonString, firstjsonString);
			}
		}
	}

	/**
	 * 显示行业和工作性质信息
	 * 
	 * @param n
	 */
	private void getProMsg(final int n, final java.lang.String msg) {
		// The row is made unclickable while the request is pending, so repeated taps do not start
		// parallel requests.
		if (n == 1) {
			findViewById(R.id.superedit_industry_layout).setClickable(false);
		} else if (n == 2) {
			findViewById(R.id.superedit_professional_layout).setClickable(false);
		}
		RequestVo vo = new RequestVo();
		// RequestVo.context is static, so this assignment is shared by every RequestVo.
		RequestVo.context = this;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("GetStaticResource");
		// The parameters are positional; the last one, n, selects which static list the server
		// returns.
		factory.setParams(new Object[] { "5.2",
				Constants.APP, getDeviceInfo().mIMEI, "android", TOKEN, UID, n });
		vo.requestJsonFactory = factory;

		getDataFromServer(vo, new BaseActivity.DataCallback<java.lang.String>() {

			@Override
			public void processData(java.lang.String response, boolean isSuccess) {
				// An empty or null response skips straight to re-enabling the row.
				if (response != null && !response.equals("")) {
					LocalMsg fRequest = GsonUtils.fromJson(response,
							LocalMsg.class);

					if (fRequest.result != null) {

						List<java.lang.String> oneList = new ArrayList<java.lang.String>();
						List<java.lang.String> data = new ArrayList<java.lang.String>();

						data = fRequest.result;

						// The current selection is split on single spaces, and a piece is kept
						// only when method.isNull returns true for it. For example, "Law IT "
						// becomes Law and IT, since split drops trailing empty pieces.
						if (method.isNull(msg)) {
							if (msg.contains(" ")) {
								java.lang.String[] info = msg.split(" ");

								for (int i = 0; i < info.length; i++) {
									if (method.isNull(info[i])) {
										oneList.add(info[i]);
									}
								}
							} else {
								oneList.add(msg);
							}
						}

						if (data != null && data.size() > 0) {

							final List<Integer> numList = new ArrayList<Integer>();

							final boolean[] bList = new boolean[data.size()];
							final java.lang.String[] sin = new java.lang.String[data.size()];

							// An option starts checked only if it appears exactly once in the
							// current selection. For server options [IT, Finance, Law] and a
							// current value of "Law IT ", bList is [true, false, true] and numList
							// is [0, 2]. A duplicate leaves the option unchecked.
							for (int i = 0; i < data.size(); i++) {
								sin[i] = data.get(i);
								if (oneList != null) {
									int count = 0;
									for (int j = 0; j < oneList.size(); j++) {
										if (oneList.get(j).equals(data.get(i))) {
											count++;
										}
									}

									if (count == 1) {
										bList[i] = true;
										numList.add(i);
									} else if (count == 0) {
										bList[i] = false;
									}

								} else {
									bList[i] = false;
								}
							}

							if (sin != null && sin.length > 0) {
								new AlertDialog.Builder(SuperCardEditActivity.this)
										.setMultiChoiceItems(sin, bList,
												new DialogInterface.OnMultiChoiceClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which,
															boolean isChecked) {

														if (numList != null) {

															// numList mirrors the checked indexes.
															// Integer.valueOf makes remove drop the index by
															// value, not remove the element at that position.
															if (numList.contains(which)) {
																if (!isChecked) {
																	numList.remove(Integer.valueOf(which));
																}
															} else {
																if (isChecked) {
																	numList.add(which);
																}
															}
														} else {
															if (isChecked) {
																numList.add(which);
															}
														}
													}
												})
										.setPositiveButton(getString(R.string.sure),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														// Checked labels are joined in numList order, each
														// followed by a space. Checking Law and then IT from
														// nothing gives "Law IT ", the same format that the
														// split above parses on the next open.
														java.lang.String reString = "";
														if (numList != null) {
															for (int i = 0; i < numList
																	.size(); i++) {
																reString += sin[numList
																		.get(i)]
																		+ " ";
															}

															if (n == 1) {
																sei.profession = reString;
																first.profession = reString;
																((TextView) findViewById(R.id.industry_t_warning))
																		.setText(first.profession);
															} else if (n == 2) {
																sei.personmark = reString;
																first.personmark = reString;
																((TextView) findViewById(R.id.professional_t_warning))
																		.setText(first.personmark);
															}
														}

														if (n == 1) {
															findViewById(
																	R.id.superedit_industry_layout)
																	.setClickable(true);
														} else if (n == 2) {
															findViewById(
																	R.id.superedit_professional_layout)
																	.setClickable(true);
														}
													}
												})
										.setNegativeButton(getString(R.string.cancle), null)
										.create().show();

							}
						}
					}
				}

				// This also runs right after show(), which does not block, so the row is clickable
				// again while the dialog is open; it likewise covers responses that showed no
				// dialog.
				if (n == 1) {
					findViewById(R.id.superedit_industry_layout).setClickable(true);
				} else if (n == 2) {
					findViewById(R.id.superedit_professional_layout).setClickable(true);
				}

			}
		});

	}

	/**
	 * 为控件设置监听
	 */
	private void setData(java.lang.String data) {
		// If parsing yields null, nothing on screen changes and no row listeners are attached.
		first = GsonUtils.fromJson(data, SuperCardFirstResult.class);
		if (first != null) {
			// 多个公司，未入职
			if (first.partcompanys != null && first.partcompanys.size() > 0
					&& method.isNull(first.post)) {
				isOnjob = true;
			}

			if (first.photos != null) {
				// The photo count comes from the size of the list; it is left at -1 when photos is
				// null.
				photonum = first.photos.size();
				((TextView) findViewById(R.id.xxz_t_warning)).setText(java.lang.String.format(getString(R.string.photo_count), photonum + ""));
			}

			((TextView) findViewById(R.id.name_t_warning)).setText(first.name);
			// Snapshot of the name and sex as loaded.
			namePast = first.name;
			sexpast = first.sex + "";

			// The company label is written only when method.isNull accepts company. If it also
			// rejects post, the label shows the company alone; otherwise company and post are
			// formatted together.
			if (method.isNull(first.company)) {

				// 为入职
				if (!method.isNull(first.post))
					((TextView) findViewById(R.id.company_t_warning)).setText(first.company);
				else
					((TextView) findViewById(R.id.company_t_warning)).setText(java.lang.String.format(getString(R.string.super_edit_post_company), first.company, first.post));
			}

			((TextView) findViewById(R.id.industry_t_warning)).setText(first.profession);
			((TextView) findViewById(R.id.professional_t_warning)).setText(first.personmark);
			((TextView) findViewById(R.id.business_t_warning)).setText(first.goodatkey);
			((TextView) findViewById(R.id.city_t_warning)).setText(first.area);
			((TextView) findViewById(R.id.birthday_t_warning))
					.setText(first.birthday);
			((TextView) findViewById(R.id.person_t_sign)).setText(first.sign);
			((TextView) findViewById(R.id.person_t_brift)).setText(first.intro);

			// Row listeners are attached only after first has been parsed, so rows that read first
			// cannot be tapped before it exists.
			findViewById(R.id.superedit_name_layout).setOnClickListener(this);
			findViewById(R.id.superedit_company_layout)
					.setOnClickListener(this);
			findViewById(R.id.superedit_city_layout).setOnClickListener(this);
			findViewById(R.id.superedit_birthday_layout).setOnClickListener(this);
			findViewById(R.id.superedit_ll_upload).setOnClickListener(this);
			findViewById(R.id.superedit_business_layout).setOnClickListener(this);
			findViewById(R.id.superedit_professional_layout).setOnClickListener(this);
			findViewById(R.id.superedit_industry_layout).setOnClickListener(this);
			findViewById(R.id.superedit_sign_layout).setOnClickListener(this);
			findViewById(R.id.superedit_sign_brift_layout).setOnClickListener(this);
		}

	}

	public java.lang.String read(java.lang.String fileName) {
		// Reads an app-private file as UTF-8 and appends its lines with no separators. If the file
		// is missing or reading fails, whatever was read so far is returned, which is an empty
		// string for a missing file.
		StringBuilder sb = new StringBuilder("");

		try {

			FileInputStream fis = openFileInput(fileName);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			java.lang.String readString = br.readLine();// 读取文件中的一行字符串
			while (readString != null) {
				sb.append(readString);
				readString = br.readLine();// 依次循环，直到读完整个文件
			}

			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * 读取本地
	 * 
	 * @param file
	 */
	private void getData(java.lang.String file) {
		// Builds the name as file plus UID plus ".data", for example "SuperCard" plus UID plus
		// ".data" on resume.
		java.lang.String s = read(file + UID + ".data");

		if (method.isNull(s)) {
			// Which path runs depends only on the file argument. A name containing "3" is read as
			// personal info; otherwise one containing "1", or the name "SuperCard", goes through
			// setData. Any other name changes nothing.
			if (file.contains("3")) {
				// 个人信息
				first = GsonUtils.fromJson(s, SuperCardFirstResult.class);
				if (first != null) {
					// This path wires only the person and contact rows and fills no labels.
					findViewById(R.id.superedit_person_layout).setOnClickListener(
							this);
					findViewById(R.id.superedit_contact_layout).setOnClickListener(
							this);
				}
			} else if (file.contains("1") || file.equals("SuperCard")) {
				setData(s);
			}

		}

	}

	private void setBirthday(java.lang.String y, java.lang.String m, java.lang.String d) {

		int year;
		int month;
		int day;

		// Missing parts default to 1985, January and day 1. A given month is turned back to
		// 0-based, so "3" becomes 2. parseInt expects digits, which the callers build from ints.
		if (method.isNull(y)) {
			year = Integer.parseInt(y);
		} else {
			year = 1985;
		}

		if (method.isNull(m)) {
			month = Integer.parseInt(m) - 1;
		} else {
			month = 0;
		}

		if (method.isNull(d)) {
			day = Integer.parseInt(d);
		} else {
			day = 1;
		}

		View layout = LayoutInflater.from(this).inflate(
				R.layout.date_picker_dialog, null);
		picker = (DatePicker) layout.findViewById(R.id.birthday_datePicker);
		Button sure = (Button) layout.findViewById(R.id.btn_birthday_sure);
		// Confirm goes through the activity's onClick, which reads the picker field. The field is
		// reassigned on each call, so the handler reads the latest dialog's picker.
		sure.setOnClickListener(this);
		// No change listener is needed because the date is read only on confirm.
		picker.init(year, month, day, null);
		birthdayDialog = new AlertDialog.Builder(this).setView(layout).create();
		birthdayDialog.show();

	}

	public void showEditDialog(Context ctx, java.lang.String msg) {

		// viewsin must already hold an EditText, as the sign rows create one. That same view
		// becomes the dialog's content.
		viewsin.setText(msg);

		new AlertDialog.Builder(ctx)
				.setView(viewsin)
				.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The trimmed text goes to sei, first and the sign label together, so a
						// later save includes it.
						java.lang.String sign = viewsin.getText().toString().trim();
						sei.sign = sign;
						first.sign = sign;

						((TextView) findViewById(R.id.person_t_sign)).setText(sign);
					}
				}).setNegativeButton(getString(R.string.cancle), null).create().show();
	}

	/**
	 * Gson target for the GetStaticResource response; result holds the option labels shown in the
	 * multi-choice dialog.
	 */
	class LocalMsg {
		public java.lang.String id;
		public FirstRequest.ErrorInfo error;
		public List<java.lang.String> result;
	}
	
	/**
	 * Grid adapter over the activity's bu list. The three-argument constructor also links a
	 * SuperCardEditCityActivity whose citys list is kept in step on delete.
	 */
	public class BusinessAdapter extends BaseAdapter {
		private Context context;
		private SuperCardEditCityActivity activity;
		private GridView gridView;

		public BusinessAdapter(Context context, GridView gView) {
			this.context = context;
			this.gridView = gView;
		}

		public BusinessAdapter(Context context, SuperCardEditCityActivity activity, GridView gView) {
			this.context = context;
			this.activity = activity;
			this.gridView = gView;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			// A fresh row is inflated on every call.
			view = LayoutInflater.from(context).inflate(R.layout.grid_text_item, null);
			TextView busi_info = (TextView) view.findViewById(R.id.busi_info);
			busi_info.setText(bu.get(position));

			ImageView del = (ImageView) view.findViewById(R.id.busi_remove_img);
			// The position travels in the tag. A delete removes that index from bu and, when
			// activity is set, the same index from activity.citys and resizes the grid, so the two
			// lists must stay index-aligned.
			del.setTag(position);
			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int po = (Integer) arg0.getTag();
					bu.remove(po);
					if (activity != null) {
						activity.citys.remove(po);
						new UserDynamicMtthod().setGridHeight(gridView, 4);
					}
					notifyDataSetChanged();
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// Reports 0 when bu is null.
			return bu != null ? bu.size() : 0;
		}

		public void update(List<java.lang.String> msgs) {
			// Replaces the contents of bu in place rather than swapping the list, so every holder
			// of bu sees the new items.
			bu.clear();
			bu.addAll(msgs);
			notifyDataSetChanged();
		}

		public void addBu(List<java.lang.String> msgs) {
			// Appends to the items already in bu, unlike update, which replaces them.
			bu.addAll(msgs);
			notifyDataSetChanged();
		}

		public void addBuItem(java.lang.String msg) {
			System.out.println(msg + "  " + "bu.size==" + bu.size());
			bu.add(msg);
			notifyDataSetChanged();
		}

		@Override
		public java.lang.String getItem(int position) {
			return bu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

}
