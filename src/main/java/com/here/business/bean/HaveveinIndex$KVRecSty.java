package com.here.business.bean;

import java.util.List;

public class HaveveinIndex$KVRecSty extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * users and skip both start null; neither has a default value.
     */
    public List<HaveveinIndex$KVRecUser> users;
    public Integer skip;
    public String type;
}
