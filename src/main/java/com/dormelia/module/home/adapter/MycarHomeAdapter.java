/*
 * Builds the home-screen pager of the user's cars from a list of VehicleBean, one page per entry.
 * instantiateItem inflates a page, binds its views through ViewHolder and fills them; an entry
 * with an empty image acts as an add-car slot. Taps pass a double-click guard and a login check,
 * then open login, car details or brand selection through toAddCar. The Context the listeners use
 * is taken from the container on each instantiateItem.
 */
package com.dormelia.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.widget.CircleImageView;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.activity.SelectCarBrandActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class MycarHomeAdapter extends PagerAdapter {

    /**
     * Set once at construction and never null or empty, because the constructor rejects both.
     */
    private List<VehicleBean> mDatas;
    /**
     * Null until the first page is instantiated; the click handlers and toAddCar read it.
     */
    private Context mContext;

    /**
     * Throws RuntimeException ("data cannot be empty") for a null or empty list, so getCount is
     * always at least 1.
     */
    public MycarHomeAdapter(List<VehicleBean> list) {
        if (list == null || list.size() == 0) throw new RuntimeException("数据不能为空");
        this.mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        mContext = container.getContext();
        View v = View.inflate(container.getContext(), R.layout.mycarhome_item, null);
        ViewHolder holder = new ViewHolder();
        ButterKnife.bind(holder, v);

        // An empty image marks the placeholder slot: it shows the add icon, and tapping it leads
        // straight to adding a car.
        if (TextUtils.isEmpty(mDatas.get(position).getImage())) {
            holder.imageView.setImageResource(R.drawable.ic_mycar_add);
            holder.imageView.setOnClickListener(toMycarListL);
        } else {
            // A loaded image falls back to the default car icon on a load error. Tapping it opens
            // login, or adds a car when pid is empty, or else opens CarInfoActivity.
            Glide.with(container.getContext()).load(mDatas.get(position).getImage()).error(R.drawable.ic_mycar_default).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!KuUtils.isFastDoubleClick()) {
                        MobclickAgent.onEvent(mContext, "funnel_MyCar");
                        if (!AccountMgr.isLogin(mContext)) {
                            Intent LogIntent = new Intent();
                            LogIntent.setClass(mContext, LoginActivity.class);
                            mContext.startActivity(LogIntent);
                        } else {
                            if (TextUtils.isEmpty(mDatas.get(position).getPid())) {
                                toAddCar();
                            } else {
                                Intent it = new Intent(mContext, CarInfoActivity.class);
                                // The extra key is "model". The bean is cast to Serializable, so
                                // VehicleBean must implement it or this throws ClassCastException.
                                it.putExtra("model".toLowerCase(), (Serializable) mDatas.get(position));
                                mContext.startActivity(it);
                            }
                        }
                    }
                }
            });
        }

        // Brand, series and breed names are all needed; for example "A", "B" and "C" show as
        // "A\tB\tC", with the licence number below.
        if (!TextUtils.isEmpty(mDatas.get(position).getBrandName()) &&
                !TextUtils.isEmpty(mDatas.get(position).getAutoSeriesName()) &&
                !TextUtils.isEmpty(mDatas.get(position).getBreedIdName())) {
            holder.brandText.setText(
                    mDatas.get(position).getBrandName() + "\t" +
                            mDatas.get(position).getAutoSeriesName() + "\t" +
                            mDatas.get(position).getBreedIdName());
            holder.noText.setText(
                    mDatas.get(position).getLicenseNumber());
        } else {
            // When the names are incomplete, the "no model added yet" hint shows only if the pager
            // holds one entry; otherwise both texts keep the layout's defaults.
            if (mDatas.size() <= 1) {
                holder.noText.setText("暂未添加车型");
            }
        }


        container.addView(v);
        return v;
    }


    class ViewHolder {
        @Bind(R.id.mycarh_image)
        CircleImageView imageView;
        @Bind(R.id.mycarh_brand_text)
        TextView brandText;
        @Bind(R.id.mycarh_no_text)
        TextView noText;
    }

    private View.OnClickListener toMycarListL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!KuUtils.isFastDoubleClick()) {
                if (!AccountMgr.isLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    toAddCar();
                }
            }
        }
    };

    private void toAddCar() {
        // Six or more entries block adding and show a toast; fewer opens SelectCarBrandActivity
        // with the boolean extra "isfrommainpage" set to true.
        if (mDatas.size() >= 6) {
            Toaster.show(mContext, "最多添加五款爱车");
        } else {
            Intent intent = new Intent(mContext, SelectCarBrandActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMainPage".toLowerCase(), true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
