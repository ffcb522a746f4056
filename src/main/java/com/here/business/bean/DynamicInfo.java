/*
 * Carries one feed post as plain public fields, with a type code that separates plain posts,
 * activities, reposts, links and trysts. The getters and setters just read and write those fields,
 * so a direct field write and a setter call have the same effect. Two derived answers sit on top
 * of the fields: getOriginalId follows a repost to its source id, and isDynamic tests the type
 * code. equals treats two instances as the same post when they share a nonzero id or a valid,
 * matching cid. Both keys must be filled before instances are compared or looked up in lists.
 */
package com.here.business.bean;

import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.supercard.InfoMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情信息
 */
public class DynamicInfo implements Serializable {
    
    /**
     * Fixed at 1, so the serialized form of this class is tied to this value; changing it makes
     * instances serialized under the old value fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Type codes for the type field; within this class only TYPE_DYNAMIC is tested, by isDynamic.
     */
    public static final int TYPE_DYNAMIC = 20001;// 动态
    public static final int TYPE_HUODONG = 20002;// 活动
    public static final int TYPE_FORWARD = 20003;// 转发
    public static final int TYPE_LINK = 20005;
    public static final int TYPE_TRYST = 20008;//约
    /**
     * Holds one of the TYPE_* codes as a raw int; nothing here checks it, so any other value
     * simply makes isDynamic return false.
     */
    public int type;
    
    /**
     * Zero counts as no id: equals ignores a zero id, and getOriginalId returns this value
     * whenever repost_id is zero.
     */
    public int id;
    
    public long time;
    public String title;
    public String post;
    public String rec_name;
    /** 城市 */
    public String city;
    public int uid;
    public String address;
    public int comments_num;

    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated at once; a
     * later assignment may still replace it.
     */
    public List<DynamicDetailBean> commet_list = new ArrayList<DynamicDetailBean>();
    /** 赞 */
    public int collect;
    
    /**
     * Starts empty; getJoin_uids hands out this same list and setJoin_uids swaps the reference, so
     * edits made through either one change this object directly.
     */
    public List<Integer> join_uids = new ArrayList<Integer>();
    
    public String pic;
    public String distance;
    public String constellation;
    /** 当前状态（0：待审核，1：某事已过期，2：正常) */
    public int join_state;
    /** 性别 */
    public int sex;
    public int success;
    
    public String rec_post;
    public String name;
    
    public int view_num;
    
    /**
     * 推荐评论
     */
    public int rec_uid;
    public int topic_uid;
    public String rec_comment;
    /** 是不是热门 */
    public int hot;
    /** 共同好友数 */
    public int friendCount;
    public int pernumber;
    /**转发数目*/
    public int repost_num;
    /** 被转发的微博id */
    public int repost_id;
    /** 被转发的微博uid */
    public int repost_uid;
    /** 原文微博的类型(动态，活动，转发) */
    public int original_type;
    
    /**
     * 审核状态(0:未提交过审核， 1:审批中，2:审批通过，3:审批不通,) 活动时使用
     */
    public int approval_state;
    public int approval_num;
    public int needapply;
    public String applyform;
    public int applycheck;
    public double lat;
    public String join_tip;
    public String join_state_tips;
    public String jump;
    /**
     * Second identity key: equals compares it only when both sides pass InfoMethod.isValidText,
     * and a match makes the objects equal even when their ids differ.
     */
    public String cid;
    public int outsite_num;
    public double lng;
    
    public int pic_num;
    /**
     * 报名截至时间
     */
    public String deadline;
    /**
     * 活动开始时间
     */
    public long begintime;
    /**
     * 活动截止时间
     */
    public long endtime;
    /**
     * 是否可以微信分享
     */
    public boolean wx;
    /**
     * 是否可以微博分享
     */
    public boolean wb;
    
    public int join_num;
    /**
     * 错误
     */
    public ErrorBean error;
    
    /**
     * 私密标记
     */
    public int private_;
    
    
    /**
     * 评论列表
     */
    public List<Comments> comments = new ArrayList<Comments>();
    /**
     * Unlike the other lists this one has no initializer, so it is null until assigned and callers
     * must check it before iterating.
     */
    public List<PublishActivity.PublishContentInfo> content;
    
    
    /**
     * Each accessor below is a bare field read or write with no validation or range check, so
     * values such as join_state or approval_state come back exactly as stored.
     */
    public int getId() {
        return id;
    }

    /** 转发时返回原文的id，否则返回自身id */
    public int getOriginalId(){
        // A nonzero repost_id wins: with repost_id 57 and id 12 the result is 57, while repost_id
        // 0 gives 12.
        return repost_id !=0?repost_id:id;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public int getComments_num() {
        return comments_num;
    }

    public List<Integer> getJoin_uids() {
		return join_uids;
	}

	public void setJoin_uids(List<Integer> join_uids) {
		this.join_uids = join_uids;
	}

	public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getPost() {
        return post;
    }

    public String getRec_name() {
        return rec_name;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getSex() {
        return sex;
    }

    public String getRec_post() {
        return rec_post;
    }

    public String getName() {
        return name;
    }

    public int getView_num() {
        return view_num;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getRec_uid() {
        return rec_uid;
    }

    public int getTopic_uid() {
        return topic_uid;
    }

    public int getOriginal_type() {
        return original_type;
    }

    public int getRepost_uid() {
        return repost_uid;
    }

    public String getRec_comment() {
        return rec_comment;
    }

    public int getRepost_id() {
        return repost_id;
    }

    public int getApproval_state() {
        return approval_state;
    }

    public int getApproval_num() {
        return approval_num;
    }

    public int getPernumber() {
        return pernumber;
    }

    public int getJoin_state() {
        return join_state;
    }
    
    
    public String getJoin_state_tips() {
		return join_state_tips;
	}

	public int getNeedapply() {
        return needapply;
    }

    public String getApplyform() {
        return applyform;
    }

    public int getApplycheck() {
        return applycheck;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * deadline is kept as text, unlike begintime and endtime, which are longs, so it cannot be
     * compared numerically without parsing.
     */
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setRec_post(String rec_post) {
        this.rec_post = rec_post;
    }

    public int getRepost_num() {
        return repost_num;
    }

    public void setRepost_num(int repost_num) {
        this.repost_num = repost_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public long getBegintime() {
        return begintime;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public long getEndtime() {
        return endtime;
    }

    public boolean isDynamic() {
        // Compares type alone and does not consult original_type, so for a repost it reports on
        // the repost's own type code, not on the source post's.
        return type == TYPE_DYNAMIC;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getOutsite_num() {
        return outsite_num;
    }

    public void setOutsite_num(int outsite_num) {
        this.outsite_num = outsite_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setOriginal_type(int original_type) {
        this.original_type = original_type;
    }

    public void setRepost_uid(int repost_uid) {
        this.repost_uid = repost_uid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRepost_id(int repost_id) {
        this.repost_id = repost_id;
    }

    public void setRec_comment(String rec_comment) {
        this.rec_comment = rec_comment;
    }

    public void setApproval_num(int approval_num) {
        this.approval_num = approval_num;
    }

    public void setPernumber(int pernumber) {
        this.pernumber = pernumber;
    }

    public void setApproval_state(int approval_state) {
        this.approval_state = approval_state;
    }

    public void setJoin_state(int join_state) {
        this.join_state = join_state;
    }
    
    public void setJoin_state_tips(String join_state_tips) {
		this.join_state_tips = join_state_tips;
	}

	public void setNeedapply(int needapply) {
        this.needapply = needapply;
    }

    public void setApplyform(String applyform) {
        this.applyform = applyform;
    }

    public void setApplycheck(int applycheck) {
        this.applycheck = applycheck;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRec_uid(int rec_uid) {
        this.rec_uid = rec_uid;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setTopic_uid(int topic_uid) {
        this.topic_uid = topic_uid;
    }

    public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public String getJoin_tip() {
		return join_tip;
	}

	public void setJoin_tip(String join_tip) {
		this.join_tip = join_tip;
	}

	/** 两条动态的id相同（且不为0），或cid都有效且相同时视为相等 */
	@Override
    public boolean equals(Object o) {
        // instanceof is false for null and for unrelated classes, so both fall through to false;
        // subclasses of DynamicInfo are accepted.
        if (o != null && o instanceof DynamicInfo) {
            DynamicInfo i = (DynamicInfo) o;
            // Both ids must be nonzero: two unsaved posts with id 0 are not equal on that basis
            // and go on to the cid check instead.
            if (i.id != 0 && this.id != 0 && i.id == this.id) {
                return true;
            }
            // Reached when ids are missing or differ, so ids 5 and 6 with the same valid cid still
            // give true; if either cid fails isValidText, the result is false.
            return (InfoMethod.isValidText(i.cid) && InfoMethod.isValidText(cid)
                    && i.cid.equals(cid));
        }
        return false;
    }

    /**
     * Exposes the serialization constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    
}
