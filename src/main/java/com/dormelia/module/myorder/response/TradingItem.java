/*
 * Holds one trade record row for display: its id, type, title, date-time text and amount text, all
 * strings that the row binding reads through the getters. Because it is Serializable, a row can be
 * passed on as an extra.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * A row of the trade records; bound by ItemTraderecordBinding.
 */
public class TradingItem implements Serializable {

    private String tradeId;
    private String tradeType;
    private String title;
    /**
     * The date-time and amount arrive formatted, so the row shows them without any parsing or
     * locale handling here.
     */
    private String strDateTime;
    private String strAmount;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public void setStrDateTime(String strDateTime) {
        this.strDateTime = strDateTime;
    }

    public String getStrAmount() {
        return strAmount;
    }

    public void setStrAmount(String strAmount) {
        this.strAmount = strAmount;
    }
}
