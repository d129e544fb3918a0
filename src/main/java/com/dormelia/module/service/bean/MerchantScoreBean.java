/*
 * Holds a merchant's average score and the list of comment tags with how many comments carry each,
 * as parsed from the server. LabelAdapter shows the tag list as chips. Both classes are
 * Serializable, so the score can be passed as an extra.
 */
package com.dormelia.module.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Score of a merchant with the tags its comments carry (UrlPool.GetMerchantScore).
 */
public class MerchantScoreBean implements Serializable {

    /**
     * The average is a double, so round it before display, e.g. 4.666 with one decimal shows as
     * 4.7.
     */
    private double avgScore;
    private List<CommentTagsBean> commentTags;

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public List<CommentTagsBean> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(List<CommentTagsBean> commentTags) {
        this.commentTags = commentTags;
    }

    public static class CommentTagsBean implements Serializable {

        private String tagName;
        /**
         * A count of 0 makes LabelAdapter show the tag name with no number after it.
         */
        private int count;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
