/*
 * Carries one row of a shop ranking as text only, with a plain getter and setter per field and no
 * parsing or checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A shop of the day or month ranking; all values come as text.
 */
public class RankingEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * RankingNum and Count are strings, so any sorting or arithmetic on them needs a numeric parse
     * first; compared as text, "10" comes before "9".
     */
    private String RankingNum;
    private String ShopName;
    private String Count;
    private String Cover;
    private String MemberId;
    /**
     * Unlike the int MemberRole of QuestionShopDetail, the role here is text, so it is compared as
     * a string.
     */
    private String MemberRole;  // "5" service merchant

    public String getRankingNum() {
        return RankingNum;
    }

    public void setRankingNum(String rankingNum) {
        this.RankingNum = rankingNum;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        this.Cover = cover;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public String getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(String memberRole) {
        this.MemberRole = memberRole;
    }
}
