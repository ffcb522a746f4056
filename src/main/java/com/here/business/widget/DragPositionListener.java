/*
 * Callback interface that reports a drag move from an old position to a new one.
 */
package com.here.business.widget;

public interface DragPositionListener {
	public void onDragged(int oldpos, int newPos);
}
