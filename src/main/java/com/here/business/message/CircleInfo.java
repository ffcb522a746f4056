package com.here.business.message;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.ListUtils;

import java.util.List;

/**
 * 圈子异动消息更新消息
 */
public class CircleInfo extends IMessage {
    private static final String TAG = "CircleInfo";

    private static final long serialVersionUID = -5112866633642537824L;
    public String cid;
    public String headimg;
    public String title;
    public String role;
    public String remind;
    public String addtime;
    public int change_type = 0;
    // 03
    public List<CircleInfo$CInfoChat03> valueList;
    // 0102
    public List<CircleInfo$CInfoChat0102> value0102;

    /*** 圈子内容类型 */
    public String getContentType(Context context, CircleInfo circleInfo) {
        // The switch uses this object's change_type, but the text uses the passed circleInfo's
        // title and list, so both should be the same object.
        String ret = "";
        switch (change_type) {
            // Types 1 and 2 only append a fixed suffix to the circle title.
            case 1: {
                ret = circleInfo.title + context.getString(R.string.text_circle_update1);
                break;
            }
            case 2: {
                ret = circleInfo.title + context.getString(R.string.text_circle_update2);
                break;
            }

            // - 角色主动变更
            case 3: {
                // Stays empty when valueList is null or empty, or when the first entry's role
                // matches none of the four values, giving an empty string.
                StringBuilder stringBuilder = new StringBuilder("");
                if (circleInfo.valueList != null && circleInfo.valueList.size() > 0) {
                    // Only the first list entry is used; later entries are ignored.
                    CircleInfo$CInfoChat cinfo = circleInfo.valueList.get(0).value;
                    if (TextUtils.equals(cinfo.role, "-3")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_quit_circle) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    } else if (TextUtils.equals(cinfo.role, "-2")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_del_circle) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    } else if (TextUtils.equals(cinfo.role, "1")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_set_new_admin) +
                                circleInfo.title + context.getString(R.string.msg_be_admin_1));
                    } else if (TextUtils.equals(cinfo.role, "2")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_set_admin) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    }

                }
                ret = stringBuilder.toString();
                break;
            }
            // - 您已经被移出圈子
            default: {
                // Any change_type other than 1, 2 or 3, including the default 0, gives the
                // removed-from-circle text.
                ret = context.getString(R.string.circle_removed);
                break;
            }
        }

        return ret;
    }

    /*** 转换成圈子列表 */
    public List<CircleDetail> transformCircleUser(CircleInfo circleInfo, String uid) {
        // Returns null for a null input or change types 1 and 2. Otherwise every valueList entry
        // becomes one CircleDetail, so valueList must be non-null here.
        List<CircleDetail> list = ListUtils.newArrayList();
        // - 过滤不需要数据
        if (circleInfo == null || circleInfo.change_type == 1 || circleInfo.change_type == 2)
            return null;

        for (CircleInfo$CInfoChat03 mCInfoChat : circleInfo.valueList) {

            CircleInfo$CInfoChat cinfo = mCInfoChat.value;

            CircleDetail circleDetail = new CircleDetail();

            // Concatenation turns a null Long uid into the text "null" rather than throwing.
            circleDetail.setUid("" + cinfo.uid);
            circleDetail.setAddtime(cinfo.addtime);
            circleDetail.setPost(cinfo.post);
            circleDetail.setFlag(cinfo.flag);
            circleDetail.setStatus(cinfo.status);
            circleDetail.setNickname(cinfo.nickname);
            circleDetail.setCompany(cinfo.company);
            // role and remind must be integer strings, or Integer.valueOf throws
            // NumberFormatException.
            circleDetail.setRole(Integer.valueOf(cinfo.role));
            circleDetail.setRemind(Integer.valueOf(cinfo.remind));
            list.add(circleDetail);
        }
        return list;
    }

    /*** 转换成消息列表 */
    public DBMessageList transformMsgList(Context context, CircleInfo circleInfo, String uid,
            long timestamp) {
        DBMessageList dbMessageList = new DBMessageList();
        if (circleInfo == null) {
            return null;
        }
        // Every circle change row gets the fixed uid "-1", with the system type and the circleinfo
        // subtype.
        dbMessageList.setUid("-1");
        dbMessageList.setName(circleInfo.title);
        dbMessageList.setText(circleInfo.getContentType(context, circleInfo));
        dbMessageList.setTitle(context.getString(R.string.com_msg));
        dbMessageList.setTime(timestamp);
        dbMessageList.setType("demai_system_msg");
        dbMessageList.setSubType("circleinfo");
        dbMessageList.setOwnerId(uid);
        dbMessageList.setPost("");

        return dbMessageList;
    }

    /*** 转换成圈子系统消息 */
    public DBSystemMessage transformSysMsg(Context context, CircleInfo circleInfo, String uid,
            long timestamp) {
        DBSystemMessage dbSystemMessage = new DBSystemMessage();
        if (circleInfo == null) {
            return null;
        }
        // uid and cid must parse as integers, or Integer.valueOf throws NumberFormatException.
        dbSystemMessage.setOwnerId(Integer.valueOf(uid));
        dbSystemMessage.setSysId(Integer.valueOf(circleInfo.cid));
        dbSystemMessage.setSysName(context.getString(R.string.circle_name));
        dbSystemMessage.setSysUrl("http://static.circleapp.example/block/gc_qz_new.png");
        dbSystemMessage.setText(circleInfo.getContentType(context, circleInfo));
        dbSystemMessage.setTime(timestamp);
        // New system messages start as unread.
        dbSystemMessage.setRead("0");
        dbSystemMessage.setType("demai_system_msg");
        dbSystemMessage.setSubType("circleinfo");

        return dbSystemMessage;
    }
}
