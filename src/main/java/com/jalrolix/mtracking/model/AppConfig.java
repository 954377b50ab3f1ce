/*
 * Carries app-level settings sent by the server: version and info text, an ads version, and two
 * optional notices with their int flags. fromJson fills every field except extraText, which only
 * its setter changes. getNoticeText merges the two notice messages into one display string.
 */
package com.jalrolix.mtracking.model;

import org.json.JSONObject;

import com.jalrolix.mtracking.data.JsonUtils;

public class AppConfig {

    private int id;
    private String appVersion;
    private String appInfo;
    private int adsVersion;
    private String adsInfo;
    private int hasNotice;
    private String noticeMessage;
    private int notEnoughMoney;
    private String notEnoughMoneyMessage;
    private String extraText;

    public void fromJson(JSONObject object) {
        appVersion = JsonUtils.getString(object,"appVersion");
        appInfo = JsonUtils.getString(object,"appInfo");
        adsVersion = JsonUtils.getInt(object,"adsVersion");

        adsInfo = JsonUtils.getString(object,"adsInfo");

        id = JsonUtils.getInt(object,"id");
        // Both notice flags come from keys prefixed "is" ("isHasNotice", "isNotEnoughMoney") and
        // are kept as ints, not booleans.
        hasNotice = JsonUtils.getInt(object,"isHasNotice");
        noticeMessage = JsonUtils.getString(object,"noticeMessage");
        notEnoughMoney = JsonUtils.getInt(object,"isNotEnoughMoney");
        notEnoughMoneyMessage = JsonUtils.getString(object,"notEnoughMoneyMessage");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public int getAdsVersion() {
        return adsVersion;
    }

    public void setAdsVersion(int adsVersion) {
        this.adsVersion = adsVersion;
    }

    public String getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(String adsInfo) {
        this.adsInfo = adsInfo;
    }

    public int getHasNotice() {
        return hasNotice;
    }

    public void setHasNotice(int hasNotice) {
        this.hasNotice = hasNotice;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public int getNotEnoughMoney() {
        return notEnoughMoney;
    }

    public void setNotEnoughMoney(int notEnoughMoney) {
        this.notEnoughMoney = notEnoughMoney;
    }

    public String getNotEnoughMoneyMessage() {
        return notEnoughMoneyMessage;
    }

    public void setNotEnoughMoneyMessage(String notEnoughMoneyMessage) {
        this.notEnoughMoneyMessage = notEnoughMoneyMessage;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Returns null only when both messages are null. Otherwise it joins them with a blank line and
     * turns each ';' into a line break, so "A;B" plus "C" gives "A\nB\n\nC". An empty
     * noticeMessage adds no blank line, because the separator is added only when temp is
     * non-empty. The hasNotice and notEnoughMoney flags are not consulted.
     */
    public String getNoticeText() {
        String text = null;
        if (noticeMessage != null || notEnoughMoneyMessage != null) {
            // ghep 2 cau thong bao + them xuong dong
            String temp = "";
            if (noticeMessage != null) {
                temp += noticeMessage;
            }
            if (notEnoughMoneyMessage != null) {
                if (temp.length() != 0) {
                    temp += "\n\n";
                }
                temp += notEnoughMoneyMessage;
            }
            // them ky tu xuong dong
            text = temp.replaceAll(";", "\n");
        }

        return text;
    }
}
