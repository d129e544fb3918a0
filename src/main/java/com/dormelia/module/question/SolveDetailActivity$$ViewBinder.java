/*
 * Wires the detail screen's views to the activity's fields and click handlers, and later clears
 * those fields. bind walks a fixed list of layout ids. For each one it finds the required view
 * inside source through the finder, casts it to the field's declared type and stores it on the
 * target. Four of the views also get click listeners that call back into the activity. unbind is
 * meant to run after bind and only nulls the stored fields, so the activity must not use them
 * afterwards.
 */
package com.dormelia.module.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.widget.MeasureListView;
import com.dormelia.service.R;

/**
 * The type bound ties this binder to the question detail activity and its subclasses, so every
 * field and handler named below must exist on that class with package access.
 */
public class SolveDetailActivity$$ViewBinder<T extends com.dormelia.module.question.SolveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in layout order and stop at the first failure, because a missing id throws before
   * later fields are assigned; the target can then be left partly bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup while the variable still holds that view.
    View view;
    // The quoted description is only used to name the field in the error raised when the view is
    // absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.solve_listview_type, "field 'mSolveListViewType'");
    target.mSolveListViewType = finder.castView(view, R.id.solve_listview_type, "field 'mSolveListViewType'");
    view = finder.findRequiredView(source, R.id.solve_listview_car_title, "field 'mSolveCarTitle'");
    target.mSolveCarTitle = finder.castView(view, R.id.solve_listview_car_title, "field 'mSolveCarTitle'");
    view = finder.findRequiredView(source, R.id.solve_listview_static, "field 'mSolveStatic'");
    target.mSolveStatic = finder.castView(view, R.id.solve_listview_static, "field 'mSolveStatic'");
    view = finder.findRequiredView(source, R.id.solve_listview_time, "field 'mSolveTimes'");
    target.mSolveTimes = finder.castView(view, R.id.solve_listview_time, "field 'mSolveTimes'");
    view = finder.findRequiredView(source, R.id.solve_packet_images, "field 'mSolvePacketImages'");
    target.mSolvePacketImages = finder.castView(view, R.id.solve_packet_images, "field 'mSolvePacketImages'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.solve_voice_images, "field 'mScolveVoiceImages' and method 'onVoiceCK'");
    target.mScolveVoiceImages = finder.castView(view, R.id.solve_voice_images, "field 'mScolveVoiceImages'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to doClick, so a
    // fast double tap does not reach the voice handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onVoiceCK(p0);
      }
    });
    // The animation image next to the voice icon has no handler; the activity swaps its drawable
    // and animates it while a clip plays.
    view = finder.findRequiredView(source, R.id.solve_voice_images_anm, "field 'mSolveVoiceImagesAnm'");
    target.mSolveVoiceImagesAnm = finder.castView(view, R.id.solve_voice_images_anm, "field 'mSolveVoiceImagesAnm'");
    view = finder.findRequiredView(source, R.id.solve_voice_times, "field 'mSolveVoiceTimes'");
    target.mSolveVoiceTimes = finder.castView(view, R.id.solve_voice_times, "field 'mSolveVoiceTimes'");
    view = finder.findRequiredView(source, R.id.solve_voice_images_layout, "field 'mSolveVoiceImagesLayout'");
    target.mSolveVoiceImagesLayout = finder.castView(view, R.id.solve_voice_images_layout, "field 'mSolveVoiceImagesLayout'");
    view = finder.findRequiredView(source, R.id.solve_listviews_Layout, "field 'mSolveListViewLayout'");
    target.mSolveListViewLayout = finder.castView(view, R.id.solve_listviews_Layout, "field 'mSolveListViewLayout'");
    view = finder.findRequiredView(source, R.id.solve_listviews_imageView1, "field 'mSolveImageView1'");
    target.mSolveImageView1 = finder.castView(view, R.id.solve_listviews_imageView1, "field 'mSolveImageView1'");
    view = finder.findRequiredView(source, R.id.solve_listviews_imageView2, "field 'mSolveImageView2'");
    target.mSolveImageView2 = finder.castView(view, R.id.solve_listviews_imageView2, "field 'mSolveImageView2'");
    view = finder.findRequiredView(source, R.id.solve_listviews_imageView3, "field 'mSolveImageView3'");
    target.mSolveImageView3 = finder.castView(view, R.id.solve_listviews_imageView3, "field 'mSolveImageView3'");
    // Same pattern for the video thumbnail; the clicked view is passed through so the handler
    // receives the tapped view.
    view = finder.findRequiredView(source, R.id.solve_listviews_imageView4, "field 'mSolveImageView4' and method 'VideosCK'");
    target.mSolveImageView4 = finder.castView(view, R.id.solve_listviews_imageView4, "field 'mSolveImageView4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.VideosCK(p0);
      }
    });
    // The play icon and duration text are plain fields; only the thumbnail under them reacts to
    // clicks.
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'mIvPlayIocn'");
    target.mIvPlayIocn = finder.castView(view, R.id.iv_play_icon, "field 'mIvPlayIocn'");
    view = finder.findRequiredView(source, R.id.iv_play_videos_times, "field 'mPlayVideosTimes'");
    target.mPlayVideosTimes = finder.castView(view, R.id.iv_play_videos_times, "field 'mPlayVideosTimes'");
    view = finder.findRequiredView(source, R.id.solve_number_question, "field 'mSolveNumberQuestion'");
    target.mSolveNumberQuestion = finder.castView(view, R.id.solve_number_question, "field 'mSolveNumberQuestion'");
    view = finder.findRequiredView(source, R.id.solve_price_monery, "field 'mSolvePriceMoney'");
    target.mSolvePriceMoney = finder.castView(view, R.id.solve_price_monery, "field 'mSolvePriceMoney'");
    // The cast target is the custom list view type declared on the field, so the layout's view
    // type and the field type must agree or castView fails.
    view = finder.findRequiredView(source, R.id.solve_details_listView, "field 'mSolveDetailsListView'");
    target.mSolveDetailsListView = finder.castView(view, R.id.solve_details_listView, "field 'mSolveDetailsListView'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_layout, "field 'mSolveDetailsBottomLayout'");
    target.mSolveDetailsBottomLayout = finder.castView(view, R.id.solve_details_dowm_layout, "field 'mSolveDetailsBottomLayout'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_yincan, "field 'mSolveDetailsdowmyincan'");
    target.mSolveDetailsdowmyincan = finder.castView(view, R.id.solve_details_dowm_yincan, "field 'mSolveDetailsdowmyincan'");
    view = finder.findRequiredView(source, R.id.solve_message_content, "field 'mMessageContent'");
    target.mMessageContent = finder.castView(view, R.id.solve_message_content, "field 'mMessageContent'");
    view = finder.findRequiredView(source, R.id.solve_number_maintenance, "field 'mMaintenance'");
    target.mMaintenance = finder.castView(view, R.id.solve_number_maintenance, "field 'mMaintenance'");
    view = finder.findRequiredView(source, R.id.solve_details_bottom, "field 'mSolveDetailsBottom'");
    target.mSolveDetailsBottom = finder.castView(view, R.id.solve_details_bottom, "field 'mSolveDetailsBottom'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm30_layout, "field 'mSolveDetailsDowm30Layout'");
    target.mSolveDetailsDowm30Layout = finder.castView(view, R.id.solve_details_dowm30_layout, "field 'mSolveDetailsDowm30Layout'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_layout30_title_message, "field 'mSolveDetailsdowmLayout30TitleMessage'");
    target.mSolveDetailsdowmLayout30TitleMessage = finder.castView(view, R.id.solve_details_dowm_layout30_title_message, "field 'mSolveDetailsdowmLayout30TitleMessage'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_layout30_title_yuju, "field 'mSolveDetailsdowmLayout30TitleYuju'");
    target.mSolveDetailsdowmLayout30TitleYuju = finder.castView(view, R.id.solve_details_dowm_layout30_title_yuju, "field 'mSolveDetailsdowmLayout30TitleYuju'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_layout_Times, "field 'mSolveDetailsDowmLayoutTimes'");
    target.mSolveDetailsDowmLayoutTimes = finder.castView(view, R.id.solve_details_dowm_layout_Times, "field 'mSolveDetailsDowmLayoutTimes'");
    view = finder.findRequiredView(source, R.id.solve_details_dowm_layout_imageView, "field 'mIvLoad'");
    target.mIvLoad = finder.castView(view, R.id.solve_details_dowm_layout_imageView, "field 'mIvLoad'");
    // The delete and pay views are looked up only to attach handlers and are not stored, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.solve_details_delete_questions, "method 'DeleteQuestionCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.DeleteQuestionCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.solve_details_immediately_pay, "method 'ImmediatelyPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Unlike the other three handlers, the pay handler takes no argument, so the clicked view
        // is dropped here.
        target.ImmediatelyPay();
      }
    });
  }

  /**
   * Resets all 29 bound fields to null so the target no longer holds its views; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSolveListViewType = null;
    target.mSolveCarTitle = null;
    target.mSolveStatic = null;
    target.mSolveTimes = null;
    target.mSolvePacketImages = null;
    target.mScolveVoiceImages = null;
    target.mSolveVoiceImagesAnm = null;
    target.mSolveVoiceTimes = null;
    target.mSolveVoiceImagesLayout = null;
    target.mSolveListViewLayout = null;
    target.mSolveImageView1 = null;
    target.mSolveImageView2 = null;
    target.mSolveImageView3 = null;
    target.mSolveImageView4 = null;
    target.mIvPlayIocn = null;
    target.mPlayVideosTimes = null;
    target.mSolveNumberQuestion = null;
    target.mSolvePriceMoney = null;
    target.mSolveDetailsListView = null;
    target.mSolveDetailsBottomLayout = null;
    target.mSolveDetailsdowmyincan = null;
    target.mMessageContent = null;
    target.mMaintenance = null;
    target.mSolveDetailsBottom = null;
    target.mSolveDetailsDowm30Layout = null;
    target.mSolveDetailsdowmLayout30TitleMessage = null;
    target.mSolveDetailsdowmLayout30TitleYuju = null;
    target.mSolveDetailsDowmLayoutTimes = null;
    target.mIvLoad = null;
  }
}
