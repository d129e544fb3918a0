/*
 * Records one traffic violation with all six values as strings, including points, fine and the
 * handled flag. Callers compare Handled as text and parse Fen and Money themselves; a null or
 * blank value passes through unchanged.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * One violation of the old query: date, place, act, points, fine, and Handled "0" or "1".
 */
public class InfoOfIllegalList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Date;
    private String Area;
    private String Act;
    private String Fen;
    private String Money;
    /**
     * A string flag rather than a boolean, so any text other than the expected values is stored
     * and returned as is.
     */
    private String Handled;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getAct() {
        return Act;
    }

    public void setAct(String act) {
        this.Act = act;
    }

    public String getFen() {
        return Fen;
    }

    public void setFen(String fen) {
        this.Fen = fen;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        this.Money = money;
    }

    public String getHandled() {
        return Handled;
    }

    public void setHandled(String handled) {
        this.Handled = handled;
    }
}
