package com.here.business.bean;

import java.util.List;

/**
 * The origin_* fields describe the original post. The fields without the prefix describe this item
 * itself.
 */
public class MineReviewMe {
	public String origin_approval_num;//被评价微圈的点赞数
	public String origin_comments_num;//被评价微圈的评论数
	public String origin_reposts_num;//(int:转发次数,0:原创))
	public String origin_id;//微博id
	public String origin_name;//楼主名称
	public String origin_company;//楼主公司
	public String origin_post;//楼主职位
	public String origin_text;//楼主微圈内容
	public String origin_time;//楼主微圈发表时间
	public String origin_private;//圈子没权限了圈主名
	/**
	 * The approval states are ints, while the matching counts are Strings.
	 */
	public int origin_approval_state;//(int:点赞状态)是否评价过
	public String approval_num;//点赞数
	public String comments_num;//评论数
	public String reposts_num;//(int:转发次数,0:原创)
	public String id;//微博id
	public String name;//楼主 方
	public String company;//楼主公司
	public String post;//楼主职位
	public String text;//楼主微圈内容
	public String time;//楼主微圈发表时间
	public int approval_state;//(int:点赞状态)是否评价过
	public String flag;//ListView显示对应的状态
	public List<String> image;//微圈中的大图
	public String city;//邀请着的城市
	/**
	 * status holds a numeric code as text, so compare it as "1", "0" or "-1".
	 */
	public String status;//(int:审批状态 1审批中 0 通过 -1 拒绝)
	public String uid;//邀请者id
    public String tag;//圈子需要的标签
    public String title;
    public String view_num;
    /**
     * This reuses the Comments type nested in SearchCommendResult.ContentInfo.
     */
    public List<SearchCommendResult.ContentInfo.Comments> comments;


    public String origin_circleflag;
    public String origin_uid;
    public String origin_cid;
    public String origin_subtype;





	public String isfriend;//0/1 是否是好友
    public String subtype;//sub:roseapplyjoin 申请加入圈子


    /**
     * A non-static inner class. Creating one directly needs an enclosing MineReviewMe instance.
     */
    public  class CompanyReview{
        public String c_name;//评论人
        public String r_name;//被评论人
        public String c_time;//评论时间
        public String c_uid;//评论者
        public String r_uid;//被评论 人
        public String text;//评论内容
        public String cid;//圈子id
        public String is_repost;
        public String f_name;
        public String isfriend;
        public String f_id;
    }
	
}
