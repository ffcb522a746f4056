package com.here.business.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录上传
 */
public class MobileContacts$MobileContactUploads implements Serializable {
    public String version;
    /**
     * Written under the JSON key "mobile" rather than mobileList.
     */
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
