package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * A title / content line of a trade detail; bound by ItemTradedetailBinding.
 */
public class ItemModel implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
