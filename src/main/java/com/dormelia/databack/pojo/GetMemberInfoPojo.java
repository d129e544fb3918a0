/*
 * Stores the member record in nine fields. Five of those fields can be reached through two getter
 * and setter pairs each. Status values are ints, while the balance stays text.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * Member info (GET_MEMBER_INFO / GETMEMBERINFO). Older screens read it with the older getter
 * names (getMemberIdentityState, getDrivingState, getBalance, getNickname, getHeadpic); they
 * read the same fields as the newer names.
 */
public class GetMemberInfoPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String MemberId;
    private String Account;
    private String Mobile;
    private String NickName;
    private String AvatarUrl;
    private String KpbBalance;  // balance as text, e.g. "12.50"
    /**
     * The int fields read 0 when the answer omits them, which cannot be told apart from a status
     * of 0.
     */
    private int AuditStatus;
    private int DrivingLicenseStatus;
    private int MemberType;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        this.Account = account;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    /**
     * This pair is an alias of getNickName and setNickName: both pairs read and write NickName, so
     * a write through either one is seen by the other.
     */
    public String getNickname() {
        return NickName;
    }

    public void setNickname(String value) {
        this.NickName = value;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.AvatarUrl = avatarUrl;
    }

    /**
     * This pair is an alias for AvatarUrl, so it shares that field with getAvatarUrl and
     * setAvatarUrl.
     */
    public String getHeadpic() {
        return AvatarUrl;
    }

    public void setHeadpic(String value) {
        this.AvatarUrl = value;
    }

    public String getKpbBalance() {
        return KpbBalance;
    }

    public void setKpbBalance(String kpbBalance) {
        this.KpbBalance = kpbBalance;
    }

    /**
     * This pair is an alias for KpbBalance; parse the text before doing arithmetic, e.g. "12.50"
     * becomes 12.50.
     */
    public String getBalance() {
        return KpbBalance;
    }

    public void setBalance(String value) {
        this.KpbBalance = value;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.AuditStatus = auditStatus;
    }

    /**
     * This pair is an alias for AuditStatus.
     */
    public int getMemberIdentityState() {
        return AuditStatus;
    }

    public void setMemberIdentityState(int value) {
        this.AuditStatus = value;
    }

    public int getDrivingLicenseStatus() {
        return DrivingLicenseStatus;
    }

    public void setDrivingLicenseStatus(int drivingLicenseStatus) {
        this.DrivingLicenseStatus = drivingLicenseStatus;
    }

    /**
     * This pair is an alias for DrivingLicenseStatus; renaming either field means changing both of
     * its pairs.
     */
    public int getDrivingState() {
        return DrivingLicenseStatus;
    }

    public void setDrivingState(int value) {
        this.DrivingLicenseStatus = value;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        this.MemberType = memberType;
    }
}
