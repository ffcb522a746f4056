package com.here.business.bean;

import java.io.Serializable;

public class FirstRequest$ErrorInfo implements Serializable {
    /** 
     * 错误码
     * 当返回的网络错误的时候，返回错误码的值将为空
     */
    public Object code;
    /** 错误信息*/
    public String message;
    public String method;
    public Object[] params;
    public String extra;
    /** 外层对象 */
    final FirstRequest this$0;

    public FirstRequest$ErrorInfo(FirstRequest request) {
        this$0 = request;
    }
}
