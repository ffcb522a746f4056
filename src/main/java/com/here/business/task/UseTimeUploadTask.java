/*
 * Records one app-leave event and tries to upload every pending use-time record. Pending records
 * live as a JSON list under the cache key jiyu_use_long_time_key, shared with UseTimeWriteTask;
 * this task appends the event, writes the list to the user's file, zips that file and uploads it.
 * Success clears the key, while failure keeps the whole list there for the next attempt. Setting
 * isReady to true lets the next UseTimeWriteTask record its event even in the foreground.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.config.StoragePaths;
import com.here.business.service.UploadErrorLogService;
import com.here.business.utils.DiskCacheManager;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UseTimeUploadTask implements Runnable{

	public Context context;
	
	public String eventName;
	
	public UseTimeUploadTask(Context context , String event){
		this.context=context;
		this.eventName=event;

	}
	@Override
	public void run() {
		AppUseLongTimeTask.KVOperation kvOperation=new AppUseLongTimeTask.KVOperation();
		kvOperation.oper=eventName;
		kvOperation.timestamp=System.currentTimeMillis();
		
		boolean isSyncing=AppContext.getInstance().isSyncing;
		
		// Events other than HomeKeyApp, ShutDownApp and ScreenKeyApp are only logged while the app
		// is in the foreground or isSyncing is set.
		if(!eventName.equals("HomeKeyApp") && !eventName.equals("ShutDownApp") && !eventName.equals("ScreenKeyApp") && (StringUtils.isRunningForeground(context) || isSyncing==true)){
			//手机端正在使用	
			
			Logger.debug( "start:在前端..."+eventName);
		}else{
			try {
				Logger.debug("start:开始上报..."+eventName);
				AppContext.getInstance().isReady=true;
				
				//如果是app推向后台，要统一按照退出算,手机关屏，视退出算
				if(eventName.equals("HomeKeyApp") || eventName.equals("ScreenKeyApp")){
					// HomeKeyApp and ScreenKeyApp are both stored as PauseApp.
					kvOperation.oper="PauseApp";
				}
				
				User user=new UserService().getLoginInfo(context);
				
				List<AppUseLongTimeTask.KVOperation> list= ListUtils.newArrayList();
				
				DiskCacheManager diskCacheManager=new DiskCacheManager();
				String updateJson=diskCacheManager.getCache("jiyu_use_long_time_key","");
				
				if(StringUtils.isNotEmpty(updateJson)){
					list=JsonUtils.fromJson(updateJson, new UseTimeUploadListType(this));
				}
				
				if(list==null){
					list=ListUtils.newArrayList();
				}
				
				// With a cached [LaunchApp at 1000] and a HomeKeyApp at 5000, the list becomes
				// [LaunchApp 1000, PauseApp 5000].
				list.add(kvOperation);
				
				
				String json = JsonUtils.toJson(list);
				
				String fp= StoragePaths.usetimeDir+user.getUid()+"usetimes.txt";
				FileUtils.writeFile(fp, json, false);
				
				File filDir = new File(StoragePaths.usetimeDir);
				if(!filDir.exists()){
					filDir.mkdir();
				}
				if(filDir!=null){
					File[] fs= filDir.listFiles();
					if(fs!=null && fs.length>0 ){
						String zipPath=StoragePaths.usetimeDir+"usetimes_zip";
						File upf = new File(zipPath);
						if(upf.exists()){
							upf.delete();
						}
						
						File zipFile = new File(zipPath);
						List<File> files = new ArrayList<File>();
						String uuid=user.getUid();
						File usertimefile=new File(filDir,uuid+"usetimes.txt");
						// Only the current user's usetimes file goes into the zip, whatever else
						// the folder holds.
						files.add(usertimefile);
						ZipUtils.zipFiles(files, zipFile);
						// A false result, like an empty folder, falls through to storing the full
						// list back under the key; an exception skips that store, so the new event
						// is not kept.
						boolean updateResult=UploadErrorLogService.uploadFile(context,zipFile,2);
						//true 上传成功 false 上传失败
						
						if(updateResult){
							
							synchronized (new File(StoragePaths.usetimeDir)) {
								//上传成功后，删除当前所上传的时长标识
								zipFile.delete();
								
								diskCacheManager.putCache("jiyu_use_long_time_key", "");
								// Returning here skips the fallback store below, so the cleared
								// key stays empty.
								return;
							}
						}
					}
				}
				//上传失败 将标识保存下来，下次请求数据后一起上传
				diskCacheManager.putCache("jiyu_use_long_time_key", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
