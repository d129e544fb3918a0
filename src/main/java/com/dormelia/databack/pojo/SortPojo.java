package com.dormelia.databack.pojo;

import com.dormelia.entity.listReturnData;
import java.io.Serializable;
import java.util.List;

/**
 * A service category with its sub-categories; isOpened is the row's open state in the list.
 */
public class SortPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private List<listReturnData> Children;
    public boolean isOpened;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public List<listReturnData> getChildren() {
        return Children;
    }

    public void setChildren(List<listReturnData> children) {
        this.Children = children;
    }
}
