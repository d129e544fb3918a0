/*
 * Connects each view field of the registration screen to its widget in the inflated layout, and
 * clears those fields again. bind looks up every id through the finder and then casts the view to
 * the field's declared type. findRequiredView fails with the quoted field description when the id
 * is missing, and castView fails the same way when the type does not fit. unbind sets the same
 * sixteen fields back to null. bind has to run after the content view is set, because every lookup
 * reads from the already inflated hierarchy in source.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * The binder only touches fields that are reachable through T, so the same binder also serves
 * subclasses of the activity.
 */
public class MyCenterRegisterActivity$$ViewBinder<T extends MyCenterRegisterActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the views are searched in; with ButterKnife.bind(activity) the activity
     * itself is both target and source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // The description string is used only in the error raised for a missing id or a failed
        // cast, so it must name the field being filled.
        View view1 = (View) finder.findRequiredView(source,R.id.et_register_phonenum,"field 'mEtPhoneNum'");
        target.mEtPhoneNum = (EditText) finder.castView(view1,R.id.et_register_phonenum,"field 'mEtPhoneNum'");

        View view2 = (View) finder.findRequiredView(source,R.id.et_register_identify,"field 'mMobileCode'");
        target.mMobileCode = (EditText) finder.castView(view2,R.id.et_register_identify,"field 'mMobileCode'");

        // castView only needs the found view to be assignable to TextView, so a Button in the
        // layout also fits this field.
        View view3 = (View) finder.findRequiredView(source,R.id.btn_register_getidentify,"field 'mTvGetIdentify'");
        target.mTvGetIdentify = (TextView) finder.castView(view3,R.id.btn_register_getidentify,"field 'mTvGetIdentify'");

        View view4 = (View) finder.findRequiredView(source,R.id.et_register_referer,"field 'mEtRefererNum'");
        target.mEtRefererNum = (EditText) finder.castView(view4,R.id.et_register_referer,"field 'mEtRefererNum'");

        // The next button is bound as a Button; the activity enables and disables it from the
        // agreement checkbox.
        View view5 = (View) finder.findRequiredView(source,R.id.btn_register_next,"field 'mMobileSub'");
        target.mMobileSub = (Button) finder.castView(view5,R.id.btn_register_next,"field 'mMobileSub'");

        View view6 = (View) finder.findRequiredView(source,R.id.register_imagecode_sub,"field 'mImageCodeSub'");
        target.mImageCodeSub = (TextView) finder.castView(view6,R.id.register_imagecode_sub,"field 'mImageCodeSub'");

        View view7 = (View) finder.findRequiredView(source,R.id.register_imagecode_edit,"field 'mImageCodeEdit'");
        target.mImageCodeEdit = (EditText) finder.castView(view7,R.id.register_imagecode_edit,"field 'mImageCodeEdit'");

        View view8 = (View) finder.findRequiredView(source,R.id.register_imagecode,"field 'mImageCode'");
        target.mImageCode = (ImageView) finder.castView(view8,R.id.register_imagecode,"field 'mImageCode'");

        View view9 = (View) finder.findRequiredView(source,R.id.cb_register_agree,"field 'mCheckBox'");
        target.mCheckBox = (CheckBox) finder.castView(view9,R.id.cb_register_agree,"field 'mCheckBox'");

        View view10 = (View) finder.findRequiredView(source,R.id.tv_register_agree,"field 'mAgreeOfUser'");
        target.mAgreeOfUser = (TextView) finder.castView(view10,R.id.tv_register_agree,"field 'mAgreeOfUser'");

        // The frame, the image-code panel and the dialog panel make up the overlay, which the
        // activity shows and hides by changing their visibility.
        View view11 = (View) finder.findRequiredView(source,R.id.k3_register_frame,"field 'mRegisterFrame'");
        target.mRegisterFrame = (RelativeLayout) finder.castView(view11,R.id.k3_register_frame,"field 'mRegisterFrame'");

        View view12 = (View) finder.findRequiredView(source,R.id.k3_register_imagecode,"field 'mRegisterCode'");
        target.mRegisterCode = (RelativeLayout) finder.castView(view12,R.id.k3_register_imagecode,"field 'mRegisterCode'");

        View view13 = (View) finder.findRequiredView(source,R.id.k3_register_dialog,"field 'mRegisterDialog'");
        target.mRegisterDialog = (LinearLayout) finder.castView(view13,R.id.k3_register_dialog,"field 'mRegisterDialog'");

        // The binder only stores references to the dialog title and its two buttons; the activity
        // sets their texts and listeners when the dialog opens.
        View view14 = (View) finder.findRequiredView(source,R.id.dialog_title,"field 'mDialogTitle'");
        target.mDialogTitle = (TextView) finder.castView(view14,R.id.dialog_title,"field 'mDialogTitle'");

        View view15 = (View) finder.findRequiredView(source,R.id.dialog_left,"field 'mDialogLeft'");
        target.mDialogLeft = (TextView) finder.castView(view15,R.id.dialog_left,"field 'mDialogLeft'");

        View view16 = (View) finder.findRequiredView(source,R.id.dialog_right,"field 'mDialogRight'");
        target.mDialogRight = (TextView) finder.castView(view16,R.id.dialog_right,"field 'mDialogRight'");

    }

    /**
     * Drops every reference that bind set, so the views are no longer held through the target. Any
     * later access through these fields on the target throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mEtPhoneNum = null;
        target.mMobileCode = null;
        target.mTvGetIdentify = null;
        target.mEtRefererNum = null;
        target.mMobileSub = null;
        target.mImageCodeSub =null;
        target.mImageCodeEdit = null;
        target.mImageCode = null;
        target.mCheckBox = null;
        target.mAgreeOfUser = null;
        target.mRegisterFrame = null;
        target.mRegisterCode = null;
        target.mRegisterDialog = null;
        target.mDialogTitle = null;
        target.mDialogLeft = null;
        target.mDialogRight = null;
    }
}
