/*
 * Declares the callbacks a list adapter uses to report item selection, clicks, removal, visible
 * range changes, and a comment list being attached to an item.
 */
package com.here.business.adapter;

import android.widget.ListView;

/**
 * 动态列表单个item对象点击逻辑返回接口。以及评论添加接口
 * 
 */
public interface AdapterCallback {

    void onItemSelected(int pos);

    void onRangeChanged(int startPos, int endPos);

    void onCommentsAttached(int pos, ListView commentList, CommentAdapter commentAdapter);

	void onItemRemoved(int pos);

	void onItemClicked(int position);

}
