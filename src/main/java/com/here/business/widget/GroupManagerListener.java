/*
 * Callbacks for adding a member, removing a named member and clicking a value.
 */
package com.here.business.widget;

public abstract interface GroupManagerListener {
	public abstract void onAddMember(GroupManagerView groupManagerView);

	public abstract void onRemoveMember(GroupManagerView groupManagerView,
			String member);

	public abstract void onClick(String value);
}
