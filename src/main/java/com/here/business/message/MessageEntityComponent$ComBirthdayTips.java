package com.here.business.message;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

public class MessageEntityComponent$ComBirthdayTips extends IMessage{

	private static final String TAG = "ComBirthdayTips";
	public List<MessageEntityComponent$ComBirthdayTips$BirthdayTip> data;
	final MessageEntityComponent outer;

	public MessageEntityComponent$ComBirthdayTips(MessageEntityComponent component) {
		super();
		outer = component;
	}
	
    /**
     * Converts every tip into a database row owned by the current user. A null data list, or a
     * failure on any tip, is logged and ends the loop. The method then returns the rows built so
     * far, which may be none.
     */
    public List<DBBirthdayTip> getListDBBean() {
        List<DBBirthdayTip> dbList = ListUtils.newArrayList();
        try {

            for (MessageEntityComponent$ComBirthdayTips$BirthdayTip bean : data) {
                DBBirthdayTip dBBirthdayTip = new DBBirthdayTip();
                dBBirthdayTip.setUniqueId(bean.unique_id);
                dBBirthdayTip.setUid(bean.uid);
                dBBirthdayTip.setNickname(bean.nickname);
                dBBirthdayTip.setMonth(bean.month);
                dBBirthdayTip.setDay(bean.day);
                dBBirthdayTip.setFlag(bean.flag);
                dBBirthdayTip.setPost(bean.post);
                dBBirthdayTip.setCompany(bean.company);
                dBBirthdayTip.setStatus(bean.status);
                dBBirthdayTip.setRelation(bean.relation);
                // This must be set first, because the key below reads it back through getOwnerId.
                // For example, owner 100 and tip uid 42 give the key 100A42.
                dBBirthdayTip.setOwnerId(AppContext.getInstance().getUserId());
                // owner id and tip uid joined into one key
                dBBirthdayTip.setOuid(dBBirthdayTip.getOwnerId() + "A" + bean.uid);
                dBBirthdayTip.setDayInYear(StringUtils.dayOfYear(bean.month, bean.day));
                dBBirthdayTip.setTime(bean.time);
                dbList.add(dBBirthdayTip);
            }
        } catch (Exception e) {
            Logger.debugWithTag(TAG, e.getMessage());
        }
        return dbList;
    }

	/**
	 * Takes a stored row, not a raw tip. The text wraps the nickname and the formatted birthday
	 * between two string resources. Returns null for null data or for any exception.
	 */
	public DBMessageList transformDBMessageList(DBBirthdayTip data, String uid, Context mContext){
		try {
		DBMessageList mDBMessageList =new DBMessageList();
		if(data==null){
			return null;
		}

        
		mDBMessageList.setUid(String.valueOf(1374));
		mDBMessageList.setTitle(mContext.getString(2131428521));
		mDBMessageList.setText(mContext.getResources().getString(
				2131428938)
				+ data.getNickname()
				+ StringUtils.formatBirthday(data.getMonth(),
						data.getDay(), data.getDayInYear())
				+ mContext.getResources().getString(
						2131428939));
		mDBMessageList.setTime(
				 StringUtils.toLong(data.getTime()));
		mDBMessageList.setType("point");
		mDBMessageList.setSubType("birthday_tips");
		mDBMessageList.setOwnerId(uid);
		return mDBMessageList;
		} catch (Exception error) {
			return null;
		}
	}




}
