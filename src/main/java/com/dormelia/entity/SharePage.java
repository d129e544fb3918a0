/*
 * Holds the three texts of a share as plain fields, with a getter and setter each and no checks;
 * each of them may be null until set.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * What to share: title, text and link.
 */
public class SharePage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Title;
    private String Content;
    /**
     * Url is stored as plain text; nothing here checks that it is a well-formed link.
     */
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }
}
