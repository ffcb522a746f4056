/*
 * Gson TypeToken for DynamicNotifyBean, from which LoadDynamicListCallback takes the Type it
 * parses the notification reply into.
 */
package com.here.business.ui.huodong;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.DynamicNotifyBean;

	class DynamicNotifyTypeToken extends TypeToken<DynamicNotifyBean>
	{
		final LoadDynamicListCallback owner;

		DynamicNotifyTypeToken(LoadDynamicListCallback owner)
		{
			this.owner=owner;
		}
		
	}
