/*
 * Checks the "SchoolUpdate" API method for a newer school list XML and, if there is one, downloads
 * it and verifies it against the server's MD5. run() makes the check synchronously, stores the
 * server MD5 in rmd5, and passes the download URL to downloadFile. downloadFile runs on the thread
 * pool and reads rmd5 from the shared field, so the field must be set before it is called, as run
 * does. The target is schoollist.xml under the default XML path. Any old copy is deleted first,
 * and the new file is removed on a checksum mismatch or an IOException.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.Identities;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MD5FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class UpdateSchoolXmlTask implements Runnable {

	private AppContext _mAppContext;

	protected static final String TAG = "UpdateSchoolXmlTask";
	public int mThreadId = 0;
	public String rmd5 = "";
	public UpdateSchoolXmlTask mTask = null;

	public UpdateSchoolXmlTask(AppContext appContext) {
		super();
		this._mAppContext = appContext;
		this.mTask = this;
	}

	@Override
	public void run() {
		try {
			_mAppContext.getLoginInfo();
			RequestVo vo = new RequestVo();
			vo.requestUrl = "http://api.service.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("SchoolUpdate");
			// Only device and app parameters are sent, with no token or uid, so the check does not
			// depend on the login state.
			Object[] params = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android" };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			String result = (String) HttpUtil.post(vo);
			LogUtils.d("result:" + result);
			// Fields are read only when BaseParser accepts the response; otherwise run ends
			// without downloading.
			if (BaseParser.checkRresult(result)) {
				String res = JSONUtils.getString(result, "result", "");
				boolean isupdate = JSONUtils.getBoolean(res, "isupdate", false);
				String durl = JSONUtils.getString(res, "durl", "");
				LogUtils.d("durl:" + durl);
				rmd5 = JSONUtils.getString(res, "md5", "");
				LogUtils.d(TAG, "rmd5:" + rmd5);
				// When isupdate is false, no download happens even if durl is present.
				if (isupdate) {
					downloadFile(durl);
				}
			}
		} catch (JSONException e) {
			LogUtils.d(TAG, e.getMessage());
		}

	}

	/**
	 * Returns immediately. The download runs later on a pool thread and is skipped entirely if the
	 * network is down at that moment.
	 */
	public void downloadFile(final String url) {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				if (_mAppContext.isNetworkConnected()) {
					LogUtils.d("downloadFile start :" + url);
					mThreadId = Identities.randomInt();
					File mkFile = new File(Constants.GFile.DEFAULT_SAVE_XML_PATH);
					// mkdir creates only the last directory level, so its parent must already
					// exist.
					if (!mkFile.exists()) {
						mkFile.mkdir();
					}
					File mFile = new File(Constants.GFile.DEFAULT_SAVE_XML_PATH, "schoollist.xml");
					// Removing the old file first means a failed download leaves no stale
					// schoollist.xml behind.
					if (mFile.exists())
						mFile.delete();
					try {
						HttpClientDownLoadTask.downloadFile(mFile.getAbsolutePath(), url);
						LogUtils.d(TAG + "下载配置文件成功downLoadFinish ");
						String tmpMd5 = MD5FileUtil.getFileMD5String(mFile);
						// a file whose checksum differs from the server's is discarded
						if (!rmd5.equals(tmpMd5)) {
							if (mFile.exists()) {
								mFile.delete();
							}
						}
						LogUtils.d("tmpMd5:" + tmpMd5);
						LogUtils.d("rmd5  :" + rmd5);
					} catch (IOException e) {
						LogUtils.d("下载配置文件失败 ");
						if (mFile.exists()) {
							mFile.delete();
						}
					}
					LogUtils.d("downloadFile end");
				}
			}
		});
	}

}
