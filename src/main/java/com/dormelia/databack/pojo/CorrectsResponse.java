package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * One kind of mistake a shop page can be reported for (ShopErrorReportActivity).
 */
public class CorrectsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ItemId;
    private String ItemName;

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
}
