/*
 * Applies a circle-invite audit reply: only a reply containing "success":1 marks the message
 * handled, saves it to T_SYSTEMMESSAGES and redraws; anything else, errors included, is ignored
 * without a toast.
 */
package com.here.business.adapter;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.ui.main.ResultCallback;

class ShareAuditCallback implements ResultCallback<String> {
	final SystemMessageAdapter adapter;
	private final DBSystemMessage message;

	ShareAuditCallback(SystemMessageAdapter systemmessageadapter, DBSystemMessage msg) {
		adapter = systemmessageadapter;
		message = msg;
	}

	public void onResult(String result, boolean flag) {
		if (result != null) {
			if (result.contains("\"success\":1")) {
				// Unlike JoinAuditCallback, the result is set only when dbHelper exists.
				if (adapter.dbHelper != null && message != null) {
					message.setResult("1");
					adapter.dbHelper.updateObject("T_SYSTEMMESSAGES",
							"rowId=? and ownerId=?", (new String[] { ""
									+ message.getRowId(),
									"" + message.getOwnerId() }), message);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
