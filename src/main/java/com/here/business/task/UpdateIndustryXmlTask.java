/*
 * Asks the server whether the profession list XML has changed and, if it has, downloads it to
 * local storage. run posts a ProfessionUpdate request and reads isupdate, durl and md5 from the
 * result object. It stores the md5 in rmd5 and calls downloadFile when isupdate is true.
 * downloadFile runs on ThreadPoolQueue: it removes any old professionlist.xml, downloads to that
 * path, and deletes the file again if its MD5 differs from rmd5 or the download throws. rmd5 is
 * the state the two steps share, so it must be set before downloadFile runs.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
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

/**
 * 
 * 我的行业
 * 
 */
public class UpdateIndustryXmlTask implements Runnable {

	public int mThreadId = 0;
	protected static final String TAG = "UpdateIndustryXmlTask";
	private AppContext _mAppContext;
	public String rmd5 = "";// md5值

	public UpdateIndustryXmlTask mTask = null;

	public UpdateIndustryXmlTask(AppContext appContext) {
		_mAppContext = appContext;
		// mTask simply points back at this same instance.
		this.mTask = this;
	}

	@Override
	public void run() {
		try {

			User user = _mAppContext.getLoginInfo();
			RequestVo vo = new RequestVo();
			vo.requestUrl = "http://api.backend.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("ProfessionUpdate");
			Object[] objs = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android", user.getToken(), user.getUid() };
			jsonFactory.setParams(objs);
			vo.requestJsonFactory = jsonFactory;
			String result = (String) HttpUtil.post(vo);
			LogUtils.d("result:" + result);
			// If BaseParser.checkRresult rejects the response, nothing is parsed and no download
			// starts.
			if (BaseParser.checkRresult(result)) {
				String resObj = JSONUtils.getString(result, "result", "");
				boolean isupdate = JSONUtils.getBoolean(resObj, "isupdate", false);

				String durl = JSONUtils.getString(resObj, "durl", "");

				LogUtils.d("durl:" + durl);

				rmd5 = JSONUtils.getString(resObj, "md5", "");

				LogUtils.d(TAG, "rmd5:" + rmd5);

				if (isupdate) {
					downloadFile(durl);
				}
			}
		} catch (JSONException e) {
			LogUtils.d(TAG, e.getMessage());
		}
	}

	public void downloadFile(final String url) {
		/*
		 * 另开一个线程来下载文件
		 */
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				// Without a network the Runnable does nothing, and any existing file stays as it
				// was.
				if (_mAppContext.isNetworkConnected()) {
					LogUtils.d("downloadFile start :" + url);
					mThreadId = Identities.randomInt(); // 随机生成ID
					File mkFile = new File(Constants.GFile.DEFAULT_SAVE_XML_PATH);
					if (!mkFile.exists()) {
						mkFile.mkdir();
					}
					File mFile = new File(Constants.GFile.DEFAULT_SAVE_XML_PATH, "professionlist.xml");
					// The old file is deleted before downloading, so a failed or mismatched
					// download leaves no file at this path rather than the previous version.
					if (mFile.exists()) {
						mFile.delete();
					}
					try {
						LogUtils.d("UpdateIndustryXmlTask下载配置文件成功downLoadFinish " + url);
						HttpClientDownLoadTask.downloadFile(mFile.getAbsolutePath(), url);
						String tmpMd5 = MD5FileUtil.getFileMD5String(mFile);
						// md5不一致则删除下载的文件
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
