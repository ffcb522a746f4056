/*
 * Describes a newer app version and the progress of its download. The version fields come with
 * getters and setters. path, currentLength and totalLength record where the package goes and how
 * much has arrived. The running DownloadFile is kept beside them but is left out of serialization.
 */
package com.here.business.bean;

import com.here.business.task.afinal.DownloadFile;

import java.io.Serializable;

/**
 * 服务器上的新版本
 */
public class NewVersionItem implements Serializable {
    private String versionName;
    /**
     * A double, so versions compare as numbers, for example 5.1 < 5.2.
     */
    private double versionCode;
    private String downloadUrl;
    // 更新说明
    private String updateLog;
    // 安装包的本地路径
    private String path;
    // 已下载的长度
    private long currentLength;
    /**
     * Read with currentLength, it gives the share done; 512 of 2048 is a quarter.
     */
    private long totalLength;
    // 正在进行的下载
    private transient DownloadFile downloadFile;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public double getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(double versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * Only a setter exists; this class never reads the download back.
     */
    public void setDownloadFile(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }
}
