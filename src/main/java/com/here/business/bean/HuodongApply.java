/*
 * Holds a code, a privacy flag and a list of title and value pairs that starts empty, not null.
 */
package com.here.business.bean;

import java.util.ArrayList;

public class HuodongApply {

    public int privateflag;
    public String code;

    public  ArrayList<TitleValue> data=new ArrayList<HuodongApply.TitleValue>();

    public static class TitleValue{
        public String title;
        public String value;

    }
}
