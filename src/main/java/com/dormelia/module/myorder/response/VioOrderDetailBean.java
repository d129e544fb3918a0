/*
 * Holds the details of one traffic-violation order for display, as a Serializable bean of plain
 * getters and setters. Two getters turn a numeric code into a fixed Chinese label: getStrState
 * maps state, and getIllegalServiceTypeStr maps IllegalServiceType. Each writes the label into its
 * own field before returning it. So a value set through the matching String setter survives only
 * while the code falls outside the mapped range.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;
import java.util.List;

public class VioOrderDetailBean implements Serializable {

    /**
     * List of penalty detail lines; the setter stores the list it is given and nothing adds a
     * default, so it is null until set.
     */
    private List<String> penaltyDetails;
    private String CreateTime;
    //车牌号码
    private String LicenseNumber;
    //违章积分
    private String points;
    //违章罚款
    private String penaltyMoney;
    //违章时间
    private String IllegalTime;
    //违章地点
    private String IllegalAddress;
    //违章内容
    private String offences;
    //订单号
    private String orderId;
    //违章订单号
    private String IllegalOrderId;
    //订单状态 int
    private int state;
    /**
     * Label for state. getStrState overwrites it on each call when state is 0 through 8, so a
     * value from setStrState only shows for other codes.
     */
    private String strState;

    /**
     * Numeric service type. Codes 0, 1 and 2 have labels; as an int it reads 0 until set, which
     * maps to the first label (仅罚款).
     */
    private int IllegalServiceType;
    /**
     * Label for IllegalServiceType, overwritten by its getter whenever the code is 0, 1 or 2.
     */
    private String IllegalServiceTypeStr;
    //实付金额
    private String PaymentAmount;
    //订单金额
    private String TotalAmount;
    //退款提示
    private String RefundTip;

    private String tip;

    public List<String> getPenaltyDetails() {
        return penaltyDetails;
    }

    public void setPenaltyDetails(List<String> penaltyDetails) {
        this.penaltyDetails = penaltyDetails;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIllegalOrderId() {
        return IllegalOrderId;
    }

    public void setIllegalOrderId(String illegalOrderId) {
        IllegalOrderId = illegalOrderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Compares state with 0 through 8 in turn; for example, state 7 stores and returns "已完成". For
     * any other code, such as -1 or 9, no branch runs and the method returns the last label
     * stored, from setStrState or an earlier call, or null if there is none.
     */
    public String getStrState() {
        if(getState()==0){
            strState = "待付款";
        }else if(getState()==1){
            strState = "待受理";
        }else if(getState()==2){
            strState = "已受理";
        }else if(getState()==3){
            strState = "已取消";
        }else if(getState()==4){
            strState = "办理中";
        }else if(getState()==5){
            strState = "退款中";
        }else if(getState()==6){
            strState = "回访中";
        }else if(getState()==7){
            strState = "已完成";
        }else if(getState()==8){
            strState = "已退款";
        }
        return strState;
    }

    public void setStrState(String strState) {
        this.strState = strState;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        LicenseNumber = licenseNumber;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPenaltyMoney() {
        return penaltyMoney;
    }

    public void setPenaltyMoney(String penaltyMoney) {
        this.penaltyMoney = penaltyMoney;
    }

    public String getIllegalTime() {
        return IllegalTime;
    }

    public void setIllegalTime(String illegalTime) {
        IllegalTime = illegalTime;
    }

    public String getIllegalAddress() {
        return IllegalAddress;
    }

    public void setIllegalAddress(String illegalAddress) {
        IllegalAddress = illegalAddress;
    }

    public String getOffences() {
        return offences;
    }

    public void setOffences(String offences) {
        this.offences = offences;
    }

    public int getIllegalServiceType() {
        return IllegalServiceType;
    }

    public void setIllegalServiceType(int illegalServiceType) {
        IllegalServiceType = illegalServiceType;
    }

    /**
     * Same scheme as getStrState for codes 0 to 2: code 2 stores and returns "他人驾驶处理", and an
     * unmapped code returns whatever was stored before.
     */
    public String getIllegalServiceTypeStr() {
        if (getIllegalServiceType() == 0) {
            IllegalServiceTypeStr = "仅罚款";
        } else if (getIllegalServiceType() == 1) {
            IllegalServiceTypeStr = "本人驾驶处理";
        } else if (getIllegalServiceType() == 2) {
            IllegalServiceTypeStr = "他人驾驶处理";
        }
        return IllegalServiceTypeStr;
    }

    public void setIllegalServiceTypeStr(String illegalServiceTypeStr) {
        IllegalServiceTypeStr = illegalServiceTypeStr;
    }

    public String getPaymentAmount() {
        return PaymentAmount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getRefundTip() {
        return RefundTip;
    }

    public void setRefundTip(String refundTip) {
        RefundTip = refundTip;
    }
}
