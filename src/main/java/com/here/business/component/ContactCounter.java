package com.here.business.component;

import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.UIUtils;

/**
 * How many contacts the syncs added since the user last looked: friends (T_FRIENDSRELATIONS) and
 * phone-book contacts (T_CONTACTSFRIENDS). Kept in preferences per login uid, so the badges
 * outlive the process.
 */
public class ContactCounter {
	private static final String CONTACT = "new_contact_count", MOBILE = "new_mobile_count";

	private static int get(String key) {
		return (Integer) PreferenceHelper.getValue(UIUtils.getContext(), key + UIUtils.getLoginUid(), 0);
	}

	private static void put(String key, int count) {
		PreferenceHelper.putValue(UIUtils.getContext(), key + UIUtils.getLoginUid(), count);
	}

	public static int getContactCount() {
		return get(CONTACT);
	}

	public static int getMobileCount() {
		return get(MOBILE);
	}

	/** Both counts, for the badge of the messages tab. */
	public static int getTotalCount() {
		return getContactCount() + getMobileCount();
	}

	public static synchronized void addContactCount(int count) {
		put(CONTACT, getContactCount() + count);
	}

	public static synchronized void addMobileCount(int count) {
		put(MOBILE, getMobileCount() + count);
	}

	public static void clearContactCount() {
		put(CONTACT, 0);
	}

	public static void clearMobileCount() {
		put(MOBILE, 0);
	}
}
