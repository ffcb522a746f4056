/*
 * Carries one list row pairing a circle with a friendship, plus a row type, an untyped payload and
 * an index. All five fields are set once, in the constructor.
 */
package com.here.business.wrapper;

import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;

/**
 * 圈子好友item
 */
public class CircleFriendshipItem {

    public final DBMyCircle circle;

    public final DBFriendship friendship;

    /**
     * 项目类型
     */
    public final int type;
    
    public final Object payload;
    
    public final int index;
    
    public CircleFriendshipItem(DBMyCircle circle, DBFriendship f, int type, Object payload, int index) {
        this.circle = circle;
        this.friendship = f;
        this.type = type;
        this.payload = payload;
        this.index = index; 
    }
}
