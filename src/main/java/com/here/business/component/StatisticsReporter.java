/*
 * Eagerly created singleton that turns named user events into statistics posts. Each report method
 * drops the call if either argument is null or empty, then calls sendStatistic with a fixed type
 * code and one of two position codes; sendStatistic hands a StatisticsSendTask to CpuThreadPool
 * and does not wait for the request.
 */
package com.here.business.component;

import android.text.TextUtils;

import com.here.business.common.CpuThreadPool;
import com.here.business.utils.UIUtils;

/**
 * 统计的上报管理
 */
public class StatisticsReporter {

    /**
     * Package-visible so StatisticsSendTask can use it as its log tag.
     */
    String TAG = "StatisticsController"; // 标签

    private StatisticsReporter() {
    }

    private static StatisticsReporter instance = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return instance;
    }

    public void reportAction(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            // When the position equals the current user's uid the event is sent with type "0",
            // otherwise "1"; e.g. reporting on your own id yields type "0". reportClick does the
            // same with "10002".
            if (UIUtils.getCurrentUid().equals(position)) {
                // Arguments shift: the caller's type becomes the target field and its position the
                // forward field, while the literal codes fill type and position.
                this.sendStatistic("0", "10001", type, position);
            } else {
                this.sendStatistic("1", "10001", type, position);
            }
        }
    }

    public void reportClick(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            if (UIUtils.getCurrentUid().equals(position)) {
                this.sendStatistic("0", "10002", type, position);
            } else {
                this.sendStatistic("1", "10002", type, position);
            }
        }
    }

    /**
     * Share, forward, comment, like, follow and reply skip the uid check and pair fixed types 2, 5
     * and 6 with position code 10001 or 10002.
     */
    public void reportShare(final String type, final String forward_siteId) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(forward_siteId)) {
            this.sendStatistic("2", "10001", type, forward_siteId);
        }
    }

    public void reportForward(final String type, final String forward_siteId) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(forward_siteId)) {
            this.sendStatistic("2", "10002", type, forward_siteId);
        }
    }

    public void reportComment(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            this.sendStatistic("5", "10001", type, position);
        }
    }

    public void reportLike(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            this.sendStatistic("5", "10002", type, position);
        }
    }

    public void reportFollow(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            this.sendStatistic("6", "10001", type, position);
        }
    }

    public void reportReply(final String type, final String position) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(position)) {
            this.sendStatistic("6", "10002", type, position);
        }
    }

    public void sendStatistic(final String type, final String position, final String target, final String forward) {
        CpuThreadPool.getInstance().execute(new StatisticsSendTask(this, type, position, target, forward));
    }
}
