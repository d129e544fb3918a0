/*
 * Shows the user's vehicles, first from the list stored by CarMgr, then from the server on every
 * onResume. The "jumpfrom" extra decides what a tap does. The select modes return the car with
 * result 101, after checking insurance or driver-license details where required, and the other
 * modes open CarInfoActivity to edit the car. Event bus subscribers open CarInfoActivity prefilled
 * when a model chosen elsewhere belongs to this instance, and reload the list on "e-refresh_cars".
 * A DialogShowControl guards the loading dialog for both this screen and its adapter.
 */
package com.dormelia.module.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.io.Serializable;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyCarActivity extends BasicActivity {
    /**
     * These are values of the "jumpfrom" extra. Any other value, including the default 0, falls to
     * the branch that opens the car's details, and TypeWeizhang only changes the title.
     */
    public static final int TypeSelect = 2;//选择车辆，需已完善保险信息
    public static final int TypeWeizhang = 1;//从违章
    public static final int TypeWeizhangSelect = 3;//选择车辆并直接返回
    public static final int TypeDaiBanSelect = 4;//选择车辆，需已完善驾照信息
    private LoadDialog mLoad;
    /**
     * Shared by the adapter, the tap handler, finish() and the five-car limit, and replaced or set
     * to null by each server reload.
     */
    private List<VehicleBean> mModelsList;

    private int mJumpFrom;//页面来源
    private DialogShowControl mDialogControl;//加载框控制
    private ListView mContentLsw;
    private TextView mTvEmptyView;
    /**
     * Only a "show_check" extra equal to "true", ignoring case, turns this on, because
     * Boolean.parseBoolean returns false for anything else.
     */
    private boolean isShowCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_main);
        openEventBus();
        mJumpFrom = getIntent().getIntExtra("jumpfrom", 0);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("show_check"))) {
            isShowCheck = Boolean.parseBoolean(getIntent().getStringExtra("show_check"));
        }
        // The stored list is shown at once, and initCarList in onResume replaces it once the
        // server answers.
        mModelsList = CarMgr.getList(mBaseContext);
        mContentLsw = (ListView) findViewById(R.id.lv_car_list);
        mTvEmptyView = (TextView) findViewById(R.id.emptyView);
        mContentLsw.setEmptyView(mTvEmptyView);
        mLoad = new LoadDialog(mBaseContext);

        initTitle();
        // Must run before loadModelsHistory, which hands mDialogControl to the adapter, and before
        // onResume calls initCarList, which calls show().
        initInterfaceListener();

        loadModelsHistory();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCarList();
    }

    /**
     * 加载框控制器
     */
    public interface DialogShowControl {
        void show();

        void dismiss();
    }

    private void initInterfaceListener() {
        mDialogControl = new DialogShowControl() {
            @Override
            public void show() {
                // show is skipped if the dialog is already up, so overlapping reloads don't stack,
                // and both methods do nothing once the activity is finishing.
                if (!mLoad.isShowing() && !isFinishing()) {
                    mLoad.show();
                }
            }

            @Override
            public void dismiss() {
                if (mLoad.isShowing() && !isFinishing()) {
                    mLoad.dismiss();
                }
            }
        };
    }

    @Subscriber(tag = "carSelectFinish")
    private void refreshList(MyCarBean result) {
        if (result != null) {
            // Only results whose from field equals this instance's toString are handled, so picks
            // made for other screens on the same tag are ignored. The brand, series and type
            // fields are copied into a fresh VehicleBean for CarInfoActivity.
            if (TextUtils.equals(result.getFrom(), this.toString())) {
                Intent intent = new Intent(this, CarInfoActivity.class);
                VehicleBean bean = new VehicleBean();
                bean.setBrandId(result.getBrandId());
                bean.setBrandName(result.getBrandName());
                bean.setImage(result.getBrandIcon());
                bean.setAutoSeries(result.getSeriesId());
                bean.setAutoSeriesName(result.getSeriesName());
                bean.setBreedId(result.getTypeId());
                bean.setBreedIdName(result.getTypeName());
                intent.putExtra("model", bean);
                startActivity(intent);
            }
        }
    }

    @Subscriber(tag = "e-refresh_cars")
    private void refreshList(boolean refreshSuccess) {
        if (refreshSuccess) {
            initCarList();
        }
    }


    private void loadModelsHistory() {
        // A new adapter is built over the current list each time instead of notifying the old one.
        mContentLsw.setAdapter(new MyCarAdapter(isShowCheck, this.mModelsList, mDialogControl));
    }


    private void initListener() {
        mContentLsw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (mJumpFrom) {
                    case TypeSelect://完善保险信息后才可以选择
                        Intent intentCars = new Intent();
                        VehicleBean data = mModelsList.get(position);
                        // A missing insurer or expiry date sends the car to CarInfoActivity in
                        // "insurance_perfect" mode and closes this picker. finish() below still
                        // returns the car when it is the only one.
                        if (TextUtils.isEmpty(data.getInsuranceComName()) || TextUtils.isEmpty(data.getInsuranceExpirationDate())) {
                            Toaster.show(mBaseContext, "请先完善保险信息");
                            intentCars.setClass(mBaseContext, CarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", data);
                            bundle.putString("modify_type", "insurance_perfect");
                            intentCars.putExtras(bundle);
                            startActivity(intentCars);
                            finish();
                        } else {
                            intentCars.putExtra("object", (Serializable) mModelsList.get(position));
                            setResult(101, intentCars);
                            finish();
                        }
                        break;
                    case TypeWeizhangSelect://返回所选车辆
                        Intent itCars = new Intent();
                        VehicleBean car = mModelsList.get(position);
                        itCars.putExtra("object", car);
                        setResult(101, itCars);
                        finish();
                        break;
                    case TypeDaiBanSelect: {//完善驾照信息后才可以选择
                        Intent carIntent = new Intent();
                        VehicleBean carBean = mModelsList.get(position);
                        // A missing mobile number or driver license code sends the car to
                        // CarInfoActivity in "handle_perfect" mode, the same way as the insurance
                        // check above.
                        if (TextUtils.isEmpty(carBean.getMobile()) || TextUtils.isEmpty(carBean.getDriverLicenseCode())) {
                            Toaster.show(mBaseContext, "请先完善驾照信息");
                            carIntent.setClass(mBaseContext, CarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", carBean);
                            bundle.putString("modify_type", "handle_perfect");
                            carIntent.putExtras(bundle);
                            startActivity(carIntent);
                            finish();
                        } else {
                            carIntent.putExtra("object", carBean);
                            setResult(101, carIntent);
                            finish();
                        }
                        break;
                    }
                    // TypeWeizhang, 0 and unknown values open the car's details, and this screen
                    // stays open underneath.
                    default:
                        Intent it = new Intent(mBaseContext, CarInfoActivity.class);
                        Bundle modelBundle = new Bundle();
                        modelBundle.putSerializable("model", mModelsList.get(position));
                        it.putExtras(modelBundle);

                        startActivity(it);
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        // 选择模式下若只有一辆爱车，默认返回该车信息
        if (mJumpFrom == TypeSelect && !ListUtils.isEmpty(mModelsList) && mModelsList.size() == 1) {
            Intent data = new Intent();
            data.putExtra("object".toLowerCase(), mModelsList.get(0));
            setResult(101, data);
        }
        super.finish();
    }

    /**
     * 获取爱车列表
     */
    private void initCarList() {
        // The dialog is shown before the asynchronous request, and both callbacks dismiss it.
        mDialogControl.show();
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.GetMyBreed, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mDialogControl.dismiss();
                // The response's "list" field is parsed into VehicleBean objects.
                String listJson = JSON.parseObject(data).getString("list");
                List<VehicleBean> list = JSON.parseArray(listJson, VehicleBean.class);
                // An empty or absent list clears storage and the field and removes the adapter, so
                // the empty view appears.
                if (ListUtils.isEmpty(list)) {
                    CarMgr.deleteCarList(mBaseContext);
                    MyCarActivity.this.mModelsList = null;
                    mContentLsw.setAdapter(null);
                } else {
                    CarMgr.saveCarList(mBaseContext, list);
                    // After saving, other screens are notified under "carSaveFinish" with 0 as the
                    // payload.
                    EventBus.getDefault().post(0, "carSaveFinish");
                    MyCarActivity.this.mModelsList = list;
                    loadModelsHistory();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Error code -999 clears the stored list like an empty response does. Any other
                // failure keeps the list already shown.
                if (errorCode == -999) {
                    CarMgr.deleteCarList(mBaseContext);
                    MyCarActivity.this.mModelsList = null;
                    mContentLsw.setAdapter(null);
                }
                mDialogControl.dismiss();
            }
        }, TAG);
    }

    public void addClk(View v) {
        // Allows at most five cars, and a null list counts as having none.
        if (mModelsList != null && mModelsList.size() >= 5) {
            Toaster.show(this, "最多添加五款爱车");
            return;
        }
        Intent it = new Intent(this, CarInfoActivity.class);
        VehicleBean model = new VehicleBean();
        // A blank VehicleBean is passed as "model" so CarInfoActivity starts a new car entry.
        it.putExtra("model", model);
        startActivity(it);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Depends on mJumpFrom, which onCreate reads before it calls initTitle.
        if (mJumpFrom == TypeWeizhang) {
            holder.defineTitle("查违章");
        } else {
            holder.defineTitle("爱车档案");
        }
    }
}
