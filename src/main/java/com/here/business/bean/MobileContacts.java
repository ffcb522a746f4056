/*
 * Describes one phone contact record with string fields and a Long updatetime, plus a shared
 * colsMap that maps each column name to the Java type it holds. toString prints the fields as
 * comma-separated name:value pairs in a fixed order, starting with _id. The nested
 * MobileContactUploads groups a list of numbers with the uploader's details so they travel as one
 * object.
 */
package com.here.business.bean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileContacts extends Base {
    private static final long serialVersionUID = 1L;
    public String uid;

    /**
     * Holds eight entries, all String.class except updatetime, which is Long.class; _id has no
     * entry. The anonymous ConcurrentHashMap subclass runs these puts in its instance initializer,
     * once, when the class is initialized.
     */
    public static final ConcurrentMap<String, Class> colsMap = new ConcurrentHashMap<String, Class>() {
        {
            this.put("uid", String.class);
            this.put("uname", String.class);
            this.put("status", String.class);
            this.put("time", String.class);
            this.put("type", String.class);
            this.put("mobile", String.class);
            this.put("name", String.class);
            this.put("updatetime", Long.class);
        }
    };

    public String uname, status, time, type, mobile, name;
    public String _id;
    public Long updatetime;

    @Override
    public String toString() {
        // Null fields print as the text null, so a record with no _id begins with _id:null.
        StringBuilder sb = new StringBuilder();
        sb.append("_id");
        sb.append(":");
        sb.append(_id);

        sb.append(",");
        sb.append("uid");
        sb.append(":");
        sb.append(uid);

        sb.append(",");
        sb.append("uname");
        sb.append(":");
        sb.append(uname);

        sb.append(",");
        sb.append("status");
        sb.append(":");
        sb.append(status);

        sb.append(",");
        sb.append("time");
        sb.append(":");
        sb.append(time);

        sb.append(",");
        sb.append("type");
        sb.append(":");
        sb.append(type);

        sb.append(",");
        sb.append("mobile");
        sb.append(":");
        sb.append(mobile);

        sb.append(",");
        sb.append("name");
        sb.append(":");
        sb.append(name);

        sb.append(",");
        sb.append("updatetime");
        sb.append(":");
        sb.append(updatetime);
        return sb.toString();
    }

    /**
     * 手机通讯录上传
     */
    public static class MobileContactUploads implements Serializable {
        public String version;
        @SerializedName(value = "mobile")
        @Expose
        public List<String> mobileList = new ArrayList<String>();
        @Expose
        public String uid;
        @Expose
        public String uname;
        @Expose
        public String status;
        @Expose
        public String time;
        @Expose
        public String type;
        @Expose
        public String name;
    }
}
