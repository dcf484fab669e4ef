/*
 * Holds one message and the expert's reply, filled once through the constructor with no setters.
 * Every value, including both times, is kept as the String it was given, so any formatting happens
 * in the caller.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 我的留言及专家的回复
 */
public class ReplyBean implements Serializable {
    private String id;
    private String createTime;
    private String flag;
    private String userCode;
    private String expertId;
    private String expertName;
    private String answer;
    private String question;
    private String reTime;

    /**
     * All nine parameters are Strings, so passing them in the wrong order still compiles; callers
     * must keep this exact order, with answer before question and reTime last.
     */
    public ReplyBean(String id, String createTime, String flag, String userCode, String expertId, String expertName, String answer, String question, String reTime) {
        this.id = id;
        this.createTime = createTime;
        this.flag = flag;
        this.userCode = userCode;
        this.expertId = expertId;
        this.expertName = expertName;
        this.answer = answer;
        this.question = question;
        this.reTime = reTime;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getReTime() {
        return reTime;
    }
}
