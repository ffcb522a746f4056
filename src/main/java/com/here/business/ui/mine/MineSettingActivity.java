/*
 * Backs the settings screen of the mine module. It shows the installed version and whether a newer
 * one is known, and it handles back, cache clearing, chat-history clearing, logout and a link to
 * the secretary chat. Whether a newer version exists is judged from a server version string kept
 * in shared preferences. When that string sorts after the client version, tapping the version row
 * hands this activity to the thread pool as a Runnable. Its run() refreshes the stored version and
 * posts to the handler, which shows the upgrade dialog on the UI thread.
 */
package com.here.business.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.ConfigStore;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.RequestVo;
import com.here.business.common.ThreadPoolManager;
import com.here.business.component.MessageCircleService;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.task.afinal.DownloadNewVersionTask;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.messages.SecretaryChatActivity;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.NetUtil;

import org.json.JSONObject;

/**
 * 我的模块界面
 */
public class MineSettingActivity extends BaseActivity implements
		View.OnClickListener, Runnable{
	
	private static final String TAG = "AppSplashActivity";
	public AppContext ac;
	private TextView mine_verson_info,mine_fresh_verson,tv_mine_connect_xiaomishu;
	private String clientVersion, serverVersion;
	/**
	 * Message code that run() posts to the handler to open the upgrade dialog.
	 */
	private final static int SHOW_UPDATE_DIALOG = 11;
	/**
	 * Filled by run() on a pool thread and read later by the dialog's upgrade button; it stays
	 * null until a response with a non-empty result arrives.
	 */
	private NewVersionItem version;
	private FinalDBDemai dbDemaiDb1;
	private FinalDBDemai dbDemaiDb4;
	/**
	 * Created together with the activity, so it dispatches on the main thread; this is how run()
	 * on a background thread gets the dialog shown.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SHOW_UPDATE_DIALOG:
				showUpdateDialog();
				break;

			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.mine_verson_layout:
			// If either version is blank, the tap ends with a notice and no comparison is made.
			if(TextUtils.isEmpty(clientVersion)||TextUtils.isEmpty(serverVersion)){
				Toast.makeText(this, "暂无更新", Toast.LENGTH_SHORT).show();
				return;
			}
				// This is plain string ordering: with client "5.2" and stored server "5.3",
				// compareTo is negative and the fetch starts, while equal strings show the
				// up-to-date notice.
				if(clientVersion.compareTo(serverVersion)<0){	
					//获取当前服务器版本号，执行线程同步到服务器获取最新的版本号码，再去判断，是否有更新
				executeThread();
				}else{
					Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
				}				
			break;
		case R.id.tv_mine_connect_xiaomishu:
			Intent iPoint = new Intent(this,SecretaryChatActivity.class);
			iPoint.putExtra("name", "得脉小秘书");
			iPoint.putExtra("uid", 1374);
			startActivity(iPoint);
			break;
		case R.id.mine_clear_cache:
			AppContext.getApplication().clearAppCache();
			Toast.makeText(this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.mine_clear_msg:
			// Uses the two databases opened in findViewById, so this click relies on that method
			// having run first; the broadcast afterwards lets other screens drop the messages they
			// show.
			MessageCircleService.getInance(dbDemaiDb1, dbDemaiDb4).clearChatHistroy(UID);
			Intent i =new Intent();
			i.setAction("com.here.message.clear");
			sendBroadcast(i);
			Toast.makeText(this, "清除聊天记录成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.mine_logout:
			appContext.Logout();
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			// Puts the main screen back on its first tab before this activity closes.
			appContext.getMainActivity()._tabHost.setCurrentTab(0);
			appContext.getMainActivity().changeTabView(0);
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.mine_setting_activity);
		ac =(AppContext) getApplication();
		clientVersion="5.2" ;
		// Falls back to the client version when nothing is stored, so a fresh install reports
		// being up to date.
		serverVersion =preferences.getString(ConfigStore.SERVER_VERSION_CODE_KEY, clientVersion );
	}

	
	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.main_head_title_text)).setText(getString(R.string.mine_set));
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		findViewById(R.id.mine_verson_layout).setOnClickListener(this);
		findViewById(R.id.mine_clear_cache).setOnClickListener(this);
		findViewById(R.id.mine_clear_msg).setOnClickListener(this);
		findViewById(R.id.mine_logout).setOnClickListener(this);
		mine_verson_info =(TextView) findViewById(R.id.mine_verson_info);
		mine_verson_info.setText("v" + AppContext.getApplication().getAppVersion());
		mine_fresh_verson  = (TextView) findViewById(R.id.mine_fresh_verson); 
		// Must come after the lookup of mine_fresh_verson, because checkVersion writes to that
		// view.
		checkVersion();
		tv_mine_connect_xiaomishu =(TextView) findViewById(R.id.tv_mine_connect_xiaomishu);
		dbDemaiDb1 = new FinalDBDemai(this, "demaiOne.db");
		dbDemaiDb4 = new FinalDBDemai(this, "demaiFour.db");
		tv_mine_connect_xiaomishu.setOnClickListener(this);
	}
	
	
	
	
	/**
	 * 检查版本
	 */
	private void checkVersion() {
		if(TextUtils.isEmpty(clientVersion)||TextUtils.isEmpty(serverVersion)){
			return ;
		}
		// Uses the same string ordering and the same fields as the tap handler, so the label and
		// the outcome of a tap agree.
		if(clientVersion.compareTo(serverVersion)>=0){
			mine_fresh_verson.setText("已是最新版本");
		}			
		else{
			mine_fresh_verson.setText("可更新");
		}
	}


	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新提醒")
				.setMessage("有新版本啦")
				.setCancelable(false)
				.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 已经插入到sd
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
						// Hands the parsed version, with its download link and target path, to the
						// download task; with no mounted external storage only a notice is shown.
						new DownloadNewVersionTask(MineSettingActivity.this,version);						
						} else {
							Toast.makeText(getApplicationContext(), "没检测到sd卡",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	@Override
	public void run() {
		try {
			// Without a network nothing is requested and no message is posted.
			if (NetUtil.isHasNetwork(this)) {
				RequestVo requestVo = new RequestVo();
				RequestVo.context=context;
				requestVo.requestUrl ="http://api.app.example/openapi";
			 	RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
				factory.setMethod("getNewVersion");
				// Parameters are positional: version, app code, device IMEI, platform, token and
				// uid.
				Object[] param = new Object[] { "5.2",Constants.APP,ac.getDeviceInfo().mIMEI,
						"android", TOKEN, UID  };
				factory.setParams(param);
				requestVo.requestJsonFactory = factory;

				String resString = (String) HttpUtil.post(requestVo);

				if (!TextUtils.isEmpty(resString)) {
					JSONObject job = new JSONObject(resString);
					String result = JSONUtils.getString(job, "result", "");
					// A missing, blank or literal "null" result leaves version untouched.
					if (!TextUtils.isEmpty(result) && result != null
							&& !"null".equals(result)) {
						JSONObject jj = new JSONObject(result);
						version = new NewVersionItem();
						version.setVersionName(JSONUtils.getString(jj, "version", "5.2"));
						// The same version string is stored as the name and parsed as the numeric
						// code; a non-numeric value throws and ends up in the catch below.
						version.setVersionCode(Double.parseDouble(JSONUtils.getString(jj, "version", "5.2")));
						version.setDownloadUrl(JSONUtils.getString(jj, "apkurl", ""));
						version.setDownloadUrl(version.getDownloadUrl());
						version.setPath(getSdcardPath() + "/demai.apk");
						version.setUpdateLog(JSONUtils.getString(jj, "description", ""));
						// Persists the server version so that later launches of this screen label
						// it through checkVersion.
						preferences.edit().putString(ConfigStore.SERVER_VERSION_CODE_KEY, JSONUtils.getString(jj, "version", "5.2")).commit();
					}
				}

				if (version != null) {
					String v = version.getVersionName();
					LogUtils.d(TAG, "获取当前服务器版本号为 ：" + v);
					LogUtils.d(TAG, "当前版本号为 ：" + clientVersion);

					// Compares as numbers: client 5.2 against server 5.3 posts the dialog message,
					// while an equal or lower server value posts nothing.
					if (Double.parseDouble(clientVersion) < version
								.getVersionCode()) {
						Message msg2 = Message.obtain();
						msg2.what = SHOW_UPDATE_DIALOG;
						msg2.obj = version;
						handler.sendMessage(msg2);

					}

				}
			}
		} catch (Exception e) {
			// Any network or parsing failure is only logged, and the screen keeps its previous
			// state.
			LogUtils.e(TAG, e);
		}
		
	}
	/**
	 * 执行服务器版本号更新线程
	 */
	public void executeThread() {
		// Runs run() on a pooled thread instead of the UI thread because it makes a blocking HTTP
		// call.
		ThreadPoolManager.getInstance().addTask(this);
	}
}
