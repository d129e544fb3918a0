/*
 * Binds a trading-record list screen to a GetTradingRecordsResponse, of which only the search date
 * is shown, in one text view. The no-data panel, swipe-refresh container and RecyclerView are
 * exposed as fields for the caller to drive; nothing here changes them. setBean or setVariable
 * stores the response and sets a dirty bit. The library then calls executeBindings, which reads
 * and clears the bits under the instance lock and writes the date. Instances come from the inflate
 * and bind factories, which check the layout root tag first.
 */
package com.dormelia.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelia.module.myorder.response.GetTradingRecordsResponse;
import com.dormelia.service.R;

public class ActivityTraderecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three id-only views take slots 2 to 4, after the root at 0 and the bound date view
        // at 1.
        sViewsWithIds.put(R.id.lyt_traderecord_nodata, 2);
        sViewsWithIds.put(R.id.refresh_traderecord, 3);
        sViewsWithIds.put(R.id.rv_traderecord, 4);
    }
    @NonNull
    public final RelativeLayout lytTraderecordNodata;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout refreshTraderecord;
    @NonNull
    public final RecyclerView rvTraderecord;
    @NonNull
    public final TextView tvTraderecordTime;
    @Nullable
    private GetTradingRecordsResponse mBean;
    /**
     * Same two-bit mask as the other bindings: 0x1 after a new bean and 0x2 for a full refresh.
     * The initial -1 keeps hasPendingBindings true until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityTraderecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, matching the root, one tagged text view and three id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lytTraderecordNodata = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshTraderecord = (SwipeRefreshLayout) bindings[3];
        this.rvTraderecord = (RecyclerView) bindings[4];
        this.tvTraderecordTime = (TextView) bindings[1];
        this.tvTraderecordTime.setTag(null);
        setRootTag(root);
        // A first pass writes the date view even before any bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask outright; 0x2 by itself is enough for executeBindings to redo the
            // date.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means executeBindings still has work queued.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1 is the bean's variable id; other ids are rejected with false, and a wrong value
            // type fails the cast.
            if (1 == variableId) {
                setBean((GetTradingRecordsResponse) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setBean(@Nullable GetTradingRecordsResponse Bean) {
        // Only the mask is guarded by the lock; the bean reference itself is written outside it.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
        @Nullable
    public GetTradingRecordsResponse getBean() {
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
            // Taking and zeroing the mask together means a bean set during the pass raises a new
            // bit and triggers another pass.
            mDirtyFlags = 0;
        }
        GetTradingRecordsResponse bean = mBean;
        String beanStrSearchDate = null;

        // Example: setBean(null) sets 0x1, and 0x1 & 0x3 is nonzero, so this block runs, leaves
        // the date null and the view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.strSearchDate
                    beanStrSearchDate = bean.getStrSearchDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTraderecordTime, beanStrSearchDate);
        }
    }

    @NonNull
    public static ActivityTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Lets the library inflate the layout, attach it to root when asked and return the
            // binding it built.
            return (ActivityTraderecordBinding)DataBindingUtil.<ActivityTraderecordBinding>inflate(inflater, R.layout.activity_traderecord, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTraderecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static ActivityTraderecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no container layout params before bind
        // checks its tag.
        return bind(inflater.inflate(R.layout.activity_traderecord, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTraderecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }
    @NonNull
    public static ActivityTraderecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout, before the constructor's
        // casts could fail.
        if (!"layout/activity_traderecord_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTraderecordBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
