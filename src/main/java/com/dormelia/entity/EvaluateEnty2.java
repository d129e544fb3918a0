/*
 * Gathers one item review: trade, shop, member and item ids, the item name, a rating type, the
 * text and an anonymity flag. The full constructor fills every field at once. The no-argument
 * constructor leaves the strings null and Anonymous false for the setters to fill. toString turns
 * the current values into JSON through fastjson, so any setter call made beforehand shows up in
 * that text. The flag has two setters writing the same field.
 */
package com.dormelia.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * A review of one bought item; toString gives its JSON text, which the review screen joins into
 * a JSON array.
 */
public class EvaluateEnty2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String TradeId;
    private String ShopId;
    private String MemberId;
    private String ItemId;
    private String ItemName;
    private String AppraiseType;  // "0", "1" or "2", from the rating radio picked
    private String Content;
    /**
     * Defaults to false under the no-argument constructor until a setter or the full constructor
     * sets it.
     */
    private boolean Anonymous;

    public EvaluateEnty2() {
    }

    public EvaluateEnty2(String tradeId, String shopId, String memberId, String itemId, String itemName,
            String appraiseType, String content, boolean anonymous) {
        this.TradeId = tradeId;
        this.ShopId = shopId;
        this.MemberId = memberId;
        this.ItemId = itemId;
        this.ItemName = itemName;
        this.AppraiseType = appraiseType;
        this.Content = content;
        this.Anonymous = anonymous;
    }

    /**
     * Serializes through fastjson at call time rather than caching, so the text always reflects
     * the latest field values; under fastjson's default settings, null string fields are left out
     * of the output.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getTradeId() {
        return TradeId;
    }

    public void setTradeId(String tradeId) {
        this.TradeId = tradeId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        this.ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public String getAppraiseType() {
        return AppraiseType;
    }

    public void setAppraiseType(String appraiseType) {
        this.AppraiseType = appraiseType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public boolean isAnonymous() {
        return Anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.Anonymous = anonymous;
    }

    /**
     * Writes the same Anonymous field as setAnonymous, so whichever of the two runs last decides
     * the flag.
     */
    public void setIsAnonymous(boolean anonymous) {
        this.Anonymous = anonymous;
    }
}
