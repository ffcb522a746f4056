/*
 * Edits either a card's work entries or its school entries, chosen by the "which" extra (0 for
 * work, 1 for study), and hands the edited list back as the activity result. loadViewLayout parses
 * the card and picks the privacy code, findViewById binds the single-entry form for that mode, and
 * processLogic fills works or schools and attaches WorkAdapter or StudyAdapter; they must run in
 * that order because each uses fields the one before sets. Existing rows write edits straight into
 * the list objects through MyTextWatcher, while the add and save buttons pass the open form
 * through saveEdit. Saving compares the list's JSON with a snapshot taken at load, copies changes
 * into sei and first, sets the result and may open a friend search.
 */
package com.here.business.ui.supercard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.SchoolEditAdapter;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperCardFirstResult.CompanyInfo;
import com.here.business.bean.SuperCardFirstResult.SchoolInfo;
import com.here.business.bean.SuperEditInfo;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.XmlPullParserUtils;
import com.here.business.widget.BadageListView;
import com.here.business.widget.DateChooseMyselfDialog;
import com.here.business.widget.MyScrollView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All editing state lives in fields, so the inner adapters, watchers, dialogs and the loader task
 * share it directly.
 */
public class SuperPersonEditActivity extends BaseActivity implements OnClickListener {

	private BadageListView listView;
	private Button addButton;
	private BaseAdapter adapter;
	/**
	 * Mode from the "which" extra: 0 edits works, 1 edits schools; nearly every method branches on
	 * it.
	 */
	private int n;
	private SchoolEditAdapter schoolAdapter;
	private TextView start;
	private TextView end;
	private EditText name;
	private EditText type;
	private EditText brift;
	/**
	 * Taken from the "from" extra; when above zero, a successful save opens a friend search keyed
	 * by the first entry's name.
	 */
	private int from = -1;
	/**
	 * Created only in study mode, so work-mode code must not touch it.
	 */
	private NameTextWatcher namewatcher;
	/** Who may see the edited field (the privacy code the card holds for it). */
	private int superPro;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.super_edit_exprice_activity);
		Intent intent = getIntent();
		n = intent.getIntExtra("which", -1);
		from = intent.getIntExtra("from", -1);
		// The cached card file is used unless method.isNull returns false for its text, in which
		// case the intent's "first" extra replaces it.
		String first = FileUtils.read(this, "SuperCard" + UID + ".data",
				true);
		if (!method.isNull(first)) {
			first = intent.getStringExtra("first");
		}
		this.first = GsonUtils.fromJson(first, SuperCardFirstResult.class);
		if (this.first != null) {
			if (n == 1) {
				superPro = this.first.privacy_learning_experience;
				((TextView) findViewById(R.id.super_edit_curenttitlehint))
						.setText(getString(R.string.super_edit_study_top));
				// In study mode name is bound here rather than in findViewById, because
				// findViewById attaches namewatcher to it and the school task casts it to
				// AutoCompleteTextView.
				name = (AutoCompleteTextView) findViewById(R.id.super_edit_item_study_et_company);
				// Runs asynchronously; its onPostExecute calls adapter.notifyDataSetChanged, so it
				// relies on processLogic having set adapter by then.
				new getXMLDataTask().execute();
			}
			if (n == 0) {
				// postDemai prefills the post field when there are no work entries; show picks the
				// current-post privacy code and leaves the title hint as it is.
				postDemai = intent.getStringExtra("post");
				show = intent.getBooleanExtra("show", false);
				if (!show) {
					((TextView) findViewById(R.id.super_edit_curenttitlehint))
							.setText(getString(R.string.super_edit_work_top));
					superPro = this.first.privacy_career;
				} else
					superPro = this.first.privacy_current_post;
				// sei.personmark starts as the card's personmark; adding, editing or deleting a
				// post appends or strips text in it.
				sei.personmark = this.first.personmark;
			}
		}
	}

	@Override
	protected void processLogic() {
		if (n == 0) {
			((TextView) findViewById(R.id.main_head_title_text))
					.setText(R.string.super_card_work);
			if (first.companys != null) {
				// setPosition reorders first.companys in place, so works and first.companys are
				// the same list; only the JSON string in work keeps the state at load for the save
				// comparison.
				works = setPosition(first.companys);
				work = GsonUtils.toJson(works);
			}
			adapter = new WorkAdapter();
			// With no entries the form opens at once and isedit is set, so pressing save validates
			// it instead of saving an empty list.
			if (works == null || works.size() == 0) {
				findViewById(R.id.super_editcompany_layout).setVisibility(
						View.VISIBLE);
				isedit = true;
				type.setText(method.isnull(postDemai));
			}
			listView.setAdapter(adapter);
		} else if (n == 1) {
			((TextView) findViewById(R.id.main_head_title_text))
					.setText(R.string.super_card_study);
			if (first.schools != null) {
				schools = first.schools;
				school = GsonUtils.toJson(schools);
			}
			adapter = new StudyAdapter();
			listView.setAdapter(adapter);
			if (schools == null || schools.size() == 0) {
				isedit = true;
				findViewById(R.id.super_editschool_layout).setVisibility(
						View.VISIBLE);
				// Tag 1 makes typing in the school name set ischoose and refresh the suggestions.
				namewatcher.setTag(1);
			}
		}
		new UserDynamicMtthod().setListHeight(listView);
	}

	@Override
	protected void findViewById() {
		// The header's publish button is reused as the privacy button; its click goes to
		// method.setClickPrivacy.
		findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
		findViewById(R.id.main_head_title_publish).setOnClickListener(this);
		((TextView) findViewById(R.id.main_head_title_publish))
				.setText(getString(R.string.mine_text55));
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Button back = (Button) findViewById(R.id.super_btn_back);
		scrollView = (MyScrollView) findViewById(R.id.super_edit_person_scroll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		listView = (BadageListView) findViewById(R.id.super_work_list);
		addButton = (Button) findViewById(R.id.work_company_add_btn);
		findViewById(R.id.super_person_save_btn).setOnClickListener(this);
		// Work mode binds brift, study mode leaves it null; getNull checks the intro only when
		// brift is non-null.
		if (n == 0) {
			findViewById(R.id.super_dialog_cancle_work).setOnClickListener(
					this);
			start = (TextView) findViewById(R.id.super_edit_item_et_from);
			end = (TextView) findViewById(R.id.super_edit_item_et_to);
			name = (EditText) findViewById(R.id.super_edit_item_work_et_company);
			type = (EditText) findViewById(R.id.super_edit_item_work_et_post);
			brift = (EditText) findViewById(R.id.super_edit_item_work_et_intro);
		} else if (n == 1) {
			namewatcher = new NameTextWatcher();
			start = (TextView) findViewById(R.id.super_edit_item_study_from);
			end = (TextView) findViewById(R.id.super_edit_item_study_to);
			type = (EditText) findViewById(R.id.super_edit_item_study_et_type);
			name.addTextChangedListener(namewatcher);
			name.setOnClickListener(this);
			findViewById(R.id.super_dialog_cancle).setOnClickListener(this);
		}
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		addButton.setFocusable(true);
		addButton.setOnClickListener(this);
		// Long press asks for confirmation before deleting the row at that position.
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				new AlertDialog.Builder(SuperPersonEditActivity.this)
						.setMessage(
								getString(R.string.super_edit_add_more_delete))
						.setPositiveButton(getString(R.string.sure),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										if (n == 0) {
											CompanyInfo info = works
													.get(position);
											// The post is cut out of sei.personmark before the
											// entry goes; String.replace removes every occurrence
											// of that text, not just one.
											if (info.post != null)
												sei.personmark = sei.personmark
														.replace(info.post, "");
											works.remove(position);
										} else if (n == 1) {
											schools.remove(position);
										}
										adapter.notifyDataSetChanged();
										new UserDynamicMtthod()
												.setListHeight(listView);
									}
								})
						.setNegativeButton(getString(R.string.cancle), null)
						.create().show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		Dialog dialog;
		switch (arg0.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:
			// Privacy type codes: 1 for the current post (show), 5 for career, 6 for study; 5 is
			// also the fallback for any other mode.
			int ty = 5;
			if (n == 0) {
				if (show) {
					ty = 1;
				} else {
					ty = 5;
				}
			} else if (n == 1) {
				ty = 6;
			}
			method.setClickPrivacy(this, this, ty, superPro);
			break;
		case R.id.work_company_add_btn:
			// Tag 0 keeps the setText("") below from marking ischoose; it is set back to 1 once
			// the form is reset.
			if (n == 1)
				namewatcher.setTag(0);
			boolean tag = true;
			isChange = false;
			// An open form is saved first; if saveEdit refuses it, the fields keep their text for
			// correction, yet the form still stays in edit mode.
			if (isedit)
				tag = saveEdit();
			if (tag) {
				start.setText("");
				end.setText("");
				start.setTag(null);
				end.setTag(null);
				name.setText("");
				type.setText("");
				if (n == 0) {
					brift.setText("");
					findViewById(R.id.super_editcompany_layout).setVisibility(
							View.VISIBLE);
				} else if (n == 1) {
					findViewById(R.id.empty_layout).setVisibility(View.GONE);
					findViewById(R.id.super_editschool_layout).setVisibility(
							View.VISIBLE);
					namewatcher.setTag(1);
				}
			}
			isedit = true;
			// Posted so the scroll runs after the newly shown form is laid out; 130 is
			// View.FOCUS_DOWN, which scrolls to the bottom.
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(130);
				}
			});
			break;
		case R.id.super_person_save_btn:
			// okBtn tells saveEdit to skip the list refresh since the activity is about to close;
			// it is reset below when saving fails.
			okBtn = true;
			if (saveEdit()) {
				String coo;
				SuperEditInfo seioEditInfo = new SuperEditInfo();
				if (n == 0) {
					seioEditInfo.companys = works;
					coo = GsonUtils.toJson(seioEditInfo.companys);
					// Changes are copied into sei and first only when the JSON differs from the
					// snapshot; an unchanged list leaves sei.companys as new SuperEditInfo made
					// it, and that is what "newdata" carries.
					if (!coo.equals(work)) {
						sei.companys = works;
						if (first != null) {
							first.companys = works;
						}
					}
				} else if (n == 1) {
					seioEditInfo.schools = schools;
					coo = GsonUtils.toJson(seioEditInfo.schools);
					if (!coo.equals(school)) {
						sei.schools = schools;
						if (first != null) {
							first.schools = schools;
						}
					}
				}
				if (sei != null) {
					Intent intent = new Intent();
					if (n == 0) {
						intent.putExtra("newdata", GsonUtils.toJson(sei.companys));
					} else if (n == 1) {
						intent.putExtra("newdata", GsonUtils.toJson(sei.schools));
					}
					setResult(RESULT_OK, intent);
					// Both the collected changes and the whole card are handed over as JSON under
					// the key UID + "editperson".
					new InfoMethod().savaChange(this, this, UID + "editperson",
							GsonUtils.toJson(sei),GsonUtils.toJson(first));
				}
				// The search key is the first entry's name; for works that is the current job,
				// because setPosition and saveEdit keep "until now" entries at the front. A null
				// or empty key just closes the screen.
				if (from > 0) {
					String key = "";
					if (n == 0) {
						if (works.size() > 0)
							key = works.get(0).company;
					} else if (n == 1) {
						if (schools.size() > 0)
							key = schools.get(0).school;
					}
					if (key == null || key.equals("")) {
						finish();
						break;
					}
					startActivity(new Intent(this, SearchFriendsActivity.class)
							.putExtra("title", key).putExtra("type", "user")
							.putExtra("key", key).putExtra("from", "super"));
					finish();
					break;
				}
				finish();
				break;
			}
			okBtn = false;
			break;
		case R.id.super_edit_item_study_from:
		case R.id.super_edit_item_et_from:
			// Start and end pickers differ only in the boolean; saveEdit later reads the chosen
			// values from the tags of these views, not their text.
			dialog = new DateChooseMyselfDialog(this, 1910, false,
					(TextView) arg0);
			dialog.show();
			break;
		case R.id.super_edit_item_study_to:
		case R.id.super_edit_item_et_to:
			dialog = new DateChooseMyselfDialog(this, 1910, true,
					(TextView) arg0);
			dialog.show();
			break;
		case R.id.super_dialog_cancle:
			// Closing the form clears isedit, so the next saveEdit returns true at once and the
			// half-filled form is discarded; ischoose is cleared so the back key is no longer
			// intercepted.
			isedit = false;
			findViewById(R.id.super_editschool_layout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			ischoose = false;
			break;
		case R.id.super_dialog_cancle_work:
			isedit = false;
			findViewById(R.id.super_editcompany_layout).setVisibility(
					View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when no form is open, when the form is added as a new entry, or when it is
	 * neither added nor refused; returns false after a toast when the times fail timeIsRight or
	 * getNull reports a partly filled form. An entry is added only when method.isNull holds for
	 * both the name and the type.
	 */
	public boolean saveEdit() {
		if (isedit) {
			// Times come from the view tags, which hold the stored value rather than the getTime
			// display text such as "2015-03".
			String starttime = (String) start.getTag();
			String endtime = (String) end.getTag();
			String nameString = name.getText().toString().trim();
			String typestring = type.getText().toString().trim();
			if (method.isNull(nameString) && method.isNull(typestring)) {
				if (!timeIsRight(starttime, endtime)) {
					Toast.makeText(this,
							getString(R.string.super_edit_study_timeerror), Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				if (n == 0) {
					CompanyInfo info = new SuperCardFirstResult().new CompanyInfo(
							nameString, starttime, endtime, brift.getText()
									.toString(), typestring);
					// An "until now" entry goes to index 0, matching the order setPosition gives
					// at load.
					if (endtime.equals(getString(R.string.super_edit_time_to)))// 最后的节点就是现任
						works.add(0, info);
					else
						works.add(info);
					// The post is appended with a leading space unless first.personmark already
					// contains it; the check is against first, not sei.
					if (method.isNull(typestring))
						if (first != null && first.personmark != null)
							if (!first.personmark.contains(typestring))
								sei.personmark += " " + typestring;
				} else if (n == 1) {
					// School times are passed through method.isnull, while work times are stored
					// as read from the tags.
					schools.add(new SuperCardFirstResult().new SchoolInfo(
							nameString, method.isnull(starttime), method
									.isnull(endtime), typestring));
				}
				// During save the list is not refreshed, since the activity finishes right after.
				if (!okBtn) {
					adapter.notifyDataSetChanged();
					new UserDynamicMtthod().setListHeight(listView);
				}
			} else if (isedit) {
				if (getNull(nameString, typestring, starttime, endtime)) {
					Toast.makeText(this,
							getString(R.string.super_editstudy_remind), Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns true, which makes saveEdit warn and refuse, when the form is partly filled: any of
	 * name, type, start, end or intro passes method.isNull. An empty form returns false and is
	 * dropped. brift is looked up only for work, so for schools the intro is not checked.
	 */
	private boolean getNull(String nameString, String typestring,
			String starttime, String endtime) {
		if (method.isNull(nameString) || method.isNull(typestring)
				|| method.isNull(starttime) || method.isNull(endtime)
				|| brift != null && method.isNull(brift.getText().toString().trim()))
			return true;
		if (brift == null)
			 return false;
		return false;
	}

	/**
	 * Binds one field of one row to the entry at position: old selects the field (0 start, 1 end,
	 * 2 company or school, 3 post or type, 4 intro, work only), and each change is written into
	 * the entry object at once, so the list always holds what the rows show.
	 */
	class MyTextWatcher implements TextWatcher {
		private int old;
		/**
		 * Fixed when the row is built; rows are rebuilt on every notifyDataSetChanged, so new
		 * watchers get fresh positions.
		 */
		private int position;
		private View view;
		private EditText eidText;

		public MyTextWatcher(int position, int old) {
			this.old = old;
			this.position = position;
		}

		public MyTextWatcher(int position, int old, EditText edit, View view) {
			this.old = old;
			this.position = position;
			this.eidText = edit;
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Editing a school name marks ischoose, so the back key restores the list, and clears
			// isName.
			if (n == 1 && old == 2) {
				ischoose = true;
				isName = false;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void afterTextChanged(Editable s) {
			if (n == 0) {
				CompanyInfo coi = works.get(position);
				switch (old) {
				case 0:
					coi.start = s.toString();
					break;
				case 1:
					coi.end = s.toString();
					break;
				case 2:
					coi.company = s.toString();
					break;
				case 3:
					// The old post is stripped from sei.personmark only if first.personmark
					// contains it, then the new post is appended if first.personmark lacks it.
					if (method.isNull(coi.post) && first != null
							&& first.personmark != null
							&& first.personmark.contains(coi.post))
						sei.personmark = sei.personmark.replace(coi.post, "");
					coi.post = s.toString();
					String typestring = coi.post;
					if (method.isNull(typestring) && first != null
							&& first.personmark != null)
						if (!first.personmark.contains(typestring))
							sei.personmark += " " + typestring;
					break;
				case 4:
					coi.intro = s.toString();
					break;
				default:
					break;
				}
			} else if (n == 1) {
				SchoolInfo sInfo = schools.get(position);
				switch (old) {
				case 0:
					sInfo.start = s.toString();
					break;
				case 1:
					sInfo.end = s.toString();
					break;
				case 2:
					sInfo.school = s.toString();
					if (ischoose) {
					}
					break;
				case 3:
					sInfo.type = s.toString();
					break;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (n == 1 && old == 2) {
			}
		}

	}

	/**
	 * Shows one inflated row per work entry, each field wired back to its entry by MyTextWatcher.
	 */
	class WorkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return works.size();
		}

		@Override
		public Object getItem(int position) {
			return works.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int positon, View view, ViewGroup parent) {
			// A new row is inflated every time and the recycled view is ignored, so a row never
			// keeps watchers from another position.
			view = LayoutInflater.from(SuperPersonEditActivity.this).inflate(
					R.layout.supercard_edit_item_work, null);
			TextView starttime = (TextView) view
					.findViewById(R.id.super_edit_item_et_from);
			TextView endtime = (TextView) view
					.findViewById(R.id.super_edit_item_et_to);
			EditText co = (EditText) view
					.findViewById(R.id.super_edit_item_work_et_company);
			EditText inw = (EditText) view
					.findViewById(R.id.super_edit_item_work_et_intro);
			AutoCompleteTextView po = (AutoCompleteTextView) view
					.findViewById(R.id.super_edit_item_work_et_post);
			TextView del = (TextView) view
					.findViewById(R.id.super_dialog_cancle_work);
			// Delete reads the index from the tag and removes by index.
			del.setTag(positon);
			del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int po = (Integer) v.getTag();
					works.remove(po);
					notifyDataSetChanged();
				}
			});
			starttime.setOnClickListener(SuperPersonEditActivity.this);
			endtime.setOnClickListener(SuperPersonEditActivity.this);
			CompanyInfo info = works.get(positon);
			starttime.setText(getTime(method.isnull(info.start)));
			endtime.setText(getTime(method.isnull(info.end)));
			co.setText(method.isnull(info.company));
			inw.setText(method.isnull(info.intro));
			po.setText(method.isnull(info.post));
			// Watchers are added after setText, so filling the row does not write back into the
			// entry.
			starttime.addTextChangedListener(new MyTextWatcher(positon, 0));
			endtime.addTextChangedListener(new MyTextWatcher(positon, 1));
			co.addTextChangedListener(new MyTextWatcher(positon, 2));
			po.addTextChangedListener(new MyTextWatcher(positon, 3));
			inw.addTextChangedListener(new MyTextWatcher(positon, 4));
			// A non-empty tag on a time view overrides the entry's stored time.
			if (starttime.getTag() != null
					&& !((String) starttime.getTag()).equals(""))
				info.start = (String) starttime.getTag();
			if (endtime.getTag() != null
					&& !((String) endtime.getTag()).equals(""))
				info.end = (String) endtime.getTag();
			return view;
		}

	}

	/**
	 * Same as WorkAdapter but over schools, with the school name field given the suggestion
	 * adapter.
	 */
	class StudyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			view = LayoutInflater.from(SuperPersonEditActivity.this).inflate(
					R.layout.supercard_edit_item_study, null);
			TextView starttime = (TextView) view
					.findViewById(R.id.super_edit_item_study_from);
			TextView endtime = (TextView) view
					.findViewById(R.id.super_edit_item_study_to);
			final AutoCompleteTextView co = (AutoCompleteTextView) view
					.findViewById(R.id.super_edit_item_study_et_company);
			EditText po = (EditText) view
					.findViewById(R.id.super_edit_item_study_et_type);
			starttime.setOnClickListener(SuperPersonEditActivity.this);
			endtime.setOnClickListener(SuperPersonEditActivity.this);
			final SchoolInfo info = schools.get(position);
			view.findViewById(R.id.super_dialog_cancle).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes the captured entry object rather than an index.
							schools.remove(info);
							notifyDataSetChanged();
						}
					});
			starttime.setText(getTime(method.isnull(info.start)));
			endtime.setText(getTime(method.isnull(info.end)));
			co.setText(method.isnull(info.school));
			// schoolAdapter is null until the loader task finishes; its onPostExecute refreshes
			// the list so rebuilt rows get the real adapter.
			co.setAdapter(schoolAdapter);
			po.setText(method.isnull(info.type));
			starttime.addTextChangedListener(new MyTextWatcher(position, 0));
			endtime.addTextChangedListener(new MyTextWatcher(position, 1));
			co.addTextChangedListener(new MyTextWatcher(position, 2, co, view));
			po.addTextChangedListener(new MyTextWatcher(position, 3));
			if (starttime.getTag() != null
					&& !((String) starttime.getTag()).equals("")) {
				info.start = (String) starttime.getTag();
				System.out.println(info.start + "  info.start");
			}
			if (endtime.getTag() != null
					&& !((String) endtime.getTag()).equals(""))
				info.end = (String) endtime.getTag();
			return view;
		}

	}

	public String gets(EditText editText) {
		return editText.getText().toString().trim();
	}

	private List<CompanyInfo> works = new ArrayList<CompanyInfo>();
	private List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
	/**
	 * JSON snapshots of the lists at load, used by save to detect changes; "" when the card had no
	 * list.
	 */
	private String work = "";
	private String school = "";
	private String postDemai = "";
	InputMethodManager inputManager;
	private MyScrollView scrollView;
	private SuperCardFirstResult first;
	/**
	 * Collects what save returns: changed lists and the updated personmark.
	 */
	private SuperEditInfo sei = new SuperEditInfo();
	/**
	 * True while the entry form is open and must be checked by saveEdit.
	 */
	private boolean isedit = false;
	/**
	 * While set, the back key shows the list and clears this flag instead of leaving the screen.
	 */
	private boolean ischoose = false;
	boolean show = false;
	private boolean isName = false;
	private boolean okBtn = false;
	private InfoMethod method = new InfoMethod();
	private boolean isChange = false;
	private int changPosition = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is intercepted; the matching key-up still goes to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ischoose) {
				listView.setVisibility(View.VISIBLE);
				ischoose = false;
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// Formats a stored yyyyMM / yyyyM value for display as yyyy-MM.
	private String getTime(String time) {
		if (time == null) {
			time = "";
			return time;
		}
		if (time.equals(getString(R.string.super_edit_time_to)))
			return time;
		if (time.length() >= 5 && time.length() <= 6) {
			if (time.length() == 5 || time.length() == 6)
				time = time.substring(0, 4) + "-"
						+ time.substring(4, time.length());
			else
				time = time.substring(0, 4);
		}
		return time;
	}

	// Moves entries whose end is "until now" to the front of the list.
	private List<CompanyInfo> setPosition(List<CompanyInfo> old) {
		for (int i = 0; i < old.size(); i++) {
			CompanyInfo info = old.get(i);
			if (info.end != null
					&& info.end.equals(getString(R.string.super_edit_time_to))) {
				old.remove(i);
				old.add(0, info);
			}
		}
		return old;
	}

	// Checks that the chosen start time lies before the end time.
	private boolean timeIsRight(String start, String end) {
		if (!method.isNull(start)) {
			Toast.makeText(this,
					getString(R.string.super_edit_study_timeerror), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (end != null && end.equals(getString(R.string.super_edit_time_to)))
			return true;
		if (end != null && start != null && start.length() == 6
				&& end.length() == 6) {
			int startValue = StringUtils.toInt(start, 0);
			int endValue = StringUtils.toInt(end, 0);
			return startValue < endValue;
		}
		if (method.isNull(start) && method.isNull(end))
			return true;
		return n == 1;
	}

	/**
	 * tag 1 makes each name change set ischoose and isName and refresh the suggestions; tag 0
	 * mutes it while the form is being cleared.
	 */
	class NameTextWatcher implements TextWatcher {
		int tag = 0;

		public void setTag(int tag) {
			this.tag = tag;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@SuppressLint("NewApi")
		@Override
		public void afterTextChanged(Editable s) {
			if (tag == 1) {
				ischoose = true;
				isName = true;
				if (schoolAdapter != null)
					schoolAdapter.notifyDataSetChanged();
			}
		}
	}

	ArrayList<String> hanString = new ArrayList<String>();

	/**
	 * Bundled school names; Arrays.asList gives a fixed-size list.
	 */
	private List<String> getChooseArray() {
		String[] schooList = getResources().getStringArray(R.array.schoollist);
		return Arrays.asList(schooList);
	}

	// Loads the school names for autocompletion, from the saved XML file if
	// present, otherwise from the bundled array.
	private class getXMLDataTask extends
			AsyncTask<Void, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> list = new ArrayList<String>();
			try {
				File mFile = new File(Constants.GFile.DEFAULT_SAVE_XML_PATH,
						"schoollist.xml");
				if (mFile.exists()) {
					InputStream is = new FileInputStream(mFile);
					LogUtils.d("schoolEdit", "获取SDcard数据...");
					list = XmlPullParserUtils.readXML(is, "utf-8")
							.get("schools_list");
				} else {
					list = getChooseArray();
					LogUtils.d("schoolEdit", "获取安装包里面xml数据...");
				}

			} catch (Exception e) {
				LogUtils.e("schoolEdit", "学校错误选择:" + e.getMessage());
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			// Runs on the UI thread; the cast holds because the task starts only in study mode,
			// where name was bound as an AutoCompleteTextView, and a threshold of 1 shows
			// suggestions after one character.
			schoolAdapter = new SchoolEditAdapter(
					SuperPersonEditActivity.this, result);
			((AutoCompleteTextView) name).setAdapter(schoolAdapter);
			((AutoCompleteTextView) name).setThreshold(1);
			adapter.notifyDataSetChanged();
		}
	}
}
