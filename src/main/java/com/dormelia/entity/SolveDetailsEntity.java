/*
 * Holds one request record (keyed by qes_Id) with a two-level reply tree, as plain mutable data
 * with no logic beyond getters and setters. The outer object carries the request text, the car and
 * media fields, the status, payment and order fields, and a list of ReplyListBean groups. Each
 * group carries shop, phone and count fields plus its own list of ReplyListBeanItems, one per
 * message. All three types implement Serializable, so for the whole tree to serialize, any List
 * placed in them must be a serializable implementation such as ArrayList. Until a setter runs,
 * ints read 0, booleans false, and strings and lists null.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Some fields are declared below the accessors that use them. Java resolves field names regardless
 * of their position, so reordering the declarations changes nothing.
 */
public class SolveDetailsEntity implements Serializable {

    private String ownerTelephone;
    private String qes_Id;//维修求助ID
    private String user_Id;//用户id
    private String qes_Description;//标题
    private String qes_CarType;//爱车信息
    private String carTypeCode;//车类型
    private String qes_AddTime;//时间
    /**
     * Stored separately from pictures, voice and videos. Nothing in this class checks that the
     * media fields match the type given here.
     */
    private int contentType;//内容类型
    private String pictures;
    private String voice;
    private String videos;
    private int serviceType;
    /**
     * Kept as text, so no parsing, rounding or currency handling happens in this class.
     */
    private String money;

    private String headPic;
    /**
     * A stored count, not computed. Nothing here keeps it equal to replyList's size, and it is
     * independent of each ReplyListBean's own totalReply.
     */
    private int totalReply;

    /**
     * Null until setReplyList is called, so callers that iterate it must check for null first.
     */
    private List<ReplyListBean> replyList;

    /**
     * Read and written through isIsAccepted and setIsAccepted. From those names, JavaBeans
     * introspection derives the property name "isAccepted", not "IsAccepted".
     */
    private boolean IsAccepted;

    public int getState() {
        return State;
    }

    /**
     * The assignment needs no "this." because the parameter state differs in case from the field
     * State. If the parameter were renamed to State, the line would assign the parameter to itself
     * and leave the field unchanged.
     */
    public void setState(int state) {
        State = state;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    /**
     * Because the default is 0, a stored 0 cannot be told apart from a value that was never set.
     */
    private int State;//服务状态
    private String StateName;//服务名称

    /**
     * Only what the setter supplies; nothing in this class reads the clock.
     */
    private String TimeNow;//当前时间


    private int MaintnceCount ;
    private String PayNumber;        //付款单号

    /**
     * Null until set, and it has no link to PayNumber or MaintnceCount in this class.
     */
    private List<String> orderIds;


    private String KpReplyContent;//回复内容
    private String KpReplyTime;   //回复时间


    /**
     * One message entry, held inside ReplyListBean's replyList. All its fields are plain values
     * with no cross-checks.
     */
    public static class ReplyListBeanItems implements Serializable{

        private String reply_ID; //回复ID
        /**
         * A field separate from the outer qes_Id (note the different case), and nothing here
         * requires the two to match.
         */
        private String qes_ID;
        private int reply_From_ID;
        private int reply_To_ID;
        private int reply_MessageType;

        private int reply_From_UserType;
        private String reply_Message;
        private int reply_State;
        private String reply_AddTime;  //回复时间

        /**
         * Two independent flags that both start false. Setting one has no effect on the other or
         * on reply_State.
         */
        private boolean reply_IsDelete_Owner;
        private boolean reply_IsDelete_Service;



        private int reply_ContentType;

        private int belongTo;

        /**
         * Nothing ties this flag to acceptDateTime: either can be set without the other.
         */
        private boolean isAccepted;
        private String acceptDateTime;


        public String getReply_ID() {
            return reply_ID;
        }

        public void setReply_ID(String reply_ID) {
            this.reply_ID = reply_ID;
        }

        public String getQes_ID() {
            return qes_ID;
        }

        public void setQes_ID(String qes_ID) {
            this.qes_ID = qes_ID;
        }

        public int getReply_From_ID() {
            return reply_From_ID;
        }

        public void setReply_From_ID(int reply_From_ID) {
            this.reply_From_ID = reply_From_ID;
        }

        public int getReply_To_ID() {
            return reply_To_ID;
        }

        public void setReply_To_ID(int reply_To_ID) {
            this.reply_To_ID = reply_To_ID;
        }

        public int getReply_MessageType() {
            return reply_MessageType;
        }

        public void setReply_MessageType(int reply_MessageType) {
            this.reply_MessageType = reply_MessageType;
        }

        public int getReply_From_UserType() {
            return reply_From_UserType;
        }

        public void setReply_From_UserType(int reply_From_UserType) {
            this.reply_From_UserType = reply_From_UserType;
        }

        public String getReply_Message() {
            return reply_Message;
        }

        public void setReply_Message(String reply_Message) {
            this.reply_Message = reply_Message;
        }

        public int getReply_State() {
            return reply_State;
        }

        public void setReply_State(int reply_State) {
            this.reply_State = reply_State;
        }

        public String getReply_AddTime() {
            return reply_AddTime;
        }

        public void setReply_AddTime(String reply_AddTime) {
            this.reply_AddTime = reply_AddTime;
        }

        public boolean isReply_IsDelete_Owner() {
            return reply_IsDelete_Owner;
        }

        public void setReply_IsDelete_Owner(boolean reply_IsDelete_Owner) {
            this.reply_IsDelete_Owner = reply_IsDelete_Owner;
        }

        public boolean isReply_IsDelete_Service() {
            return reply_IsDelete_Service;
        }

        public void setReply_IsDelete_Service(boolean reply_IsDelete_Service) {
            this.reply_IsDelete_Service = reply_IsDelete_Service;
        }

        public int getReply_ContentType() {
            return reply_ContentType;
        }

        public void setReply_ContentType(int reply_ContentType) {
            this.reply_ContentType = reply_ContentType;
        }

        public int getBelongTo() {
            return belongTo;
        }

        public void setBelongTo(int belongTo) {
            this.belongTo = belongTo;
        }

        /**
         * Accessor names give the bean property "isAccepted", matching the field name.
         */
        public boolean isIsAccepted() {
            return isAccepted;
        }

        public void setIsAccepted(boolean isAccepted) {
            this.isAccepted = isAccepted;
        }

        public String getAcceptDateTime() {
            return acceptDateTime;
        }

        public void setAcceptDateTime(String acceptDateTime) {
            this.acceptDateTime = acceptDateTime;
        }
    }
    /**
     * One group in the outer replyList, bundling shop and count fields with a nested list of
     * messages.
     */
    public static class ReplyListBean implements Serializable{

        private String MaintnceSn;//保养订单号
        private String MaintnceId;//保养单id
        private String shopName; //车厂名称
        private String telephoneNumber;//车厂电话
        /**
         * Stored as given. Nothing checks that totalAccept stays within totalReply or that either
         * count matches replyList's size.
         */
        private int totalReply;  //回复总数
        private int totalAccept; //接受的次数
        private int answerIdentity;
        /**
         * Null until set, and an empty list is equally valid. Callers must handle both.
         */
        private List<ReplyListBeanItems> replyList;

        private int serviceMemberId;

        public String getMaintnceSn() {
            return MaintnceSn;
        }

        /**
         * Like the outer setters, this one relies on the case difference between maintnceSn and
         * MaintnceSn to reach the field.
         */
        public void setMaintnceSn(String maintnceSn) {
            MaintnceSn = maintnceSn;
        }

        public int getMemberRole() {
            return memberRole;
        }

        public void setMemberRole(int memberRole) {
            this.memberRole = memberRole;
        }

        /**
         * Declared after its accessors, and it defaults to 0 when it is never set.
         */
        private int memberRole;

        public String getMaintnceId() {
            return MaintnceId;
        }

        public void setMaintnceId(String maintnceId) {
            MaintnceId = maintnceId;
        }

        private String servicePic;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTelephoneNumber() {
            return telephoneNumber;
        }

        public void setTelephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
        }

        public int getTotalReply() {
            return totalReply;
        }

        public void setTotalReply(int totalReply) {
            this.totalReply = totalReply;
        }

        public int getTotalAccept() {
            return totalAccept;
        }

        public void setTotalAccept(int totalAccept) {
            this.totalAccept = totalAccept;
        }

        public int getAnswerIdentity() {
            return answerIdentity;
        }

        public void setAnswerIdentity(int answerIdentity) {
            this.answerIdentity = answerIdentity;
        }

        /**
         * Returns the stored list object itself, so changes a caller makes to it show up in this
         * group.
         */
        public List<ReplyListBeanItems> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBeanItems> replyList) {
            this.replyList = replyList;
        }

        public int getServiceMemberId() {
            return serviceMemberId;
        }

        public void setServiceMemberId(int serviceMemberId) {
            this.serviceMemberId = serviceMemberId;
        }

        public String getServicePic() {
            return servicePic;
        }

        public void setServicePic(String servicePic) {
            this.servicePic = servicePic;
        }
    }

    public String getKpReplyTime() {
        return KpReplyTime;
    }

    public void setKpReplyTime(String kpReplyTime) {
        KpReplyTime = kpReplyTime;
    }

    public String getKpReplyContent() {
        return KpReplyContent;
    }

    public void setKpReplyContent(String kpReplyContent) {
        KpReplyContent = kpReplyContent;
    }

    public String getTimeNow() {
        return TimeNow;
    }

    public void setTimeNow(String timeNow) {
        TimeNow = timeNow;
    }




    public int getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }


    public boolean isIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(boolean isAccepted) {
        IsAccepted = isAccepted;
    }


    public int getMaintnceCount() {
        return MaintnceCount;
    }

    public void setMaintnceCount(int maintnceCount) {
        MaintnceCount = maintnceCount;
    }

    public String getPayNumber() {
        return PayNumber;
    }

    public void setPayNumber(String payNumber) {
        PayNumber = payNumber;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }


    public String getOwnerTelephone() {
        return ownerTelephone;
    }

    public void setOwnerTelephone(String ownerTelephone) {
        this.ownerTelephone = ownerTelephone;
    }


    public String getQes_Id() {
        return qes_Id;
    }

    public void setQes_Id(String qes_Id) {
        this.qes_Id = qes_Id;
    }

    public String getUser_Id() {
        return user_Id;
    }

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public String getQes_Description() {
        return qes_Description;
    }

    public void setQes_Description(String qes_Description) {
        this.qes_Description = qes_Description;
    }

    public String getQes_CarType() {
        return qes_CarType;
    }

    public void setQes_CarType(String qes_CarType) {
        this.qes_CarType = qes_CarType;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public String getQes_AddTime() {
        return qes_AddTime;
    }

    public void setQes_AddTime(String qes_AddTime) {
        this.qes_AddTime = qes_AddTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }



    /**
     * Returns the same List the setter stored, not a copy. Adding or removing elements through it
     * changes this entity's contents.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list by the caller are visible here.
     */
    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    /**
     * Stores the given list by reference, with no copy or null check.
     */
    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
