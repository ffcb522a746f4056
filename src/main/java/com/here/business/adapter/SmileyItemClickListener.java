/*
 * Handles taps on one smiley grid page, using the SmiliesVpAdapter's shared editText, cursorIndex
 * and smileyNames. Position 20 acts as a delete key: it removes a whole bracketed smiley code
 * before the cursor when that text is a known name, and otherwise removes one character. Any other
 * position inserts the grid item's Spannable at the cursor.
 */
package com.here.business.adapter;

import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    private GridView gridView;
    final SmiliesVpAdapter adapter;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cursor position is stored on the adapter, so every grid page shares it.
        adapter.cursorIndex = adapter.editText.getSelectionStart();
        // 如果是最后一个位置，则变为删除键
        if (position == 20) {
            String content = adapter.editText.getText().toString();
            if (adapter.cursorIndex > 0) {
                int start = adapter.cursorIndex - 1;
                // For example, with "hi[smile]" and the cursor at 9, char 8 is ']', the scan back
                // stops at '[' at 2, and "[smile]" is deleted as one unit if smileyNames contains
                // it.
                if (content.charAt(start) != ']') {
                    adapter.editText.getText().delete(adapter.cursorIndex - 1, adapter.cursorIndex);
                } else {
                    while (start >= 0 && content.charAt(start) != '[') {
                        start--;
                    }
                    // 没有匹配的 '[' 时只删除一个字符
                    String str = start >= 0 ? content.substring(start, adapter.cursorIndex) : null;
                    // A null str never equals a name, so an unmatched ']' falls through to the
                    // single-character delete.
                    for (String s : adapter.smileyNames) {
                        if (s.equals(str)) {
                            Editable et = adapter.editText.getText();
                            et.delete(start, adapter.cursorIndex);
                            return;
                        }
                    }
                    adapter.editText.getText().delete(adapter.cursorIndex - 1, adapter.cursorIndex);
                }
            }
        } else {
            // 光标所在位置插入表情
            adapter.editText.getText().insert(adapter.editText.getSelectionStart(), (Spannable) gridView.getAdapter().getItem(position));
        }
    }
    
    /**
     * The grid is kept so that a tapped position can be turned into its Spannable item.
     */
    public SmileyItemClickListener(SmiliesVpAdapter adapter, GridView gridView) {
        this.adapter = adapter;
        this.gridView = gridView;
    }
}
