package com.dormelia.entity;

import java.io.Serializable;

/**
 * An upload token for the file store, and the URL prefix of uploaded files.
 */
public class QiniuToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Token;
    private String UrlPrefix;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getUrlPrefix() {
        return UrlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.UrlPrefix = urlPrefix;
    }
}
