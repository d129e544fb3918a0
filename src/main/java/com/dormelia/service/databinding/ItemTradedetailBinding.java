/*
 * Binds one trade-detail row layout to an ItemModel, writing its title and content into two text
 * views. These are the same two getters the detail screen binding reads from its amount item.
 * Setting the model through setBean or setVariable marks a dirty bit and requests a rebind, and
 * executeBindings then clears the bits under the instance lock and writes both texts. The static
 * inflate and bind methods build an instance after checking the root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelia.module.myorder.response.ItemModel;
import com.dormelia.service.R;

public class ItemTradedetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view with an id also carries a binding tag, so no view needs an id
     * lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvItemTradedetailContent;
    @NonNull
    public final TextView tvItemTradedetailTitle;
    @Nullable
    private ItemModel mBean;
    /**
     * 0x1 tracks a new bean and 0x2 a full refresh; -1 keeps every bit set until the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemTradedetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title view at 1 and the content view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemTradedetailContent = (TextView) bindings[2];
        this.tvItemTradedetailContent.setTag(null);
        this.tvItemTradedetailTitle = (TextView) bindings[1];
        this.tvItemTradedetailTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a freshly inflated row is written even before a model is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting just 0x2 still makes executeBindings redo both texts.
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
            // Id 1 stands for the bean; any other id reports false, and a non-ItemModel value
            // throws on the cast.
            if (1 == variableId) {
                setBean((ItemModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setBean(@Nullable ItemModel Bean) {
        // The reference is stored before the bit is set, so the next executeBindings pass reads
        // this model.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 1 are told at once, and the views follow when executeBindings
        // runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
        @Nullable
    public ItemModel getBean() {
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock hands any later change its own bit and pass instead of
            // letting this pass swallow it.
            mDirtyFlags = 0;
        }
        ItemModel bean = mBean;
        String beanContent = null;
        String beanTitle = null;

        // Example: after setBean the mask is 0x1, 0x1 & 0x3 = 0x1, so both getters run; a null
        // bean skips them and both views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.content
                    beanContent = bean.getContent();
                    // read bean.title
                    beanTitle = bean.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvItemTradedetailContent, beanContent);
            TextViewBindingAdapter.setText(this.tvItemTradedetailTitle, beanTitle);
        }
    }

    @NonNull
    public static ItemTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // The library inflates and optionally attaches to root, returning the binding it
            // created for the layout.
            return (ItemTradedetailBinding)DataBindingUtil.<ItemTradedetailBinding>inflate(inflater, R.layout.item_tradedetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTradedetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static ItemTradedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then relies on bind to verify the tag and construct the binding.
        return bind(inflater.inflate(R.layout.item_tradedetail, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTradedetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }
    @NonNull
    public static ItemTradedetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag belongs to another layout, throwing with the tag it found.
        if (!"layout/item_tradedetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTradedetailBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
