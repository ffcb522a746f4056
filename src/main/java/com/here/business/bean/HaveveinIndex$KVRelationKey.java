package com.here.business.bean;

import java.util.List;

public class HaveveinIndex$KVRelationKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public Integer id;
    /**
     * num is stored apart from users, so it need not equal the list size.
     */
    public Integer num;
    public List<HaveveinIndex$KVRecUser> users;
}
