/*
 * Holds a list response: a Count value and the entries in List, each entry one user's score with
 * comment text, time and an optional merchant reply. Count is stored as given and is not derived
 * from the list size.
 */
package com.dormelia.module.service.bean;

import java.util.List;

public class MerchantListBean {
    int Count;

    List<listBean> List ;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<listBean> getList() {
        return List;
    }

    public void setList(List<listBean> list) {
        List = list;
    }

    /**
     * listBean is a non-static inner class, so each instance is tied to an enclosing
     * MerchantListBean instance.
     */
    public class listBean{
        String Account;//用户名 手机号
        String HeadPic;//用户头像path
        int    Score;//评分
        String Content;//评价内容
        String CommentTime;//评价时间
        /**
         * Read through isExplained and written through setIsExplained, so the getter and setter
         * names do not mirror each other.
         */
        boolean isExplained;//商家是否解释过
        String ExplainContent;//商家解释内容


        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCommentTime() {
            return CommentTime;
        }

        public void setCommentTime(String commentTime) {
            CommentTime = commentTime;
        }

        public boolean isExplained() {
            return isExplained;
        }

        public void setIsExplained(boolean explained) {
            isExplained = explained;
        }

        public String getExplainContent() {
            return ExplainContent;
        }

        public void setExplainContent(String explainContent) {
            ExplainContent = explainContent;
        }
    }
}
