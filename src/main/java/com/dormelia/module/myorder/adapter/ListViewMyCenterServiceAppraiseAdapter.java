/*
 * A list adapter for rating each item of an order. Every row shows the item's picture, name,
 * properties, price and quantity, with three star ratings, a free-text review and an
 * overall-assessment radio choice. User input is written into per-position lists held by the
 * adapter, not into the views, because rows are recycled. `getView` restores each row from those
 * lists and re-aims its listeners at the current position. Callers read the collected answers
 * through the getters once the user has finished.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dormelia.module.myorder.response.OrderItemsBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewMyCenterServiceAppraiseAdapter extends BaseAdapter {
    /**
     * Holds the checked id of the most recent radio change in any row. It is only used to look up
     * the checked button's tag.
     */
    private int mRadioId = 0;
    private List<OrderItemsBean> mList;
    private LayoutInflater mInflater;
    /**
     * These four lists run parallel to `mList`, one entry per item, indexed by row position. They
     * are created in the constructor with the list's size at that moment.
     */
    private List<String> mContents;
    private List<Integer> mAmbients;
    private List<Integer> mAttitudes;
    private List<Integer> mQualitys;
    /**
     * Holds the tag string of the chosen overall-assessment button for each position. It grows
     * only when a row's choice changes, so it can be shorter than the item count. Rows with no
     * choice yet, or positions it does not reach, read as "".
     */
    private List<String> OverallAssessments = new ArrayList<>();
    private Context mContext;

    public ListViewMyCenterServiceAppraiseAdapter(List<OrderItemsBean> list, Context context) {
        mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        int size = list.size();
        mContents = new ArrayList<>(size);
        mAmbients = new ArrayList<>(size);
        mAttitudes = new ArrayList<>(size);
        mQualitys = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            mContents.add("");
            // Ratings are stored as twice the star value. The default 8 shows as 4 stars in
            // `getView` (8 / 2f).
            mAmbients.add(8);
            mAttitudes.add(8);
            mQualitys.add(8);
        }
    }

    /**
     * The caller gets the live list, so it reflects choices made after this call. Its length can
     * be below `getCount()`.
     */
    public List<String> getOverallAssessments() {
        return OverallAssessments;
    }

    /**
     * The text watchers write through the `mContents` field, so after this call edits land in the
     * new list. It must have an entry for every position, or `getView`'s `get(position)` fails.
     */
    public void setmContents(List<String> mContents) {
        this.mContents = mContents;
    }

    public List<String> getmContents() {
        return mContents;
    }

    public List<Integer> getmAmbients() {
        return mAmbients;
    }

    public List<Integer> getmAttitudes() {
        return mAttitudes;
    }


    public List<Integer> getmQualitys() {
        return mQualitys;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The text watcher is attached once at inflation and its position is updated on every
        // bind; the rating listeners are replaced on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_appraise_service, parent, false);
            holder = new ViewHolder(convertView);
            holder.textWatcher = new MyTextWatcher(position);
            holder.serviceEditAppraise.addTextChangedListener(holder.textWatcher);
            holder.defaultRadioId = holder.serviceTotal.getCheckedRadioButtonId();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The position must be updated before `setText` below. That call fires the watcher,
            // which writes the row's own text back to this same position instead of the row's
            // previous position.
            holder.textWatcher.position = position;
        }
        // New listeners are installed before `setRating`. The rating calls below then fire
        // listeners for this position and store the same doubled value back (8 → 4 stars → 8),
        // instead of writing into the recycled row's old position.
        holder.serviceAttitude.setOnRatingBarChangeListener(new MyRatingBarListener(1, position));
        holder.serviceQuality.setOnRatingBarChangeListener(new MyRatingBarListener(2, position));
        holder.serviceEnvironment.setOnRatingBarChangeListener(new MyRatingBarListener(3, position));
        holder.serviceEditAppraise.setText(mContents.get(position));
        holder.serviceAttitude.setRating(mAttitudes.get(position) / 2f);
        holder.serviceQuality.setRating(mQualitys.get(position) / 2f);
        holder.serviceEnvironment.setRating(mAmbients.get(position) / 2f);
        Glide.with(parent.getContext())
                .load(mList.get(position).getPic())
                .into(holder.serviceImage);

        holder.serviceName.setText(mList.get(position).getName());
        holder.serviceProperty.setText(mList.get(position).getProperties());

        holder.servicePrice.setText(mList.get(position).getStrPrice());
        holder.serviceNumber.setText(mList.get(position).getStrQuantity());

        // The old listener is removed before `check`, because `check` fires `onCheckedChanged`.
        // Otherwise restoring this row would record its choice under the position the recycled
        // view last showed.
        holder.serviceTotal.setOnCheckedChangeListener(null);
        String savedTag = position < OverallAssessments.size() ? OverallAssessments.get(position) : "";
        // The saved choice is found by its tag within this row. If nothing is saved or no view has
        // that tag, the group falls back to the id that was checked when the row was first
        // inflated.
        View savedButton = savedTag.isEmpty() ? null : convertView.findViewWithTag(savedTag);
        holder.serviceTotal.check(savedButton != null ? savedButton.getId() : holder.defaultRadioId);

        final int rowPosition = position;
        final View rowView = convertView;
        holder.serviceTotal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRadioId = checkedId;
                // The list is padded with "" up to this row so `set` has a slot. For example, a
                // first choice in row 2 on an empty list adds three "" entries and then sets index
                // 2.
                if (OverallAssessments.size() <= rowPosition) {
                    for (int i = OverallAssessments.size(); i < rowPosition + 1; i++) {
                        OverallAssessments.add("");
                    }
                }
                // The tag of the checked button is stored, not its id. `getView` turns the tag
                // back into a view with `findViewWithTag`.
                OverallAssessments.set(rowPosition, rowView.findViewById(mRadioId).getTag().toString());
            }
        });


        return convertView;
    }

    public class MyTextWatcher implements TextWatcher {
        private int position;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text replaces the entry for whatever position the watcher holds at
            // the time, which `getView` keeps pointed at the row on display.
            mContents.set(position, s.toString());
        }
    }

    public class MyRatingBarListener implements RatingBar.OnRatingBarChangeListener {

        private int position;
        private int what;

        public MyRatingBarListener(int what, int position) {
            this.position = position;
            this.what = what;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The doubled float is truncated to an int. For example, 3.5 stars gives 7 and 4 stars
            // gives 8, matching the halving in `getView`.
            Float ratingFloat = rating * 2;
            int ratingNum = ratingFloat.intValue();
            // `what` picks the list: 1 is attitude, 2 is quality, and 3 is environment, stored in
            // `mAmbients`. Any other value changes nothing.
            switch (what) {
                case 1:
                    mAttitudes.set(position, ratingNum);
                    break;
                case 2:
                    mQualitys.set(position, ratingNum);
                    break;
                case 3:
                    mAmbients.set(position, ratingNum);
                    break;

                default:
                    break;
            }

        }
    }

    public class ViewHolder {

        @Bind(R.id.appraise_image_service)
        ImageView serviceImage;
        @Bind(R.id.appraise_name_service)
        TextView serviceName;
        @Bind(R.id.appraise_property_service)
        TextView serviceProperty;
        @Bind(R.id.appraise_prise_service)
        TextView servicePrice;
        @Bind(R.id.appraise_number_service)
        TextView serviceNumber;
        @Bind(R.id.appraise_service_rg)
        RadioGroup serviceTotal;
        @Bind(R.id.appraise_attitude_service)
        RatingBar serviceAttitude;
        @Bind(R.id.appraise_quality_service)
        RatingBar serviceQuality;
        @Bind(R.id.appraise_environment_service)
        RatingBar serviceEnvironment;
        @Bind(R.id.appraise_service_ed)
        EditText serviceEditAppraise;
        MyTextWatcher textWatcher;
        /**
         * Captured once at inflation from the radio group's initial state, and used by `getView`
         * as the fallback when a row has no usable saved choice.
         */
        int defaultRadioId;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
