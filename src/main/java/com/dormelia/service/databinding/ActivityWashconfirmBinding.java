/*
 * Binds a wash confirmation screen to a WashConfirmBean and shows its shop name and service name
 * in two text views. The confirm button is exposed only as a field for the caller to wire up. A
 * bean passed to setBean or setVariable sets a dirty bit and requests a rebind; executeBindings
 * later takes and clears the bits under the instance lock and writes both texts. The inflate and
 * bind factories check the layout root tag before constructing the binding.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelia.module.service.bean.WashConfirmBean;
import com.dormelia.service.R;

public class ActivityWashconfirmBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The button has an id but no binding expression, so it takes slot 3, after the root and
        // the two bound text views.
        sViewsWithIds.put(R.id.btn_wash_confirm, 3);
    }
    @NonNull
    public final Button btnWashConfirm;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvServiceName;
    @NonNull
    public final TextView tvShopName;
    @Nullable
    private WashConfirmBean mBean;
    /**
     * Bit 0x1 marks a new bean and 0x2 a full refresh; -1 makes every bit pending until
     * invalidateAll in the constructor sets 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityWashconfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots in all; the casts assume the layout keeps a Button at 3 and text views at 1
        // and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnWashConfirm = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvServiceName = (TextView) bindings[2];
        this.tvServiceName.setTag(null);
        this.tvShopName = (TextView) bindings[1];
        this.tvShopName.setTag(null);
        setRootTag(root);
        // Runs a first pass so both texts are set, blank when no bean is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, bean or full refresh, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 1 is accepted; other ids return false and leave the binding
            // unchanged.
            if (1 == variableId) {
                setBean((WashConfirmBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setBean(@Nullable WashConfirmBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORs the bean bit into any existing bits so a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        // Property 1 listeners hear of the change now, while the views update only on the next
        // executeBindings pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
        @Nullable
    public WashConfirmBean getBean() {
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
            // Snapshot and reset happen under one lock, so a concurrent setBean either lands in
            // this pass or leaves a bit for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WashConfirmBean bean = mBean;
        String beanShopName = null;
        String beanServiceName = null;

        // Both flags fall inside 0x3, so either a new bean or invalidateAll rewrites both names; a
        // null bean leaves both null and blanks the views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.shopName
                    beanShopName = bean.getShopName();
                    // read bean.serviceName
                    beanServiceName = bean.getServiceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvServiceName, beanServiceName);
            TextViewBindingAdapter.setText(this.tvShopName, beanShopName);
        }
    }

    @NonNull
    public static ActivityWashconfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWashconfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ActivityWashconfirmBinding)DataBindingUtil.<ActivityWashconfirmBinding>inflate(inflater, R.layout.activity_washconfirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWashconfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static ActivityWashconfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so container layout params are not applied to the inflated root.
        return bind(inflater.inflate(R.layout.activity_washconfirm, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWashconfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }
    @NonNull
    public static ActivityWashconfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched root tag throws before any view is cast, naming the tag it found.
        if (!"layout/activity_washconfirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWashconfirmBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
