/*
 * Response holder for a trading detail: one amount ItemModel plus a list of body ItemModel
 * entries. The plain getters and setters do no conversion.
 */
package com.dormelia.module.myorder.response;

import java.util.List;

public class GetTradingDetailResponse {
    private ItemModel AmountItem;
    private List<ItemModel>BodyItems;

    public ItemModel getAmountItem() {
        return AmountItem;
    }

    public void setAmountItem(ItemModel amountItem) {
        AmountItem = amountItem;
    }

    public List<ItemModel> getBodyItems() {
        return BodyItems;
    }

    public void setBodyItems(List<ItemModel> bodyItems) {
        BodyItems = bodyItems;
    }
}
