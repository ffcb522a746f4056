/*
 * Binds the list of applications to one event (identified by `mTid`) for an organizer to review,
 * one row per applicant. Each row shows the applicant's face, name, time and status. Pending rows
 * (`is_apply` 0) can be ticked or refused one by one, while approved (1) and refused (-1) rows
 * only show a label. Tick state lives in `mChecked`, keyed by position. The owning activity drives
 * select-all through `checkAll`, `isCheckAll` and `getData`, and tick clicks write back into that
 * activity's header text. A refusal goes to the server through the activity, and the row is marked
 * -1 only when the server reports success.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HdVerifyEventApplyBean;
import com.here.business.bean.RequestVo;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.huodong.HuoDongVerifyActivity;
import com.here.business.ui.huodong.HuodongApplySingleInfoAcitivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HuodongVerifyAdapter extends BaseAdapter{
	/**
	 * Row holder kept in the row view's tag, so the child views are looked up only once per
	 * inflated row.
	 */
	public static class VerifyListItemView{
		public ImageView mIvUser,mIvCheck;
		public TextView mTvName,mTvTime;
		public TextView mTvCancel;
		public RelativeLayout mRlRoot,mRlCheck,mRlCancel,mRlContent;
	} 
	private List<HdVerifyEventApplyBean> _mListItems = new ArrayList<HdVerifyEventApplyBean>();  
	private HuoDongVerifyActivity _mContext;
	private String mTid;
	/**
	 * Tick flag per list position, and it only matters for pending rows. Reads unbox
	 * `mChecked.get(i)` directly, so every position that is read must have been put first; a
	 * missing key would throw on unboxing.
	 */
	private HashMap<Integer,Boolean> mChecked=new HashMap<Integer,Boolean>();
	public HuodongVerifyAdapter(HuoDongVerifyActivity _mContext,List<HdVerifyEventApplyBean> list,String tid) {
		super();
		this._mContext = _mContext;
		this.mTid=tid;
		// With a null list the adapter keeps its empty list. Otherwise every position starts
		// unticked.
		if(list!=null){
			this._mListItems = list; 
			for(int i=0;i<list.size();i++){
				mChecked.put(i, false);
			}
		}
	}
	/**
	 * 设置数据
	 * @param list
	 */
	public void setData(List<HdVerifyEventApplyBean> list){
		// A null list keeps the current items but still refreshes. Positions 0..size-1 are reset
		// to unticked; any higher keys from a longer previous list stay in the map.
		if(list!=null){
			this._mListItems = list;
			for(int i=0;i<list.size();i++){
				mChecked.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return _mListItems.size();
	}
	@Override
	public HdVerifyEventApplyBean getItem(int position) {
		return _mListItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	} 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			final VerifyListItemView listItemView;  
			final HdVerifyEventApplyBean entity = _mListItems.get(position);   
			if(convertView== null){
				convertView=View.inflate(_mContext, R.layout.huodongverify_list_item, null);
				listItemView=new VerifyListItemView();
				listItemView.mRlRoot=(RelativeLayout)convertView.findViewById(R.id.ll_linear);
				listItemView.mRlCheck=(RelativeLayout) convertView.findViewById(R.id.rl_check_root);
				listItemView.mRlContent=(RelativeLayout)convertView.findViewById(R.id.rl_content_root);
				listItemView.mRlCancel=(RelativeLayout)convertView.findViewById(R.id.rl_cancel_root);
				listItemView.mIvCheck=(ImageView) convertView.findViewById(R.id.cb_checkbox);
				listItemView.mIvUser=(ImageView)convertView.findViewById(R.id.iv_icon);
				listItemView.mTvName=(TextView)convertView.findViewById(R.id.tv_username);
				listItemView.mTvTime=(TextView) convertView.findViewById(R.id.tv_time);
				listItemView.mTvCancel=(TextView)convertView.findViewById(R.id.tv_cancel);
				// Holder
				convertView.setTag(listItemView);
			}else{
				listItemView = (VerifyListItemView) convertView.getTag();
			}
			// A recycled row may come from a row in another state, so the image, tick icon,
			// listeners and backgrounds are reset first. Clearing the listeners stops a settled
			// row from keeping the tick or refuse handlers of an earlier pending row.
			listItemView.mIvUser.setImageResource(R.drawable.ownerface);
			listItemView.mIvCheck.setVisibility(View.VISIBLE);
			listItemView.mRlCheck.setOnClickListener(null);
			listItemView.mRlContent.setOnClickListener(null);
			listItemView.mRlCancel.setOnClickListener(null);
			listItemView.mTvCancel.setBackgroundColor(_mContext.getResources().getColor(R.color.white));
			listItemView.mRlRoot.setBackgroundColor(_mContext.getResources().getColor(R.color.white));
			if(entity!=null){
				UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(entity.uid+"", "s"), listItemView.mIvUser); 
				listItemView.mTvName.setText(entity.name);
				try {
					// If the time can't be parsed, the exception is only logged and the rest of
					// the row is still bound.
					String formatDate=TimeUtil.format13count("yyyy.MM.dd/HH:mm",StringUtils.removePointbig10000ToLong((entity.time+""))/10);
					listItemView.mTvTime.setText(formatDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Pending row: the tick flag chooses both the radio image and the row tint, and
				// only here do the tick and refuse areas get handlers.
				if(entity.is_apply==0){
					boolean ischeck=mChecked.get(position);
					if(ischeck){
						listItemView.mIvCheck.setBackgroundResource(R.drawable.pwd_radio_selected);
						listItemView.mRlRoot.setBackgroundColor(_mContext.getResources().getColor(R.color.huodong_baoming_bg_checked));
					}else{
						listItemView.mIvCheck.setBackgroundResource(R.drawable.pwd_radio);
						listItemView.mRlRoot.setBackgroundColor(_mContext.getResources().getColor(R.color.white));
					}
					listItemView.mTvCancel.setBackgroundResource(R.drawable.shape_corners_5_solid_f5f5f5);
					listItemView.mRlCheck.setOnClickListener(getCheckClick(position));
					listItemView.mRlCancel.setOnClickListener(getRequestClick(position));
					listItemView.mTvCancel.setText("拒绝");
				}else if(1==entity.is_apply){
					listItemView.mIvCheck.setVisibility(View.INVISIBLE);
					listItemView.mIvCheck.setBackgroundResource(R.drawable.pwd_radio);
					listItemView.mTvCancel.setText("已通过");
				}else if(-1==entity.is_apply){
					listItemView.mIvCheck.setVisibility(View.INVISIBLE);
					listItemView.mIvCheck.setBackgroundResource(R.drawable.pwd_radio);
					listItemView.mTvCancel.setText("已拒绝");
				}
				// The detail screen opens for every non-null entry, whatever its status.
				listItemView.mRlContent.setOnClickListener(getDetailClick(position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Toggles only if the entry is still pending when clicked, then updates the header text.
	 * Example: 3 pending rows with 2 ticked; ticking the third makes `isCheckAll` true, so the
	 * header shows `pub_emptyall`. Otherwise it shows `pub_selall`.
	 */
	private View.OnClickListener getCheckClick(final int position){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HdVerifyEventApplyBean entity = _mListItems.get(position); 
				if(entity.is_apply==0){
					boolean ischeck=mChecked.get(position);
					mChecked.put(position, !ischeck);
					if(isCheckAll()){
						_mContext._mMain_head_right_text.setText(R.string.pub_emptyall);
					}else{
						_mContext._mMain_head_right_text.setText(R.string.pub_selall);
					}
					notifyDataSetChanged();
				}
			}
		};
	}
	private View.OnClickListener getRequestClick(final int position){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickForRefuse(position);
			}
		};
	}
	/**
	 * The position is captured at bind time, and the bean is handed to the detail screen as an
	 * intent extra together with the event id.
	 */
	private View.OnClickListener getDetailClick(final int position){
		return new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				HdVerifyEventApplyBean bean = _mListItems.get(position);  
				Intent intent = new Intent(_mContext,HuodongApplySingleInfoAcitivity.class);
				intent.putExtra("HuodongApplySingleInfoAcitivity_TID", mTid);
				intent.putExtra("HuodongApplySingleInfoAcitivity_BEAN",  bean);
				_mContext.startActivity(intent);
			}
		};
	}
	/**
	 * Only pending rows are checked, so an empty list or a list with no pending rows gives true.
	 * Example: statuses [1,0,0] with ticks [-,true,false] returns false at index 2.
	 */
	public boolean isCheckAll(){
		for(int i=0;i<_mListItems.size();i++){
			HdVerifyEventApplyBean entity = _mListItems.get(i); 
			if(entity.is_apply==0){
				boolean ischeck=mChecked.get(i);
				if(!ischeck){
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Applies the flag to pending rows only; settled rows keep whatever flag they had.
	 */
	public void checkAll(boolean flag){
		for(int i=0;i<_mListItems.size();i++){
			HdVerifyEventApplyBean entity = _mListItems.get(i); 
			if(entity.is_apply==0){
				mChecked.put(i, flag);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Ids of ticked pending rows, in list order. Null beans and settled rows are skipped even if
	 * their flag is true.
	 */
	public List<String> getData(){
		List<String> mData=new ArrayList<String>();
		for(int i=0;i<_mListItems.size();i++){
			HdVerifyEventApplyBean bean = _mListItems.get(i);
			if( bean!=null&&bean.is_apply==0){
				boolean	ischeck=mChecked.get(i);
				if(ischeck){
					mData.add(bean.id);
				}
			}
		}
		return mData;
	}
	/**
	 * 拒绝该位置的报名申请，成功后将其状态置为 -1
	 */
	private void onClickForRefuse(final int position) {  
		HdVerifyEventApplyBean bean = _mListItems.get(position);
		if (bean != null && _mContext != null) { 
			List<String> ids = new ArrayList<String>();
			ids.add(bean.id);
			RequestVo vo = new RequestVo();  
			// `context` is a static field on `RequestVo`, so it is set to this activity before the
			// request is built.
			RequestVo.context = this._mContext;   
			vo.requestUrl="https://api.app.example/openapi";
			//EventApplyAdmin(version,zapp,verification,platform,access_token,uid,tid, ids, state)
			RequestVo.RequestJsonFactory jsonFactory=new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("EventApplyAdmin");
			// Values follow the order in the signature comment above. The single id is sent as a
			// JSON array string, and the state "-1" matches the status applied locally on success.
			Object[] cObjects={"5.2",Constants.ZAPP,_mContext.getDeviceInfo().mIMEI,"android",AppContext.getApplication().getLoginInfo().getToken(),AppContext.getApplication().getLoginInfo().getUid(),mTid,GsonUtils.toJson(ids),"-1"};
			jsonFactory.setParams(cObjects);
			vo.requestJsonFactory=jsonFactory;
			// The progress dialog opens before the request, and the callback closes it first,
			// whatever the outcome.
			_mContext.startProgressDialog();  
			_mContext.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
				@Override
				public void processData(String response, boolean isSuccess) {
					try {
						_mContext.stopProgressDialog();
						// The row changes only when `checkRresult` passes and the "result" field
						// equals "true", ignoring case. Otherwise, or on any exception, nothing
						// changes and nothing is shown.
						if (BaseParser.checkRresult(response)) { 
							JSONObject jsonObject=new JSONObject(response);
							String result=jsonObject.getString("result"); 
							if("true".equalsIgnoreCase(result)){
								// With -1, the next `getView` draws the row as refused with the
								// tick icon hidden, and `getData` stops returning its id.
								_mListItems.get(position).is_apply=-1;
								notifyDataSetChanged();
							}
						} 
					} catch (Exception e) {
					}
				}
			});

		}
	}
}
