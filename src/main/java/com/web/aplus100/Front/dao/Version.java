/*
 * A plain holder of three boxed fields with getters and setters and no logic of its own.
 */
package com.web.aplus100.Front.dao;

/**
 * The app version the server offers: VersionCode is compared with the installed versionCode,
 * DownloadUrl is where the package is fetched. It is not stored.
 */
public class Version {

    /**
     * The field is boxed, so it is null until set, and unboxing it to compare with an int throws a
     * NullPointerException.
     */
    private Integer VersionCode;
    private String VersionName;
    private String DownloadUrl;

    public Integer getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(Integer VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }
}
