package com.here.business.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.component.UserService;
import com.here.business.config.StoragePaths;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.StringUtils;
import com.here.business.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipOutputStream;

public class UploadErrorLogService extends IntentService {

	public UploadErrorLogService() {
        super("UploadErrorLogService");
    }

	public UploadErrorLogService (String name) {
		super(name);
	}
	
	/**
	 * 上传文件
	 */
	public static boolean uploadFile(Context context, File file, int type){
		String data = null;
		try {
			data = FileUtils.fileToBase64stream(file);
		} catch (Exception e) {
			return false;
		}
		return uploadData(context, data, type);
	}
	
	/**
	 * 上传数据
	 */
	public static boolean uploadData(Context context, String data, int type){
		boolean success = false;
		if(data == null || data.equals("")){
			return false;
		}
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.url = "http://api.server.example/fileupload";
		HashMap<String,Object> params = new HashMap<String,Object>();
		String appToken = StringUtils.getAppToken(RequestVo.context);
		String userId = StringUtils.getUserId(RequestVo.context);
		params.put("apptoken", appToken);
		params.put("uid", userId);
		params.put("client_info", RequestVo.getClientInfo());
		params.put("data", data);
		params.put("type", type);
		String verify = HashUtils.hash(data);
		params.put("verifystr", verify);
		vo.params = params;
		String resultStr = (String) HttpUtil.post(vo);
		PhotoUploadService.UploadImgResult result = JsonUtils.fromJson(resultStr, PhotoUploadService.UploadImgResult.class);
		if(null == result){
			success = false;
		}else{
			success = (1 == result.success);
		}
		return success;
	}

	public static boolean uploadContactsZip(AppContext appContext) throws IOException {
		boolean success = true;
		File f = new File(StoragePaths.contactsDir);
		if(!f.exists()){
			f.mkdir();
		}
		if(f == null ||  f.listFiles() == null || f.listFiles().length <= 0){
			return false;
		}
		//source file
		String srcFileName = StoragePaths.contactsDir + "contacts_zip";
		File srcFile = new File(srcFileName);
		if(srcFile.exists()){
			srcFile.delete();
		}
		srcFile = new File(srcFileName);
		List<File> files = new ArrayList<File>();
		String userId = String.valueOf(appContext.getUserId());
		files.add(new File(f, userId+"contacts.txt"));
		ZipUtils.zipFiles(files, srcFile);
		
		if(uploadFile(appContext, srcFile, 1)){
			synchronized (new File(StoragePaths.contactsDir)) {
				srcFile.delete();
				return success;
			}
		}
		return false;
	}

	//上传错误、超时日志
	public String uploadCrashAndTimeoutLogs() throws IOException {

			Random random=new Random(100);
			UserService service=new UserService(this);
			service.getLoginInfo(this);
			
			File f = new File(StoragePaths.crashDir);
			if(!f.exists()){
				f.mkdir();
			}

			File t= new File(StoragePaths.timeoutDir);
			if(!t.exists()){
				t.mkdir();
			}
			
			if (f != null && f.listFiles() != null && f.listFiles().length > 0) {
				// source file
				String srcFileName = StoragePaths.crashZipDir + "crasherror.zip";

				File zf = new File(StoragePaths.crashZipDir);
				if (!zf.exists()) {
					zf.mkdir();
				}
				File srcFile = new File(srcFileName);
				if (srcFile.exists()) {
					srcFile.delete();
				}

				ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(srcFileName), 1024 * 1024));
				ZipUtils.addFileToZip(f, zos, "");

				zos.close();

				if (uploadFile(getApplicationContext(), new File(srcFileName), 4)) {
					File ff = new File(StoragePaths.crashDir);
					File[] files = ff.listFiles();
					for (File temp : files) {
						temp.delete();
					}
				}
			}
			
			if (t != null && t.listFiles() != null && t.listFiles().length > 0) {
				// source file
				String srcFileName = StoragePaths.timeoutDir + "timeout_android.zip";

				File zf1 = new File(StoragePaths.timeoutDir);
				if (!zf1.exists()) {
					zf1.mkdir();
				}
				File srcFile = new File(srcFileName);
				if (srcFile.exists()) {
					srcFile.delete();
				}
				srcFile = new File(srcFileName);
				
				List<File> files = new ArrayList<File>();
				files.add(new File(t, "timeout.txt"));
				ZipUtils.zipFiles(files, srcFile);

				if (uploadFile(getApplicationContext(), srcFile, 3)) {
					File tffd = new File(StoragePaths.timeoutDir);
					synchronized (tffd) {
						File[] files1 = tffd.listFiles();
						// 删除
						for (File temp : files1) {
							temp.delete();
						}
					}
				}
			}

		return "";
	}
	
	
	@Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
    protected void onHandleIntent(Intent intent) {
        try {
            boolean is3G, is4G, isNetwork;
            String type = NetUtil.getNetworkTypeName(this);
            is3G = type.equals(NetUtil.NETWORK_3G);
            is4G = type.equals(NetUtil.NETWORK_4G);
            isNetwork = type.equals(NetUtil.NETWORK_WIFI);
            Logger.debug(is3G + "," + is4G + "," + isNetwork);
            if (is3G || is4G || isNetwork) {
            	//上传错误日志（错误日志为两类：一类为崩溃导致的错误，一类为超时请求）
            	uploadCrashAndTimeoutLogs();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch ( Exception e) {
			e.printStackTrace();
		}
    }
}
