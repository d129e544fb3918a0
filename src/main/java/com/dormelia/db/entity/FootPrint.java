package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A product the member looked at, kept by FootPrintMgr.
 */
public class FootPrint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }
}
