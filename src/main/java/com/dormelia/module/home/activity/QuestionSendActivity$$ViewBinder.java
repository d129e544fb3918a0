/*
 * Connects the fields and click handlers of a QuestionSendActivity to views looked up from a
 * source, and clears those fields again. bind looks up each view by id through the Finder, casts
 * it to the field's type and stores it on the target; five of the ids also get a click listener
 * that forwards to a method on the target. unbind sets to null each field that bind filled, so
 * bind must run before the fields are used and unbind only once the views are no longer needed.
 */
package com.dormelia.module.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.widget.KuCircleImageView;
import com.idroid.widget.RecordProgressBar;
import com.dormelia.service.R;
import com.dormelia.utils.MediaUtil.QesRecordBtn;

/**
 * The type parameter lets the same binder fill the fields on QuestionSendActivity or on any
 * subclass of it.
 */
public class QuestionSendActivity$$ViewBinder<T extends QuestionSendActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One View local is reused for every lookup; the description string passed with each id is the
     * text ButterKnife puts in its error when a required view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The service type label is both a bound field and a click target, so the same view is
        // first cast into its field and then given its listener.
        view = finder.findRequiredView(source, R.id.tv_question_chosetype, "field 'mTvServiceType' and method 'clickType'");
        target.mTvServiceType = (TextView) finder.castView(view, R.id.tv_question_chosetype, "field 'mTvServiceType'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after the last accepted one, so a quick double tap calls clickType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickType(p0);
            }
        });
        // Plain field bindings follow: each one looks up the required view and casts it to the
        // field's declared type, so a layout view of another type fails at the cast check.
        view = finder.findRequiredView(source, R.id.tv_question_carname, "field 'mTvCarName'");
        target.mTvCarName = (TextView) finder.castView(view, R.id.tv_question_carname, "field 'mTvCarName'");
        view = finder.findRequiredView(source, R.id.lyt_question_showvoice, "field 'mLytShowVoice'");
        target.mLytShowVoice = (RelativeLayout) finder.castView(view, R.id.lyt_question_showvoice, "field 'mLytShowVoice'");
        view = finder.findRequiredView(source, R.id.imgv_question_head, "field 'mImgvHead'");
        target.mImgvHead = (KuCircleImageView) finder.castView(view, R.id.imgv_question_head, "field 'mImgvHead'");
        view = finder.findRequiredView(source, R.id.imgv_question_voice, "field 'mImgvVoice'");
        target.mImgvVoice = (ImageView) finder.castView(view, R.id.imgv_question_voice, "field 'mImgvVoice'");
        view = finder.findRequiredView(source, R.id.tv_question_voicetime, "field 'mTvVoiceTime'");
        target.mTvVoiceTime = (TextView) finder.castView(view, R.id.tv_question_voicetime, "field 'mTvVoiceTime'");
        view = finder.findRequiredView(source, R.id.et_question, "field 'mEditText'");
        target.mEditText = (EditText) finder.castView(view, R.id.et_question, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.tv_question_inputnum, "field 'mTvInputNum'");
        target.mTvInputNum = (TextView) finder.castView(view, R.id.tv_question_inputnum, "field 'mTvInputNum'");
        view = finder.findRequiredView(source, R.id.tv_question_reward_tips, "field 'mTvRwardTips'");
        target.mTvRwardTips = (TextView) finder.castView(view, R.id.tv_question_reward_tips, "field 'mTvRwardTips'");
        view = finder.findRequiredView(source, R.id.tv_question_reward, "field 'mTvRward'");
        target.mTvRward = (TextView) finder.castView(view, R.id.tv_question_reward, "field 'mTvRward'");
        view = finder.findRequiredView(source, R.id.tv_question_rewardmoney, "field 'mTvRwardMoney'");
        target.mTvRwardMoney = (TextView) finder.castView(view, R.id.tv_question_rewardmoney, "field 'mTvRwardMoney'");
        view = finder.findRequiredView(source, R.id.imgv_question_complete, "field 'mIvComplete'");
        target.mIvComplete = (ImageView) finder.castView(view, R.id.imgv_question_complete, "field 'mIvComplete'");
        view = finder.findRequiredView(source, R.id.tv_question_record, "field 'mRecordBtn'");
        // The record button is cast to QesRecordBtn from the app's MediaUtil package, so the
        // layout must declare that custom view at this id.
        target.mRecordBtn = (QesRecordBtn) finder.castView(view, R.id.tv_question_record, "field 'mRecordBtn'");
        view = finder.findRequiredView(source, R.id.gv_question_send, "field 'mGridView'");
        target.mGridView = (GridView) finder.castView(view, R.id.gv_question_send, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.lyt_question_record_pop, "field 'mLytRecordPop'");
        target.mLytRecordPop = (RelativeLayout) finder.castView(view, R.id.lyt_question_record_pop, "field 'mLytRecordPop'");
        // These two ids come from the com.idroid library's R class, not the app's, so the record
        // popup views must be in the layout under those library ids.
        view = finder.findRequiredView(source, com.idroid.R.id.imgv_pop_record_anm, "field 'mImgvRecordPop'");
        target.mImgvRecordPop = (ImageView) finder.castView(view, com.idroid.R.id.imgv_pop_record_anm, "field 'mImgvRecordPop'");
        view = finder.findRequiredView(source, com.idroid.R.id.pb_pop_record_progress, "field 'mRecordProgressBar'");
        target.mRecordProgressBar = (RecordProgressBar) finder.castView(view, com.idroid.R.id.pb_pop_record_progress, "field 'mRecordProgressBar'");
        // The mask is stored as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.v_mask, "field 'mVmask'");
        target.mVmask = view;
        // From here on the ids only get listeners; no field holds these views, so unbind has
        // nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.tv_question_change, "method 'clickChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickChange(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_question_voice, "method 'clickVoicePlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickVoicePlay(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgv_question_delete, "method 'clickVoiceDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickVoiceDelete(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_question_reward, "method 'clickRward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickRward(p0);
            }
        });
    }

    /**
     * Nulling the fields drops the activity's references to its views; the listeners set in bind
     * stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mTvServiceType = null;
        target.mTvCarName = null;
        target.mLytShowVoice = null;
        target.mImgvHead = null;
        target.mImgvVoice = null;
        target.mTvVoiceTime = null;
        target.mEditText = null;
        target.mTvInputNum = null;
        target.mTvRwardTips = null;
        target.mTvRward = null;
        target.mTvRwardMoney = null;
        target.mIvComplete = null;
        target.mRecordBtn = null;
        target.mGridView = null;
        target.mLytRecordPop = null;
        target.mImgvRecordPop = null;
        target.mRecordProgressBar = null;
        target.mVmask = null;
    }
}
