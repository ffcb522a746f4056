/*
 * Keeps two counts of newly added contacts in preferences, each key prefixed with the logged-in
 * owner id so every account has its own counts.
 */
package com.here.business.component;

import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.UIUtils;

/**
 * 新增联系人计数：新增的关注（contact）与新增的手机通讯录好友（mobile），按登录用户保存
 */
public class ContactCounter {
	private static final String CONTACT = "newly_increased_contact";
	private static final String MOBILE = "newly_increased_mobile";

	private static int get(String key) {
		Object value = PreferenceHelper.getValue(UIUtils.getContext(),
				UIUtils.getOwnerId() + key, 0);
		// A missing or non-Integer value reads as 0.
		return value instanceof Integer ? (Integer) value : 0;
	}

	private static synchronized void set(String key, int count) {
		PreferenceHelper.putValue(UIUtils.getContext(), UIUtils.getOwnerId() + key, count);
	}

	public static int getContactCount() {
		return get(CONTACT);
	}

	public static int getMobileCount() {
		return get(MOBILE);
	}

	public static int getTotalCount() {
		return getContactCount() + getMobileCount();
	}

	/**
	 * Synchronized on the class, together with set, so concurrent adds don't lose counts between
	 * the read and the write.
	 */
	public static synchronized void addContactCount(int num) {
		set(CONTACT, get(CONTACT) + num);
	}

	public static synchronized void addMobileCount(int num) {
		set(MOBILE, get(MOBILE) + num);
	}

	public static void clearContactCount() {
		set(CONTACT, 0);
	}

	public static void clearMobileCount() {
		set(MOBILE, 0);
	}
}
