/*
 * Groups result types. FangFengResult carries a wait in seconds and a member list, and
 * FangFengCall carries a list of circle invitations. The outer classes are not Serializable, while
 * the static nested BeeMember and CircleCall are, so those items can be serialized on their own.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 防疯返回实体
 */
public class FangFengResult {
    /** 下次可以放蜂的秒数 */
    public int nexttime;
    /**
     * Has no initializer, so it is null until assigned; each entry holds only a uid as text.
     */
    public List<BeeMember> mlist;

    public static class BeeMember implements Serializable {
        public String uid;
    }

    /**
     * 召集的圈子
     */
    public static class FangFengCall {
        /**
         * Null until assigned; each CircleCall item pairs an int cid with a title, text and two
         * button labels.
         */
        public List<CircleCall> data;

        public static class CircleCall implements Serializable {
            public int cid;
            public String ignore_btn_text;
            public String join_btn_text;
            public int lifetime;
            public String text;
            public String title;
            public String unique_id;

            /**
             * The accessors below read and write the public fields unchanged.
             */
            public int getCid() {
                return cid;
            }

            public String getIgnore_btn_text() {
                return ignore_btn_text;
            }

            public String getJoin_btn_text() {
                return join_btn_text;
            }

            public int getLifetime() {
                return lifetime;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setIgnore_btn_text(String ignore_btn_text) {
                this.ignore_btn_text = ignore_btn_text;
            }

            public void setJoin_btn_text(String join_btn_text) {
                this.join_btn_text = join_btn_text;
            }

            public void setLifetime(int lifetime) {
                this.lifetime = lifetime;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnique_id(String unique_id) {
                this.unique_id = unique_id;
            }
        }
    }
}
