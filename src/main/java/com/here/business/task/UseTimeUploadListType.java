/*
 * Gson TypeToken subclass capturing List<AppUseLongTimeTask.KVOperation> for reading pending
 * use-time records from the cache.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UseTimeUploadListType extends TypeToken<List<AppUseLongTimeTask.KVOperation>>{
	final UseTimeUploadTask task;


	UseTimeUploadListType(UseTimeUploadTask task)
	{
		super();
		this.task=task;
	}
}
