/*
 * Keeps one entry of the activity's itemList in step with its text field, picked by the index
 * given at construction. Newlines and '|' are removed and the ends trimmed before the text is
 * stored, on every change.
 */
package com.here.business.ui.supercard.edit;

import android.text.Editable;
import android.text.TextWatcher;

class ItemTextWatcher implements TextWatcher {
    private final int index;
    final EditBookAdapter adapter;

    ItemTextWatcher(EditBookAdapter editBookAdapter, int i) {
        this.adapter = editBookAdapter;
        this.index = i;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String trim = charSequence.toString().replaceAll("\n", "").replaceAll("\\|", "").trim();
        // An index at or beyond the list size is ignored, so an edit made after the list shrank
        // writes nothing.
        if (this.index < this.adapter.activity.itemList.size()) {
            if (trim.length() <= 0) {
                // An emptied entry is dropped from the list
                if (this.index >= 0) {
                    this.adapter.activity.itemList.remove(this.index);
                }
                // After a removal every later entry moves down one index, e.g. removing index 1 of
                // three moves the old index 2 to 1, so the adapter redraws.
                this.adapter.notifyDataSetChanged();
                return;
            }
            this.adapter.activity.itemList.set(this.index, trim);
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
