/*
 * Mutable chat message with text, direction and time. It can be built empty and filled through
 * setters, or created complete in one constructor call.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * FAQ 对话中的一条消息；INCOMING 为服务端的提问，OUTCOMING 为用户的回答
 */
public class ChatMessage implements Serializable {
    private String msg;
    private Type type;
    private Date date;

    /**
     * The direction decides the side a message belongs to: INCOMING is the server's question and
     * OUTCOMING is the user's answer.
     */
    public enum Type {
        INCOMING, OUTCOMING
    }

    public ChatMessage() {
    }

    public ChatMessage(String msg, Type type, Date date) {
        this.msg = msg;
        this.type = type;
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
