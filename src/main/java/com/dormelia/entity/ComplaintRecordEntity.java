/*
 * Serializable holder for one complaint record whose values are all Strings, including times and
 * the record count, plus a list of PolicyRecordList entries, one per handling step. No method
 * parses, formats or derives anything: each getter returns exactly what its setter stored. The
 * entry type is a non-static inner class, so entries belong to an enclosing ComplaintRecordEntity.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Fields use capitalized names while accessors use the usual bean names, so a serializer working
 * from fields and one working from getters see different property names.
 */
public class ComplaintRecordEntity implements Serializable{
    /**
     * Fixed stream identifier; changing it breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = 2489463432776884548L;
    private String PolicyNo;
    private String OrderNo;
    private String ExplainContent;
    private String PolicyName;
    private String Image;
    private String Phone;
    private String State;
    private String FinishTime;
    /**
     * ApplyTime and applyTimeStr are separate fields; setting one never updates the other.
     */
    private String ApplyTime;
    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    private String applyTimeStr;
    /**
     * A String supplied from outside, not computed from the size of PolicyRecordList.
     */
    private String RecordCount;
    /**
     * The field has the same name as its element type; inside this class a bare PolicyRecordList
     * in an expression means the field, as in the setter below.
     */
    private List<PolicyRecordList> PolicyRecordList;

    public String getPolicyNo() {
        return PolicyNo;
    }
    public void setPolicyNo(String policyNo) {
        PolicyNo = policyNo;
    }
    public String getOrderNo() {
        return OrderNo;
    }
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
    public String getExplainContent() {
        return ExplainContent;
    }
    public void setExplainContent(String explainContent) {
        ExplainContent = explainContent;
    }

    public String getPolicyName() {
        return PolicyName;
    }
    public void setPolicyName(String policyName) {
        PolicyName = policyName;
    }

    public String getImage() {
        return Image;
    }
    public void setImage(String image) {
        Image = image;
    }

    public String getPhone() {
        return Phone;
    }
    public void setPhone(String phone) {
        Phone = phone;
    }
    public String getState() {
        return State;
    }
    public void setState(String state) {
        State = state;
    }
    public String getFinishTime() {
        return FinishTime;
    }
    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }
    public String getApplyTime() {
        return ApplyTime;
    }
    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }
    public String getRecordCount() {
        return RecordCount;
    }
    public void setRecordCount(String recordCount) {
        RecordCount = recordCount;
    }
    public List<PolicyRecordList> getPolicyRecordList() {
        return PolicyRecordList;
    }
    public void setPolicyRecordList(List<PolicyRecordList> policyRecordList) {
        PolicyRecordList = policyRecordList;
    }
    /**
     * Static accessor for the constant above; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    /**
     * Inner (non-static) class: creating an entry needs an enclosing record (record.new
     * PolicyRecordList()), and serializing an entry also writes that record.
     */
    public class PolicyRecordList implements Serializable{
        /**
         * Own stream identifier, separate from the outer class's; each must stay fixed for its
         * stored objects to deserialize.
         */
        private static final long serialVersionUID = -2863819982186187540L;
        private String id;
        /**
         * Independent of the outer record's PolicyNo; nothing here checks that the two match.
         */
        private String PolicyNo;
        private String HandlePepople;
        private String HandleTime;
        public String getHandleContent() {
            return handleContent;
        }

        public void setHandleContent(String handleContent) {
            this.handleContent = handleContent;
        }

        /**
         * handleContent and Content are distinct fields with separate accessors.
         */
        private String handleContent;
        private String Content;
        private String Compensation;
        private String State;
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getPolicyNo() {
            return PolicyNo;
        }
        public void setPolicyNo(String policyNo) {
            PolicyNo = policyNo;
        }
        public String getHandlePepople() {
            return HandlePepople;
        }
        public void setHandlePepople(String handlePepople) {
            HandlePepople = handlePepople;
        }
        public String getHandleTime() {
            return HandleTime;
        }
        public void setHandleTime(String handleTime) {
            HandleTime = handleTime;
        }
        public String getContent() {
            return Content;
        }
        public void setContent(String content) {
            Content = content;
        }
        public String getCompensation() {
            return Compensation;
        }
        public void setCompensation(String compensation) {
            Compensation = compensation;
        }
        public String getState() {
            return State;
        }
        public void setState(String state) {
            State = state;
        }

    }

}
