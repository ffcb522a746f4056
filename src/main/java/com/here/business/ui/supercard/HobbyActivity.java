/*
 * Shows and edits one group of tags from a card record passed as JSON in the "tag" extra; the
 * "from" extra picks the group: 0 for hobbies, 5 for industry, 6 for personal labels.
 * loadViewLayout parses the record and picks the title, findViewById binds views and shows that
 * title, and processLogic splits the top tag text into oneList and draws it as removable chips
 * followed by a "+" chip. Every add or delete updates both the parsed record and editInfo, and the
 * save button serializes both and hands them to InfoMethod.savaChange. The title is read in
 * findViewById, so it has to be set before that runs.
 */
package com.here.business.ui.supercard;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperEditInfo;
import com.here.business.ui.haveveins.HaveveinHobbyActivity;
import com.here.business.ui.haveveins.IndustryPostSeledActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣爱好
 */
public class HobbyActivity extends BaseActivity implements OnClickListener {
	/**
	 * Parsed card record. Edits change it in place, and it is serialized whole on save.
	 */
	private SuperCardFirstResult first;
	private String title;
	/**
	 * Mode from the "from" extra. Clicks, results and deletions all branch on it.
	 */
	int from = 0;
	private TextView tiTextView;
	private MyLinkedView topLinkedView;// 我的标签
	/**
	 * Top-level tags last parsed by checkData. The hobby picker receives it, and its size is
	 * checked against the limit of 50.
	 */
	private ArrayList<String> oneList = new ArrayList<String>();
	private Dialog editDialog;

	/**
	 * Collects only the fields touched in this session. Its JSON is what saveChange stores.
	 */
	private SuperEditInfo editInfo = new SuperEditInfo();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_hobby);

		from = getIntent().getIntExtra("from", 0);
		String data = getIntent().getStringExtra("tag");
		// The extra is parsed only when InfoMethod.isNull reports true for it.
		boolean isNull = new InfoMethod().isNull(data);
		if (isNull) {
			// In mode 0 the title is assigned only after a successful parse. In modes 5 and 6 it
			// is assigned before the null check.
			if (from == 0) {
				first = GsonUtils.fromJson(data, SuperCardFirstResult.class);
				if (first == null)
					return;
				title = getString(R.string.super_card_habbies);
			}
			if (from == 5) {
				first = GsonUtils.fromJson(data, SuperCardFirstResult.class);
				title = getString(R.string.super_card_industry);
				if (first == null)
					return;
			}

			if (from == 6) {
				first = GsonUtils.fromJson(data, SuperCardFirstResult.class);
				title = getString(R.string.super_card_professional_label);
				if (first == null)
					return;
			}
		}
	}

	@Override
	protected void processLogic() {
		// Only hobbies tag the top view "mytag", which the "+" chip uses to tell it apart from the
		// reading, music, film and travel sub-lists. The hobby sections are shown only in this
		// mode.
		if (from == 0 && first != null) {
			topLinkedView.setTag("mytag");
			checkData(first.mytag, topLinkedView);
			setData(oneList, topLinkedView);

			findViewById(R.id.list_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.super_tv_edithabby_tags).setVisibility(View.VISIBLE);
		}

		if (from == 5 || from == 6) {
			findViewById(R.id.super_tv_edithabby_tags).setVisibility(View.VISIBLE);
			if (from == 5) {
				checkData(first.profession, topLinkedView);
			}
			if (from == 6) {
				checkData(first.personmark, topLinkedView);
			}
			setData(oneList, topLinkedView);
		}
	}

	/**
	 * Inflates one chip whose icon deletes it. If par is below 0, the chip goes before the last
	 * child, the "+" chip. For example, with children [a, b, +] the count is 3, so it lands at 2.
	 * With only "+" it lands at 0. Any other par appends; setData relies on this to lay out chips
	 * before it adds "+".
	 */
	private void addOneItem(final String item, final MyLinkedView view, int par) {
		if (item == null || item.equals(""))
			return;
		View itemView = LayoutInflater.from(this).inflate(R.layout.hobby_item, null);
		ImageView img = (ImageView) itemView.findViewById(R.id.hobby_item_iv);
		TextView text = (TextView) itemView.findViewById(R.id.hobby_item_tv);
		text.setText(item);

		// The icon carries its own chip view, so the click handler can remove exactly that view.
		img.setTag(itemView);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view.removeView((View) v.getTag());
				// The container tag is "category,position" for sub-lists, or no comma for the top
				// view. deleOrAddItem uses it to find the field to update.
				String ts = (String) view.getTag();
				if (ts == null) {
					ts = "";
				}
				deleOrAddItem(ts, false, item);

			}
		});

		if (par < 0) {
			int position = 0;
			if (view.getChildCount() > 1) {
				position = view.getChildCount() - 1;
			}
			view.addView(itemView, position);
		} else {
			view.addView(itemView);
		}
	}

	/**
	 * Appends a chip for each entry, then a trailing "+" chip that is tagged with its container.
	 * Every call adds another "+" chip, so callers clear the view first or build into a fresh
	 * container.
	 */
	private void setData(List<String> list, final MyLinkedView view) {
		view.setSpacing(10, 0);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				addOneItem(list.get(i), view, 0);
			}
		}
		TextView child = new TextView(this);

		child.setBackgroundResource(R.drawable.circle_retangle);
		child.setText(" + " + getString(R.string.h_hb_ip_add));
		child.setTextSize(18.0f);
		child.setPadding(20, 15, 30, 15);
		child.setTextColor(getResources().getColor(R.color.blue_sign_in));
		child.setTag(view);

		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = null;
				MyLinkedView view = null;
				// The action depends on the mode. Mode 0 with the "mytag" container opens the
				// hobby picker (request 10) while fewer than 50 tags exist. Mode 0 with a sub-list
				// opens the text dialog. Mode 5 opens the industry picker (request 15). Mode 6
				// opens the dialog for the top view.
				switch (from) {
				case 0:// 兴趣爱好,我的标签由于行数不固定，特殊，做双个标签处理
					view = ((MyLinkedView) v.getTag());
					if (((String) view.getTag()).equals("mytag")) {
						if (oneList.size() < 50) {
							editInfo.mytag = first.mytag;
							it = new Intent(HobbyActivity.this, HaveveinHobbyActivity.class);
							it.putExtra("from", 2);
							it.putStringArrayListExtra("list", oneList);
							startActivityForResult(it, 10);
						} else {
							Toast.makeText(HobbyActivity.this, getString(R.string.super_card_habbies_noti), Toast.LENGTH_SHORT).show();
						}
					} else {
						showEditDialog((MyLinkedView) v.getTag(), 2);
					}
					break;
				case 5:// 行业
					it = new Intent(HobbyActivity.this, IndustryPostSeledActivity.class);
					it.putExtra("IsFormSel", 2);
					it.putExtra("Level", 2);
					it.putExtra("IndustryOrJob", "first_category");
					startActivityForResult(it, 15);

					break;

				case 6:// 个人标签
					showEditDialog(topLinkedView, 2);
					break;
				}
			}
		});

		view.addView(child);
		view.invalidate();
		final ViewTreeObserver observer = view.getViewTreeObserver();
		// After each global layout, the container's measured height is copied into its layout
		// params.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = view.getMeasuredHeight();
				view.setLayoutParams(params);
				if (params.height > 0) {

				}
			}
		});

	}

	/**
	 * Replaces oneList with the pieces of data. Leading spaces are trimmed first, then the first
	 * separator found is used, in this order: full-width comma, ASCII comma, space. For example, "
	 * a,b c" becomes "a,b c", splits on the comma and gives [a, "b c"]. The view argument is not
	 * read.
	 */
	private void checkData(String data, MyLinkedView view) {
		if (data == null || data.length() == 0)
			return;

		while (data.startsWith(" ")) {
			data = data.substring(1);
		}
		String[] ss = null;
		if (data.contains("，")) {
			ss = data.split("\\，");
		} else if (data.contains(",")) {
			ss = data.split("\\,");
		} else if (data.contains(" ")) {
			ss = data.split(" ");
		} else {
			ss = new String[] { data };
		}

		// If the input is made only of separators, split returns an empty array, and oneList keeps
		// its previous contents.
		if (ss != null && ss.length != 0) {
			oneList.clear();
			for (int i = 0; i < ss.length; i++) {
				oneList.add(ss[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10: // 兴趣爱好
				// The picker returns the full tag text. The top view is rebuilt from scratch, so
				// old chips and the old "+" chip go away.
				String keys = data.getStringExtra("key");
				if (keys != null) {
					topLinkedView.removeAllViews();
					checkData(keys, topLinkedView);
					setData(oneList, topLinkedView);
					first.mytag = keys;
					editInfo.mytag = first.mytag;
				}
				break;
			case 15:// 行业
				String indString = data.getStringExtra("IndustryText");
				if (indString != null && !indString.equals("")) {
					// The chip is inserted before the duplicate check. The check is a substring
					// match on the space-joined profession text.
					addOneItem(indString, topLinkedView, -1);
					if (!first.profession.contains(indString)) {
						first.profession += " " + indString;
						editInfo.profession = first.profession;
					} else {
						Toast.makeText(this, getString(R.string.super_card_simpletag), Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case 16:// 个人标签

				String post = data.getStringExtra("IndustryText");
				// The result is expected as "x:y". The part after the colon becomes the chip and
				// is appended to personmark. It is rejected if personmark already contains that
				// part or profession contains the part before the colon.
				if (post != null && post.contains(":")) {
					String[] ss = post.split("\\:");
					addOneItem(ss[1], topLinkedView, -1);
					if (!first.personmark.contains(ss[1]) && !first.profession.contains(ss[0])) {
						first.personmark += " " + ss[1];
						editInfo.personmark = first.personmark;
					} else {
						Toast.makeText(this, getString(R.string.super_card_simpletag), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void findViewById() {
		topLinkedView = (MyLinkedView) findViewById(R.id.super_tv_edithabby_subitem);
		tiTextView = (TextView) findViewById(R.id.main_head_title_text);
		tiTextView.setText(title);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_sub_item)).setText(title + " : ");
		findViewById(R.id.super_edithobby_save_btn).setOnClickListener(this);

		// The four hobby section rows respond only in hobby mode.
		if (from == 0) {// 兴趣爱好
			findViewById(R.id.rl_read).setOnClickListener(this);
			findViewById(R.id.rl_music).setOnClickListener(this);
			findViewById(R.id.rl_movie).setOnClickListener(this);
			findViewById(R.id.rl_visit).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		// Hobbies save with argument 3 and other modes with 1. The activity finishes whether or
		// not anything was stored.
		case R.id.super_edithobby_save_btn:

			if (from == 0) {
				saveChange(3);
			} else {
				saveChange(1);
			}

			finish();
			break;
		case R.id.rl_read:// 读书

			getNewPage(0);
			break;
		case R.id.rl_music:// 音乐
			getNewPage(1);
			break;
		case R.id.rl_movie:// 电影
			getNewPage(2);
			break;
		case R.id.rl_visit:// 旅游
			getNewPage(3);
			break;

		}
	}

	/**
	 * The parameter hides the from field. Both 1 and 3 serialize the whole record; any other value
	 * leaves its JSON empty. Nothing is stored when the edit record serializes to "{}", meaning no
	 * field was touched. The key is UID + "editinfo".
	 */
	private void saveChange(int from) {
		String jsonString = "";
		if (editInfo != null) {
			jsonString = GsonUtils.toJson(editInfo);
			String firstjsonString = "";
			if (from == 1) {
				firstjsonString = GsonUtils.toJson(first);
			} else if (from == 3) {
				firstjsonString = GsonUtils.toJson(first);
			}
			if (new InfoMethod().isNull(jsonString) && !jsonString.equals("{}")) {
				new InfoMethod().savaChange(HobbyActivity.this, this, UID + "editinfo", jsonString, firstjsonString);
			}

		}
	}

	/**
	 * Each flag tracks whether its section is currently expanded. Each click on a row flips it.
	 */
	private boolean isShowB = false;// 读书
	private boolean isShowM = false;// 音乐
	private boolean isShowF = false;// 电影
	private boolean isShowT = false;// 旅游

	/**
	 * Builds the section headings and their tag lists in matching order. Index i of names goes
	 * with lists.get(i), and addSubList tags that sub-view "tag,i". deleOrAddItem decodes this tag
	 * into a category and a position.
	 */
	private void getNewPage(int tag) {

		switch (tag) {
		case 0:// 读书
		{
			List<List<String>> subLists = new ArrayList<List<String>>();

			String[] names = { getString(R.string.super_card_booklist_now) + ":", getString(R.string.super_card_booklist_want) + ":", getString(R.string.super_card_booklist_gone) + ":" };

			List<String> list1 = isNu(first.booktagreading);
			List<String> list2 = isNu(first.booktagunread);
			List<String> list3 = isNu(first.booktagread);

			subLists.add(list1);
			subLists.add(list2);
			subLists.add(list3);

			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_hobby_layout1);
			if (isShowB) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				addSubList(names, layout, subLists, tag);
			}
			isShowB = !isShowB;
		}
			break;
		case 1:// 音乐
		{
			List<List<String>> subLists = new ArrayList<List<String>>();
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_hobby_layout2);
			String[] names = { getString(R.string.super_card_music_love) + ":" };

			// If there is no music object, an empty list is used, so the section still shows its
			// "+" chip.
			if (first.musicfavorite != null) {
				List<String> list1 = isNu(first.musicfavorite.musicfavorite);
				subLists.add(list1);
			} else {
				subLists.add(new ArrayList<String>());
			}

			if (isShowM) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				addSubList(names, layout, subLists, tag);
			}
			isShowM = !isShowM;
		}
			break;
		case 2:// 电影
		{
			List<List<String>> subLists = new ArrayList<List<String>>();
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_hobby_layout3);

			String[] names = { getString(R.string.super_card_film_want) + ":", getString(R.string.super_card_film_watch) + ":" };
			List<String> list1 = isNu(first.videotagwantsee);
			subLists.add(list1);

			List<String> list2 = isNu(first.videotagsee);
			subLists.add(list2);

			if (isShowF) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				addSubList(names, layout, subLists, tag);
			}
			isShowF = !isShowF;
		}
			break;
		case 3:// 旅游
		{
			List<List<String>> subLists = new ArrayList<List<String>>();
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_hobby_layout4);
			String[] names = { getString(R.string.super_card_travel_want) + ":", getString(R.string.super_card_travel_gone) + ":" };
			// Travel places are stored as one bar-joined string, not as a list, so they are split
			// into non-empty pieces here.
			List<String> list1 = InfoMethod.splitNonEmpty(first.traveltagwantgo);
			subLists.add(list1);

			List<String> list2 = InfoMethod.splitNonEmpty(first.traveltaggo);
			subLists.add(list2);

			if (isShowT) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				addSubList(names, layout, subLists, tag);
			}
			isShowT = !isShowT;
		}
			break;
		}

	}

	/**
	 * 
	 * @param names
	 *            文字[]
	 * @param layout
	 *            父布局
	 * @param lists
	 *            对应的子标签
	 * @param from
	 *            对应从哪里来
	 */
	public void addSubList(String[] names, LinearLayout layout, List<List<String>> lists, int from) {
		// If the layout already has children, it was filled on an earlier expand. Later toggles
		// only change its visibility, so chips are never drawn twice.
		if (names == null || layout.getChildCount() > 0)
			return;
		for (int i = 0; i < names.length; i++) {

			final View layoutItem = LayoutInflater.from(this).inflate(R.layout.hobby_sub_item, null);
			TextView title = (TextView) layoutItem.findViewById(R.id.tv_sub_item);
			MyLinkedView view = (MyLinkedView) layoutItem.findViewById(R.id.super_tv_edithabby_subitem);
			view.setTag(from + "," + i);
			title.setText(names[i]);
			setData(lists.get(i), view);
			layout.addView(layoutItem);
		}

	}

	/**
	 * Opens a fresh dialog and stores it in editDialog, so the close and OK handlers dismiss the
	 * latest one. lines sets the height of the text box.
	 */
	public void showEditDialog(final MyLinkedView linkedView, final int lines) {

		View view = LayoutInflater.from(this).inflate(R.layout.contain_edit_dialog, null);
		final EditText edit = (EditText) view.findViewById(R.id.super_edit);
		edit.setHint(getString(R.string.text_vote_success_only));
		edit.setLines(lines);
		edit.setGravity(Gravity.CENTER_VERTICAL);
		ImageButton cancle = (ImageButton) view.findViewById(R.id.edit_close_button);
		Button ok = (Button) view.findViewById(R.id.super_edit_ok);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editDialog.dismiss();
			}
		});
		editDialog = new Dialog(this, R.style.customDialog);
		editDialog.setContentView(view);
		editDialog.show();
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is trimmed, and empty input is ignored. Text longer than 15 by
				// StringUtils.length shows a notice instead of a chip.
				String sign = edit.getText().toString().trim();
				if (sign == null || sign.equals(""))
					return;

				if (StringUtils.length(sign) <= 15) {
					linkedView.extraTop = 30;
					// Personal labels are rejected if personmark already contains the text. Other
					// modes add the chip and record it without a check.
					if (from == 6) {
						if (!first.personmark.contains(sign)) {
							first.personmark += " " + sign;
							editInfo.personmark = first.personmark;
							addOneItem(sign, linkedView, -1);
							deleOrAddItem((String) linkedView.getTag(), true, sign);
							editDialog.dismiss();
						} else {
							Toast.makeText(HobbyActivity.this, getString(R.string.super_card_simpletag), Toast.LENGTH_SHORT).show();
						}
					} else {
						addOneItem(sign, linkedView, -1);
						deleOrAddItem((String) linkedView.getTag(), true, sign);
						editDialog.dismiss();
					}
				} else {
					Toast.makeText(HobbyActivity.this, getString(R.string.super_card_more_noti), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 
	 * @param tags
	 *            子标签的 "分类,位置"（读书0：正在读0，想读1，读过2；音乐1；电影2：想看0，看过1；旅游3：想去0，已去1），
	 *            不含逗号时为顶部标签
	 * @param isAdd
	 *            添加或删除
	 * @param key
	 *            标签内容
	 */
	private void deleOrAddItem(String tags, boolean isAdd, String key) {
		// A tag with a comma is decoded as "category,position", and unparsable parts fall back to
		// -1. A tag without a comma means the top view. Only deletions are handled for it, and tag
		// stays -1 so the switch below does nothing.
		int tag = -1;
		int position = -1;
		if (tags != null && !tags.equals("") && tags.contains(",")) {
			String[] ss = tags.split("\\,");
			tag = StringUtils.toInt(ss[0], -1);
			position = StringUtils.toInt(ss[1], -1);

		} else if (tags != null && !tags.contains(",")) {
			if (!isAdd) {
				switch (from) {
				case 0:// 兴趣
					oneList.remove(key);
					// replace drops every occurrence of the key, which leaves gaps. For example,
					// removing "b" from "a b c" gives "a  c". The copy in editInfo is compacted to
					// "a c", while first.mytag keeps the double space.
					first.mytag = first.mytag.replace(key, "");
					editInfo.mytag = removeEmpty(first.mytag);
					break;
				case 5:// 行业
					first.profession = first.profession.replace(key, "");
					editInfo.profession = removeEmpty(first.profession);
					break;
				case 6:// 个人标签

					first.personmark = first.personmark.replace(key, "");
					editInfo.personmark = removeEmpty(first.personmark);
					break;
				}
			}
		}
		// List fields are created on the first add, and remove drops the first equal entry.
		// editInfo is given the same list object, not a copy, so later edits show up in both.
		switch (tag) {
		case 0:// 读书
			switch (position) {
			case 0:// 正在读

				if (isAdd) {
					if (first.booktagreading == null) {
						first.booktagreading = new ArrayList<String>();
					}
					first.booktagreading.add(key);
				} else {
					first.booktagreading.remove(key);
				}
				editInfo.booktagreading = first.booktagreading;
				break;
			case 1:// 想读

				if (isAdd) {
					if (first.booktagunread == null) {
						first.booktagunread = new ArrayList<String>();
					}
					first.booktagunread.add(key);
				} else {
					first.booktagunread.remove(key);
				}

				editInfo.booktagunread = first.booktagunread;
				break;
			case 2:// 读过

				if (isAdd) {
					if (first.booktagread == null) {
						first.booktagread = new ArrayList<String>();
					}
					first.booktagread.add(key);
				} else {
					first.booktagread.remove(key);
				}
				editInfo.booktagread = first.booktagread;
				break;
			}
			break;
		case 1:// 音乐

			if (isAdd) {
				if (first.musicfavorite == null) {
					// MusicInfo is an inner class, so it needs an enclosing SuperCardFirstResult
					// to construct it.
					first.musicfavorite = new SuperCardFirstResult().new MusicInfo();
					first.musicfavorite.musicfavorite = new ArrayList<String>();
				}
				first.musicfavorite.musicfavorite.add(key);
			} else {
				first.musicfavorite.musicfavorite.remove(key);
			}

			// The edit record gets its own MusicInfo holder, but it shares the record's list.
			if (editInfo.musicfavorite == null) {
				editInfo.musicfavorite = new SuperCardFirstResult().new MusicInfo();
			}
			editInfo.musicfavorite.musicfavorite = first.musicfavorite.musicfavorite;
			break;
		case 2:// 电影
			if (position == 0) {// 想看

				if (isAdd) {
					if (first.videotagwantsee == null) {
						first.videotagwantsee = new ArrayList<String>();
					}
					first.videotagwantsee.add(key);
				} else {
					first.videotagwantsee.remove(key);
				}
				editInfo.videotagwantsee = first.videotagwantsee;
			} else if (position == 1) {// 看过

				if (isAdd) {
					if (first.videotagsee == null) {
						first.videotagsee = new ArrayList<String>();
					}
					first.videotagsee.add(key);
				} else {
					first.videotagsee.remove(key);
				}
				editInfo.videotagsee = first.videotagsee;
			}
			break;
		case 3:// 旅游: the card keeps the places as one "a|b" text
			// The string is split, the place is added or removed, and the list is joined back with
			// bars. Any position other than 0 or 1 changes nothing.
			List<String> places = InfoMethod.splitNonEmpty(position == 0 ? first.traveltagwantgo : first.traveltaggo);
			if (isAdd) {
				places.add(key);
			} else {
				places.remove(key);
			}
			if (position == 0) {// 想去
				first.traveltagwantgo = new InfoMethod().joinWithBar(places);
				editInfo.traveltagwantgo = first.traveltagwantgo;
			} else if (position == 1) {// 已去
				first.traveltaggo = new InfoMethod().joinWithBar(places);
				editInfo.traveltaggo = first.traveltaggo;
			}
			break;
		}
	}

	// tag去除多余空格
	private String removeEmpty(String str) {
		// Repeatedly collapses pairs of spaces until none are left. For example, "a   b" becomes
		// "a  b" and then "a b". A null input gives "". Single leading or trailing spaces are
		// kept.
		if (str == null)
			return "";
		while (str.indexOf("  ") > -1) {
			str = str.replace("  ", " ");
		}
		return str;
	}

	/**
	 * Returns the given list itself, or a new empty list when it is null, so callers always get a
	 * list they can iterate.
	 */
	private List<String> isNu(List<String> s) {
		List<String> list = new ArrayList<String>();
		if (s != null) {
			list = s;
		}
		return list;
	}
}
