/*
 * Shows car brands in a list with a pinyin side bar for jumping to a letter. onCreate binds the
 * views, reads whether it was opened from a service list, installs the adapter and its brand-tap
 * listener, requests the brands and wires the side bar. A tapped brand is either returned as the
 * result or passed on to SelectCarSeriesActivity. The side bar and the scroll listener share
 * isNeedScrollBy and mIndex to bring the chosen letter's row to the top. A carSelectFinish event
 * closes the screen.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.adapter.SelectCarBrandAdapter;
import com.dormelia.mycar.adapter.SelectCarBrandLetterAdapter;
import com.dormelia.mycar.bean.CarBrandLetterBean;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 选择品牌界面
 */
public class SelectCarBrandActivity extends BasicActivity {

    @Bind(R.id.rv_carselect)
    RecyclerView mRv;

    @Bind(R.id.pybar_carselect)
    PinYinSideBar mPyBar;
    
    private SelectCarBrandLetterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read once in onCreate from the fromservicelist extra, which defaults to false.
     */
    private boolean fromServiceList;

    /**
     * Set when the target row lies below the visible range; the next onScrolled clears it and
     * finishes aligning that row to the top.
     */
    private boolean isNeedScrollBy;
    /**
     * Adapter position for the last letter touched on the side bar; only values of 0 or more are
     * acted on.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcarbrand);
        ButterKnife.bind(this);
        openEventBus();

        initTitle();
        fromServiceList = getIntent().getBooleanExtra("fromservicelist",false);
        mRv.setAdapter(mAdapter = new SelectCarBrandLetterAdapter());
        mRv.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));

        mAdapter.setBrandSelectListener(new SelectCarBrandAdapter.OnBrandSelectListener() {

            @Override
            public void onBrandSelected(CarBrandLetterBean.BrandNameBean itemData) {

                if (fromServiceList) {
                    Intent intent = new Intent();
                    intent.putExtra("brandid",itemData.getBrandId());
                    intent.putExtra("brandname",itemData.getBrandName());
                    setResult(0,intent);
                    finish();
                } else {
                    // Reuses the incoming intent, so the extras it already carries travel on to
                    // the series screen along with the brand extras.
                    Intent intent = getIntent();
                    intent.setClass(SelectCarBrandActivity.this, SelectCarSeriesActivity.class);
                    intent.putExtra("brandid", itemData.getBrandId());
                    intent.putExtra("brandname", itemData.getBrandName());
                    intent.putExtra("brandicon", itemData.getIcon());
                    startActivity(intent);
                }
            }
        });

        // The list stays empty until the brand request succeeds with a non-empty list.
        reqGetData();

        initPinYingBar();
    }

    /**
     * 拼音索引控制
     */
    private void initPinYingBar() {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isNeedScrollBy) {
                    isNeedScrollBy = false;
                    // Offset of the target row among the attached children. For example, mIndex 30
                    // with first visible 25 gives child 5, and scrolling by its top moves row 30
                    // to the top.
                    int scrollLineNum = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                    // Skips the alignment when the target row is not among the laid-out children.
                    if (scrollLineNum >= 0 && scrollLineNum < mRv.getChildCount()) {
                        int top = mRv.getChildAt(scrollLineNum).getTop();
                        mRv.scrollBy(0, top);
                    }
                }

            }
        });
        mPyBar.setOnTouchingLetterChangedListener(new PinYinSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                mIndex = mAdapter.getIndexForCap(s);
                if (mIndex >= 0) {
                    int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = mLayoutManager.findLastVisibleItemPosition();
                    // When the row is at or above the first visible one, LinearLayoutManager's
                    // scrollToPosition already puts it at the top.
                    if (mIndex <= firstPos) {
                        mRv.scrollToPosition(mIndex);
                    }else {
                        // The row is already visible, so scrolling by its top offset is enough.
                        // For example, firstPos 10 and mIndex 14 use child 4.
                        if (mIndex <=lastPos) {
                            int top = mRv.getChildAt(mIndex-firstPos).getTop();
                            mRv.scrollBy(0, top);
                        }else {
                            // Below the visible range, scrollToPosition only brings the row in at
                            // the bottom. The flag is set first so that the resulting onScrolled
                            // does the final scroll to the top.
                            isNeedScrollBy = true;
                            mRv.scrollToPosition(mIndex);
                        }
                    }
                }


            }
        });
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("选择品牌");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCarBrandActivity.this.finish();
            }
        });
    }

    /**
     * 请求获取每个品牌对应的信息
     */
    private void reqGetData() {
        Params params = new Params();
        OkHttp.get(UrlPool.GetBrands, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // Brands come from the response's brandItem array.
                JSONObject obj = JSON.parseObject(data);
                String colStr = obj.getString("brandItem");
                List<CarBrandLetterBean> list = JSON.parseArray(colStr, CarBrandLetterBean.class);
                if (!ListUtils.isEmpty(list)) {
                    setupView(list);
                }
            }

            // Failures are ignored and the list stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, TAG);
    }

    /**
     * 设置到控件
     */
    private void setupView(List<CarBrandLetterBean> list) {
        mAdapter.updateData(list);
    }

    /**
     * Any event posted with tag carSelectFinish closes this screen, whatever the MyCarBean holds.
     */
    @Subscriber(tag = "carSelectFinish")
    private void onSelectFinish(MyCarBean result) {
        finish();
    }

}
