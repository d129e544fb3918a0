package com.dormelia.vipcard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Switches fragments in one container from a RadioGroup: the n-th child of the group shows the
 * n-th fragment. Each fragment is added the first time its tab is chosen and afterwards only shown
 * or hidden, so it keeps its state while other tabs are up.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    /**
     * Shows the first fragment at once, in place of whatever the container held before, and checks
     * the group's first child.
     */
    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        if (!fragments.isEmpty()) {
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // replace drops the fragments of an earlier adapter on the same container.
            ft.replace(fragmentContentId, fragments.get(0));
            // The tabs are built from network callbacks, which may come after onSaveInstanceState.
            ft.commitAllowingStateLoss();
        }
        // Checked before this listens, so it does not switch or call back.
        rgs.setOnCheckedChangeListener(null);
        if (rgs.getChildCount() > 0) {
            rgs.check(rgs.getChildAt(0).getId());
        }
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            View child = rgs.getChildAt(i);
            if (child.getId() == checkedId) {
                // A tab without a fragment (more buttons than fragments) changes nothing.
                if (i >= fragments.size()) {
                    return;
                }
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = obtainFragmentTransaction();
                if (!fragment.isAdded()) {
                    ft.add(fragmentContentId, fragment);
                }
                showTab(i, ft);
                ft.commitAllowingStateLoss();

                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                return;
            }
        }
    }

    /**
     * Shows fragment idx and hides all the others.
     */
    private void showTab(int idx, FragmentTransaction ft) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
    }

    private FragmentTransaction obtainFragmentTransaction() {
        return fragmentActivity.getSupportFragmentManager().beginTransaction();
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * Called after a tab switch with the group, the checked button's id and the tab's index.
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
