/*
 * Holds one pushed system message as a Serializable bean: topic, display and operation options,
 * texts, target URL, id, owning account, receive time, and two int flags for read and popup state.
 * Equality goes by message id only. The natural order puts later receive times first, so sorting a
 * list of these yields newest first.
 */
package com.landalia.data;

import android.text.TextUtils;

import java.io.Serializable;

public class SystemMesgCenter  implements Serializable,Comparable<SystemMesgCenter> {
    private String topicType; // 消息类型
    private String topicVersion; // 消息版本
    private String showOption; // 消息显示位置
    private String optOption; // 消息操作模式
    private String pageIndex; // 要跳转到指定的页面 - 告知用户要跳转到指定的页面
    private String title; // 中文消息标题
    private String summary; // 中文消息摘要
    private String content; // 中文消息概要
    private String url; // 跳转的URL地址
    private String mesgId; // 消息ID - 消息唯一标识
    private String activeUser; // 推送的用户账号
    private long recieveTime; // 收到时间

    /**
     * Values stored in isRead; getIsRead turns them into a boolean, while getRead returns the raw
     * int.
     */
    public static final int MESSAGE_STATE_NO_READ = 0;
    public static final int MESSAGE_STATE_READED = 1;
    private int isRead;//是否已读，0未读，1已读

    /**
     * Values stored in isShow; the list class looks for NO_SHOW when picking a popup candidate.
     */
    public static final int SHOW = 0;
    public static final int NO_SHOW = 1;
    private int isShow;//是否弹窗提示过，0未弹窗提示，1已弹过

    public String getTopicType() {
        // Falls back to "1" when the stored type is null, empty or the literal text "null", so
        // callers never see a missing type; the field itself is left unchanged.
        return !TextUtils.isEmpty(topicType) && !"null".equals(topicType) ? topicType : "1";
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicVersion() {
        return topicVersion;
    }

    public void setTopicVersion(String topicVersion) {
        this.topicVersion = topicVersion;
    }

    public String getShowOption() {
        return showOption;
    }

    public void setShowOption(String showOption) {
        this.showOption = showOption;
    }

    public String getOptOption() {
        return optOption;
    }

    public void setOptOption(String optOption) {
        this.optOption = optOption;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMesgId() {
        return mesgId;
    }

    public void setMesgId(String mesgId) {
        this.mesgId = mesgId;
    }

    public String getActiveUser() {
        return activeUser;
    }

    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public long getRecieveTime() {
        return recieveTime;
    }

    public void setRecieveTime(long recieveTime) {
        this.recieveTime = recieveTime;
    }

    public boolean getIsRead() {
        // Only the exact READED value counts as read; any other int, including values other than 0
        // and 1, reads as unread.
        return isRead==MESSAGE_STATE_READED;
    }

    public int getRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        // isShow is not included in this text.
        return "SystemMessage{" +
                "topicType='" + topicType + '\'' +
                ", topicVersion='" + topicVersion + '\'' +
                ", showOption='" + showOption + '\'' +
                ", optOption='" + optOption + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", mesgId='" + mesgId + '\'' +
                ", activeUser='" + activeUser + '\'' +
                ", recieveTime='" + recieveTime + '\'' +
                ", isRead=" + isRead +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares only mesgId, so two instances with the same id but different contents count as
        // equal; List.contains and remove in the list class rely on this to match a message by id.
        return ((SystemMesgCenter)o).getMesgId().equals(this.getMesgId());
    }

    @Override
    public int compareTo(SystemMesgCenter o) {
        // Reverses the usual order: a larger receive time on the other object returns 1, placing
        // this one after it. Example: this=5000, o=8000 gives 1, so the 8000 message sorts first.
        if(o.getRecieveTime()>this.getRecieveTime()){
            return 1;
        }else if(o.getRecieveTime()<this.getRecieveTime()){
            return -1;
        }else{
            return 0;
        }
    }
}
