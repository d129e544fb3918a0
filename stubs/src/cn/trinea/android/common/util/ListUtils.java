// Stand-in for trinea android-common ListUtils: null-or-empty check of a list.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
