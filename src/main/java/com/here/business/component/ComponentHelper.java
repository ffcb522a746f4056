/*
 * Singleton holding shared page helpers: a blank-text check delegated to AbstractTextChecker and
 * one InfoMethod instance.
 */
package com.here.business.component;

import com.here.business.ui.supercard.InfoMethod;

/**
 * 页面共用的小工具：文本判空，选图/拍照用的 InfoMethod
 */
public class ComponentHelper extends AbstractTextChecker {
	private static ComponentHelper instance;
	/**
	 * One InfoMethod is shared by every caller of getInstance.
	 */
	private final InfoMethod infoMethod = new InfoMethod();

	private ComponentHelper() {
	}

	public static synchronized ComponentHelper getInstance() {
		if (instance == null) {
			instance = new ComponentHelper();
		}
		return instance;
	}

	/** null、空白或 "null" 时为 true */
	public boolean isBlank(String text) {
		return isBlankText(text);
	}

	public InfoMethod getInfoMethod() {
		return infoMethod;
	}
}
