package android.databinding;

import android.view.View;

import com.dormelia.service.BR;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ActivityTradedetailBinding;
import com.dormelia.service.databinding.ActivityTraderecordBinding;
import com.dormelia.service.databinding.ActivityWashconfirmBinding;
import com.dormelia.service.databinding.ItemTradedetailBinding;
import com.dormelia.service.databinding.ItemTraderecordBinding;

/**
 * Maps the app's binding layouts to their generated binding classes, as the data-binding
 * processor would. DataBindingUtil reads the root tag "layout/&lt;name&gt;_0" of an inflated
 * layout, asks {@link #getLayoutId(String)} for the layout and then {@link #getDataBinder} for
 * the binding.
 */
class DataBinderMapper {

    /** Lowest SDK the app runs on; ViewDataBinding keeps its tag under an id from 14 up. */
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_tradedetail) {
            return ActivityTradedetailBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_traderecord) {
            return ActivityTraderecordBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_washconfirm) {
            return ActivityWashconfirmBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_tradedetail) {
            return ItemTradedetailBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_traderecord) {
            return ItemTraderecordBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /** None of the app's binding layouts has a &lt;merge&gt; root. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/activity_tradedetail_0".equals(tag)) {
            return R.layout.activity_tradedetail;
        }
        if ("layout/activity_traderecord_0".equals(tag)) {
            return R.layout.activity_traderecord;
        }
        if ("layout/activity_washconfirm_0".equals(tag)) {
            return R.layout.activity_washconfirm;
        }
        if ("layout/item_tradedetail_0".equals(tag)) {
            return R.layout.item_tradedetail;
        }
        if ("layout/item_traderecord_0".equals(tag)) {
            return R.layout.item_traderecord;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static final String[] sKeys = new String[BR.bean + 1];

        static {
            sKeys[BR._all] = "_all";
            sKeys[BR.bean] = "bean";
        }
    }
}
