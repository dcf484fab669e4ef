/*
 * Holds one question-and-answer pair set once in the constructor; there are no setters, and only
 * the question and answer text can be read from outside. Being Serializable lets it pass through
 * Java serialization.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 常见问题及其解答
 */
public class QuestionBean implements Serializable {
    private String question;
    private String answer;
    private String id;
    private String type;
    private String num;

    public QuestionBean(String question, String answer, String id, String type, String num) {
        this.question = question;
        this.answer = answer;
        this.id = id;
        this.type = type;
        this.num = num;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
