/*
 * Appends one resume-type event to the pending use-time list under jiyu_use_long_time_key, for
 * UseTimeUploadTask to send later. Each write also clears isReady and isSyncing in AppContext.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.utils.DiskCacheManager;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

public class UseTimeWriteTask implements Runnable{
	
	public Context context;
	
	public String eventName;
	
	public UseTimeWriteTask(Context context , String event){
		this.context=context;
		this.eventName=event;

	}

	@Override
	public void run() {
			AppUseLongTimeTask.KVOperation kvOperation=new AppUseLongTimeTask.KVOperation();
			kvOperation.oper=eventName;
			kvOperation.timestamp=System.currentTimeMillis();
			
			boolean isReady = AppContext.getInstance().isReady; 
			
			// Other events are only logged while the app is in the foreground and no upload has
			// set isReady since the last write; LaunchApp and ScreenKeyApp are always recorded.
			if(!eventName.equals("LaunchApp") && !eventName.equals("ScreenKeyApp") && isReady==false && StringUtils.isRunningForeground(context)){
				//手机端正在使用	
				
				Logger.debug( "w start:在前端..."+eventName);
			}else{
				//屏幕事件在此按恢复计算
				if(eventName.equals("ScreenKeyApp")){
					// A screen event is recorded as ResumeApp, pairing with the PauseApp that
					// UseTimeUploadTask writes for the same event name.
					kvOperation.oper="ResumeApp";
				}
				Logger.debug( "w start:开始写入..."+eventName);
			
			
					AppContext.getInstance().isReady=false;
					AppContext.getInstance().isSyncing=false;
					
					List<AppUseLongTimeTask.KVOperation> list= ListUtils.newArrayList();
					DiskCacheManager diskCacheManager=new DiskCacheManager();
					String updateJson=diskCacheManager.getCache("jiyu_use_long_time_key","");
					if(StringUtils.isNotEmpty(updateJson)){
						list=JsonUtils.fromJson(updateJson, new UseTimeWriteListType(this));
					}
					
					if(list==null){
						list=ListUtils.newArrayList();
					}
					
					// A cache that is empty or parses to null starts a new list, so the first
					// event gives a one-element array.
					list.add(kvOperation);
					
					
					String json = JsonUtils.toJson(list);
					diskCacheManager.putCache("jiyu_use_long_time_key", json);
					Logger.debug( "w upjson "+json);
			}
	}

}
