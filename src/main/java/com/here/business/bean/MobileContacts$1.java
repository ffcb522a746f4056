package com.here.business.bean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys mirror MobileContacts field names; updatetime is the only non-String entry.
 */
class MobileContacts$1 extends ConcurrentHashMap<String, Class> {
    private static final long serialVersionUID = 1L;

    /**
     * Entries are put once here, when the static field in MobileContacts is initialized.
     */
    MobileContacts$1() {
        this.put("uid", String.class);
        this.put("uname", String.class);
        this.put("status", String.class);
        this.put("time", String.class);
        this.put("type", String.class);
        this.put("mobile", String.class);
        this.put("name", String.class);
        this.put("updatetime", Long.class);
    }
}
