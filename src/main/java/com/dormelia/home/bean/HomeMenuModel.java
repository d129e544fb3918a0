/*
 * Carries the home menu as a list of MenuModel entries. Each entry holds a title, an image, a
 * remark, an int ActionType, a ToAction route string and a RemoteUrl. The type tells a caller
 * which of the other two fields to use. Everything is a plain field with getters and setters, and
 * this class makes no choice between the actions.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home menu (GET_HOME_MENU).
 */
public class HomeMenuModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MenuModel> list;

    public List<MenuModel> getList() {
        return list;
    }

    public void setList(List<MenuModel> list) {
        this.list = list;
    }

    public static class MenuModel implements Serializable {
        private String Title;
        private String Image;
        private String Remark;
        /**
         * Defaults to 0 when not set, which is neither listed value, so such an entry matches no
         * action.
         */
        private int ActionType;  // 1 open ToAction, 2 ask RemoteUrl for the route
        private String ToAction;  // route JSON for RouteManager
        /**
         * Null when not set.
         */
        private String RemoteUrl;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            this.Image = image;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public int getActionType() {
            return ActionType;
        }

        public void setActionType(int actionType) {
            this.ActionType = actionType;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }

        public String getRemoteUrl() {
            return RemoteUrl;
        }

        public void setRemoteUrl(String remoteUrl) {
            this.RemoteUrl = remoteUrl;
        }
    }
}
