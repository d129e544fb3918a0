/*
 * Plain holder for one menu button's look: background, icon, title text, colour and size, width
 * and an id. SwipeMenuView reads these once when it builds the button, so replacing a value later
 * does not change buttons already built.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a {@link SwipeMenu}: background, optional icon and title, and width in pixels.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int id;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Opaque white by default, in ARGB.
     */
    private int titleColor = 0xFFFFFFFF;
    private int titleSize = 15;
    /**
     * Defaults to 0; SwipeMenuView uses it as the button's layout width, so an item left unset
     * gets a zero-width button.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resolves the string resource through the context given at construction.
     */
    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /** Icon from a drawable resource. */
    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Background from a drawable or colour resource. */
    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Title size in sp. */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Width in pixels. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
