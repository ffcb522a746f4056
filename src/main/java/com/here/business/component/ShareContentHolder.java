/*
 * Plain container for what is being shared: a numeric type, a name and one slot per kind of
 * shareable object, with no checks on which slots are filled.
 */
package com.here.business.component;

import com.here.business.bean.DynamicInfo;
import com.here.business.bean.GroupInfo;
import com.here.business.bean.SearchFriends.SearchBanner;
import com.here.business.bean.SuperCardFirstResult;

/**
 * 需要分享的目标内容
 */
public class ShareContentHolder {

    public int type; // 目标的类型
    public String name;

    public DynamicInfo dynamic; // 需要的分享对象
    public SuperCardFirstResult superCard; // 需要分享的超级卡片
    public GroupInfo group;
    public SearchBanner banner;
}
