/*
 * Gson TypeToken subclass giving UseTimeWriteTask the element type when it parses the cached
 * use-time list.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UseTimeWriteListType extends TypeToken<List<AppUseLongTimeTask.KVOperation>>{
	
	final UseTimeWriteTask task;


	UseTimeWriteListType(UseTimeWriteTask task)
	{
		super();
		this.task=task;
	}
}
