package com.dormelia.view.pulltoswiplistview;

/**
 * Fills the swipe menu of a row. Called once per row view the list creates; {@link SwipeMenu#getViewType()}
 * tells which row type it is for.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
