/*
 * Carries one courier company as two strings, a display name and a code, with plain getters and
 * setters.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * A courier company of the return-shipping form.
 */
public class ExpressCompanyPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both stay null until set, and nothing here checks them.
     */
    private String Companyname;
    private String Companycode;

    public String getCompanyname() {
        return Companyname;
    }

    public void setCompanyname(String companyname) {
        this.Companyname = companyname;
    }

    public String getCompanycode() {
        return Companycode;
    }

    public void setCompanycode(String companycode) {
        this.Companycode = companycode;
    }
}
