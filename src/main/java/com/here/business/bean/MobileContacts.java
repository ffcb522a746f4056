package com.here.business.bean;

import java.util.concurrent.ConcurrentMap;

public class MobileContacts extends Base {
    private static final long serialVersionUID = 1L;
    public String uid;

    /**
     * Maps each column name to its Java type; updatetime is Long and _id is absent.
     */
    public static final ConcurrentMap<String, Class> colsMap = new MobileContacts$1();

    public String uname, status, time, type, mobile, name;
    public String _id;
    /**
     * Boxed, so it may be null, and prints as "null" in toString.
     */
    public Long updatetime;

    @Override
    public String toString() {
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
}
