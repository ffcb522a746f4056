/*
 * Edits the personal part of a card: two tag groups, the work and school history lists, and their
 * privacy settings. The card comes from the JSON "data" argument. initViews fills the tag views
 * and hides empty history lists, and initData binds the list adapters. onActivityResult handles
 * codes 11 and 12, which onClick uses for the company and school editors, and codes 5 and 6, which
 * carry the profession and personal-mark tag lists; it writes the replies into the card and
 * redraws the matching views. A status request is sent on every onResume.
 */
package com.here.business.ui.supercard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.bean.PrivacyBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperEditInfo;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.EditContacItemActivity;
import com.here.business.ui.supercard.edit.SuperEditCompanyActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.widget.BadageListView;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperPersonEditActivity extends BaseFragment implements View.OnClickListener {

	private BadageListView companyListView, schoolListView;
	private MyLinkedView personmarkView, professionView;
	private ExperienceAdapter companyAdapter, schoolAdapter;
	
	InputMethodManager inputMethodManager;
	
	private View rootView;
	
	SuperCardFirstResult data;
	
	/**
	 * Checked in onClick; the two privacy editors do not open while it is null.
	 */
	PrivacyBean privacy;
	
	/**
	 * Reassigned from the card and from editor results rather than edited in place, and a null is
	 * always swapped for an empty list.
	 */
	List<SuperCardFirstResult.CompanyInfo> companys = new ArrayList<SuperCardFirstResult.CompanyInfo>();
	List<SuperCardFirstResult.SchoolInfo> schools = new ArrayList<SuperCardFirstResult.SchoolInfo>();
	
	private SuperEditInfo saveInfo = new SuperEditInfo();
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.gao_edit_for_person, null);
		
		// If parsing yields null, the tag and list setup in initViews is skipped and both history
		// edit buttons do nothing.
		data = JsonUtils.fromJson(getArguments().getString("data"), SuperCardFirstResult.class);
		
		return rootView;
		
	}

	@Override
	protected void initViews(View root) {
		
		inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		companyListView = (BadageListView) root.findViewById(R.id.gao_edit_person_company);
		schoolListView = (BadageListView) root.findViewById(R.id.gao_edit_person_history);
		root.findViewById(R.id.gao_edit_person_history_edit).setOnClickListener(this);
		root.findViewById(R.id.gao_edit_person_experience).setOnClickListener(this);
		root.findViewById(R.id.gao_edit_person_history_privacy).setOnClickListener(this);
		root.findViewById(R.id.gao_edit_person_experience_privacy).setOnClickListener(this);
		
		personmarkView = (MyLinkedView) root.findViewById(R.id.gao_edit_person_tags);
		professionView = (MyLinkedView) root.findViewById(R.id.gao_edit_person_skills);
		
		if (data != null) {
			// The from values 6 and 5 match the onActivityResult cases that repopulate these same
			// two views.
			personmarks = InfoMethod.splitNonEmpty(data.personmark);
			populateTags(personmarkView, personmarks, 6);
			professions = InfoMethod.splitNonEmpty(data.profession);
			populateTags(professionView, professions, 5);
		}
		
		// With no card, the list views stay visible; only a loaded card with no entries hides a
		// list and its heading.
		if (data != null) {
			companys = data.companys;
			if (companys == null) {
				companys = new ArrayList<SuperCardFirstResult.CompanyInfo>();
			}
			if (companys.size() <= 0) {
				companyListView.setVisibility(View.GONE);
				rootView.findViewById(R.id.gao_edit_person_company_text).setVisibility(View.GONE);
			}
			schools = data.schools;
			if (schools == null) {
				schools = new ArrayList<SuperCardFirstResult.SchoolInfo>();
			}
			if (schools.size() <= 0) {
				schoolListView.setVisibility(View.GONE);
				rootView.findViewById(R.id.gao_edit_person_history_text).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		// The second argument tells the adapter which history it shows: 1 for companies and 0 for
		// schools, matching the from values onClick sends to the editor.
		companyAdapter = new ExperienceAdapter(this, 1);
		schoolAdapter = new ExperienceAdapter(this, 0);
		schoolListView.setAdapter(schoolAdapter);
		new ViewLayoutHelper().fitListToContent(schoolListView);
		companyListView.setAdapter(companyAdapter);
		new ViewLayoutHelper().fitListToContent(companyListView);
		
		companyListView.setOnItemClickListener(new CompanyItemClickListener(this));
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11:
				// this.data.companys receives the parsed value before the null fallback below, so
				// it can stay null while companys becomes an empty list.
				companys = JsonUtils.fromJsonByType(data.getStringExtra("data"),
						new CompanyInfoListType(this));
				this.data.companys = companys;
				if (companys == null) {
					companys = new ArrayList<SuperCardFirstResult.CompanyInfo>();
				}
				if (companys != null && companys.size() > 0) {
					companyListView.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.gao_edit_person_company_text).setVisibility(View.VISIBLE);
				} else {
					companyListView.setVisibility(View.GONE);
					rootView.findViewById(R.id.gao_edit_person_company_text).setVisibility(View.GONE);
				}
				companyAdapter.notifyDataSetChanged();
				// A negative position extra appends the last company's post to the personal marks,
				// separated by a space, and saves the result through saveCardField. For example,
				// marks "A" plus post "B" give "A B". A missing extra defaults to 0 and skips this
				// step.
				if (data.getIntExtra("position", 0) < 0) {
					String postInfo = companys.get(companys.size() - 1).post;
					if (InfoMethod.isValidText(this.data.personmark)) {
						postInfo = this.data.personmark + " " + postInfo;
					}
					infoMethod.saveCardField(attachedActivity, attachedActivity, "personmark", postInfo);
					this.data.personmark = postInfo;
					personmarkView.removeAllViews();
					populateTags(personmarkView, InfoMethod.splitNonEmpty(postInfo), 6);
				}
				new ViewLayoutHelper().fitListToContent(companyListView);
				break;
			case 12:
				schools = JsonUtils.fromJsonByType(data.getStringExtra("data"),
						new SchoolInfoListType(this));
				this.data.schools = schools;
				if (schools == null) {
					schools = new ArrayList<SuperCardFirstResult.SchoolInfo>();
				}
				if (schools.size() <= 0) {
					schoolListView.setVisibility(View.GONE);
					rootView.findViewById(R.id.gao_edit_person_history_text).setVisibility(View.GONE);
				} else {
					schoolListView.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.gao_edit_person_history_text).setVisibility(View.VISIBLE);
				}
				schoolAdapter.notifyDataSetChanged();
				new ViewLayoutHelper().fitListToContent(schoolListView);
				break;
			case 5:
				ArrayList<String> tmp = data.getStringArrayListExtra("data");
				professionView.removeAllViews();
				populateTags(professionView, tmp, 5);
				break;
			case 6:
				tmp = data.getStringArrayListExtra("data");
				// The returned marks are written into the card through joinWithBar before the view
				// is redrawn.
				this.data.personmark = infoMethod.joinWithBar(tmp);
				personmarkView.removeAllViews();
				populateTags(personmarkView, tmp, 6);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The school editor gets from 0 and request code 12, and the company editor gets from 1
		// and code 11. Both receive the current list as JSON and are skipped when no card was
		// loaded.
		case R.id.gao_edit_person_history_edit:
			if (data == null) {
				break;
			}
			startActivityForResult(
					new Intent(context, SuperEditCompanyActivity.class)
							.putExtra("data",
									JsonUtils.toJson(data.schools))
							.putExtra("from", 0), 12);
			break;
		case R.id.gao_edit_person_experience:
			if (data == null) {
				break;
			}
			startActivityForResult(
					new Intent(context, SuperEditCompanyActivity.class)
							.putExtra("data",
									JsonUtils.toJson(data.companys))
							.putExtra("from", 1), 11);
			break;
		case R.id.gao_edit_person_history_privacy:
			if (privacy == null) {
				break;
			}
			// The privacy editors start without a result, so no reply reaches onActivityResult;
			// from 99 and 100 tell the school and career settings apart.
			startActivity(
					new Intent(context, EditContacItemActivity.class)
							.putExtra("from", 99)
							.putExtra("privacy", privacy.learning_experience)
							.putExtra("title", getString(R.string.string_7f0b039c)));
			break;
		case R.id.gao_edit_person_experience_privacy:
			if (privacy == null) {
				break;
			}
			startActivity(
					new Intent(context, EditContacItemActivity.class)
							.putExtra("from", 100)
							.putExtra("privacy", privacy.career)
							.putExtra("title",
									getString(R.string.string_7f0b039d)));
			break;
		}
	}
	
	/**
	 * Sends the same request as the contact fragment's status request, but PrivacyStatusCallback2
	 * answers it; it is sent again on every resume.
	 */
	private void requestPersonInfo() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this.attachedActivity;
		requestVo.url = "https://api.cardservice.example/generalget";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		 
		requestVo.requestParams = params;
		requestData(requestVo, new PrivacyStatusCallback2(this));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		requestPersonInfo();
	}
	
	/**
	 * Rebuilds a tag view with one cell per tag plus a trailing blank cell. Only the blank cell is
	 * clickable, and it gets a ListEditClickListener carrying from and the tag list.
	 */
	private void populateTags(MyLinkedView tagsView, ArrayList<String> tags, int from) {
		tagsView.removeAllViews();
		tagsView.extraTop = 24;
		tagsView.extraBottom = 24;
		tagsView.setSpacing(30, 24);
    	// The <= bound adds one extra pass for the blank cell. Two tags give three cells, an empty
    	// list gives only the blank one, and a null list fails here.
    	for (int i = 0; i <= tags.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.gao_tags_item_new, null);
    		TextView textView = (TextView) view.findViewById(R.id.gao_text_item);
    		ImageView img = (ImageView) view.findViewById(R.id.gao_delete_tag);
    		img.setVisibility(View.GONE);
    		if (i < tags.size()) {
    			view.setBackgroundResource(R.drawable.s_shape_item_commen_tag);
    			textView.setTextColor(context.getResources().getColor(R.color.main_body_text));
    			textView.setText(tags.get(i));
    		} else {
    			textView.setText(context.getString(R.string.gao_tags_blank));
    			view.setBackgroundResource(R.drawable.s_shape_blank_line_frame);
    			textView.setTextColor(context.getResources().getColor(R.color.ranking_text_status_content));
    			view.setOnClickListener(new ListEditClickListener(this, from, tags));
    		}
    		tagsView.addView(view);
    	}
    	// A new layout listener is added on every call, after all cells are in place, so it runs
    	// against the final set of cells on the next layout pass.
    	tagsView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncLayoutListener(this, tagsView));
    }
	
	/**
	 * Filled from the card in initViews before populateTags draws them.
	 */
	ArrayList<String> personmarks = new ArrayList<String>();
	ArrayList<String> professions = new ArrayList<String>();
	
	private boolean initialized = false;
	
	private List<String> pendingTags = new ArrayList<String>();
	
}
