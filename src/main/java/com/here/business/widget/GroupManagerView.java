/*
 * Shows a group's managers in a grid and turns taps on it into calls on a GroupManagerListener.
 * The managers list is the one handed to the GroupEditAdapter, so setManagers and removeManager
 * change it in place and then notify the adapter. The adapter's view type tells a manager cell
 * from the add cell (1) and the delete cell (2). The delete cell flips the adapter's delete mode,
 * and that mode decides whether a tap on a manager opens that manager or asks to remove them.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.here.business.bean.GroupInfo.GroupInfoStaticsChild;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's managers in a grid: a tap opens the manager (onClick with the uid), the add cell asks
 * for new managers, the delete cell turns on delete mode, in which a tap asks to remove that
 * manager; the listener calls removeManager once the server has agreed.
 */
public class GroupManagerView extends GridView implements AdapterView.OnItemClickListener {
	private final List<GroupInfoStaticsChild> managers = new ArrayList<GroupInfoStaticsChild>();
	private final GroupEditAdapter adapter;
	private GroupManagerListener listener;

	public GroupManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new GroupEditAdapter(context, managers);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/** Editable views show the add and delete cells. */
	public void setManagers(List<GroupInfoStaticsChild> list, boolean editable, GroupManagerListener listener) {
		this.listener = listener;
		// The old contents are dropped before the new ones are copied in; a null list leaves the
		// grid with no managers.
		managers.clear();
		if (list != null) {
			managers.addAll(list);
		}
		adapter.setEditable(editable);
		adapter.notifyDataSetChanged();
	}

	public void removeManager(String uid) {
		for (int i = 0; i < managers.size(); i++) {
			// uid is turned into a string for the compare. Only the first match is removed, and
			// with no match the list stays as it was, though the adapter is still told to refresh.
			if (String.valueOf(managers.get(i).uid).equals(uid)) {
				managers.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, every tap is ignored, including the delete cell's mode switch.
		if (listener == null) {
			return;
		}
		switch (adapter.getItemViewType(position)) {
		case 1:
			listener.onAddMember(this);
			break;
		case 2:
			adapter.setDeleteMode(!adapter.isDeleteMode());
			break;
		default:
			// position is used directly as an index into managers, so the manager cells must take
			// positions 0 to size-1, ahead of the add and delete cells.
			String uid = String.valueOf(managers.get(position).uid);
			if (adapter.isDeleteMode()) {
				listener.onRemoveMember(this, uid);
			} else {
				listener.onClick(uid);
			}
			break;
		}
	}
}
