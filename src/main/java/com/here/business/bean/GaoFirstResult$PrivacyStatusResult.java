package com.here.business.bean;

import java.io.Serializable;

/**
 * 活动隐私状态
 */
public class GaoFirstResult$PrivacyStatusResult implements Serializable{

    public PrivacyBean options ;
    /** 外层对象 */
    final GaoFirstResult this$0;

    public GaoFirstResult$PrivacyStatusResult(GaoFirstResult result) {
        this$0 = result;
    }
}
