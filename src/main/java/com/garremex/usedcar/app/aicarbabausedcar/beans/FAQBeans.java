/*
 * One FAQ question with its id, type and list of AnswerBean answers. The constructor keeps the
 * list reference it is given and getAnswerBeans returns that same list, so a change made through
 * either side is seen by the other.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beans;

import com.garremex.usedcar.app.aicarbabausedcar.bean.AnswerBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FAQ 的一个问题及其回答
 */
public class FAQBeans implements Serializable {
    private String id;
    private String question;
    private String type;
    private ArrayList<AnswerBean> answerBeans;

    public FAQBeans(String id, String question, String type, ArrayList<AnswerBean> answerBeans) {
        this.id = id;
        this.question = question;
        this.type = type;
        this.answerBeans = answerBeans;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public ArrayList<AnswerBean> getAnswerBeans() {
        return answerBeans;
    }
}
