/*
 * Carries the member's car-wash card as plain fields, with nested beans for the exclusive
 * merchant, washing tickets and red packages, and lists of those beans plus
 * RechargeWashingListBean entries. Nothing is computed here: each getter returns its field as last
 * set, and each setter stores its argument unchanged, null included. The class and its nested
 * beans implement Serializable, so a whole card can go through Java serialization, provided every
 * object it refers to is serializable too.
 */
package com.dormelia.vipcard.model;

import java.io.Serializable;
import java.util.List;

/**
 * The member's car-wash card (MyVipCardActivity). MemberIdentidyState 2 is a card holder.
 */
public class VipWashCardModel implements Serializable {

    /**
     * Kept at 1L so a card serialized before a change to this class can still be read; a new value
     * makes those older forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, so a card that never had it set reads 0, which differs from the holder value 2.
     */
    private int MemberIdentidyState;
    private String HelpUrl;
    private String WashingTicketText;
    private String RedPackageText;
    private String SupportMerchantText;
    /**
     * The field shares its type's name; Java tells them apart by context, so RechargeInfo in a
     * type position, such as the getter's return type, still means the class.
     */
    private RechargeInfo RechargeInfo;
    private MemberExclusiveMerchantInfoBean MemberExclusiveMerchantInfo;
    /**
     * The lists stay null until set, and each getter hands back the stored list itself, so adding
     * to or clearing the returned list changes this card.
     */
    private List<WashingTicketListBean> WashingTicketList;
    private List<RedPackageListBean> RedPackageList;
    private List<RechargeWashingListBean> RechargeWashingList;

    public int getMemberIdentidyState() {
        return MemberIdentidyState;
    }

    public void setMemberIdentidyState(int memberIdentidyState) {
        this.MemberIdentidyState = memberIdentidyState;
    }

    public String getHelpUrl() {
        return HelpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.HelpUrl = helpUrl;
    }

    public String getWashingTicketText() {
        return WashingTicketText;
    }

    public void setWashingTicketText(String washingTicketText) {
        this.WashingTicketText = washingTicketText;
    }

    public String getRedPackageText() {
        return RedPackageText;
    }

    public void setRedPackageText(String redPackageText) {
        this.RedPackageText = redPackageText;
    }

    public String getSupportMerchantText() {
        return SupportMerchantText;
    }

    public void setSupportMerchantText(String supportMerchantText) {
        this.SupportMerchantText = supportMerchantText;
    }

    public RechargeInfo getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.RechargeInfo = rechargeInfo;
    }

    public MemberExclusiveMerchantInfoBean getMemberExclusiveMerchantInfo() {
        return MemberExclusiveMerchantInfo;
    }

    public void setMemberExclusiveMerchantInfo(MemberExclusiveMerchantInfoBean memberExclusiveMerchantInfo) {
        this.MemberExclusiveMerchantInfo = memberExclusiveMerchantInfo;
    }

    /**
     * Returns the stored reference with no copy; callers should check for null before iterating.
     */
    public List<WashingTicketListBean> getWashingTicketList() {
        return WashingTicketList;
    }

    public void setWashingTicketList(List<WashingTicketListBean> washingTicketList) {
        this.WashingTicketList = washingTicketList;
    }

    public List<RedPackageListBean> getRedPackageList() {
        return RedPackageList;
    }

    public void setRedPackageList(List<RedPackageListBean> redPackageList) {
        this.RedPackageList = redPackageList;
    }

    public List<RechargeWashingListBean> getRechargeWashingList() {
        return RechargeWashingList;
    }

    public void setRechargeWashingList(List<RechargeWashingListBean> rechargeWashingList) {
        this.RechargeWashingList = rechargeWashingList;
    }

    /**
     * Static nested, so it holds no reference to an outer card and can be built or serialized on
     * its own.
     */
    public static class MemberExclusiveMerchantInfoBean implements Serializable {
        private String MerchantId;
        /**
         * Its values are not interpreted in this class; it reads 0 when never set.
         */
        private int Status;
        private String Name;
        private String Tel;
        private String Address;
        private String BusinessTime;
        private String Distance;  // metres, as text
        /**
         * Two coordinate pairs are kept side by side as doubles; none is derived from another
         * here, and any that was never set reads 0.0, so an unset position looks like 0,0.
         */
        private double Lat;
        private double Lng;
        private double GaoDeLat;
        private double GaoDeLng;

        public String getMerchantId() {
            return MerchantId;
        }

        public void setMerchantId(String merchantId) {
            this.MerchantId = merchantId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            this.Tel = tel;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.BusinessTime = businessTime;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            this.Distance = distance;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            this.Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            this.Lng = lng;
        }

        public double getGaoDeLat() {
            return GaoDeLat;
        }

        public void setGaoDeLat(double gaoDeLat) {
            this.GaoDeLat = gaoDeLat;
        }

        public double getGaoDeLng() {
            return GaoDeLng;
        }

        public void setGaoDeLng(double gaoDeLng) {
            this.GaoDeLng = gaoDeLng;
        }
    }

    /**
     * One washing ticket as listed on the card; the numeric state and its display text arrive
     * separately, and nothing here keeps them in step.
     */
    public static class WashingTicketListBean implements Serializable {
        private String Title;
        /**
         * A code read alongside TicketStateText; this class does no mapping between the two.
         */
        private int TicketState;
        private String TicketStateText;
        private int IsExperienceTikect;  // 1 for a trial ticket
        private String ToAction;  // route JSON for RouteManager

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public int getTicketState() {
            return TicketState;
        }

        public void setTicketState(int ticketState) {
            this.TicketState = ticketState;
        }

        public String getTicketStateText() {
            return TicketStateText;
        }

        public void setTicketStateText(String ticketStateText) {
            this.TicketStateText = ticketStateText;
        }

        public int getIsExperienceTikect() {
            return IsExperienceTikect;
        }

        public void setIsExperienceTikect(int isExperienceTikect) {
            this.IsExperienceTikect = isExperienceTikect;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }

    /**
     * One red package on the card; its amount, scenario and end are kept as text for display, with
     * Type as the only numeric field.
     */
    public static class RedPackageListBean implements Serializable {
        private int Type;  // 3 can be received, 4 and 5 used or expired
        private String Title;
        private String Name;
        /**
         * A string, so any sum or comparison needs parsing first; a null or non-numeric value is
         * stored as given.
         */
        private String Amount;
        private String UseScenario;  // e.g. "店铺通用"
        private String DeductibleExplain;
        /**
         * Not parsed or checked here, so its format is whatever the setter received.
         */
        private String EnabledEnd;
        private String ToAction;  // route JSON for RouteManager

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            this.Type = type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        public String getUseScenario() {
            return UseScenario;
        }

        public void setUseScenario(String useScenario) {
            this.UseScenario = useScenario;
        }

        public String getDeductibleExplain() {
            return DeductibleExplain;
        }

        public void setDeductibleExplain(String deductibleExplain) {
            this.DeductibleExplain = deductibleExplain;
        }

        public String getEnabledEnd() {
            return EnabledEnd;
        }

        public void setEnabledEnd(String enabledEnd) {
            this.EnabledEnd = enabledEnd;
        }

        public String getToAction() {
            return ToAction;
        }

        /**
         * Stored as given; the route text is neither parsed nor validated until something reads
         * it.
         */
        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }
}
