/*
 * Carries the home article section: a logo, a total count and a list of ArticleContent entries.
 * Each entry holds a title, a type name, an image, a creation time as text and a ToAction route
 * string. All members are plain fields with getters and setters, and nothing is parsed or checked
 * here.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home article section: title logo, total count and one page of articles.
 */
public class HomeArticleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Logo;
    /**
     * Held apart from the list and never tied to it here, so it need not equal list.size() for the
     * current page.
     */
    private int Count;
    /**
     * Null until setList is called.
     */
    private List<ArticleContent> list;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        this.Count = count;
    }

    public List<ArticleContent> getList() {
        return list;
    }

    public void setList(List<ArticleContent> list) {
        this.list = list;
    }

    public static class ArticleContent implements Serializable {
        private String Title;
        private String TypeName;
        private String ImgUrl;
        /**
         * Already formatted as text, so this bean parses no date.
         */
        private String CreateTimeStr;
        private String ToAction;  // route JSON for RouteManager

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            this.TypeName = typeName;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.ImgUrl = imgUrl;
        }

        public String getCreateTimeStr() {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.CreateTimeStr = createTimeStr;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }
}
