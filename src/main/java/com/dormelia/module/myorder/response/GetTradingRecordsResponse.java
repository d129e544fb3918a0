/*
 * Response holder for trading records: the searched date and the total as strings, plus a list of
 * TradingItem entries. Accessors store and return values unchanged, so a field that is never set
 * stays null and is returned as null.
 */
package com.dormelia.module.myorder.response;

import java.util.List;

public class GetTradingRecordsResponse {
    private String StrSearchDate;
    private String Total;
    private List<TradingItem>TradingItems;

    public String getStrSearchDate() {
        return StrSearchDate;
    }

    public void setStrSearchDate(String strSearchDate) {
        StrSearchDate = strSearchDate;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public List<TradingItem> getTradingItems() {
        return TradingItems;
    }

    public void setTradingItems(List<TradingItem> tradingItems) {
        TradingItems = tradingItems;
    }
}
