package com.here.business.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 只有uid,name的简单用户信息
 */
public class SimpleUserInfo implements Serializable{
    
    /**
     * Starts as "0", so a default-built instance still yields a parsable hash.
     */
    public String uid = "0";
    public String name;
    
    public SimpleUserInfo(){}
    
    public SimpleUserInfo(String uid){
        this.uid = uid;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof SimpleUserInfo){
            SimpleUserInfo other = (SimpleUserInfo)o;
            // TextUtils.equals treats two null uids as equal.
            if(TextUtils.equals(uid, other.uid)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // uid must parse as a decimal int: "42" hashes to 42. Equal uids give equal hashes, as
        // equals requires.
        return Integer.valueOf(uid);
    }
}
