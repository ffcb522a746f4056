package com.here.business.message;

import com.here.business.utils.ListUtils;
import com.here.business.utils.MapFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 聊天服务返回的消息超类
 */
abstract public class IMessage implements Serializable {
    private static final long serialVersionUID = 6932544674547989291L;
    
    public String action;
    public String id;
    public String uid;
    public String success;
    public String data_type;
    /**
     * time is a primitive, so it is 0 until set.
     */
    public long time;
    /**
     * The map and list start non-null so callers can add to them without checks. The setters can
     * still replace them with null.
     */
    public Map<String, Object> fields = MapFactory.newHashMap();
    public List<String> uniqueIds = ListUtils.newArrayList(); // APP发过去消息的的 unid_id
    /**
     * code defaults to an empty string, not null.
     */
    public String code = "";

    public IMessage() {
    }

    /**
     * Get the action
     * 
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * Get the data_type
     * 
     * @return the data_type
     */
    public String getData_type() {
        return data_type;
    }

    /**
     * Get the fields
     * 
     * @return the fields
     */
    public Map<String, Object> getFields() {
        return fields;
    }

    /**
     * Get the id
     * 
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Get the success
     * 
     * @return the success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * Get the time
     * 
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * Get the uid
     * 
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    public List<String> getUniqueIds() {
        return uniqueIds;
    }

    /**
     * Set the action
     * 
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Set the data_type
     * 
     * @param data_type the data_type to set
     */
    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    /**
     * Set the fields
     * 
     * @param fields the fields to set
     */
    public void setFields(Map<String, Object> fields) {
        // Keeps the given map itself, not a copy, so later changes by the caller show through.
        this.fields = fields;
    }

    /**
     * Set the id
     * 
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set the success
     * 
     * @param success the success to set
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Set the time
     * 
     * @param time the time to set
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Set the uid
     * 
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Same as setFields: the list reference is kept as given.
     */
    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

}
