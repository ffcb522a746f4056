/*
 * Serializable holder of a can_create flag, an int text field and LevelInfo entries pairing a
 * level with a remark. Both nested classes are non-static, so each of their instances keeps a
 * reference to an enclosing CreateCircleRemark.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class CreateCircleRemark implements Serializable {

    public int can_create;

    public int text;

    public List<LevelInfo> list;

    public class CardRemark implements Serializable {

        public List<LevelInfo> remark;

    }

    public class LevelInfo implements Serializable {
        public String level;

        public String remark;

    }

}
