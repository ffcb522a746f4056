/*
 * Singleton long-polling client driven by a numbered state: prepare sets 1, connect moves 1 to 2
 * and calls onReady, startComet moves 2 to 3 and starts the shared CometThread, stopComet sets 5,
 * and a logout reply code leaves 4. Each requestPoll copies the logged-in user's uid and token
 * into the channel and posts the channel as JSON. scheduleRetry can later rerun prepare and
 * connect through PollingTask.
 */
package org.galmeza;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.message.IMessage;
import com.here.business.message.MessageConnection;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.StringUtils;

public class GalmeZaClient {
	private static final int[] retryDelays = { 30, 120, 600 };
	public static RequestVo request = new RequestVo();
	static {
		// 长轮询服务地址（requestPoll 改用 prepare 按 host + path 拼出的地址）
		request.url = "https://api.service.example/longPolling";
	}
	/**
	 * Static, and reset to 0 by connect, stopComet and checkAndLogout.
	 */
	public static int pollErrors = 0;
	private static GalmeZaClient instance = new GalmeZaClient();
	/**
	 * 监听长轮训的线程
	 */
	public static CometThread cometThread = null;
	private String url;
	private String tag;
	Channel channel;
	MessageListener listener;
	CometCallback callback;
	private java.net.HttpURLConnection connection;
	CometParams params;

	int pollTick = 0;
	int pendingCount = 0;
	int resetCount = 0;
	int state = 0;
	int pollCount = 1;
	/**
	 * Grows only on the 2-to-3 transition in startComet and becomes the thread's name, while
	 * cometCounter counts every startComet call.
	 */
	int cometId = 0;
	int cometCounter = 0;

	private GalmeZaClient() {
	}

	/**
	 * 构建请求的uid,token
	 * @return 请求体，当前通道没有有效uid时为null
	 */
	private String buildRequestBody(Channel channel) {
		// The uid check reads the field this.channel, which requestPoll passes in itself, so both
		// names refer to one object. A non-numeric uid makes Integer.valueOf throw
		// NumberFormatException, and requestPoll's catch turns that into an empty body. Example:
		// uid "0" gives null, and uid "42" gives the channel's JSON.
		String body = null;
		//获取本地Token
		User loginUser = new UserService(AppContext.getInstance()).getLoginInfo(AppContext.getInstance());
		channel.uid = loginUser.getUid();
		channel.apptoken = loginUser.getToken();
		// 仅在当前通道已有有效uid时生成请求体
		if (StringUtils.isNotEmpty(this.channel.uid)
				&& Integer.valueOf(this.channel.uid) > 0) {
			String json = JsonUtils.toJson(this.channel);
			this.channel = channel;
			body = "" + json;
		} 
		return body;
	}

	public static synchronized GalmeZaClient getInstance() {
		if (instance == null) {
			instance = new GalmeZaClient();
		}
		return instance;
	}

	/**
	 * Each call creates a new Timer that runs one PollingTask after 10000 ms (10 s). Nothing is
	 * scheduled without a callback, because PollingTask calls callback.shouldRetry.
	 */
	final synchronized void scheduleRetry() {
		if (callback != null) {
			java.util.Timer timer = new java.util.Timer();
			PollingTask task = new PollingTask(this);
			timer.schedule(task, 10000);
		}
	}

	public void prepare(CometParams params) {
		// 请求轮询的通道
		if (params.channelProvider == null) {
			params.channelProvider = new DefaultChannelProvider();
		}
		this.params = params;
		this.channel = params.channelProvider.getChannel();
		Logger.debugWithTag("GalmeZaClient", "prepare mChannel:" + this.channel.uid);
		this.url = params.host + params.path;
		this.tag = params.tag;
		this.listener = params.listener;
		this.callback = params.callback;
		this.state = 1;
	}

	/**
	 * 检查消息是否可继续向客服端发送消息
	 * 
	 * @param msg
	 * @return 是否已退出登录
	 */
	public boolean checkAndLogout(IMessage msg) {
		boolean bLogout = false;
		if (msg == null || TextUtils.isEmpty(msg.code))
			return bLogout;

		// Matching is by substring, so codes such as "11005" or "-19990" also log the user out.
		if (msg.code.contains("-1999") || msg.code.contains("1005")) {
			// State 6 is overwritten with 4 a few lines below, so after return the state is 4.
			this.state = 6;//设置当前轮询的响应值
			pollErrors = 0;
			Context context=MessageConnection.getInstance().getContext();
			Logger.info("轮询异常退出：" + JsonUtils.toJson(msg));
			//更新为未登陆
			this.state = 4;
			//调用接口退出
			UserService service=new UserService();
			service.Logout(context);
			bLogout = true;
		}

		return bLogout;
	}

	/**
	 * 
	 * 网络的请求服务
	 */
	public String requestPoll() {
		String body = null;
		try {
			if (NetUtil.isNetworkAvailable(MessageConnection.getInstance().getContext())) {
				Logger.debug("mStatus状态："+this.state+",线程"+Thread.currentThread().getName() +"轮询开始..............轮询次数:" + pollCount+",uid:"+ this.channel.uid);
				pollCount++;
				// This check comes after pollCount++. uid "" or "0" returns null, and a null uid
				// throws here and ends in the catch with an empty body.
				if(this.channel.uid.equals("") || Integer.valueOf(this.channel.uid) == 0)
				{
					return body;
				}
				// 获取参数阻塞
				String postParams = buildRequestBody(this.channel);
				if (postParams != null) {
					// request is static and shared, so its url is overwritten with this client's
					// host + path before every post.
					request.url = this.url;
					body = HttpUtil.postLongPolling(request, postParams);
				}
			} else {
				// An empty result means no network or a failed attempt, while null means no valid
				// user or no request body.
				body = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null)
				connection.disconnect();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
			Logger.debugWithTag("GalmeZaClient", "异常重新调用服务");
			body = "";
		}
		return body;
	}

	/**
	 * Same as prepare except that state is left unchanged, so a running state such as 3 survives
	 * the new settings.
	 */
	public void reprepare(CometParams params) {
		// 请求轮询的通道
		if (params.channelProvider == null) {
			params.channelProvider = new DefaultChannelProvider();
		}
		this.params = params;
		this.channel = params.channelProvider.getChannel();
		Logger.debugWithTag("GalmeZaClient", "modifyPrepare mChannel:" + this.channel.uid);
		this.url = params.host + params.path;
		this.tag = params.tag;
		this.listener = params.listener;
		this.callback = params.callback;
	}

	public synchronized boolean isComet() {
		return (this.state == 3);
	}

	/**
	 * In every state other than 1 this does nothing.
	 */
	public synchronized void connect() {
		if (this.state == 1) {
			try {
				// 将轮询错误的次数还原
				pollErrors = 0;
			} catch (Exception e) {
				if (this.connection != null)
					this.connection.disconnect();
				if (this.callback != null) {
					this.callback.onError(e.getMessage());
				}
				this.scheduleRetry();
				return;
			} finally {
				try {
					if (this.connection != null)
						this.connection.disconnect();
				} catch (Exception e) {
				}
			}
			this.state = 2;
			if (this.callback != null) {
				this.callback.onReady();
			}
		}
	}

	public synchronized void startComet() {
		Logger.debugWithTag("GalmeZaClient", "comet:" + cometCounter);
		cometCounter++;
		// A thread is started only if the static cometThread is still null. A later 2-to-3
		// transition still bumps cometId without starting a new thread.
		if (this.state == 2) {
			this.state = 3;
			this.cometId++;
			if (cometThread == null) {
				cometThread = new CometThread(this, String.valueOf(this.cometId));
				cometThread.start();
			}
		}
	}

	/**
	 * Not synchronized. Afterwards isComet returns false, since it only checks for state 3.
	 */
	public void stopComet() {
		// 停止轮询更新轮询标识，并清空轮询错误的次数
		Logger.debugWithTag("GalmeZaClient", "stopComet:轮询停止 start..." + this.state);
		this.state = 5;
		Logger.debugWithTag("GalmeZaClient", "stopComet:轮询停止 end..." + this.state);
		pollErrors = 0;
	}

}
