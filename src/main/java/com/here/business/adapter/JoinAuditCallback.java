/*
 * Applies the server reply to a join-audit request: success, or error code -6142, marks the
 * message handled in memory and in the T_SYSTEMMESSAGES table, then the list redraws so the row
 * shows its status instead of the button.
 */
package com.here.business.adapter;

import android.widget.Toast;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

class JoinAuditCallback implements ResultCallback<String> {
	final SystemMessageAdapter adapter;
	private final DBSystemMessage message;

	JoinAuditCallback(SystemMessageAdapter systemmessageadapter, DBSystemMessage msg) {
		adapter = systemmessageadapter;
		message = msg;
	}

	public void onResult(String result, boolean flag) {
		if (result != null) {
			// Matching is on raw text, so {"success":1} counts but {"success": 1} with a space
			// falls through both checks and nothing happens.
			if (result.contains("\"success\":1")) {
				message.setResult("1");
				if (adapter.dbHelper != null && message != null) {
					adapter.dbHelper.updateObject("T_SYSTEMMESSAGES",
							"rowId=? and ownerId=?", (new String[] { ""
									+ message.getRowId(),
									"" + message.getOwnerId() }), message);
				}
				adapter.notifyDataSetChanged();
			} else if (result.contains("\"success\":0")) {
				// The error object is read as a nested JSON string; its message, or a default
				// text, is shown as a toast before the code is checked.
				String errorStr = JSONUtils.getString(result, "error", "");
				int errorCode = JSONUtils.getInt(errorStr, "code", 0);
				String errorMessage = JSONUtils.getString(errorStr, "message", "处理失败");
				Toast.makeText(adapter.context, errorMessage, Toast.LENGTH_SHORT).show();
				switch(errorCode){
				case -6142:
					message.setResult("1");
					if (adapter.dbHelper != null && message != null) {
						adapter.dbHelper.updateObject("T_SYSTEMMESSAGES",
								"rowId=? and ownerId=?", (new String[] { ""
										+ message.getRowId(),
										"" + message.getOwnerId() }), message);
					}
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
