/*
 * Renders vehicles as rows showing a logo, a name built from brand, series and model names, the
 * license number and a default-car marker. A tap posts the row's vehicle and position on the event
 * bus. The checked icon goes to the row at the position passed in, or, when that is -1, to every
 * car flagged as default. The context is captured in onCreateViewHolder and used in
 * onBindViewHolder for Glide image loading.
 */
package com.dormelia.module.licenseconfirm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class CarSelectAdapter extends RecyclerView.Adapter<CarSelectAdapter.MyHolder> {
    ArrayList<VehicleBean> list;
    /**
     * -1 means no explicit selection, so the checked icon follows each car's own default flag
     * instead of a position.
     */
    int mDefaultCarPosition = -1;

    public CarSelectAdapter(ArrayList<VehicleBean> list, int defaultCarPosition) {
        this.list = list;
        this.mDefaultCarPosition = defaultCarPosition;
    }

    private Context mContext;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept because onBindViewHolder needs a context for Glide, and a holder is always created
        // before it is bound.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_select_car_item, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final VehicleBean car = list.get(position);
        Glide.with(mContext).load(car.getImage()).into(holder.logoImage);
        holder.nameText.setSingleLine();
        //车品牌   车系   车型
        String carName = car.getBrandName() + "\t"
                + car.getAutoSeriesName() + "\t"
                + car.getBreedIdName();
        // The parts are joined with tabs, so when all three names are empty the string is just two
        // tabs, which trim reduces to empty, and the prompt text is shown instead.
        if (TextUtils.isEmpty((carName).trim())) {
            holder.nameText.setText("添加车型可享更多服务哦!");
        } else {
            holder.nameText.setText(carName);
        }

        holder.subnameText.setText(car.getLicenseNumber());
        holder.editImage.setVisibility(View.VISIBLE);
        //默认车辆判定
        holder.morenView.setVisibility(car.getIsDefaultCar() ? View.VISIBLE : View.GONE);
        // Recycled holders may still show the checked icon from an earlier row, so the original
        // icon is restored before the checked one is applied.
        holder.editImage.setImageDrawable(holder.editDrawable);
        if (mDefaultCarPosition != -1) {
            if (position == mDefaultCarPosition)
                holder.editImage.setImageResource(R.drawable.checked_org);
        } else {
            if (car.getIsDefaultCar())
                holder.editImage.setImageResource(R.drawable.checked_org);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two events share one tag: first the vehicle, then the position boxed as an
                // Integer. Subscribers of this event bus are matched by tag and parameter type.
                EventBus.getDefault().post(car, "Select_Car");
                EventBus.getDefault().post(position, "Select_Car");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException.
        return list == null ? 0 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.subname_text)
        TextView subnameText;
        @Bind(R.id.logo_image)
        ImageView logoImage;
        @Bind(R.id.edit_btn)
        ImageView editImage;
        @Bind(R.id.moren_image)
        ImageView morenView;
        @Bind(R.id.item_view)
        LinearLayout itemView;
        Drawable editDrawable;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read after binding so it holds the layout's initial edit_btn icon, which
            // onBindViewHolder uses to reset rows.
            editDrawable = editImage.getDrawable();
        }

    }
}
