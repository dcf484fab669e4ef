package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * FAQ 对话的一问一答，由 JsonG 转成 JSON 提交；字段名即 JSON 的键 index、question、answer
 */
public class FeedbackBean implements Serializable {
    /**
     * Renaming a field changes the JSON that gets submitted.
     */
    private int index;
    private String question;
    private String answer;

    public FeedbackBean(int index, String question, String answer) {
        this.index = index;
        this.question = question;
        this.answer = answer;
    }
}
