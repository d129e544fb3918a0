/*
 * Binds one trade-record list row: a LinearLayout holding three TextViews that show a
 * TradingItem's title, date-time string and amount string. Callers get an instance through the
 * static inflate or bind factories, then call setBean directly or through setVariable with id 1.
 * Each change sets a bit in mDirtyFlags and asks the framework to rebind. executeBindings later
 * takes and clears those bits under the object lock and pushes the strings of one captured bean
 * into the views.
 */
package com.dormelia.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelia.module.myorder.response.TradingItem;

public class ItemTraderecordBinding extends ViewDataBinding {

    /**
     * Both are null because the layout has no included sub-layouts and no extra id-only views to
     * map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout llTradView;
    @NonNull
    public final TextView tvItemTraderecordMoney;
    @NonNull
    public final TextView tvItemTraderecordTime;
    @NonNull
    public final TextView tvItemTraderecordType;


    /**
     * Bit 0x1 marks a changed bean and bit 0x2 a full invalidation. The -1 start value is replaced
     * by 2 when the constructor calls invalidateAll. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TradingItem mBean;


    public ItemTraderecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a four-slot array from the tagged views: slot 0 is the row, 1 the
        // type, 2 the time and 3 the money text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llTradView = (LinearLayout) bindings[0];
        // Each binding tag is cleared once its view is captured, so the markers do not stay on the
        // views.
        this.llTradView.setTag(null);
        this.tvItemTraderecordMoney = (TextView) bindings[3];
        this.tvItemTraderecordMoney.setTag(null);
        this.tvItemTraderecordTime = (TextView) bindings[2];
        this.tvItemTraderecordTime.setTag(null);
        this.tvItemTraderecordType = (TextView) bindings[1];
        this.tvItemTraderecordType.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll schedules the first bind,
        // so with no bean yet the three texts are set to null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned here, not ORed, so a pending bean bit is discarded. Because 2
            // & 0x3 is non-zero, the next executeBindings still rewrites all three TextViews.
            mDirtyFlags = 2L;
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
        switch (variableId) {
            case 1 :
                setBean((TradingItem) variable);
                break;
            default:
                variableSet = false;
                    break;
        }
        return variableSet;
    }

    public void setBean(@Nullable TradingItem Bean) {
        // Only the dirty bit is guarded by the lock; the field itself is written outside it. For
        // example, flags of 0 become 1, and 1 & 0x3 is non-zero, so the next pass reads this bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Listeners hear that property 1 changed, and then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public TradingItem getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed individually, so field callbacks never trigger a rebind. Only
        // setBean and invalidateAll mark work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setBean that arrives mid-bind sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = null;
        java.lang.String strDateTime = null;
        java.lang.String strAmount = null;
        com.dormelia.module.myorder.response.TradingItem bean = mBean;

        // The mask 0x3 covers both the bean bit and the invalidate bit. With a null bean the
        // locals stay null, and the next block still runs and clears the texts.
        if ((dirtyFlags & 0x3L) != 0 && bean != null) {
            // read mBean.title, mBean.strDateTime, mBean.strAmount
            title = bean.getTitle();
            strDateTime = bean.getStrDateTime();
            strAmount = bean.getStrAmount();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvItemTraderecordMoney, strAmount);
            TextViewBindingAdapter.setText(this.tvItemTraderecordTime, strDateTime);
            TextViewBindingAdapter.setText(this.tvItemTraderecordType, title);
        }
    }

    /**
     * Uses the default component. With attachToRoot false, the parent only supplies layout params.
     */
    @NonNull
    public static ItemTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemTraderecordBinding)DataBindingUtil.<ItemTraderecordBinding>inflate(inflater, com.dormelia.service.R.layout.item_traderecord, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTraderecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then wraps the view through bind.
        return bind(inflater.inflate(com.dormelia.service.R.layout.item_traderecord, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTraderecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTraderecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from another layout fails here with a
        // RuntimeException instead of a bad cast later.
        if (!"layout/item_traderecord_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTraderecordBinding(bindingComponent, view);
    }

}
