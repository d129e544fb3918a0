/*
 * Connects the view fields and click handlers of ServiceMaintenanceDetailActivity to the views of
 * a source, looking each one up by resource id. bind works through the ids in a fixed sequence. It
 * finds each view through the finder, casts it to the type of the field it fills, and, for ids
 * that also name a handler, attaches a debounced click listener that calls back into the activity.
 * Every lookup is required, so bind only succeeds once the source already holds a layout
 * containing all of these ids. unbind later clears the fields that bind filled.
 */
package com.dormelia.activity.maintenance;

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
 * Bounding T by the activity type lets bind and unbind reach the activity's package-visible fields
 * and handler methods directly, with plain field writes and method calls.
 */
public class ServiceMaintenanceDetailActivity$$ViewBinder<T extends ServiceMaintenanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched for each id, and target receives the results. target
   * is final because each anonymous listener below captures it and calls its handler long after
   * bind has returned. If an id is missing or its view has the wrong type, the finder throws and
   * binding stops there, so every field after that point stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call below acts on whichever
    // view was looked up just before it, so a lookup must stay directly ahead of its listener.
    View view;
    // The quoted description is used only in the error the finder reports when this id is not
    // found. castView then casts the view to the field's declared type, which here is TextView.
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_record_time, "field 'mMDetailRecordTime'");
    target.mMDetailRecordTime = finder.castView(view, R.id.service_tenance_detail_complaint_record_time, "field 'mMDetailRecordTime'");
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_state, "field 'mMDetailComplaintState'");
    target.mMDetailComplaintState = finder.castView(view, R.id.service_tenance_detail_complaint_state, "field 'mMDetailComplaintState'");
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_content, "field 'mMDetailComplaintContent'");
    target.mMDetailComplaintContent = finder.castView(view, R.id.service_tenance_detail_complaint_content, "field 'mMDetailComplaintContent'");
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_image_text, "field 'mMDetailContentImage'");
    target.mMDetailContentImage = finder.castView(view, R.id.service_tenance_detail_complaint_image_text, "field 'mMDetailContentImage'");
    // The description names both the field and the handler because this one view feeds both: it
    // fills mMDetailContentImageView1 and also receives the click listener attached next.
    view = finder.findRequiredView(source, R.id.complaint_body_content_text_imageView1, "field 'mMDetailContentImageView1' and method 'ImageViewPoto'");
    target.mMDetailContentImageView1 = finder.castView(view, R.id.complaint_body_content_text_imageView1, "field 'mMDetailContentImageView1'");
    // DebouncingOnClickListener drops any debounced click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a fast double tap reaches the handler only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on unchanged because ImageViewPoto tells the three image
          // views apart by their id.
          target.ImageViewPoto(p0);
        }
      });
    // This follows the same pattern as the first image. All three image views call the same
    // ImageViewPoto, which picks photo index 0, 1 or 2 from the view's id.
    view = finder.findRequiredView(source, R.id.complaint_body_content_text_imageView2, "field 'mMDetailContentImageView2' and method 'ImageViewPoto'");
    target.mMDetailContentImageView2 = finder.castView(view, R.id.complaint_body_content_text_imageView2, "field 'mMDetailContentImageView2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ImageViewPoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.complaint_body_content_text_imageView3, "field 'mMDetailContentImageView3' and method 'ImageViewPoto'");
    target.mMDetailContentImageView3 = finder.castView(view, R.id.complaint_body_content_text_imageView3, "field 'mMDetailContentImageView3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ImageViewPoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_result_text, "field 'mMDetailComplaintResultText'");
    target.mMDetailComplaintResultText = finder.castView(view, R.id.service_tenance_detail_complaint_result_text, "field 'mMDetailComplaintResultText'");
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_result, "field 'mMDetailComplaintResult'");
    target.mMDetailComplaintResult = finder.castView(view, R.id.service_tenance_detail_complaint_result, "field 'mMDetailComplaintResult'");
    // tv_btn03 fills mMDetailComplaintResultNo and also routes its clicks to DetailsTrueCKNO.
    view = finder.findRequiredView(source, R.id.tv_btn03, "field 'mMDetailComplaintResultNo' and method 'DetailsTrueCKNO'");
    target.mMDetailComplaintResultNo = finder.castView(view, R.id.tv_btn03, "field 'mMDetailComplaintResultNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.DetailsTrueCKNO(p0);
        }
      });
    // This id is cast to RelativeLayout, as the field's type requires; a layout that used another
    // view class for it would make castView fail during bind.
    view = finder.findRequiredView(source, R.id.service_tenance_detail_complaint_record, "field 'mMDetailComplaintRecord'");
    target.mMDetailComplaintRecord = finder.castView(view, R.id.service_tenance_detail_complaint_record, "field 'mMDetailComplaintRecord'");
    view = finder.findRequiredView(source, R.id.maintenance_detail_coding, "field 'mMDetailCoding'");
    target.mMDetailCoding = finder.castView(view, R.id.maintenance_detail_coding, "field 'mMDetailCoding'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_state, "field 'mMDetailState'");
    target.mMDetailState = finder.castView(view, R.id.maintenance_derail_state, "field 'mMDetailState'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_time, "field 'mMDetailTime'");
    target.mMDetailTime = finder.castView(view, R.id.maintenance_derail_time, "field 'mMDetailTime'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_models, "field 'mMDetailModels'");
    target.mMDetailModels = finder.castView(view, R.id.maintenance_derail_models, "field 'mMDetailModels'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_vin_text, "field 'mMDetailvintext'");
    target.mMDetailvintext = finder.castView(view, R.id.maintenance_derail_vin_text, "field 'mMDetailvintext'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_vin, "field 'mMDetailvin'");
    target.mMDetailvin = finder.castView(view, R.id.maintenance_derail_vin, "field 'mMDetailvin'");
    view = finder.findRequiredView(source, R.id.maintenance_detail_number, "field 'mMDetailNumber'");
    target.mMDetailNumber = finder.castView(view, R.id.maintenance_detail_number, "field 'mMDetailNumber'");
    view = finder.findRequiredView(source, R.id.maintenance_detalis_totalprice, "field 'mMDetailTotalPrice'");
    target.mMDetailTotalPrice = finder.castView(view, R.id.maintenance_detalis_totalprice, "field 'mMDetailTotalPrice'");
    view = finder.findRequiredView(source, R.id.service_merchants_name, "field 'mMDetailStore'");
    target.mMDetailStore = finder.castView(view, R.id.service_merchants_name, "field 'mMDetailStore'");
    view = finder.findRequiredView(source, R.id.service_maintenance_details_orderNumber, "field 'mMDetailOrderNumber'");
    target.mMDetailOrderNumber = finder.castView(view, R.id.service_maintenance_details_orderNumber, "field 'mMDetailOrderNumber'");
    view = finder.findRequiredView(source, R.id.service_maintenance_details_partnersAll, "field 'mMDetailPartnersAll'");
    target.mMDetailPartnersAll = finder.castView(view, R.id.service_maintenance_details_partnersAll, "field 'mMDetailPartnersAll'");
    view = finder.findRequiredView(source, R.id.service_maintenance_details_AllPrice, "field 'mMDetailAllPrice'");
    target.mMDetailAllPrice = finder.castView(view, R.id.service_maintenance_details_AllPrice, "field 'mMDetailAllPrice'");
    // The list is cast to the MeasureListView type, so the layout must declare that widget class,
    // or a subclass of it, for this id.
    view = finder.findRequiredView(source, R.id.service_maintenance_detail_list, "field 'mMDetailList'");
    target.mMDetailList = finder.castView(view, R.id.service_maintenance_detail_list, "field 'mMDetailList'");
    // The bottom pay bar is both a field, so the activity can show, hide and disable it, and a
    // click source for BottomCK.
    view = finder.findRequiredView(source, R.id.service_maintenance_list_Bottom, "field 'mMDetailButtom' and method 'BottomCK'");
    target.mMDetailButtom = finder.castView(view, R.id.service_maintenance_list_Bottom, "field 'mMDetailButtom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.BottomCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_maintenance_detail_true_text, "field 'mMDetailButtomText'");
    target.mMDetailButtomText = finder.castView(view, R.id.service_maintenance_detail_true_text, "field 'mMDetailButtomText'");
    view = finder.findRequiredView(source, R.id.service_maintenance_detail_true, "field 'mMDetailButtomTrue'");
    target.mMDetailButtomTrue = finder.castView(view, R.id.service_maintenance_detail_true, "field 'mMDetailButtomTrue'");
    // BottomXiuCK receives clicks from this bar. The activity changes the bar's text according to
    // the order status, and the handler branches on that same status.
    view = finder.findRequiredView(source, R.id.service_maintenance_list_Bottom_xiu, "field 'mMDetailBottomXiu' and method 'BottomXiuCK'");
    target.mMDetailBottomXiu = finder.castView(view, R.id.service_maintenance_list_Bottom_xiu, "field 'mMDetailBottomXiu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.BottomXiuCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_maintenance_list_Bottom_xiu_text, "field 'mMDetailBottomXiuText'");
    target.mMDetailBottomXiuText = finder.castView(view, R.id.service_maintenance_list_Bottom_xiu_text, "field 'mMDetailBottomXiuText'");
    // tv_btn02 fills mMDetailTrue and forwards its clicks to DetailsTrueCK, whose action depends
    // on the complaint state rather than on the button text.
    view = finder.findRequiredView(source, R.id.tv_btn02, "field 'mMDetailTrue' and method 'DetailsTrueCK'");
    target.mMDetailTrue = finder.castView(view, R.id.tv_btn02, "field 'mMDetailTrue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.DetailsTrueCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.maintenance_derail_truetime_text, "field 'mMDetailTrueTimeText'");
    target.mMDetailTrueTimeText = finder.castView(view, R.id.maintenance_derail_truetime_text, "field 'mMDetailTrueTimeText'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_truetime, "field 'mMDetailTrueTime'");
    target.mMDetailTrueTime = finder.castView(view, R.id.maintenance_derail_truetime, "field 'mMDetailTrueTime'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_truemonery_text, "field 'mMDetailTrueMoneryText'");
    target.mMDetailTrueMoneryText = finder.castView(view, R.id.maintenance_derail_truemonery_text, "field 'mMDetailTrueMoneryText'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_truemonery, "field 'mMDetailTrueMonery'");
    target.mMDetailTrueMonery = finder.castView(view, R.id.maintenance_derail_truemonery, "field 'mMDetailTrueMonery'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_trueCar_text, "field 'mMDetailTrueCarText'");
    target.mMDetailTrueCarText = finder.castView(view, R.id.maintenance_derail_trueCar_text, "field 'mMDetailTrueCarText'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_trueCar, "field 'mMDetailTrueCar'");
    target.mMDetailTrueCar = finder.castView(view, R.id.maintenance_derail_trueCar, "field 'mMDetailTrueCar'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_ok_text, "field 'mMDetailOktext'");
    target.mMDetailOktext = finder.castView(view, R.id.maintenance_derail_ok_text, "field 'mMDetailOktext'");
    view = finder.findRequiredView(source, R.id.maintenance_derail_ok, "field 'mMDetailOk'");
    target.mMDetailOk = finder.castView(view, R.id.maintenance_derail_ok, "field 'mMDetailOk'");
    // The countdown row and its four digit fields are bound here; the activity's timer later
    // writes day, hour, minute and second into them on every tick.
    view = finder.findRequiredView(source, R.id.order_detail_endTime, "field 'mMDetailEndTime'");
    target.mMDetailEndTime = finder.castView(view, R.id.order_detail_endTime, "field 'mMDetailEndTime'");
    view = finder.findRequiredView(source, R.id.order_detail_endTime_day, "field 'mMDetailEndTimeDay'");
    target.mMDetailEndTimeDay = finder.castView(view, R.id.order_detail_endTime_day, "field 'mMDetailEndTimeDay'");
    view = finder.findRequiredView(source, R.id.order_detail_endTime_hour, "field 'mMDeailEndTimeHour'");
    target.mMDeailEndTimeHour = finder.castView(view, R.id.order_detail_endTime_hour, "field 'mMDeailEndTimeHour'");
    view = finder.findRequiredView(source, R.id.order_detail_endTime_min, "field 'mMDeailEndTimeMin'");
    target.mMDeailEndTimeMin = finder.castView(view, R.id.order_detail_endTime_min, "field 'mMDeailEndTimeMin'");
    view = finder.findRequiredView(source, R.id.order_detail_endTime_s, "field 'mMDetailEndTimeS'");
    target.mMDetailEndTimeS = finder.castView(view, R.id.order_detail_endTime_s, "field 'mMDetailEndTimeS'");
    view = finder.findRequiredView(source, R.id.maintenance_Detail_list_InThe, "field 'mMDetailListInThe'");
    target.mMDetailListInThe = finder.castView(view, R.id.maintenance_Detail_list_InThe, "field 'mMDetailListInThe'");
    view = finder.findRequiredView(source, R.id.maintenance_Detail_InThe_AllPrice, "field 'mMDetailInTheAllPrice'");
    target.mMDetailInTheAllPrice = finder.castView(view, R.id.maintenance_Detail_InThe_AllPrice, "field 'mMDetailInTheAllPrice'");
    view = finder.findRequiredView(source, R.id.service_maintenance_no_data_title, "field 'mServiceMaintenanceNoDataTitle'");
    target.mServiceMaintenanceNoDataTitle = finder.castView(view, R.id.service_maintenance_no_data_title, "field 'mServiceMaintenanceNoDataTitle'");
    view = finder.findRequiredView(source, R.id.service_maintenance_lising_bottms, "field 'mServiceMaintenaceLising'");
    target.mServiceMaintenaceLising = finder.castView(view, R.id.service_maintenance_lising_bottms, "field 'mServiceMaintenaceLising'");
    // This layout only gets a click listener and fills no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.service_merchants_RelativeLayout, "method 'shopClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // shopClick takes no arguments, so the clicked view p0 is dropped here.
          target.shopClick();
        }
      });
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer reaches these views
   * through them. The click listeners attached in bind are not removed here and stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mMDetailRecordTime = null;
    target.mMDetailComplaintState = null;
    target.mMDetailComplaintContent = null;
    target.mMDetailContentImage = null;
    target.mMDetailContentImageView1 = null;
    target.mMDetailContentImageView2 = null;
    target.mMDetailContentImageView3 = null;
    target.mMDetailComplaintResultText = null;
    target.mMDetailComplaintResult = null;
    target.mMDetailComplaintResultNo = null;
    target.mMDetailComplaintRecord = null;
    target.mMDetailCoding = null;
    target.mMDetailState = null;
    target.mMDetailTime = null;
    target.mMDetailModels = null;
    target.mMDetailvintext = null;
    target.mMDetailvin = null;
    target.mMDetailNumber = null;
    target.mMDetailTotalPrice = null;
    target.mMDetailStore = null;
    target.mMDetailOrderNumber = null;
    target.mMDetailPartnersAll = null;
    target.mMDetailAllPrice = null;
    target.mMDetailList = null;
    target.mMDetailButtom = null;
    target.mMDetailButtomText = null;
    target.mMDetailButtomTrue = null;
    target.mMDetailBottomXiu = null;
    target.mMDetailBottomXiuText = null;
    target.mMDetailTrue = null;
    target.mMDetailTrueTimeText = null;
    target.mMDetailTrueTime = null;
    target.mMDetailTrueMoneryText = null;
    target.mMDetailTrueMonery = null;
    target.mMDetailTrueCarText = null;
    target.mMDetailTrueCar = null;
    target.mMDetailOktext = null;
    target.mMDetailOk = null;
    target.mMDetailEndTime = null;
    target.mMDetailEndTimeDay = null;
    target.mMDeailEndTimeHour = null;
    target.mMDeailEndTimeMin = null;
    target.mMDetailEndTimeS = null;
    target.mMDetailListInThe = null;
    target.mMDetailInTheAllPrice = null;
    target.mServiceMaintenanceNoDataTitle = null;
    target.mServiceMaintenaceLising = null;
  }
}
