/*
 * Holds an event being created or edited, with all form values as strings. It also keeps the
 * sign-up form fields and a list of text and picture paragraphs.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布或编辑的活动
 */
public class OpportunityPostBean implements Serializable {
    public String title;
    /** 海报，本地路径上传后换成网址 */
    public String pics;
    public String begintime;
    public String endtime;
    public String address;
    public String pernumber;
    public String needapply;
    public String applyendtime;
    /**
     * Both lists start empty rather than null, so callers can add to them without a check.
     */
    public ArrayList<String> applyform = new ArrayList<String>();
    public String applycheck;
    /** 活动介绍的图文段落 */
    public ArrayList<KeyValuePair> content = new ArrayList<KeyValuePair>();

    /** 一段文字或一张图片 */
    public static class KeyValuePair implements Serializable {
        public String text;
        public String pic;
    }
}
