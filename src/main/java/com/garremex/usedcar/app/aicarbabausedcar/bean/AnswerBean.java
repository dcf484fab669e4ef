/*
 * Holds one answer to an FAQ question. Only answer, skip and viewType have getters; id and
 * questionId are stored but never read back through this class.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * FAQ 问题的一个可选回答；skip 为选中后要问的下一个问题的 id
 */
public class AnswerBean implements Serializable {
    private String id;
    private String questionId;
    private String answer;
    private String skip;
    private String viewType;

    public AnswerBean(String id, String questionId, String answer, String skip, String viewType) {
        this.id = id;
        this.questionId = questionId;
        this.answer = answer;
        this.skip = skip;
        this.viewType = viewType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSkip() {
        return skip;
    }

    public String getViewType() {
        return viewType;
    }
}
