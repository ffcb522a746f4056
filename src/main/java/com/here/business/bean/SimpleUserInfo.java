package com.here.business.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 只有uid,name的简单用户信息
 */
public class SimpleUserInfo implements Serializable{
    
    /**
     * Starts as "0" for a default-built instance.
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
        // Hash of the uid string, 0 for a null uid. Equal uids give equal hashes, as
        // equals requires.
        return uid == null ? 0 : uid.hashCode();
    }
}
