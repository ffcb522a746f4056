/*
 * Backs a ListView that mixes five kinds of IndustryPost rows: title, selected, add, select and
 * submit, each drawn from its own layout according to the entry's template string. The list,
 * activity, adapter, add-mode flag and typed text are static fields, so the static click listeners
 * reach whichever instance was constructed last. Tapping the add row opens an input, and the text
 * typed there is mirrored into strText. Confirming inserts a new "select" row and records the name
 * in the activity's _mAllMap. The delete button drops an entry from both the activity's
 * _mSelectedBean and the list, and the submit row sends the selection through SubMit(1).
 */
package com.here.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.PublicEntityComponent.IndustryPost;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.haveveins.IndustryPostActivity01;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MapUtils;
import com.here.business.utils.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndustryPostAdapter01 extends BaseAdapter {

	private static final String TAG = "IndustryPostSeledAdapter";
		
	/**
	 * Row view types returned by getItemViewType; they must stay within 0..getViewTypeCount()-1,
	 * so 0 to 4.
	 */
	public static final int V_ITEM_FIRST = 0;
	public static final int V_ITEM_SECOND = 1;
	public static final int V_ITEM_THIRD = 2;
	public static final int V_ITEM_FOUR = 3;
	public static final int V_ITEM_FIVE = 4;
	
	/**
	 * Template strings matched against IndustryPost.template to pick one of the five view types
	 * above.
	 */
	public static final String V_FIRST_TYPE = "title";
	public static final String V_SECOND_TYPE = "selected";
	public static final String V_THIRD_TYPE = "add";
	public static final String V_FOUR_TYPE = "select";
	public static final String V_FIVE_TYPE = "submit";
	
	private LayoutInflater _mListContainer;							//视图容器
	private Context _mContext;
	/**
	 * Static, so the constructor and update replace the list for every listener; delete listeners
	 * remove from it directly.
	 */
	private static List<PublicEntityComponent.IndustryPost> _mListItems;
	private static IndustryPostActivity01 _mActivity;
	/**
	 * Last constructed instance; AddTextCListener and DelTextCListener act on it rather than on
	 * the adapter that bound the row.
	 */
	public static IndustryPostAdapter01 _mAdapter;
	/**
	 * True while the add row shows its input instead of the add button; getView reads it so a
	 * rebind keeps that state.
	 */
	public static boolean isAdd = false;
	/**
	 * Kept equal to the add row's input by its TextWatcher, so the confirm listener and later
	 * rebinds read the typed name from here.
	 */
	public static String strText = "";
	
	public void add(List<IndustryPost> data) {
		_mListItems.addAll(data);
		//自动实现界面刷新  
		notifyDataSetChanged();
	}

	/**
	 * List.add shifts later entries up by one; index must be between 0 and getCount() or an
	 * IndexOutOfBoundsException is thrown.
	 */
	public void add(IndustryPost data,Integer index) {
		_mListItems.add(index,data);
		//自动实现界面刷新  
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference itself, so later add and remove calls change the caller's list.
	 */
	public void update(List<IndustryPost> data) {
		_mListItems = data;
		//自动实现界面刷新  
		notifyDataSetChanged();
	}

	
	/**
	 * Overwrites the static activity, list and _mAdapter, so building a second adapter redirects
	 * the listeners of the first.
	 */
	public IndustryPostAdapter01(IndustryPostActivity01 activity,Context context,
			List<PublicEntityComponent.IndustryPost> data) {
		_mActivity = activity;
		_mContext = context;               
		//创建视图容器并设置上下文
		_mListContainer = LayoutInflater.from(context);
		_mListItems = data;
		_mAdapter = this;
	}
	
	@Override
	public int getCount() {
		return _mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return _mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Five types matching V_ITEM_FIRST..V_ITEM_FIVE; ListView recycles a convertView only into a
	 * row of the same type, which is why each branch can cast getTag() to its own holder.
	 */
	@Override
    public int getViewTypeCount() {
        return 5;
        }
	/**
	 * 每个Item的类型由template的值确定
	 */
	@Override
	public int getItemViewType(int position) {
		PublicEntityComponent.IndustryPost enity = _mListItems.get(position);
		//type的值只能设置成int类型的，再把字符串转化成int型的
		int type=0;
		if (enity.template.equals(V_FIRST_TYPE))
			type = V_ITEM_FIRST;
		if (enity.template.equals(V_SECOND_TYPE))
			type = V_ITEM_SECOND;
		if (enity.template.equals(V_THIRD_TYPE))
			type = V_ITEM_THIRD;
		if (enity.template.equals(V_FOUR_TYPE))
			type = V_ITEM_FOUR;
		if (enity.template.equals(V_FIVE_TYPE))
			type = V_ITEM_FIVE;
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is logged, and convertView is returned as it stands, which
		// may still be null.
		try {
			//1.获取当前的数据内容entity
			PublicEntityComponent.IndustryPost enity = _mListItems.get(position);
			//2.根据entity的type来确定对应的view
			int type = getItemViewType(position);
			switch(type){
				case V_ITEM_FIRST:
					ItemFirstHolder mFirstItemView;
					if (convertView == null) {
						convertView = _mListContainer.inflate(R.layout.list_item_industry_post_title, null);
						mFirstItemView = new ItemFirstHolder();;
						mFirstItemView.mTvHintTitle = (TextView) convertView.findViewById(R.id.tv_hint_title);
						convertView.setTag(mFirstItemView);
					} else {
						mFirstItemView = (ItemFirstHolder) convertView.getTag();
					}
					mFirstItemView.mTvHintTitle.setText(StringUtils.getSpannableStr(enity.name, _mContext, R.color.red, 0));
					break;
				case V_ITEM_SECOND:					
					ItemSecondHolder mSecondItemView;
					if (convertView == null) {
						convertView = _mListContainer.inflate(R.layout.list_item_industry_post_main, null);
						mSecondItemView = new ItemSecondHolder();;
						mSecondItemView.mTvHintTitle = (TextView) convertView.findViewById(R.id.tv_job_title);
						mSecondItemView.mBtnIvDel  = (ImageView) convertView.findViewById(R.id.btn_iv_del);
						mSecondItemView.mBtnIvChecked  = (ImageView) convertView.findViewById(R.id.iv_checked);
						convertView.setTag(mSecondItemView);
					} else {
						mSecondItemView = (ItemSecondHolder) convertView.getTag();
					}
					// Selected rows share the main layout with select rows, so the check mark is
					// hidden and the delete button shown on every bind, and the listener is
					// rebound to this row's entity.
					mSecondItemView.mBtnIvChecked.setVisibility(View.GONE);
					mSecondItemView.mTvHintTitle.setText(enity.name);
					mSecondItemView.mBtnIvDel.setVisibility(View.VISIBLE);
					mSecondItemView.mBtnIvDel.setOnClickListener(DelTextCListener(enity));
					break;
				case V_ITEM_THIRD:
					ItemThirdHolder mThirdItemView;
					if (convertView == null) {
						convertView = _mListContainer.inflate(R.layout.list_item_industry_post_add_btn, null);
						mThirdItemView = new ItemThirdHolder();;
						mThirdItemView.mLLAddBtn = (LinearLayout) convertView.findViewById(R.id.ll_add_btn);
						mThirdItemView.mTvAddBtn = (TextView) convertView.findViewById(R.id.tv_add_btn);
						mThirdItemView.mLLContentAdd = (LinearLayout) convertView.findViewById(R.id.ll_content_add);
						mThirdItemView.mTvContent = (EditText) convertView.findViewById(R.id.tv_content);
						mThirdItemView.mLoginBtnLogin = (Button) convertView.findViewById(R.id.bt_btn_true);
						convertView.setTag(mThirdItemView);
					} else {
						mThirdItemView = (ItemThirdHolder) convertView.getTag();
					}
					
					// Restores the input after a rebind, such as one from notifyDataSetChanged,
					// filling it from strText and moving focus there.
					if (isAdd) {
						mThirdItemView.mLLContentAdd.setVisibility(View.VISIBLE);
						mThirdItemView.mLLAddBtn.setVisibility(View.GONE);
						mThirdItemView.mTvContent.setText(strText);
						mThirdItemView.mTvContent.setFocusable(true);  
						mThirdItemView.mTvContent.requestFocus();  
					} else {
						mThirdItemView.mLLContentAdd.setVisibility(View.GONE);
						mThirdItemView.mLLAddBtn.setVisibility(View.VISIBLE);
					}
					// Listeners get this row's own views, so the add and confirm clicks toggle the
					// layouts of the row that was tapped.
					mThirdItemView.mLLAddBtn.setOnClickListener(
							AddBtnCListener(mThirdItemView.mLLAddBtn,mThirdItemView.mLLContentAdd,mThirdItemView.mTvContent)
					);
					mThirdItemView.mLoginBtnLogin.setOnClickListener(
							AddTextCListener(mThirdItemView.mLLAddBtn,mThirdItemView.mLLContentAdd,mThirdItemView.mTvContent)
					);
					mThirdItemView.mTvContent.addTextChangedListener(new TextWatcher() {
				         public void onTextChanged(CharSequence s, int start, int before,
				                 int count)
				          {  
				        	 strText = s.toString();
				         }
				         public void beforeTextChanged(CharSequence s, int start,
				                 int count, int after)
				         {
				         }
				         
				         public void afterTextChanged(Editable s)
				         {
				         }
				     });
					break;
				case V_ITEM_FOUR:
					ItemFourHolder mFourItemView;
					if (convertView == null) {
						convertView = _mListContainer.inflate(R.layout.list_item_industry_post_main, null);
						mFourItemView = new ItemFourHolder();;
						mFourItemView.mTvHintTitle = (TextView) convertView.findViewById(R.id.tv_job_title);
						mFourItemView.mBtnIvDel  = (ImageView) convertView.findViewById(R.id.btn_iv_del);
						mFourItemView.mBtnIvChecked  = (ImageView) convertView.findViewById(R.id.iv_checked);
						convertView.setTag(mFourItemView);
					} else {
						mFourItemView = (ItemFourHolder) convertView.getTag();
					}
					// Both icons are reset first because a recycled view may come from a row that
					// showed them; the check mark returns only when isShowSel is set.
					mFourItemView.mBtnIvDel.setVisibility(View.GONE);
					mFourItemView.mBtnIvChecked.setVisibility(View.GONE);
					mFourItemView.mTvHintTitle.setText(enity.name);
					if (enity.isShowSel) 
						mFourItemView.mBtnIvChecked.setVisibility(View.VISIBLE);
					break;
				case V_ITEM_FIVE:
					ItemFiveHolder mFiveItemView;
					if (convertView == null) {
						convertView = _mListContainer.inflate(R.layout.list_item_industry_post_submit, null);
						mFiveItemView = new ItemFiveHolder();;
						mFiveItemView.mBtnSubmit = (Button) convertView.findViewById(R.id.submit_btn);
						convertView.setTag(mFiveItemView);
					} else {
						mFiveItemView = (ItemFiveHolder) convertView.getTag();
					}
					// The entity is passed along, but the listener always submits with type 1.
					mFiveItemView.mBtnSubmit.setOnClickListener(SubMitTextCListener(enity));
					break;
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}
	
		return convertView;
	}
	
	/**
	 * Swaps the add button for the input row and sets isAdd so later rebinds keep the input open,
	 * then focuses the field and opens the keyboard.
	 */
	private static OnClickListener AddBtnCListener(
			final LinearLayout mALayout,final LinearLayout mTLayout ,final EditText mEditText) {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {			
				mALayout.setVisibility(View.GONE);
				mTLayout.setVisibility(View.VISIBLE);
				isAdd = true;
				mEditText.setFocusable(true);  
				mEditText.requestFocus();  
				StringUtils.showSoftKeyBoard(_mActivity, mEditText);
			}
		};
	}
	
	private static OnClickListener AddTextCListener(final LinearLayout mALayout,final LinearLayout mTLayout ,final EditText mEditText) {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {			
				try {
					// Finds the ListView three parents above the EditText, which depends on the
					// row layout's nesting; any other parent type raises ClassCastException and
					// lands in the catch.
					ListView listView = (ListView)mEditText.getParent().getParent().getParent();
					PublicEntityComponent.IndustryPost bean = new PublicEntityComponent.IndustryPost();
					bean.name = strText;
					bean.order = PublicEntityComponent.IndustryPost.O_FIRST;
					bean.template = V_FOUR_TYPE;//"select"
					// With more than two rows, the new entry copies the type of the second-to-last
					// row and is inserted before the last row. For example, with a count of 5 the
					// type is taken from index 3 and the entry is inserted at 4, moving the old
					// last row to 5.
					if (_mAdapter.getCount() > 2) {
						bean.type = ((PublicEntityComponent.IndustryPost)_mAdapter.getItem(_mAdapter.getCount()-2)).type;
						listView.setSelection(_mAdapter.getCount());
						Integer index = _mAdapter.getCount()-1;
						_mAdapter.add(bean,index);
					} else {
						bean.type = "s2_sub_15";
						_mAdapter.add(bean,0);
						listView.setSelection(1);
					}
					// These fields are set after insertion, which still works because the list
					// holds this same bean object.
					bean.subtype = "";
					bean.isShowSel = false;
					//将输入的名称添加到配置中
					_mActivity._mAllMap.get(bean.type).add(strText);
					
					mEditText.setText("");
					listView.setSelected(true);
					
					// Clearing the flag makes the next bind of the add row show the button again
					// instead of the input.
					isAdd = false;
					LogUtils.d("type:" + bean.type);
					StringUtils.hideSoftKeyBoard(_mActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	
	/**
	 * Removes the entity by equals from both the activity's selection and the adapter's list; an
	 * entity that is not there leaves that list unchanged.
	 */
	private static OnClickListener DelTextCListener(final IndustryPost enity) {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				_mActivity._mSelectedBean.remove(enity);
				_mListItems.remove(enity);
				if (_mActivity._mSelectedBean.size() > 0) {
					
				} 
				_mAdapter.notifyDataSetChanged();
			}
		};
	}
	
	
	private static OnClickListener SubMitTextCListener(IndustryPost enity) {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				SubMit(1);
			}
		};
	}
	
	/**
	 * Sends the current selection to the server. Type 1 splits each selected name at ":".
	 * For example, "A:x" and "B:y" send profession "A B" and personmark "x y" once the trailing
	 * space is cut. Type 2 sends only the first name as personmark. Any other type sends an empty
	 * map. A null type throws on unboxing.
	 */
	public static void SubMit(final Integer type){
		if (_mActivity._mSelectedBean.size() > 0){
			//提交的json数据包
			Map<String,String> jsonData = MapUtils.newHashMap();
			String profession = "";
			String personmark = "";
			if (type == 1) {
				int count = 0;
				for(PublicEntityComponent.IndustryPost item : _mActivity._mSelectedBean) {
					// A name without ":" leaves strs with one element, so its personmark part is empty.
					String strs[] = item.name.split(":");
					profession += strs[0] + " ";
					personmark += (strs.length > 1 ? strs[1] : "") + " ";
					count++;
				}
				
				// The loop ran at least once because the selection is non-empty, so each string
				// ends in a space that substring cuts off.
				jsonData.put("profession", profession.substring(0,profession.length()-1));
				jsonData.put("personmark", personmark.substring(0,personmark.length()-1));
			} else if (type == 2) {
				jsonData.put("personmark", _mActivity._mSelectedBean.get(0).name);
			}
			
			RequestVo vo = new RequestVo();
			vo.context = _mActivity;
			RequestJsonFactory requestFactory = new RequestJsonFactory();
			requestFactory.setMethod("SetUserBasic");
			// Positional parameters for SetUserBasic; the field map is serialised to JSON by
			// GsonUtils and passed last.
			requestFactory.setParams(new Object[]{"5.2",Constants.APP,_mActivity.getDeviceInfo().mIMEI,"android",StringUtils.getToken(_mActivity),StringUtils.getUid(_mActivity),
					GsonUtils.toJson(jsonData)});
			vo.requestJsonFactory = requestFactory;
			_mActivity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
				@Override
				public void processData(String jsonObject, boolean isSuccess) {
					try {
						// A missing or non-boolean "result" reads as false and shows the error
						// toast; the isSuccess flag is not consulted.
						boolean res = JSONUtils.getBoolean(new JSONObject(jsonObject),"result", false);
						if (res) {
							if (type == 1) {
								UIHelper.ToastMessage(_mActivity, _mActivity.getString(R.string.h_hb_hy_save_suc));
								// Only the first selected name's part before ":" is kept; it
								// becomes both the search title and the key.
								String world = "";
								for (PublicEntityComponent.IndustryPost item : _mActivity._mSelectedBean) {
									String strs[] = item.name.split(":");
									world = strs[0];
									break;
								}
								Intent intent = new Intent(_mActivity,SearchFriendsActivity.class);		
				 				intent.putExtra("title", world);
								intent.putExtra("type", "user").putExtra("key", world);
								intent.putExtra("from", "super");
								_mActivity.startActivity(intent);
								_mActivity.finish();
								
							} 
							// The selection is cleared on any successful result, not only for type
							// 1.
							_mActivity._mSelectedBean.clear();
						} else {
							UIHelper.ToastMessage(_mActivity, _mActivity.getString(R.string.h_hb_hy_save_err));
						}
					} catch (Exception e) {
						LogUtils.e("jsonObject:" + jsonObject + "|" + e.getMessage());
					}
				}
		    });
		    				
		} else {
			UIHelper.ToastMessage(_mActivity, _mActivity.getString(R.string.h_hb_hy_nohangye));
		}
		
	}
	
	/**
	 * Holders cache the views found by id, stored with setTag, so a recycled row skips
	 * findViewById.
	 */
	public static class ItemFirstHolder {
		public TextView mTvHintTitle;
	}
	
	/**
	 * Inflated from the same main layout as ItemFourHolder and holds the same three views.
	 */
	public static class ItemSecondHolder {
		public TextView mTvHintTitle;
		public ImageView mBtnIvDel;
		public ImageView mBtnIvChecked;
	}
	
	/**
	 * Holds both states of the add row: the button layout, and the input layout with its EditText
	 * and confirm button.
	 */
	public static class ItemThirdHolder {
		public TextView mTvAddBtn;
		public LinearLayout mLLAddBtn;
		public LinearLayout mLLContentAdd;
		public Button mLoginBtnLogin;
		public EditText mTvContent;
	}
	
	public static class ItemFourHolder {
		public TextView mTvHintTitle;
		public ImageView mBtnIvDel;
		public ImageView mBtnIvChecked;
	}	
	
	public static class ItemFiveHolder {
		public Button mBtnSubmit;
	}
}
