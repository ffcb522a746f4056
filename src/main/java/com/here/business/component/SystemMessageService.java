/*
 * Stores system messages in the T_SYSTEMMESSAGES table through a single shared instance that holds
 * the FinalDBDemai handle.
 */
package com.here.business.component;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDBDemai;

public class SystemMessageService {
	private static final String TAG = "SystemMessageService";
	private FinalDBDemai dbDemaiDb2;
	private static SystemMessageService systemMessageService;

	private SystemMessageService(FinalDBDemai dbDemaiDb2) {
		this.dbDemaiDb2 = dbDemaiDb2;
	}

	/**
	 * Only the first call's handle is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static SystemMessageService getInance(FinalDBDemai dbDemaiDb2) {
		if (systemMessageService == null) {
			systemMessageService = new SystemMessageService(dbDemaiDb2);
		}
		return systemMessageService;
	}

	/**
	 * 插入系统消息
	 * 
	 * @param sysMsg
	 */
	public void insertSysMessage(DBSystemMessage sysMsg) {
		dbDemaiDb2.insertObject(sysMsg, "T_SYSTEMMESSAGES");
	}
}
