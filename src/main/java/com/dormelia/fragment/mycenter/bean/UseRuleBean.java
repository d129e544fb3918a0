/*
 * Holds one numbered question-and-answer pair of the voucher rules as three strings with plain
 * getters and setters. Being Serializable, it can be put into a Bundle or Intent extra.
 */
package com.dormelia.fragment.mycenter.bean;

import java.io.Serializable;

/**
 * A question and answer of the voucher rules.
 */
public class UseRuleBean implements Serializable {

    /**
     * The version is fixed at 1, so the class's serialized form only stays compatible while the
     * fields keep their names and types.
     */
    private static final long serialVersionUID = 1L;

    private String Number;
    private String Question;
    private String Answer;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        this.Number = number;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        this.Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }
}
