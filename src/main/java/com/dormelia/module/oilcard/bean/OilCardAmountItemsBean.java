/*
 * Holds one rechargeable amount option with its sale price, sale and stock counts, a sold-out flag
 * and a status, each behind a plain getter and setter.
 */
package com.dormelia.module.oilcard.bean;

public class OilCardAmountItemsBean {

    /**
     * Money values stay strings, so nothing here parses or rounds them; ints that are never set
     * default to 0, and isSoldOut defaults to false.
     */
    private String amount;
    private String saleAmount;
    private int saleQty;
    private int stockQty;
    private boolean isSoldOut;
    private int status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public int getSaleQty() {
        return saleQty;
    }

    public void setSaleQty(int saleQty) {
        this.saleQty = saleQty;
    }

    public int getStockQty() {
        return stockQty;
    }

    public void setStockQty(int stockQty) {
        this.stockQty = stockQty;
    }

    public boolean isIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(boolean isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
