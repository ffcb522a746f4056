/*
 * Holds one sign-up request for an event, with public fields and the review state in is_apply.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 活动的一个报名申请
 */
public class HdVerifyEventApplyBean implements Serializable {
    public String id;
    public String uid;
    public String name;
    public String time;
    /** 0 待审核, 1 通过 */
    public int is_apply;
}
