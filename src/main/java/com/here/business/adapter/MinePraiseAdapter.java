/*
 * Shows a list of MinePriaseList entries as rows inflated from search_friends_item, each with an
 * avatar, badges, a name and a time. The mode passed to the constructor decides the rest of the
 * row: 1 shows the entry's text, an optional thumbnail and a content line; 2 shows company and
 * post plus a follow button. A click on the follow button stores the row in mplattention and calls
 * addAttention, which sends the request through the owning activity. On success the callback
 * inserts a friendship record into the local database and redraws the button through setAtten.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.MinePriaseList;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBFriendship;
import com.here.business.cache.ImageLoader;
import com.here.business.component.NewFriendsService;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MinePraiseAdapter extends BaseAdapter {
	private Context context;
	private  LayoutInflater inflater;
	private List<MinePriaseList> plist=new ArrayList<MinePriaseList>();
	private ImageLoader loader;
	/**
	 * Display mode: 1 and 2 choose the row branch in getView, and any other value fills only the
	 * common parts of the row.
	 */
	private int type=-1;
	/**
	 * Used only to send the follow request and receive its callback.
	 */
	private BaseActivity activity;
	
	public MinePraiseAdapter(Context context,int type,BaseActivity activity){
		this.context=context;
		this.loader=ImageLoader.getInstance(context);
		this.inflater=LayoutInflater.from(context);
		this.type=type;
		this.activity=activity;
	}
	class ViewHolder{
		public ImageView img,id,phone,icon,imgcontent;
		public TextView name,time,content,post,attention;
	}
	/**
	 * Appends a page of entries to the current list and redraws it.
	 */
	public void addp(List<MinePriaseList> plist){
		this.plist.addAll(plist);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole list with the given entries and redraws it.
	 */
	public void updatep(List<MinePriaseList> plist) {
		this.plist.clear();
		this.plist.addAll(plist);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return plist.size();
	}
	@Override
	public Object getItem(int arg0) {
		return plist.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it changes whenever entries are added in front.
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// New rows find their child views once and keep them in a ViewHolder tag; recycled rows
		// reuse that holder.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.search_friends_item, null);
			holder=new ViewHolder();
			holder.img=(ImageView)convertView.findViewById(R.id.userItem_iv_icon);
			holder.id=(ImageView)convertView.findViewById(R.id.userItem_iv_id);
			holder.phone=(ImageView)convertView.findViewById(R.id.userItem_iv_phone);
			holder.icon=(ImageView)convertView.findViewById(R.id.userItem_iv_email);
			holder.name=(TextView)convertView.findViewById(R.id.userItem_tv_name);
			holder.time=(TextView)convertView.findViewById(R.id.userItem_tv_timeOrDistance);
			holder.content=(TextView)convertView.findViewById(R.id.userItem_tv_belowName);
			holder.post=(TextView)convertView.findViewById(R.id.userItem_tv_require);
			holder.attention=(TextView)convertView.findViewById(R.id.user_item_attention_icon);
			holder.imgcontent=(ImageView)convertView.findViewById(R.id.userItem_iv_img);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The default head is set before the asynchronous load so a recycled row does not show the
		// previous user's face.
		holder.img.setImageResource(R.drawable.defaulthead);
		final MinePriaseList mpl=plist.get(position);
		loader.addTask(FaceUrls.getFaceUrlInFolder(mpl.uid, "s"), holder.img);
		// Status "1" shows the id badge and "0" hides it; null or any other value keeps the
		// visibility the row already had.
		if (mpl.status!=null&&mpl.status.equals("1")) {
			holder.id.setVisibility(View.VISIBLE);
		}else if (mpl.status!=null&&mpl.status.equals("0")) {
			holder.id.setVisibility(View.GONE);
		}
		// Flag is a bit set: flag%2 tests the value 1 for the phone badge and (flag/512)%2 tests
		// the value 512 for the mail badge, so 513 shows both while 1024 shows neither.
		if (mpl.flag!=null&&!mpl.flag.equals("")) {
			int flag=Integer.parseInt(mpl.flag);
			if (flag>0&&flag%2==1) {
				holder.phone.setVisibility(View.VISIBLE);
			}else {
				holder.phone.setVisibility(View.GONE);
			}
			if (flag/512>0&&(flag/512)%2==1) {
				holder.icon.setVisibility(View.VISIBLE);
			}else {
				holder.icon.setVisibility(View.GONE);
			}
		}
		holder.name.setText(mpl.name);
		
		String timeString=new UserDynamicMtthod().timeShow(context, mpl.time);
		if (timeString!=null&&!timeString.equals("")) {
			holder.time.setText(timeString);
		}
		if (type==1) {
			if (mpl.type!=null&&!mpl.type.equals("")) {
				// Here type is parsed strictly, but the image check below falls back to 0 when it
				// cannot be parsed.
				new UserDynamicMtthod().sameTextShow(mpl.text, holder.content, Integer.parseInt(mpl.type));
				// A thumbnail appears only for type 3 with a non-empty image, loaded from the "_s"
				// variant of its URL.
				if (StringUtils.toInt(mpl.type, 0)==3) {
					if (mpl.image!=null&&!mpl.image.equals("")) {
						holder.imgcontent.setVisibility(View.VISIBLE);
						loader.addTask(StringUtils.getImgUrl(mpl.image,"_s"), holder.imgcontent);
					}else {
						holder.imgcontent.setVisibility(View.GONE);
					}
				}else {
					holder.imgcontent.setVisibility(View.GONE);
				}
			}else {
				holder.imgcontent.setVisibility(View.GONE);
			}
			holder.post.setMaxLines(1);
			if (mpl.content!=null&&!mpl.content.equals("")) {
				holder.post.setVisibility(View.VISIBLE);
				holder.post.setText(mpl.content);
			}else {
				holder.post.setVisibility(View.GONE);
			}
			
		}else if (type==2) {
			holder.post.setVisibility(View.GONE);
			// a and b flag whether post and company are present: company and post together give
			// "company | post", either one alone gives that text, and neither leaves the line
			// empty.
			int a=0,b=0;
			if (mpl.post!=null&&!mpl.post.equals("")) {
				a++;
			}
			if (mpl.company!=null&&!mpl.company.equals("")) {
				b++;
			}
			holder.content.setText("");
			if (a==1&&b==0) {
				holder.content.setText(mpl.post);
			}else if (a==0&&b==1) {
				holder.content.setText(mpl.company);
			}else if (a==1&&b==1) {
				holder.content.setText(mpl.company+" | "+mpl.post);
			}
			holder.attention.setVisibility(View.VISIBLE);
			// Draws the follow state before the listener is attached; a new listener is built for
			// every bound row.
			setAtten(holder.attention,mpl);
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Records the clicked row so the request callback updates this entry's data.
					mplattention=mpl;
					double a = mpl.type==null ? -1 : Double.parseDouble(mpl.type);
					// Types 0 and 2 are the already-following states in setAtten, so no request is
					// sent for them; a null type counts as -1 and does send one.
					if (a!=0&&a != 2) {
						addAttention(mpl.uid, (TextView)arg0);
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * Last row whose follow button was clicked; each click replaces it.
	 */
	private MinePriaseList mplattention=new MinePriaseList();
	
	/**
	 * Maps the type to the button look: -1 and -3 give the empty add icon, 1 and -2 the followed
	 * icon, 0 and 2 the "already follow" text. Any other number leaves the button unchanged, and a
	 * fractional value such as "1.5" is truncated to 1.
	 */
	private void setAtten(TextView holder,MinePriaseList mpl) {
		if (mpl.type!=null) {
			double aatten = Double.parseDouble(mpl.type);
			switch ((int)aatten) {
			case -1: case -3://增关注
				holder.setText("");
				holder.setBackgroundResource(R.drawable.ic_addattention_empty);
				
				break;
			case 1: case -2://已关注未互动
				holder.setText("");
				holder.setBackgroundResource(R.drawable.ic_addattention);
				break;
			case 0: case 2: //互动
				holder.setBackgroundResource(R.drawable.ic_addattention_empty);
				holder.setText(context.getResources().getString(R.string.havevein_sina_alreadyfollow)+"\n");
				break;
			default:
				break;
			}
		}else{
			holder.setText("");
			holder.setBackgroundResource( R.drawable.ic_addattention_empty);
		}
	}
	private void addAttention(String uid,final TextView jiaguanzhu) {
		// Holds the row clicked now, so a later click cannot change which entry this callback
		// updates.
		final MinePriaseList mplattention = this.mplattention;
		RequestVo requestVo = new RequestVo();
		requestVo.context = context;
		RequestVo.RequestJsonFactory requestJsonFactory = new RequestVo.RequestJsonFactory();
		requestJsonFactory.setMethod("AddAttentionProcess");
		// Parameters go in a fixed order: version string, app constant, device IMEI, platform, the
		// user's token and uid, then the target uid.
		requestJsonFactory.setParams(new Object[]{"5.2", Constants.APP, AppContext.getApplication().getDeviceInfo().mIMEI,
				"android",StringUtils.getToken(context),StringUtils.getUid(context),uid});
		requestVo.requestJsonFactory = requestJsonFactory;
		activity.getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {
			
			@Override
			public void processData(String result, boolean isSuccess) {
				// Null, empty and "no request" results are ignored without any message; isSuccess
				// is not consulted.
				if (result!=null&&!result.equals("")&&!result.equals("no request")) {
					FirstRequest re=GsonUtils.fromJson(result, FirstRequest.class);
					// A response without an error counts as a successful follow.
					if (re.error==null) {
						FinalDBDemai mFinalDBDemai = new FinalDBDemai(context, "demaiThree.db");
						DBFriendship friendship = new DBFriendship();
						friendship.setTime(String.valueOf(0));
						friendship.setNoteName("");
						friendship.setStatus(mplattention.status);
						friendship.setContact("0");
						friendship.setStarFlag("0");
						// Relation key joins the owner uid, "A" and the target uid, for example
						// "100A200".
						friendship.setOuid(StringUtils.getUid(context)+"A"+mplattention.uid);
						friendship.setOwnerId(StringUtils.getUid(context));
						// Attention state comes from the row's type, with -1 used when it cannot
						// be parsed.
						friendship.setAttention(""+PublicEntityComponent.FERecommendPeople.getAttentioned(StringUtils.toInt(mplattention.type, -1)));
						friendship.setSequence("");
						friendship.setFlag(mplattention.flag);
						friendship.setPost(mplattention.post);
						friendship.setCompany(mplattention.company);
						friendship.setArea("");
						friendship.setName(mplattention.name);
						friendship.setUid(mplattention.uid);
						mFinalDBDemai.insertObject(friendship, "T_FRIENDSRELATIONS");
						new NewFriendsService(mFinalDBDemai);
						int att=PublicEntityComponent.FERecommendPeople.getAttentioned(StringUtils.toInt(mplattention.type, -1));
						// The new state is written back into the entry so later redraws of the
						// list keep it, and then the clicked button is redrawn at once.
						mplattention.type=""+att;
						setAtten(jiaguanzhu, mplattention);
					}else {
						// The server reported an error, so the user sees a failure toast and the
						// button stays as it was.
						Toast.makeText(context, context.getString(R.string.attenti_false), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
		});
	}
}
