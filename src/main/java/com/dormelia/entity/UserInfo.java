/*
 * Holds the signed-in member's profile as plain fields. It can be built empty, with the six basic
 * fields, or with those six plus the real name and certification status. The eight-argument
 * constructor passes the six shared values to the six-argument one and then sets the two extra
 * fields. Any field the chosen constructor does not set stays null, or 0 for certifyStatus, until
 * a setter fills it.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * The signed-in member as AccountMgr keeps it in preferences: login name, balance, member id,
 * nickname, avatar, mobile, real name and real-name certification status.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uname;
    /**
     * The balance is text, so any arithmetic on it needs a parse first.
     */
    private String balance;
    private String userid;
    private String nickname;
    private String headpic;
    private String mobile;
    private String realName;
    /**
     * certifyStatus defaults to 0, so an unset status reads the same as a status explicitly set to
     * 0.
     */
    private int certifyStatus;

    /**
     * Leaves every field null and certifyStatus at 0, for the setters to fill afterwards.
     */
    public UserInfo() {
    }

    /**
     * Leaves realName null and certifyStatus at 0.
     */
    public UserInfo(String uname, String balance, String userid, String nickname, String headpic, String mobile) {
        this.uname = uname;
        this.balance = balance;
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
        this.mobile = mobile;
    }

    public UserInfo(String uname, String balance, String userid, String nickname, String headpic, String mobile,
            String realName, int certifyStatus) {
        // Delegates the six shared fields so they are assigned in one place; a change to that
        // basic set is made only in the six-argument constructor.
        this(uname, balance, userid, nickname, headpic, mobile);
        this.realName = realName;
        this.certifyStatus = certifyStatus;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(int certifyStatus) {
        this.certifyStatus = certifyStatus;
    }
}
