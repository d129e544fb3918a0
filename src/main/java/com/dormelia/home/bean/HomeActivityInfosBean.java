/*
 * Carries the data for the invite-reward banner: title and link texts, the invite count, the
 * reward amount and ranking, an icon, an invite route and share texts. Its fields are
 * package-private, so other classes in this package can read or write them without going through
 * the setters.
 */
package com.dormelia.home.bean;

import com.idroid.bean.RouteBean;

public class HomeActivityInfosBean {
    //InvitMemberCount	邀请好友的数量	0

    String RewardTitle;//	红包标题栏文字	0
    String LinkTitle;
    /**
     * This is an int, so it reads 0 until set, while the String fields next to it read null.
     */
    int InvitMemberCount;
    /**
     * The amount is kept as text, so no arithmetic or formatting takes place on it here, and it is
     * shown as received.
     */
    String RewardMoney;//	红包金额	0
    String RewardRanking;//	红包排行	0
    /**
     * Its accessors are isInComeChange and setInComeChange, without the "Is" prefix, so under
     * JavaBeans naming the property is "inComeChange" and not the field's own name.
     */
    boolean IsInComeChange;//	红包排名是否有变化，true表示有变化	0
    String InviteIconUrl;//	邀请红包图标	0
    RouteBean InviteAction;//	跳转方式路由URL	0


    /**
     * Nothing requires the three share fields to be set together, so any one of them can be null
     * while the others hold values.
     */
    String ShareTitle;
    String ShareUrl;
    String ShareContent;

    public String getRewardTitle() {
        return RewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        RewardTitle = rewardTitle;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public int getInvitMemberCount() {
        return InvitMemberCount;
    }

    public void setInvitMemberCount(int invitMemberCount) {
        InvitMemberCount = invitMemberCount;
    }

    public String getRewardMoney() {
        return RewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        RewardMoney = rewardMoney;
    }

    public String getRewardRanking() {
        return RewardRanking;
    }

    public void setRewardRanking(String rewardRanking) {
        RewardRanking = rewardRanking;
    }

    public boolean isInComeChange() {
        return IsInComeChange;
    }

    public void setInComeChange(boolean inComeChange) {
        IsInComeChange = inComeChange;
    }

    public String getInviteIconUrl() {
        return InviteIconUrl;
    }

    public void setInviteIconUrl(String inviteIconUrl) {
        InviteIconUrl = inviteIconUrl;
    }

    public RouteBean getInviteAction() {
        return InviteAction;
    }

    public void setInviteAction(RouteBean inviteAction) {
        InviteAction = inviteAction;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }
}
