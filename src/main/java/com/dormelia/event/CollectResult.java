package com.dormelia.event;

/**
 * Posted on "e-collect" by FavoriteFragment: 1 a first-page load starts, 2 a load is done,
 * 3 a load from the edit list is done, 4 the list is empty.
 */
public class CollectResult {

    public int what;

    public CollectResult(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
