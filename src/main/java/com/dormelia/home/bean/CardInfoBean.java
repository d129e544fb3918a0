/*
 * Holds the home page's member-card state after a card purchase: a help route, purchase flags,
 * display texts and counters. It only stores values, through one plain getter and setter per
 * field, with no checks and no derived values. Every int field reads 0 until it is set, and the
 * String and RouteBean fields read null.
 */
package com.dormelia.home.bean;

import com.idroid.bean.RouteBean;

/**
 * 首页会员卡 买卡后 返回的信息
 */
public class CardInfoBean {
    /**
     * A null value stays null here, so any caller that opens this route has to handle the unset
     * case.
     */
    private RouteBean HelpAction;//帮助按钮跳转的webview


    private int Status;

    private String MemberExclusiveMerchantName;
    private String MemberExclusiveMerchantId;
    private String Title;
    private String LinkTitle;//	联动标题	0
    /**
     * The target is kept as raw text, unlike HelpAction, which is a RouteBean, and this class
     * never converts it.
     */
    private String ToAction;//	菜单点击后跳转方Json	0
    /**
     * IsPurchase and PurchaseState are stored on their own, and nothing here keeps them in
     * agreement: a value of 2 in PurchaseState does not change IsPurchase.
     */
    private int IsPurchase; //是否已购买用户，0为未购买，1为已购买卡	0
    private int PurchaseState;//	0未购买，1已购买，2，已购买并且已使用
    private String NoPurchasePic;// 未购买时显示的图片	0
    private String ExpireText; //	会员卡信息的文本	0
    private int RemainingCount; //	待使用洗车卡数量	0
    private int PendingRedCount; //红包	0
    /**
     * The countdown is stored as given, and nothing here ticks it down, so a caller must run its
     * own timer from this number.
     */
    private int CutDown; //	倒记时秒数	0

    public RouteBean getHelpAction() {
        return HelpAction;
    }

    public void setHelpAction(RouteBean helpAction) {
        HelpAction = helpAction;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMemberExclusiveMerchantName() {
        return MemberExclusiveMerchantName;
    }

    public void setMemberExclusiveMerchantName(String memberExclusiveMerchantName) {
        MemberExclusiveMerchantName = memberExclusiveMerchantName;
    }

    public String getMemberExclusiveMerchantId() {
        return MemberExclusiveMerchantId;
    }

    public void setMemberExclusiveMerchantId(String memberExclusiveMerchantId) {
        MemberExclusiveMerchantId = memberExclusiveMerchantId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public String getToAction() {
        return ToAction;
    }

    public void setToAction(String toAction) {
        ToAction = toAction;
    }

    /**
     * The value comes back unchecked, so anything outside 0 and 1 passes straight through to the
     * caller.
     */
    public int getIsPurchase() {
        return IsPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        IsPurchase = isPurchase;
    }

    public int getPurchaseState() {
        return PurchaseState;
    }

    /**
     * No range check is made, so a value such as 3 is stored as is, even though the field comment
     * lists only 0, 1 and 2.
     */
    public void setPurchaseState(int purchaseState) {
        PurchaseState = purchaseState;
    }

    public String getNoPurchasePic() {
        return NoPurchasePic;
    }

    public void setNoPurchasePic(String noPurchasePic) {
        NoPurchasePic = noPurchasePic;
    }

    public String getExpireText() {
        return ExpireText;
    }

    public void setExpireText(String expireText) {
        ExpireText = expireText;
    }

    public int getRemainingCount() {
        return RemainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        RemainingCount = remainingCount;
    }

    public int getPendingRedCount() {
        return PendingRedCount;
    }

    public void setPendingRedCount(int pendingRedCount) {
        PendingRedCount = pendingRedCount;
    }

    public int getCutDown() {
        return CutDown;
    }

    public void setCutDown(int cutDown) {
        CutDown = cutDown;
    }
}
