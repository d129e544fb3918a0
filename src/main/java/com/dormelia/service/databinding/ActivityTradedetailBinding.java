/*
 * Binds a trading-detail screen layout to a GetTradingDetailResponse and shows the title and
 * content of its amount item in two text views. The RecyclerView is left for callers to fill.
 * Callers get an instance from the static inflate or bind methods and hand it a response through
 * setBean or setVariable. The library later runs executeBindings to push the text into the views.
 * A two-bit dirty mask, read and written under the instance lock, tells executeBindings when a
 * refresh is due.
 */
package com.dormelia.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelia.module.myorder.response.GetTradingDetailResponse;
import com.dormelia.module.myorder.response.ItemModel;
import com.dormelia.service.R;

public class ActivityTradedetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_tradedetail, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvTradedetail;
    @NonNull
    public final TextView tvTradedetailContent;
    @NonNull
    public final TextView tvTradedetailTitle;
    @Nullable
    private GetTradingDetailResponse mBean;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full refresh. Starting at -1 sets every bit, so
     * hasPendingBindings is true until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityTradedetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 and 2 are the bound text views and 3 is the id-only
        // RecyclerView; the casts below fail if the layout's view types change.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the binding tag that located this view now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.rvTradedetail = (RecyclerView) bindings[3];
        this.tvTradedetailContent = (TextView) bindings[2];
        this.tvTradedetailContent.setTag(null);
        this.tvTradedetailTitle = (TextView) bindings[1];
        this.tvTradedetailTitle.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the text views are written (blank if no bean is set) without
        // waiting for setBean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which discards a pending bean bit; executeBindings still
            // refreshes everything, because 0x2 alone passes its checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 is the only variable handled here; any other id returns false so the caller
            // knows nothing was set, and a value of the wrong type throws ClassCastException on
            // the cast.
            if (1 == variableId) {
                setBean((GetTradingDetailResponse) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setBean(@Nullable GetTradingDetailResponse Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 and then asks for a rebind; the views change only when
        // executeBindings runs, not during this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
        @Nullable
    public GetTradingDetailResponse getBean() {
        return mBean;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a setBean arriving mid-pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GetTradingDetailResponse bean = mBean;
        String beanGetAmountItemGetContent = null;
        ItemModel beanGetAmountItem = null;
        String beanGetAmountItemGetTitle = null;

        // With only two flags, either bit passes both checks: after setBean 0x1 & 0x3 = 0x1, and
        // after invalidateAll 0x2 & 0x3 = 0x2, so every pass rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.amountItem
                    beanGetAmountItem = bean.getAmountItem();
                }

                // A null bean or a null amount item leaves both strings null, so the views are
                // cleared rather than keeping earlier values.
                if (beanGetAmountItem != null) {
                    // read bean.amountItem.content
                    beanGetAmountItemGetContent = beanGetAmountItem.getContent();
                    // read bean.amountItem.title
                    beanGetAmountItemGetTitle = beanGetAmountItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTradedetailContent, beanGetAmountItemGetContent);
            TextViewBindingAdapter.setText(this.tvTradedetailTitle, beanGetAmountItemGetTitle);
        }
    }

    @NonNull
    public static ActivityTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ActivityTradedetailBinding)DataBindingUtil.<ActivityTradedetailBinding>inflate(inflater, R.layout.activity_tradedetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTradedetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static ActivityTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply; bind then checks the root
        // tag before building the binding.
        return bind(inflater.inflate(R.layout.activity_tradedetail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTradedetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }
    @NonNull
    public static ActivityTradedetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout and its variant; a view from another layout fails here
        // with a RuntimeException instead of a bad cast later.
        if (!"layout/activity_tradedetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTradedetailBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
