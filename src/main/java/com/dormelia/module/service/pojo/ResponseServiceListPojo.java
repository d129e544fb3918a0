package com.dormelia.module.service.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the merchant search; passed in Bundles, so Serializable.
 */
public class ResponseServiceListPojo implements Serializable {

    private int count; // total number of merchants
    private List<ListBean> list; // merchants of this page

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
