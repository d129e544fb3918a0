/*
 * Offers two error reports on a single entity: "call not connected" sets fault type 0, and
 * "address wrong" sets fault type 1. Each then hands the entity and the constructor's tag to an
 * ErrorRecoveryImpl that the popup builds itself. Both report paths close the popup first, and
 * cancel only closes it.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.entity.ErrorRecoveryEntity;
import com.dormelia.service.R;
import com.dormelia.uitishop.ErrorRecoveryImpl;

public class ErrorRecoveryPop extends BasicPopup {
    private ErrorRecoveyPopListener listener;
    private String mTag;
    private ErrorRecoveryEntity mEntity;
    public ErrorRecoveryPop(Context context, String resIds, ErrorRecoveryEntity entity) {
        super(context);
        // The listener is always an ErrorRecoveryImpl made from the same context, so callers
        // cannot supply their own.
        listener = new ErrorRecoveryImpl(context);
        // resIds is kept as the tag and passed back unchanged with every report.
        this.mTag = resIds;
        this.mEntity = entity;
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_error_recovery, null);
        TextView noTel = (TextView) ButterKnife.findById(view, R.id.no_tel);
        TextView addressError = (TextView) ButterKnife.findById(view, R.id.address_error);
        TextView cancelDialog = (TextView) ButterKnife.findById(view, R.id.cancel_dialog);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        noTel.setOnClickListener(new View.OnClickListener() {
            //电话未打通
            @Override
            public void onClick(View view) {
                dismiss();
                // The popup closes first, then the entity passed to the constructor is changed in
                // place, so it keeps the last chosen fault type.
                mEntity.setFaultType(0);
                listener.msgError(mEntity,mTag);
            }
        });
        addressError.setOnClickListener(new View.OnClickListener() {
            //地址有误
            @Override
            public void onClick(View view) {
                dismiss();
                // Same order as the other report, but with fault type 1.
                mEntity.setFaultType(1);
                listener.msgError(mEntity,mTag);
            }
        });
        return view;
    }

    /**
     * msgError receives the entity with its fault type already set, together with the
     * constructor's tag.
     */
    public interface ErrorRecoveyPopListener{
        void msgError(ErrorRecoveryEntity mEntity, String mTag);
    }

}
