/*
 * Drives the home header: the user's car, or an add-car prompt, plus two weather lines.
 * requestCarInfo and requestWeatherInfo both send the city code from LbsMgr in a GET request.
 * Fastjson parses the reply, and setData or setWeatherData updates the views. setData also
 * broadcasts the car on EventBus, keeps it in mCarBean and saves it through CarMgr, and the shared
 * click listener reads mCarBean to pick the next screen. Failed requests change nothing.
 */
package com.dormelia.home.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.CircleImageView;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.home.bean.HomeWeatherBean;
import com.dormelia.module.home.activity.WeatherActivity;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class HomeCarModule implements View.OnClickListener {
    public final String TAG = this.toString();
    private Context mContext;
    private View mRootView;
    private ImageView mIvCarAdd;
    private CircleImageView mIvCarimg;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    /**
     * Stays null until a car reply or resetCar arrives, and it decides whether a tap opens the car
     * list or the add-car screen.
     */
    private VehicleBean mCarBean = null;
    private TextView mTvWeatherTip;
    private TextView mTvWeatherTemp;

    public HomeCarModule(Context ctx, View rootView) {
        mContext = ctx;
        mRootView = rootView;
        initView();
    }

    private void initView() {
        mIvCarAdd = (ImageView) mRootView.findViewById(R.id.iv_car_add);
        mIvCarimg = (CircleImageView) mRootView.findViewById(R.id.iv_car_icon);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_car_title);
        mTvSubTitle = (TextView) mRootView.findViewById(R.id.tv_car_subtitile);

        mTvWeatherTip = (TextView) mRootView.findViewById(R.id.tv_weather1);
        mTvWeatherTemp = (TextView) mRootView.findViewById(R.id.tv_weather2);
        mTvWeatherTip.setOnClickListener(this);
        mTvWeatherTemp.setOnClickListener(this);
    }

    /**
     * Checks login first, and a logged-out user is only sent to LoginActivity. A logged-in user
     * goes to MyCarActivity with "show_check" set to the string "true" when mCarBean is non-null,
     * and to addCar otherwise.
     */
    NoDoubleClickListener clkListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (!AccountMgr.isLogin(mContext)) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            if (mCarBean != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyCarActivity.class);
                intent.putExtra("show_check", "true");
                mContext.startActivity(intent);
            } else {
                addCar();
            }

        }
    };


    /**
     * Passes a new, empty VehicleBean under the "model" extra, so CarInfoActivity starts with a
     * blank car.
     */
    private void addCar() {
        Intent intent = new Intent(mContext, CarInfoActivity.class);
        VehicleBean bean = new VehicleBean();
        intent.putExtra("model", bean);
        mContext.startActivity(intent);
    }

    public void requestWeatherInfo() {
        Params params = new Params();
        params.add("cityCode", LbsMgr.getCityCode(mContext, LbsMgr.getCity()));
        // onFailure is empty, so a failed request keeps whatever weather text is already shown.
        OkHttp.get(UrlPool.GET_HOME_WEATHER, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                HomeWeatherBean bean = JSON.parseObject(data, HomeWeatherBean.class);
                // setWeatherData handles a null bean by clearing both lines.
                setWeatherData(bean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Runs setData with null, which shows the add-car prompt again and posts null to
     * "Home_Get_Car" subscribers.
     */
    public void resetCar() {
        setData(null);
    }

    public void requestCarInfo() {
        Params params = new Params();
        params.add("cityCode", LbsMgr.getCityCode(mContext, LbsMgr.getCity()));
         OkHttp.get(UrlPool.GET_HOME_CAR, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // A null result goes into setData's add-car branch, because that branch treats
                // null like a missing licence number.
                VehicleBean bean = JSON.parseObject(data, VehicleBean.class);
                setData(bean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void setWeatherData(HomeWeatherBean bean) {
        if (bean == null) {
            mTvWeatherTip.setText("");
            mTvWeatherTemp.setText("");
        } else {
            mTvWeatherTip.setText(bean.getTips());
            mTvWeatherTemp.setText(bean.getTemperatureStr());
        }
    }

    private void setData(VehicleBean carBean) {
        // The event is posted before mCarBean changes, and subscribers receive the bean as passed,
        // null included.
        EventBus.getDefault().post(carBean, "Home_Get_Car");
        mCarBean = carBean;
        // setOnClickListener replaces any earlier listener, so calling this again does not stack
        // handlers.
        mIvCarAdd.setOnClickListener(clkListener);
        mIvCarimg.setOnClickListener(clkListener);
        mTvTitle.setOnClickListener(clkListener);

        // Both a null bean and an empty licence number count as "no car". For example, a bean
        // whose licence is "" still shows the add prompt.
        if (carBean == null || TextUtils.isEmpty(carBean.getLicenseNumber())) {
            mIvCarAdd.setVisibility(View.VISIBLE);
            // The cast assumes mContext is an Activity; any other Context throws
            // ClassCastException. The image load is skipped while the activity is finishing.
            if(!((Activity) mContext).isFinishing()){
                Glide.with(mContext)
                        .load(R.drawable.add_car)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvCarAdd);
            }

            mTvTitle.setText("添加爱车享优惠");
            mTvSubTitle.setText("免费办违章,惊喜赢大奖!");
            mTvSubTitle.setOnClickListener(clkListener);
        } else {
            setCarInfoData();
        }
    }

    /**
     * Precondition: mCarBean is non-null with a licence number, which holds because setData calls
     * this only from its else branch.
     */
    private void setCarInfoData() {
        mIvCarAdd.setOnClickListener(clkListener);
        mIvCarimg.setOnClickListener(clkListener);
        mTvTitle.setOnClickListener(clkListener);
        mTvSubTitle.setOnClickListener(clkListener);
        String carNumber = mCarBean.getLicenseNumber();
        // Brand, series and model are joined with tabs, giving for example "A\tB\tC". Java string
        // concatenation turns a null part into the text "null".
        String carName = mCarBean.getBrandName() + "\t" + mCarBean.getAutoSeriesName() + "\t" + mCarBean.getBreedIdName();

        mTvTitle.setText(carNumber);
        mTvSubTitle.setText(carName);
        mIvCarAdd.setVisibility(View.GONE);
        mIvCarimg.setVisibility(View.VISIBLE);
        if(!((Activity) mContext).isFinishing()){
            Glide.with(mContext)
                    .load(mCarBean.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvCarimg);
        }
        //存储车辆信息，更新本地
        CarMgr.saveCarPojo(mContext, mCarBean);
    }



    /**
     * Only the two weather views use this listener, so there is no check on the view id, and any
     * click opens WeatherActivity.
     */
    @Override
    public void onClick(View v) {
        mContext.startActivity(new Intent(mContext, WeatherActivity.class));
    }
}
