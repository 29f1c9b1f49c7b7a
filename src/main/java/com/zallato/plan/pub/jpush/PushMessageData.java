package com.zallato.plan.pub.jpush;

/**
 * One push notification: its type and texts.
 */
public class PushMessageData {

    private String msgType;
    private String title;
    private String content;
    private String extras;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
