package com.here.business.adapter;

import android.widget.TextView;

/**
 * Holds a contact row's name and number views; created in ContactCursorAdapter.newView.
 */
public class ContactHolder {
    public ContactHolder(ContactCursorAdapter adapter) {
        this.adapter = adapter;
    }
    final ContactCursorAdapter adapter;
    TextView nameView;
    TextView phoneView;
}
