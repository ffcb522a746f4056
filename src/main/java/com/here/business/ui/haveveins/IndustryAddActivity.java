/*
 * Keeps a per-user list of chosen tags, each paired with a parent category, shows it in a list,
 * and submits both lists to the server. mList and industry_list are parallel lists: entry i of one
 * belongs with entry i of the other. Both lists are saved in shared preferences as "|"-joined
 * strings, keyed by the login uid. processLogic uses the adapter and stored strings that
 * findViewById sets up, so findViewById must run before it. The footer opens
 * IndustryPostActivity01 to add more tags, and the post button sends SetUserBasic; on success it
 * opens a friend search for the first tag.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.adapter.IndustryAddAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MapUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndustryAddActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout _mRelativeLayoutLeft = null;		//标题栏左侧区域
	private ImageView _mMainHeadSupercard;					//title 返回图标
	private TextView _mMainHeadTitleSupercard;				//title 返回文字
	private TextView _mMain_head_title_text;				//title 标题文字
    private ListView mListView;
    private List<String> mList;
	/**
	 * Starts true and is only ever set to false in processLogic; once false it stays false for
	 * this instance.
	 */
	private boolean isInsert = true;// 标记是否可以将当前数据插入到list集合
    private IndustryAddAdapter adapter;
    /**
     * Kept index-aligned with mList; processLogic always adds to both lists together.
     */
    private List<String> industry_list;//专门存储父类行业名称的容器
   
    /**
     * Raw stored strings loaded in findViewById; an empty string means nothing has been saved for
     * this user.
     */
    private  String mytag_deltail;
    private  String mytag_industry;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only shows a warning; the screen still builds while offline.
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);

		}
		// These calls use view fields assigned in findViewById, so those fields must already be
		// non-null here.
		initVisibility();
		initOnClickListener();
		initPageData();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_industryadd);
	}

	@Override
	protected void processLogic() {
		// These extras carry the newly picked tag and its parent category; either is null if the
		// caller did not put it.
		String itemContent=getIntent().getStringExtra("content");
		String industry=getIntent().getStringExtra("industry");
		LogUtils.d("MainActivity", "---IndustryAddActivity itemContent:"+itemContent);
		LogUtils.d("MainActivity", "---IndustryAddActivity industry:"+industry);
		// The branch depends on the stored string read in findViewById, not on mList. With nothing
		// stored, the new pair becomes the whole saved value.
		if (TextUtils.isEmpty(mytag_deltail)) {
			mList.add(itemContent);
			industry_list.add(industry);
			adapter.notifyDataSetChanged();
			//整个词组的List保存
			FileUtils.SharePrefrenceUtil.put(context, "mytag_deltail_industry"+AppContext.getApplication().getLoginUid(), itemContent);
			//保存各个词组的父类信息List，用于展示
			FileUtils.SharePrefrenceUtil.put(context, "mytag_industry"+AppContext.getApplication().getLoginUid(), industry);
	
		} else {
			// Checks for duplicates by tag text against the stored tags only. For example, with
			// stored "A|B" and itemContent "B", isInsert becomes false and nothing is added or
			// saved.
			List<String> splitStr_detail = StringUtils.splitStr(mytag_deltail);
			StringUtils.splitStr(mytag_industry);
			for (int i = 0; i < splitStr_detail.size(); i++) {
				if (splitStr_detail.get(i).equals(itemContent)) {
					LogUtils.d("MainActivity", "isInsert ==false");
					isInsert = false;
				} 
			}
			if (isInsert) {
				mList.add(itemContent);
				industry_list.add(industry);
				adapter.notifyDataSetChanged();
				LogUtils.d("MainActivity", "插入");
				// Appends with a "|" separator, so "A|B" plus "C" becomes "A|B|C". The category
				// string grows in step, which keeps the indexes of the two lists aligned.
				FileUtils.SharePrefrenceUtil.put(context, "mytag_deltail_industry"+AppContext.getApplication().getLoginUid(),mytag_deltail+ "|" +itemContent);
				FileUtils.SharePrefrenceUtil.put(context, "mytag_industry"+AppContext.getApplication().getLoginUid(),mytag_industry+ "|" +industry);
			} 
		}
		
		
	}

	@Override
	protected void findViewById() {
		_mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
		_mMainHeadSupercard=(ImageView)findViewById(R.id.main_head_supercard);
		_mMainHeadTitleSupercard=(TextView)findViewById(R.id.main_head_title_supercard);
		_mMain_head_title_text=(TextView)findViewById(R.id.main_head_title_text);
		findViewById(R.id.btn_post).setOnClickListener(this);
	 mList = new ArrayList<String>();
	 industry_list= new ArrayList<String>();
		mListView = (ListView) findViewById(R.id.xlv_list);
		// The key includes the login uid so each user has separate lists; the default "" means
		// nothing has been saved yet.
		mytag_deltail = (String) FileUtils.SharePrefrenceUtil.get(context, "mytag_deltail_industry"+AppContext.getApplication().getLoginUid(), "");
		mytag_industry = (String) FileUtils.SharePrefrenceUtil.get(context, "mytag_industry"+AppContext.getApplication().getLoginUid(), "");

		// Rebuilds the in-memory lists from the stored strings, so the screen shows every tag
		// saved earlier.
		if (!TextUtils.isEmpty(mytag_deltail)) {
			List<String> splitStr = StringUtils.splitStr(mytag_deltail);
			mList.addAll(splitStr);
		}
		if (!TextUtils.isEmpty(mytag_industry)) {
			List<String> splitStr = StringUtils.splitStr(mytag_industry);
			industry_list.addAll(splitStr);
		}
		
		LogUtils.d("MainActivity", "++mytag: mList "+mytag_deltail);
		LogUtils.d("MainActivity", "++mytag: industry_list "+industry_list);
		
        View moreFootView = UIUtils.inflate(R.layout.industry_continue_add);
        mListView.addFooterView(moreFootView);//添加底部view
        moreFootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// adapter is assigned further down in this method; the listener only runs on a
				// click, after that assignment. With 7 or more items a toast is shown and there is
				// no navigation.
				if (adapter.getCount()>6) {
					UIHelper.ToastMessage(context, getString(R.string.h_hb_profession_selcount));
				}else {
					//标记下当前跳转界面的第一个参数是行业还是职业
					IndustryPostActivity01._mPrevious="first_category";
					//继续添加
					UIUtils.startActivity(new Intent(context,IndustryPostActivity01.class).putExtra("IndustryOrJob", "first_category"));
					// Closes this screen; when a new tag is picked, a fresh instance reloads the
					// stored lists.
					finish();
				}
				
			}
		});
        
		// The adapter gets the same list objects, so later adds followed by notifyDataSetChanged
		// refresh the view.
		adapter = new IndustryAddAdapter(context, mList, industry_list);
		mListView.setAdapter(adapter);
	
		
	}

	
	/**
	 * 初始化显示
	 */
	private void initVisibility(){
		_mMainHeadSupercard.setVisibility(View.VISIBLE);
		_mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
	}
	/**
	 * 初始化onClickListener
	 */
	private void initOnClickListener(){
		_mRelativeLayoutLeft.setOnClickListener(this);
	
	}
	/**
	 * 初始化各种数据
	 */
	private void initPageData(){
		_mMainHeadSupercard.setImageResource(R.drawable.back);
		_mMainHeadTitleSupercard.setText(R.string.back);
		_mMain_head_title_text.setText(R.string.h_hb_career_jobs);
	
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_head_title_ll_left:

			finish();
			break;
		case R.id.btn_post:
			
			// Applies the same more-than-6 limit as the footer before submitting.
			if (adapter.getCount()>6) {
				UIHelper.ToastMessage(context, getString(R.string.h_hb_profession_selcount));
			}else {
				SubMit();
			}
			
			break;
		default:
			break;
		}

	}
	
    /**提交标签库
     */
    public void SubMit() {
        // Joins each list with spaces and drops the trailing one, so ["A","B"] becomes "A B".
        // Categories go in profession and tags go in personmark.
        Map<String, String> jsonData = MapUtils.newHashMap();
        String profession = "";//专门用于存放父类
        String personmark = "";//专门用于存放子类
        for (int i = 0; i < mList.size(); i++) {
        	personmark+=mList.get(i)+" ";
		}
        for (int i = 0; i <industry_list.size(); i++) {
        	profession+=industry_list.get(i)+" ";
		}
        profession=profession.substring(0, profession.length()-1);//去掉最后一个空格
        personmark=personmark.substring(0, personmark.length()-1);//去掉最后一个空格
        
        jsonData.put("profession",profession);
        jsonData.put("personmark",personmark);
        
        RequestVo requestVo = new RequestVo();
        RequestVo.context = context;
        RequestVo.RequestJsonFactory requestJsonFactory = new RequestVo.RequestJsonFactory();
        requestJsonFactory.setMethod("SetUserBasic");
        // The parameters are positional: a fixed "5.2" string, the app constant, the IMEI, the
        // platform, the token, the uid, and then the JSON payload.
        requestJsonFactory.setParams(new Object[] { 
                "5.2", Constants.APP,
                getDeviceInfo().mIMEI, "android", StringUtils.getToken(this),
                StringUtils.getUid(this), GsonUtils.toJson(jsonData) });

        requestVo.requestJsonFactory = requestJsonFactory;
        getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {

            @Override
            public void processData(String jsonObject, boolean isSuccess) {
                try {
                    // A missing "result" key counts as failure.
                    boolean res = JSONUtils.getBoolean(new JSONObject(jsonObject), "result", false);
                    if (res) {
                    	
                        UIHelper.ToastMessage(context, UIUtils.getString(R.string.h_hb_hy_save_suc));
                        //将第一个词组跳转到搜索结果页面
                        final String world=mList.get(0);
                        Intent intent=new Intent(context, SearchFriendsActivity.class);
        				intent.putExtra("title",world);
        		     	intent.putExtra("type", "user").putExtra("key", world);
        		     	intent.putExtra("from", "super");
        				context.startActivity(intent);
                        finish();
                        // Also closes any IndustryPostActivity01 screens still open, so going back
                        // does not return to tag picking.
                        AppManager.getInstance().finishActivitiesOfClass(IndustryPostActivity01.class);
                    } else {
                    	UIHelper.ToastMessage(context, UIUtils.getString(R.string.h_hb_hy_save_err));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and no message is shown to the user.
                    LogUtils.e("jsonObject:" + jsonObject + "|" + e.getMessage());
                }

            }
        
        });
	}
}
