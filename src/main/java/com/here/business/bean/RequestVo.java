/*
 * Holds one request and the static contexts it draws on. Callers fill whichever alias fields they
 * use, then resolve() copies the first non-null of each group into url, jsonRequest, factory and
 * body. It only fills fields that are still null, so a value set on the target directly always
 * wins, and a second call changes nothing unless an alias changed. getClientInfo builds the client
 * map from the static contexts, so it reflects whichever context was set most recently.
 */
package com.here.business.bean;

import android.content.Context;

import com.here.business.parser.BaseParser;
import com.here.business.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the server. Callers set the address and what is posted under the names they
 * use (url or requestUrl; params, requestDataMap or requestParams; a RequestJsonFactory for the
 * openapi calls; a RequestStringFactory); HttpUtil reads url, body, jsonRequest and factory once
 * resolve() has joined them.
 */
public class RequestVo {
	/** The screen or context that made the last request; static, so the last caller wins. */
	public static Context context;
	public static Context activity;
	public static Context appContext;
	public static Context baseActivity;
	public static Context userInfo;
	/** The screen in front: HttpUtil opens the login screens from it after a token error. */
	public static Context currentActivity;

	public String url;
	public String requestUrl;
	public String param;
	public Map<String, Object> params;
	public Map<String, Object> requestDataMap;
	public Map<String, Object> requestParams;
	public RequestJsonFactory requestJsonFactory;
	public RequestJsonFactory jsonFactory;
	public RequestStringFactory factory;
	public RequestStringFactory requestFactory;
	public RequestStringFactory requestStringFactory;
	public RequestStringFactory stringFactory;

	/** What is posted as JSON: the map or the openapi call the caller set. */
	public Object body;
	public RequestJsonFactory jsonRequest;
	public BaseParser parser;

	/** Copies what the caller set under its own names into the ones HttpUtil reads. */
	public RequestVo resolve() {
		// The url is settled first, so the openapi default below only applies when neither url nor
		// requestUrl was set.
		if (url == null) url = requestUrl;
		// jsonRequest is settled before both the default address and the body, since each of them
		// looks at it.
		if (jsonRequest == null) jsonRequest = requestJsonFactory != null ? requestJsonFactory : jsonFactory;
		// an openapi call made without a url goes to the openapi endpoint
		if (url == null && jsonRequest != null) url = "https://api.app.example/openapi";
		// The order tried is requestStringFactory, then stringFactory, then requestFactory, which
		// is not the order the fields are declared in.
		if (factory == null) factory = requestStringFactory != null ? requestStringFactory
				: stringFactory != null ? stringFactory : requestFactory;
		// A map always wins over the openapi call. If params, requestDataMap and requestParams are
		// all null, the body is jsonRequest, and that may still be null.
		if (body == null) body = params != null ? params : requestDataMap != null ? requestDataMap
				: requestParams != null ? requestParams : jsonRequest;
		return this;
	}

	/** The client_info map sent with every request: client type and version, device and network. */
	public static Map<String, Object> getClientInfo() {
		// A new map on every call, so a caller can add to it without changing other requests.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("type", "android");
		info.put("version", "5.2");
		// The order tried is context, then activity, then appContext. If all three are null, the
		// map holds only type and version.
		Context ctx = context != null ? context : activity != null ? activity : appContext;
		if (ctx != null) {
			info.put("device_id", DeviceInfoUtils.getDeviceId(ctx));
			info.put("network", DeviceInfoUtils.getNetworkTypeName(ctx));
		}
		return info;
	}

	/**
	 * Same map as getClientInfo; it and commonParams only call through to it.
	 */
	public static Map<String, Object> getClientInfos() {
		return getClientInfo();
	}

	public static Map<String, Object> commonParams() {
		return getClientInfo();
	}

	/** An openapi call: posted as {"method": ..., "params": [...]}. */
	public static class RequestJsonFactory {
		private String method;
		private Object[] params;

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public void setParams(Object[] params) {
			this.params = params;
		}
	}

	/** A map of named parts; HttpUtil posts the whole map or the part under one key. */
	public static class RequestStringFactory {
		private Map<String, Object> paraMap;

		public Map<String, Object> getParaMap() {
			return paraMap;
		}

		public void setParaMap(Map<String, Object> paraMap) {
			this.paraMap = paraMap;
		}
	}
}
