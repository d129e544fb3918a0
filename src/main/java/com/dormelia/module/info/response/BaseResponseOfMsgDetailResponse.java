package com.dormelia.module.info.response;

import java.io.Serializable;

/**
 * One page of messages of a type (UrlPool.GetMessageByType); the list stays JSON text and is parsed by the caller.
 */
public class BaseResponseOfMsgDetailResponse implements Serializable {

    private String count; // total number of messages, numeric text
    private String list; // JSON text of the MsgDetailResponse list

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
