package com.here.business.bean;

import java.util.List;

public class HaveveinIndex$KVRecGroupStyFour extends Base {
    private static final long serialVersionUID = 1L;
    public List<HaveveinIndex$KVRecGroupSty> groups;
    /**
     * skip is boxed and may be null; unboxing it unchecked throws.
     */
    public Integer skip;
}
