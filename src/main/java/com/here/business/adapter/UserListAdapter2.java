/*
 * Shows a single list of either search results or "gao" users; each add or replace call fills the
 * typed list and mergedItems, which supplies the count. getView indexes searchUsers by position
 * whenever it holds items, and otherwise gaoUsers, so the rows line up only when one of the two is
 * filled. In mode 0, search fields are highlighted with the keyword. In mode 4, gao rows show a
 * remove button whose click goes through BlacklistClickListener to deleteFromBlacklist, and
 * BlacklistCallback removes the item on success.
 */
package com.here.business.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.GaoUsersBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchResultBean;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.roundediamgeview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进行拼接的用户列表
 */
public class UserListAdapter2 extends BaseAdapter {
    public List<SearchResultBean.SearchResultUsers> searchUsers = new ArrayList<SearchResultBean.SearchResultUsers>();
    private String keyword = "";
    /**
     * Public so that BlacklistCallback can remove a deleted user from it.
     */
    public List<GaoUsersBean.GaoUsersItem> gaoUsers = new ArrayList<GaoUsersBean.GaoUsersItem>();
    /**
     * Backs getCount and getItem, and is kept in step with whichever typed list is being filled.
     */
    public List<Object> mergedItems = new ArrayList<Object>();
    /**
     * Any other value shows plain text and hides the remove button.
     */
    private int mode = 0;//0 时高亮搜索关键字，4 时显示移出黑名单按钮
    
    private BaseActivity activity;
    private LayoutInflater inflater;
    
    public UserListAdapter2(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    
    public UserListAdapter2(BaseActivity activity, String keyword){
        this(activity);
        this.keyword = keyword;
    }
    private View.OnClickListener createDeleteListener() {
        return new BlacklistClickListener(this);
    }
    
    /**
     * 高亮搜索关键字
     * @param tv
     * @param text
     */
    private void highlightKeyword(TextView tv, String text) {
        // Collects the start of each non-overlapping match. For keyword "ab" in "abxab", it finds
        // 0, moves on to 2, finds 3, moves on to 5, then gets -1, so [0,2) and [3,5) are coloured.
        // A null or empty keyword skips the loop and sets the text unhighlighted.
        List<Integer> highlightIndexes = new ArrayList<Integer>();
        int lastIndex = 0;
        int nextIndex = 0;
        while (nextIndex != -1 && keyword != null && keyword.length() > 0) {
            nextIndex = text.indexOf(keyword, lastIndex);
            if (nextIndex >= 0) {
                highlightIndexes.add(nextIndex);
                lastIndex = keyword.length() + nextIndex;
            }
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        if(highlightIndexes != null && highlightIndexes.size() > 0){
        	for (int i = 0; i < highlightIndexes.size(); i++) {
                int start = highlightIndexes.get(i);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor( // 设置颜色  
                        R.color.highlight_color)), start, start + keyword.length(),  
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);  
            }
        }
        tv.setText(sp); 
    }
    
    void deleteFromBlacklist(GaoUsersBean.GaoUsersItem item) {
    	RequestVo vo = new RequestVo();
		// The context is set on the RequestVo class, not on this instance, so it applies to every
		// request.
		RequestVo.context = activity;
		vo.requestUrl = "https://api.demo.example/delblacklist";

		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("apptoken", StringUtils.getAppToken(activity));
		p.put("uid", StringUtils.getUid(activity));
		// The target is the blacklisted user's uid; the app token and own uid identify the caller.
		p.put("target", item.uid);
		p.put("client_info", RequestVo.getClientInfo());

		vo.requestDataMap = p;
		// The callback keeps the item so that it can remove exactly that entry when the server
		// reports success.
		activity.requestAsync(vo, new BlacklistCallback(this, item));
    }
    
    public void setMode(int mode) {
		this.mode = mode;
	}
    
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    
    public void addSearchUsers(List<SearchResultBean.SearchResultUsers> users) {
        searchUsers.addAll(users);
        mergedItems.addAll(users);
        notifyDataSetChanged();
    }
    /**
     * Clears both searchUsers and mergedItems before adding; gaoUsers is left untouched.
     */
    public void replaceSearchUsers(List<SearchResultBean.SearchResultUsers> users) {
    	searchUsers.clear();
    	mergedItems.clear();
    	addSearchUsers(users);
    }
    
    public void addGaoUsers(List<GaoUsersBean.GaoUsersItem> users) {
        gaoUsers.addAll(users);
        mergedItems.addAll(users);
        notifyDataSetChanged();
    }
    
    /**
     * Clears both gaoUsers and mergedItems before adding; searchUsers is left untouched, and if it
     * still has items, getView keeps reading from it.
     */
    public void replaceGaoUsers(List<GaoUsersBean.GaoUsersItem> users) {
    	gaoUsers.clear();
    	mergedItems.clear();
    	addGaoUsers(users);
    }
    
    @Override
    public int getCount() {
        return mergedItems.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mergedItems.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder(this);
            convertView = inflater.inflate(R.layout.fragment_clueuser_item, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.post = (TextView) convertView.findViewById(R.id.txt_position);
            holder.commonClue = (TextView) convertView.findViewById(R.id.txt_commonclue);
            holder.area = (TextView) convertView.findViewById(R.id.txt_area);
            holder.distance = (TextView) convertView.findViewById(R.id.btn_distance);
            holder.container = convertView.findViewById(R.id.row_container);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        // Runs on every bind, so recycled rows are always drawn oval.
        holder.avatar.setOval(true);
        // position comes from mergedItems' size, so it only stays in range when searchUsers holds
        // all of the merged items.
        if(searchUsers != null &&
        		searchUsers.size() > 0){
        	SearchResultBean.SearchResultUsers item = searchUsers.get(position);
        	ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(new StringBuilder(String.valueOf(item.id)).toString(),"s"),
        			holder.avatar);
            if (InfoMethod.isValidText(item.name)) {
            	if(mode == 0){
            		 highlightKeyword(holder.name, item.name);
            	}else{
                    holder.name.setText(item.name);
            	}
            } else {
                holder.name.setText("");
            }
        	// Empty fields hide their view, so a recycled row does not show the previous user's
        	// text.
        	if (InfoMethod.isValidText(item.post)) {
            	if(mode == 0){
            		highlightKeyword(holder.post, item.post);
            	}else{
            		 holder.post.setText(item.post);
            	}
               holder.post.setVisibility(View.VISIBLE);
            } else {
               holder.post.setVisibility(View.GONE);
            }
        	if (InfoMethod.isValidText(item.commonClue)) {
               if(mode == 0){
            	   highlightKeyword(holder.commonClue, item.commonClue);
               }else{
            	   holder.commonClue.setText(item.commonClue);
               }
               holder.commonClue.setVisibility(View.VISIBLE);
            } else {
               holder.commonClue.setVisibility(View.GONE);
            }
        	if (InfoMethod.isValidText(item.area)) {
               if(mode == 0){
            	   highlightKeyword(holder.area, item.area);
               }else{
            	    holder.area.setText(item.area);
               }
               holder.area.setVisibility(View.VISIBLE);
            } else if(InfoMethod.isValidText(item.distance)){
            	 if(mode == 0){
          		    highlightKeyword(holder.area, item.distance);
             		}else{
             			holder.area.setText( item.distance);
             		}
             		holder.area.setVisibility(View.VISIBLE);
            } else {
               holder.area.setVisibility(View.GONE);
            }
        }else if(gaoUsers != null && gaoUsers.size() > 0){
        	GaoUsersBean.GaoUsersItem item = gaoUsers.get(position);
        	ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(new StringBuilder(String.valueOf(item.uid)).toString(),"s"),
        			holder.avatar);
        	if(InfoMethod.isValidText(item.name)){
        		holder.name.setText(item.name);
        	}else{
        		holder.name.setText("");
        	}
        	// Made visible first because a recycled row may have hidden it. The text is then
        	// "company post", either one alone, or hidden when neither is valid.
        	holder.post.setVisibility(View.VISIBLE);
        	if(InfoMethod.isValidText(item.post)){
        		if(InfoMethod.isValidText(item.company)){
        			holder.post.setText(item.company + " " + item.post);
        		}else{
        			holder.post.setText(item.post);
        		}
        	}else{
        		if(InfoMethod.isValidText(item.company)){
        			holder.post.setText(item.company);
        		}else{
        			holder.post.setVisibility(View.GONE);
        		}
        	}
        	if(InfoMethod.isValidText(item.commonClue)){
        		holder.commonClue.setText(item.commonClue);
        		holder.commonClue.setVisibility(View.VISIBLE);
        	}else{
        		holder.commonClue.setVisibility(View.GONE);
        	}
            
			// mode 为 4 时显示移出黑名单按钮
			if (mode == 4) {
				holder.distance.setVisibility(View.VISIBLE);
				holder.area.setVisibility(View.GONE);
				// The tag lets BlacklistClickListener read the user; a new listener is attached on
				// every bind.
				holder.distance.setTag(item);
				holder.distance.setOnClickListener(createDeleteListener());
			} else {
				holder.distance.setVisibility(View.GONE);
				// Outside mode 4, the area view shows the item's time instead.
				if (InfoMethod.isValidText(item.time)) {
					holder.area.setText(item.time);
					holder.area.setVisibility(View.VISIBLE);
				} else {
					holder.area.setVisibility(View.GONE);
				}
			}
        }
        return convertView;
    }
}
