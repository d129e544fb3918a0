package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A search-history entry kept by SearchCollMgr: the words and the search type as text.
 */
public class SearchColl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String Item;
    private String Type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        this.Item = item;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }
}
