package com.dormelia.entity;

import java.io.Serializable;

/**
 * A push message as JPush hands it on: title, text, the route to open and, for questions, the
 * question id.
 */
public class JReceiverPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Title;
    private String Alert;
    private String ToAction;
    private String QesId;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        this.Alert = alert;
    }

    public String getToAction() {
        return ToAction;
    }

    public void setToAction(String toAction) {
        this.ToAction = toAction;
    }

    public String getQesId() {
        return QesId;
    }

    public void setQesId(String qesId) {
        this.QesId = qesId;
    }
}
