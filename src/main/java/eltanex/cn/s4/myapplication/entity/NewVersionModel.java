/*
 * Carries an app release description: an int code, a version name, update log text, an int
 * forced-update flag and a download address. Each value has a plain getter and setter, and the
 * class holds no other logic.
 */
package eltanex.cn.s4.myapplication.entity;

public class NewVersionModel {
    /**
     * Held as an int, so it can be compared numerically with another version code, unlike the
     * appVersion string.
     */
    private int appCode;
    private String appVersion;
    private String appUpdateLog;
    private int isForcedUpdate;
    private String appDownloadUrl;

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUpdateLog() {
        return appUpdateLog;
    }

    public void setAppUpdateLog(String appUpdateLog) {
        this.appUpdateLog = appUpdateLog;
    }

    public int getIsForcedUpdate() {
        return isForcedUpdate;
    }

    public void setIsForcedUpdate(int isForcedUpdate) {
        this.isForcedUpdate = isForcedUpdate;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }
}
