/*
 * Holds a category's filter lists as read from an answer: property filters and brand filters, each
 * read or replaced as a whole list.
 */
package com.dormelia.databack.pojo;

import com.dormelia.entity.DetailsScree;
import com.dormelia.entity.ShoppingClassifylastItem;
import java.io.Serializable;
import java.util.List;

/**
 * The filters of a product category: its properties and its brands.
 */
public class DrtailScreenPojo implements Serializable {

    /**
     * The fixed id keeps serialized copies, for example in an Intent extra, readable as long as
     * the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Either list stays null when the answer lacks it.
     */
    private List<DetailsScree> Properties;
    private List<ShoppingClassifylastItem> CategoryBrands;

    public List<DetailsScree> getProperties() {
        return Properties;
    }

    public void setProperties(List<DetailsScree> properties) {
        this.Properties = properties;
    }

    public List<ShoppingClassifylastItem> getCategoryBrands() {
        return CategoryBrands;
    }

    public void setCategoryBrands(List<ShoppingClassifylastItem> categoryBrands) {
        this.CategoryBrands = categoryBrands;
    }
}
