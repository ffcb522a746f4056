/*
 * Shows event sign-up members (CircleDetail) as list rows and, in create mode, lets the user pick
 * members with checkboxes. addData appends members and builds a parallel intList whose uid field
 * is the selection flag: the member's uid means selected and "0" means not selected. getView
 * inflates a fresh row each time and sets the checkbox, badge icons, avatar, post/company text and
 * an attention icon chosen from detail.relation. Tapping the add-attention icon calls
 * addAttention, which sends a request through the activity. On success it stores a friendship row
 * locally, redraws that icon and writes the new state back into detail.relation.
 */
package com.here.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SimpleUserInfo;
import com.here.business.bean.db.DBFriendship;
import com.here.business.cache.ImageLoader;
import com.here.business.component.NewFriendsService;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.tencent.plus.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaoMingMemberAdapter extends BaseAdapter{
	/**
	 * Rows in display order; index i here always matches intList index i because addData appends
	 * to both lists in the same loop.
	 */
	private List<CircleDetail> member=new ArrayList<CircleDetail>();
	private Context context;
	private LayoutInflater inflater;
	private  ImageLoader loader;
	/**
	 * True selects create mode (mobile number and checkbox shown); false selects view-only mode.
	 */
	private boolean iscreate=false;
	private BaseActivity activity;
	private InfoMethod method=new InfoMethod();
	/**
	 * Read once at construction; rows whose uid equals it hide the attention icon and, in create
	 * mode, cannot be checked.
	 */
	private String curUid;
	
    /**
     * Sizes in dip for the attention icon, converted to pixels with DensityUtil.dip2px each time
     * they are applied.
     */
    private static final int ATTENTION_SINGLE_HEIGHT=4,ATTENTION_MULTI_HEIGHT=10,ATTENTION_WIDTH=15;
	
	/**
	 * Selection state per row, read by callers after the user ticks boxes; every entry starts with
	 * the member's uid, so every row starts selected.
	 */
	public ArrayList<SimpleUserInfo> intList=new ArrayList<SimpleUserInfo>();
	public BaoMingMemberAdapter(Context context,BaseActivity activity,Boolean iscreateOrlook)
	{
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.loader=ImageLoader.getInstance(context);
		this.activity=activity;
		this.iscreate=iscreateOrlook;
		curUid=AppContext.getApplication().getLoginInfo().getUid();
	}
	/**
	 * Appends without clearing, so passing the same list twice duplicates rows in both member and
	 * intList.
	 */
	public void addData(List<CircleDetail>member)
	{

		for(int i=0;i<member.size();i++){
			SimpleUserInfo susInfo=new SimpleUserInfo();
			susInfo.name=member.get(i).name;
			susInfo.uid=member.get(i).uid;
			intList.add(susInfo);
		}
		this.member.addAll(member);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return member.size();
	}

	@Override
	public Object getItem(int position) {
		return member.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no listener or
		// visibility set for an earlier position can leak into this row.
		View view =inflater.inflate(R.layout.search_friends_item, null);
		ViewHolder holder=new ViewHolder();
		holder.name=(TextView) view.findViewById(R.id.userItem_tv_name);
		holder.post=(TextView) view.findViewById(R.id.userItem_tv_belowName);
		holder.img=(ImageView) view.findViewById(R.id.userItem_iv_icon);
		holder.phone=(ImageView) view.findViewById(R.id.userItem_iv_phone);
		holder.icon=(ImageView) view.findViewById(R.id.userItem_iv_email);
		holder.id=(ImageView) view.findViewById(R.id.userItem_iv_id);
		holder.cBox=(CheckBox) view.findViewById(R.id.userItem_iv_check);
		holder.attention=(TextView)view.findViewById(R.id.user_item_attention_icon);
		holder.mobile=(TextView) view.findViewById(R.id.userItem_tv_require);
		holder.mobile.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		final CircleDetail detail=member.get(position);
		
		// The icon is visible by default and hidden below only for the current user's own row.
		holder.attention.setVisibility(View.VISIBLE);
		holder.img.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SuperCardActivity.class).putExtra("uid", detail.uid));
			}
		});
		    if(iscreate)
		    {
		    	holder.mobile.setVisibility(View.VISIBLE);
    			holder.cBox.setVisibility(View.VISIBLE);
    			//uid为0（未选中）或为自己时不勾选checkbox
    			if("0".equals(intList.get(position).uid)||TextUtils.equals(intList.get(position).uid, curUid))
    			{
    				holder.cBox.setChecked(false);
    				// For the user's own row the touch listener returns true for every event, so
    				// the checkbox never toggles; the toast is shown only on ACTION_DOWN.
    				if(TextUtils.equals(intList.get(position).uid, curUid))
    				{
						holder.attention.setVisibility(View.INVISIBLE);
						holder.cBox.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								switch(event.getAction())
								{
								case MotionEvent.ACTION_DOWN:
									Toast.makeText(context, R.string.text_can_not_choose_myself, Toast.LENGTH_SHORT).show();
									break;
								}
								return true;
							}
						});
    				}
    				
    			}else{
    				// setChecked runs before the change listener is registered below, so binding
    				// the row does not write into intList.
    				holder.cBox.setChecked(true);
    			}
    			
    			// The tag carries the row position so the shared listener code knows which intList
    			// entry to update.
    			holder.cBox.setTag(position);
    			//注册多选框选中事件
    			holder.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
    			    @Override  
    			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
    			    	//拿到列表的下标
    			    	int index=(Integer) buttonView.getTag();
    			    	// Example: checking row 3 copies member.get(3).uid back into
    			    	// intList.get(3).uid; unchecking it writes "0".
    			    	if(isChecked)
    			    	{
    			    		//响应uid
    			    		intList.get(index).uid=member.get(index).uid;
    				    }else{
	    			    //如果没选中 发送0  
	    			    	intList.get(index).uid="0";
    				    }
    			    }  
    			});  
		    }else{//查看报名信息（发布活动）
		    	// View-only mode hides the checkbox and mobile number, so intList is never changed
		    	// here.
		    	holder.mobile.setVisibility(View.GONE);
		    	holder.cBox.setVisibility(View.GONE);
		    	if(TextUtils.equals(intList.get(position).uid, curUid))
				{
					holder.attention.setVisibility(View.INVISIBLE);
				}
		    }
			if (detail.status!=null) {
				// status must be numeric, because Integer.parseInt throws NumberFormatException
				// otherwise; any value above 0 shows the email icon.
				if (Integer.parseInt(detail.status)>0) {
					holder.icon.setVisibility(View.VISIBLE);
				}
				else 
					holder.icon.setVisibility(View.GONE);
			}
			
			if (detail.flag!=null) {
				// Bit 0 of flag drives the phone icon and bit 9 (flag/512 odd) drives the id icon.
				// Example: 513 shows both, 512 shows only the id icon, 1 shows only the phone
				// icon.
				int flag=Integer.parseInt(detail.flag);
				if (flag>0&&flag%2==1) {
					holder.phone.setVisibility(View.VISIBLE);
				}
				else {
					holder.phone.setVisibility(View.GONE);
				}
				if (flag/512>0&&flag/512%2==1) {
					holder.id.setVisibility(View.VISIBLE);
				}
				else {
					holder.id.setVisibility(View.GONE);
				}
			}
			holder.name.setText(detail.name);
			// The avatar URL is built from the uid and the "s" folder.
			loader.addTask(FaceUrls.getFaceUrlInFolder(detail.uid, "s"),holder.img);
			
			// The text is "post | company" when method.isNull is true for both, otherwise
			// whichever one passes; if neither passes, the text view keeps its layout text.
			if (method.isNull(detail.post)&&method.isNull(detail.company)) {
				holder.post.setText(detail.post+" | "+detail.company);
			}
			else if (method.isNull(detail.post)) {
				holder.post.setText(detail.post);
			}
			else if (method.isNull(detail.company)) {
				holder.post.setText(detail.company);
			}

            // Mobile text is auto-linked as a phone number because of the mask set on
            // holder.mobile above.
            holder.mobile.setText(method.isnull(detail.mobile));
			
			// relation is parsed with a default of 0: 0 shows the small icon, 2 shows the taller
			// mutual icon, and any other value (for example 1) shows the clickable add icon.
			int att=StringUtils.toInt(detail.relation, 0);
			ViewGroup.LayoutParams params=holder.attention.getLayoutParams();
			    if(att == 0){//其他
			    	holder.attention.setBackgroundResource(R.drawable.ic_myattention);
			    	params.height=DensityUtil.dip2px(context, ATTENTION_SINGLE_HEIGHT);
			    	params.width=DensityUtil.dip2px(context, ATTENTION_WIDTH);
			    }else if(att == 2){//互相关注
			    	params.height=DensityUtil.dip2px(context, ATTENTION_MULTI_HEIGHT);
			    	params.width=DensityUtil.dip2px(context, ATTENTION_WIDTH);
			    	holder.attention.setBackgroundResource(R.drawable.ic_mutualattention);
			    }else{//关注
			    	// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the add icon keeps its
			    	// drawable's own size.
			    	params.height=-2;
			    	params.width=-2;
			    	holder.attention.setBackgroundResource(R.drawable.ic_addattention);
			    	holder.attention.setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			addAttention((TextView) v,detail);
		    		}
		    	});
			    holder.attention.setLayoutParams(params);
			    }
			return view;
		}
	
	class ViewHolder
	{
		public TextView post,name,mobile,attention;
		public ImageView img,phone,icon,id;
		public CheckBox cBox;
	}
	/**
	 * 添加关注
	 * @param jiaguanzhu
	 * @param detail
	 */
	private void addAttention(final TextView jiaguanzhu,final CircleDetail detail){
		RequestVo requestVo = new RequestVo();
		requestVo.context = context;
		RequestVo.RequestJsonFactory requestJsonFactory = new RequestVo.RequestJsonFactory();
		requestJsonFactory.setMethod("AddAttentionProcess");
		requestJsonFactory.setParams(new Object[]{"5.2", Constants.APP, AppContext.getApplication().getDeviceInfo().mIMEI, "android", StringUtils.getToken(context), StringUtils.getUid(context), detail.uid});
		requestVo.requestJsonFactory = requestJsonFactory;
		activity.getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result!= null&&!result.equals("")&&!result.equals("no request")) {
					FirstRequest re = GsonUtils.fromJson(result, FirstRequest.class);
					if (re.error == null) {//添加第一度好友
					    // On success a DBFriendship row for the target is inserted into
					    // T_FRIENDSRELATIONS of demaiThree.db, with its attention value mapped
					    // from relation by getAttentioned.
					    FinalDBDemai mFinalDBDemai = new FinalDBDemai(context, "demaiThree.db");
						DBFriendship friendShip = new DBFriendship();
						friendShip.setTime(String.valueOf(0l));
						friendShip.setNoteName("");
						friendShip.setStatus(detail.status);
						friendShip.setContact("0");
						friendShip.setStarFlag("0");
						friendShip.setAttention(PublicEntityComponent.FERecommendPeople.getAttentioned(Integer.parseInt(detail.relation))+"");	
						friendShip.setSequence("");
						friendShip.setFlag(detail.flag);
						friendShip.setPost(detail.post);
						friendShip.setCompany(detail.company);
						friendShip.setArea("");
						friendShip.setName(detail.nickname);
						friendShip.setUid(detail.uid);
						mFinalDBDemai.insertObject(friendShip,"T_FRIENDSRELATIONS");
						new NewFriendsService(mFinalDBDemai);  
						//刷新关注图标
						int att=StringUtils.toInt(detail.relation, 0);
						att = PublicEntityComponent.FERecommendPeople.getAttentioned(att);
						ViewGroup.LayoutParams params=jiaguanzhu.getLayoutParams();
					    if(att == 0){//其他
					    	params.height=DensityUtil.dip2px(BaoMingMemberAdapter.this.context, ATTENTION_SINGLE_HEIGHT);
					    	params.width=DensityUtil.dip2px(BaoMingMemberAdapter.this.context, ATTENTION_WIDTH);
					    	jiaguanzhu.setBackgroundResource(R.drawable.ic_myattention);
					    }else if(att == 2){//互相关注
					    	params.height=DensityUtil.dip2px(BaoMingMemberAdapter.this.context,  ATTENTION_MULTI_HEIGHT);
					    	params.width=DensityUtil.dip2px(BaoMingMemberAdapter.this.context,  ATTENTION_WIDTH);
					    	jiaguanzhu.setBackgroundResource(R.drawable.ic_mutualattention);
					    }
					    jiaguanzhu.setLayoutParams(params);
					    // Stores the mapped value so the next getView for this row draws the new
					    // attention state instead of the add icon.
					    detail.relation=att+"";
					} else {
						// A server error only shows a toast, and detail.relation stays unchanged.
						Toast.makeText(context, context.getString(R.string.attenti_false),
								Toast.LENGTH_SHORT).show();
					}
				} 
			}
		});
	
	}
}
