// Stand-in for the maker's library com.idroid: view-holder lookup that caches findViewById results in the row view's tag.
package com.idroid.utils;

import android.util.SparseArray;
import android.view.View;

public class DroidHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(com.idroid.R.id.idroid_tag_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(com.idroid.R.id.idroid_tag_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
