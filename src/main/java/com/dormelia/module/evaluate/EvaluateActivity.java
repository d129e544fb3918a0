/*
 * Screen for rating a finished service order, opened with the order id in the "order_id" extra. On
 * create it binds views, sets up the two-column tag grid, listens for star changes and loads the
 * grade templates. Each template maps a star grade to a description and tag list. A rating change
 * reveals the input area and shows that grade's description and tags. Submitting posts the score,
 * text and checked tags, then shows a success notice, broadcasts an order-list refresh and closes
 * after two seconds. The back key is swallowed, so the screen closes only through the title or
 * mask, a failed template load, or after submission.
 */
package com.dormelia.module.evaluate;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.SpaceItemDecoration;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.module.evaluate.bean.EvaluateBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 微服务评价
 **/
public class EvaluateActivity extends Activity {

    @Bind(R.id.ll_normal_content)
    View mLlNormalContent;
    @Bind(R.id.ratingBar)
    RatingBar mRbCheck;                         //评价等级
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;                          //提交
    @Bind(R.id.tv_tip)
    TextView mTvTip;                            //评价等级内容
    @Bind(R.id.rv_evaluate_label)
    RecyclerView mRvLabel;                      //评价标签
    @Bind(R.id.et_evaluate)
    EditText mEtEvaluate;                       //评价内容
    @Bind(R.id.iv_success)
    TextView mTvSuccess;                        //发布成功提示

    /**
     * Null if the launching intent carried no "order_id" extra.
     */
    String mOrderId;                            //订单ID

    /**
     * Resource ids of the theme's close animations, read by initAnimation; 0 means the theme
     * defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    LoadDialog mLoadDalog;
    /**
     * Set only after a successful submit; it stops clkMsk from scheduling a second close.
     */
    boolean isSubmit = false;

    /**
     * Tag texts for the currently selected grade; showStarDescribe replaces it, and getCheckLabel
     * scans as many positions as it holds.
     */
    List<String> mTempList = new ArrayList<>();
    EvaluateLabelAdapter mAdapter;
    /**
     * Null until the template request succeeds; showStarDescribe reads it on each rating change.
     */
    List<EvaluateBean.EvalualGradeAndTagModel> mEvalualGradeAndTagModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        mOrderId = getIntent().getStringExtra("order_id");
        mLoadDalog = new LoadDialog(this, "");

        initView();

        ratingBarListener();

        initAnimation();

        requestEvaluateTemplate();
    }

    private void initAnimation() {
        // First reads which animation style the theme uses for windows, then reads the two
        // close-animation ids from that style, defaulting each to 0.
        TypedArray style = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = style.getResourceId(0, 0);
        style.recycle();
        style = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation
        });
        activityCloseEnterAnimation = style.getResourceId(0, 0);
        activityCloseExitAnimation = style.getResourceId(1, 0);
        style.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the theme's close transition on every exit path, including the one through
        // onBackPressed.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @OnClick({R.id.tv_title, R.id.v_mask})
    public void clkMsk() {
        // Before submission it shows a hint about adding a review later and closes after 2000 ms;
        // once submitted, taps do nothing because the success path already schedules the close.
        if (!isSubmit) {
            Toaster.show(this, "可在“订单”中“待评价”追加评价");
            mBtnSubmit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it never reaches the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取评价模板
     */
    private void requestEvaluateTemplate() {
        mLoadDalog.show();
        OkHttp.get(UrlPool.GET_EXPLAINE_TAGINFO, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoadDalog.dismiss();
                EvaluateBean bean = JSON.parseObject(data, EvaluateBean.class);
                mEvalualGradeAndTagModel = bean.getEvalualGradeAndTagModel();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDalog.dismiss();
                Toaster.show(EvaluateActivity.this, msg);
                // Without templates the rating flow has nothing to show, so a failed load closes
                // the screen.
                EvaluateActivity.this.finish();
            }
        }, String.valueOf(System.currentTimeMillis()));
    }

    @OnClick(R.id.btn_submit)
    public void clkSubmit() {
        // Disabled before the request so repeat taps cannot post twice; only the failure callback
        // enables it again.
        mBtnSubmit.setEnabled(false);
        mLoadDalog.show();
        Params params = new Params();
        params.add("orderId", mOrderId);
        // The value sent is double the star progress: 4 stars gives score 8.
        params.add("score", mRbCheck.getProgress() * 2);
        params.add("content", mEtEvaluate.getText().toString());
        // Only labels whose holders are currently laid out can be read; see getCheckLabel.
        params.add("tags", getCheckLabel());

        OkHttp.post(UrlPool.SUBMIT_EXPLAINE, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                isSubmit = true;
                mLoadDalog.dismiss();
                mLlNormalContent.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);
                mRvLabel.setVisibility(View.GONE);
                mEtEvaluate.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
                mRbCheck.setVisibility(View.GONE);
                mTvSuccess.setVisibility(View.VISIBLE);

                // Subscribers must be registered with exactly this tag string, including its
                // leading space, to receive the refresh.
                EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");

                mTvSuccess.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onBackPressed does not go through onKeyDown, so it still closes the
                        // screen and runs finish with the close animation.
                        onBackPressed();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDalog.dismiss();
                mBtnSubmit.setEnabled(true);
                Toaster.show(EvaluateActivity.this, msg);
            }
        }, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 获取被选中的标签
     *
     * @return 标签列表
     */
    private List<String> getCheckLabel() {
        List<String> labelList = new ArrayList<>();
        for (int i = 0; i < mTempList.size(); i++) {
            // Checked state is read from the bound checkbox views, not from a data list. A
            // position with no laid-out holder returns null and adds nothing.
            RecyclerView.ViewHolder holder = mRvLabel.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                EvaluateLabelAdapter.ViewHolder viewHolder = (EvaluateLabelAdapter.ViewHolder) holder;
                if (viewHolder.cbLabel.isChecked()) {
                    labelList.add(viewHolder.cbLabel.getText().toString());
                }
            }
        }
        return labelList;
    }

    /**
     * 标签初始化
     */
    private void initView() {
        mRvLabel.addItemDecoration(new SpaceItemDecoration(30, 20));
        // Two columns; SpaceItemDecoration receives the spacing values 30 and 20.
        mRvLabel.setLayoutManager(new GridLayoutManager(this, 2));
        mRvLabel.setAdapter(mAdapter = new EvaluateLabelAdapter(this));
        // At this point mTempList is still the empty initial list.
        mAdapter.addData(mTempList);
    }

    /**
     * RatingBat监听
     */
    private void ratingBarListener() {
        mRbCheck.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                mLlNormalContent.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.VISIBLE);
                mRvLabel.setVisibility(View.VISIBLE);
                mEtEvaluate.setVisibility(View.VISIBLE);
                mTvTip.setTextColor(getResources().getColor(com.idroid.R.color.text333));

                // Clamps the progress to at least 1, so a star rating cannot drop to zero once the
                // user has touched the bar.
                if (ratingBar.getProgress() < 1) {
                    ratingBar.setProgress(1);
                }
                // Progress, not the float rating, selects the template, so the grade values must
                // match progress values.
                showStarDescribe(ratingBar.getProgress());

                mAdapter.addData(mTempList);
            }
        });
    }

    private void showStarDescribe(int progress) {
        // Takes the first template whose grade equals the progress, shows its description and
        // swaps in its tags. If no grade matches, the earlier text and tags stay in place.
        for (EvaluateBean.EvalualGradeAndTagModel mobel : mEvalualGradeAndTagModel) {
            if (progress == mobel.getGrade()) {
                mTvTip.setText(mobel.getDescribe());
                mTempList = mobel.getTagsList();
                mAdapter.addData(mTempList);
                break;
            }
        }
    }

}
