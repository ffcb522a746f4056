/*
 * One invite permission choice: a display title plus the id compared against the activity's
 * privilege.
 */
package com.here.business.ui.group;

public class InviteSettingItem {
	final GroupInviteSettingActivity activity;
	public String title;
	public int id;

	public InviteSettingItem(GroupInviteSettingActivity activity, String title,
			int id) {
		this.activity = activity;
		this.title = title;
		this.id = id;
	}
}
