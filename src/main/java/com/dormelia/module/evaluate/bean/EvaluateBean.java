/*
 * Serializable rating template: a list of grade entries, each pairing a star count with a
 * description and its selectable tag strings, through plain getters and setters.
 */
package com.dormelia.module.evaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Evaluation template (UrlPool.GET_EXPLAINE_TAGINFO): per grade a text and the tags one can pick.
 */
public class EvaluateBean implements Serializable {

    private List<EvalualGradeAndTagModel> evalualGradeAndTagModel;

    public List<EvalualGradeAndTagModel> getEvalualGradeAndTagModel() {
        return evalualGradeAndTagModel;
    }

    public void setEvalualGradeAndTagModel(List<EvalualGradeAndTagModel> evalualGradeAndTagModel) {
        this.evalualGradeAndTagModel = evalualGradeAndTagModel;
    }

    public static class EvalualGradeAndTagModel implements Serializable {

        /**
         * Reads 0 when unset; nothing here keeps grades unique or sorted.
         */
        private int grade; // stars
        private String describe;
        /**
         * Left null when never set.
         */
        private List<String> tagsList;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public List<String> getTagsList() {
            return tagsList;
        }

        public void setTagsList(List<String> tagsList) {
            this.tagsList = tagsList;
        }
    }
}
