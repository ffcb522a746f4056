/*
 * Queue consumer that opens a FinalDBDemai on the named database when built. For each queued item
 * it casts the item to PublishMessage and logs a send line only while the network is connected.
 */
package com.here.business.message;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.queue.BlockingConsumer;
import com.here.business.utils.LogUtils;

/**
 * 消息发布任务
 * 
 */
public class MessageSchedulerTask extends BlockingConsumer {
	private static final String TAG = "MessageSchedulerTask";// 日志标识

	private Context context;
	private String dbName;
	private FinalDBDemai DemaiDb;

	public MessageSchedulerTask(Context context, String dbName) {
		super();
		this.context = context;
		this.dbName = dbName;
		DemaiDb = new FinalDBDemai(context, dbName);
	}

	@Override
	public void clean() {

	}

	@Override
	public void processMessage(Object message) {

		try {
			final PublishMessage message1 = (PublishMessage) message;// 获得一个点滴的实体
			boolean istrue = AppContext.getApplication().isNetworkConnected();// 判断网络状态
			if (istrue) {// 有网络时才记录发送日志
				LogUtils.d(TAG, "发送...");
			}
		} catch (Exception e) {
			// An item that is not a PublishMessage throws a ClassCastException here, which is
			// logged and not rethrown.
			LogUtils.d(TAG, e.getMessage());
		}

	}

}
