package com.dormelia.module.shopping.utils;

import android.os.Bundle;

/**
 * Receives the result of the shopping list's filter panel.
 */
public interface FilterListener {

    /**
     * @param requestCode which filter finished (10: the filter panel)
     * @param data        the chosen filter, null when cleared
     */
    void onResult(int requestCode, Bundle data);
}
