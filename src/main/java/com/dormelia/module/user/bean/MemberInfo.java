/*
 * Holds a member's profile as plain fields with getters and setters: identity and contact strings,
 * a balance, status codes, a sign-in flag, a member type, and RouteBean targets for the help, link
 * and banner entries. It also holds two nested holders, one for an exclusive merchant and one for
 * a member card. Every method only reads or writes one field, so nothing here checks or converts
 * values. Fields that are never set stay null, 0, 0.0 or false. The nested classes are static, so
 * they can be built without a MemberInfo and are attached only through their setters.
 */
package com.dormelia.module.user.bean;

import com.idroid.bean.RouteBean;

public class MemberInfo {
    /**
     * Fields have package access and capitalised names, so code in this package can reach them
     * directly as well as through the accessors.
     */
    String Mobile;
    String Account;
    String NickName;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    String MemberId;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Kept as a double, so fractional amounts follow binary floating-point rounding rather than
     * exact decimal arithmetic.
     */
    double KpbBalance;

    public double getKpbBalance() {
        return KpbBalance;
    }

    public void setKpbBalance(double kpbBalance) {
        KpbBalance = kpbBalance;
    }

    String AvatarUrl;

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    /**
     * Both statuses are bare int codes whose meanings this class does not define, and an unset
     * status reads as 0.
     */
    int AuditStatus;
    int DrivingLicenseStatus;

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public boolean isSignIn() {
        return IsSignIn;
    }

    public void setIsSignIn(boolean signIn) {
        IsSignIn = signIn;
    }

    public int getDrivingLicenseStatus() {
        return DrivingLicenseStatus;
    }

    public void setDrivingLicenseStatus(int drivingLicenseStatus) {
        DrivingLicenseStatus = drivingLicenseStatus;
    }

    /**
     * Reads false until setIsSignIn is called.
     */
    boolean IsSignIn;//会员是否签到
    int MemberType;

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public RouteBean getHelpAction() {
        return HelpAction;
    }

    public void setHelpAction(RouteBean helpAction) {
        HelpAction = helpAction;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public RouteBean getLinkAction() {
        return LinkAction;
    }

    public void setLinkAction(RouteBean linkAction) {
        LinkAction = linkAction;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        BannerImgUrl = bannerImgUrl;
    }

    public RouteBean getBannerAction() {
        return BannerAction;
    }

    public void setBannerAction(RouteBean bannerAction) {
        BannerAction = bannerAction;
    }

    /**
     * Each of the link and banner routes sits beside the title or image field that shares its
     * prefix, while HelpAction has no such partner.
     */
    RouteBean HelpAction;
    String LinkTitle;
    RouteBean LinkAction;

    String BannerImgUrl;
    RouteBean BannerAction;

    /**
     * The field shares its name with its nested type. In a declaration's type position Java reads
     * the first word as the type, and the next field spells its type fully qualified, which names
     * the same nested class.
     */
    MemberExclusiveMerchant MemberExclusiveMerchant;
    com.dormelia.module.user.bean.MemberInfo.MemberCardInfo MemberCardInfo;

    public MemberInfo.MemberCardInfo getMemberCardInfo() {
        return MemberCardInfo;
    }

    public void setMemberCardInfo(MemberInfo.MemberCardInfo memberCardInfo) {
        MemberCardInfo = memberCardInfo;
    }

    public MemberExclusiveMerchant getMemberExclusiveMerchant() {
        return MemberExclusiveMerchant;
    }

    public void setMemberExclusiveMerchant(MemberExclusiveMerchant memberExclusiveMerchant) {
        MemberExclusiveMerchant = memberExclusiveMerchant;
    }

    /**
     * Its AuditStatus is separate from the member's own AuditStatus, and setting one leaves the
     * other unchanged.
     */
    public static class MemberExclusiveMerchant{
        String MerchantId;
        String ShopName;
        int AuditStatus;

        public String getMerchantId() {
            return MerchantId;
        }

        public void setMerchantId(String merchantId) {
            MerchantId = merchantId;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public int getAuditStatus() {
            return AuditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            AuditStatus = auditStatus;
        }
    }

    /**
     * The counts and CutDown are ints that read 0 when unset, and ExpiredText is stored as given
     * with no date parsing.
     */
    public static class MemberCardInfo{
        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getRemainingWashCount() {
            return RemainingWashCount;
        }

        public void setRemainingWashCount(int remainingWashCount) {
            RemainingWashCount = remainingWashCount;
        }

        public int getCutDown() {
            return CutDown;
        }

        public void setCutDown(int cutDown) {
            CutDown = cutDown;
        }

        public String getExpiredText() {
            return ExpiredText;
        }

        public void setExpiredText(String expiredText) {
            ExpiredText = expiredText;
        }

        int Id;
        String Title;
        int RemainingWashCount;
        int CutDown;
        String ExpiredText;
    }
}
