package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * Answer of a favourite toggle; Favoriteid is the all-zero GUID when the item is not a favourite.
 */
public class FavoriteMerPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Favoriteid;

    public String getFavoriteid() {
        return Favoriteid;
    }

    public void setFavoriteid(String favoriteid) {
        this.Favoriteid = favoriteid;
    }
}
