package com.here.business.bean;

/**
 * Shared by KVRecSty, KVRelationKey and KVContactListKey for their user lists.
 */
public class HaveveinIndex$KVRecUser extends Base {
    private static final long serialVersionUID = 1L;
    public String name;
    public String uid;
    public String status;
    public String flag;
}
