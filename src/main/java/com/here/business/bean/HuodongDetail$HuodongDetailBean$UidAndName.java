package com.here.business.bean;

import java.io.Serializable;

public class HuodongDetail$HuodongDetailBean$UidAndName implements Serializable {
    public String uid;
    public String name;

    /**
     * Debug text only; null fields print as "null".
     */
    public String toString() {
        return "UidAndName [uid=" + this.uid + ", name=" + this.name + "]";
    }
}
