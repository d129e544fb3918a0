/*
 * Builds a horizontal strip of buttons once from a SwipeMenu; each button is a vertical
 * LinearLayout holding an optional icon and title from its SwipeMenuItem. Each button's view id is
 * its index in the menu, which onClick passes to the listener along with the menu. The owning
 * SwipeMenuLayout registers itself through setLayout and keeps the row position current through
 * setPosition.
 */
package com.dormelia.view.pulltoswiplistview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of menu buttons laid out behind a swiped row. A button click is reported with the row's
 * adapter position and the button's index.
 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private final SwipeMenu mMenu;
    private SwipeMenuLayout mLayout;
    private OnSwipeItemClickListener mListener;
    private int mPosition;

    SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int index) {
        LinearLayout button = new LinearLayout(getContext());
        // Using the index as the id lets onClick recover which item was tapped from the clicked
        // view alone.
        button.setId(index);
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        if (item.getBackground() != null) {
            button.setBackgroundDrawable(item.getBackground());
        }
        button.setOnClickListener(this);
        // The width comes straight from the item in pixels, and the height fills the row.
        addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        // An empty or null title adds no text view, so an icon-only button centres the icon by
        // itself.
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            button.addView(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped unless the owning row's last open or close was toward open, so
        // tapping a menu that is closing does nothing.
        if (mListener != null && mLayout != null && mLayout.isOpen()) {
            mListener.onItemClick(this, mMenu, v.getId());
        }
    }

    void setLayout(SwipeMenuLayout layout) {
        mLayout = layout;
    }

    void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mListener = listener;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }
}
