package com.here.business.bean;

import java.util.List;

public class HaveveinIndex$KVContactListKey extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * users starts null, not empty, so check it before iterating.
     */
    public List<HaveveinIndex$KVRecUser> users;
    public String text;
}
