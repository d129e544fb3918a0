/*
 * A BasicPopup holding one check box and a button; pressing the button hands the check box state
 * to the DistanceListener and then closes the popup.
 */
package com.dormelia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

public class MergePopup extends BasicPopup{
    private DistanceListener mListener;
    private CompoundButton checkBox;
    public static final String KeyUnitl = "unite";


    public MergePopup(Context context,DistanceListener listener, boolean merged) {
        super(context);
        mListener=listener;
        // checkBox is assigned only in getView, so merged is applied here only if that method has
        // already run by this point.
        if (checkBox != null) {
            checkBox.setChecked(merged);
        }
    }

    @Override
    public View getView() {
        View root=View.inflate(getContext(), R.layout.merge_popup,null);
        checkBox = ButterKnife.findById(root, R.id.byshop_btn);
        Button btn=ButterKnife.findById(root,R.id.merge_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDataBack(checkBox.isChecked());
                dismiss();
            }
        });
        return root;
    }

    public interface DistanceListener{
        void onDataBack(boolean unite);
    }
}
