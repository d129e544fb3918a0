/*
 * Runs a form where a car owner writes a question, adds photos, a video, a voice clip and an
 * optional reward, then publishes it. onCreate binds views, reads the service type from the intent
 * and builds the dialogs, listeners and adapter that later handlers rely on. Publishing is a
 * chain: the title bar's right button checks for a car and for text or voice, shows the loading
 * dialog and after 500 ms uploads files through UploadQesHelper. The helper's success calls
 * reqCommitQuestion, whose response feeds reqCommitReward, which either opens the solve detail
 * screen or creates a reward order and opens payment. mVoiceLocalPath, mVoiceLength, mRewardMoney,
 * mCarMgr and the car name and code fields are shared across these steps.
 */
package com.dormelia.module.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.widget.KuCircleImageView;
import com.idroid.widget.RecordProgressBar;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.home.adapter.QuestionAdapter;
import com.dormelia.module.home.view.DialogReward;
import com.dormelia.module.home.view.PopQesServiceType;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.module.question.SolveDetailActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.MediaUtil.KuBaseRecordVoiceBtn;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.dormelia.utils.MediaUtil.QesRecordBtn;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

/**
 * 提问发起
 */
public class QuestionSendActivity extends BasicActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields; they are package-visible rather than
     * private so the binder in the same package can assign them.
     */
    @Bind(R.id.tv_question_chosetype) TextView mTvServiceType;
    @Bind(R.id.tv_question_carname) TextView mTvCarName;
    @Bind(R.id.lyt_question_showvoice) RelativeLayout mLytShowVoice;
    @Bind(R.id.imgv_question_head) KuCircleImageView mImgvHead;
    @Bind(R.id.imgv_question_voice) ImageView mImgvVoice;
    @Bind(R.id.tv_question_voicetime) TextView mTvVoiceTime;
    @Bind(R.id.et_question) EditText mEditText;
    @Bind(R.id.tv_question_inputnum) TextView mTvInputNum;
    @Bind(R.id.tv_question_reward_tips) TextView mTvRwardTips;
    @Bind(R.id.tv_question_reward) TextView mTvRward;
    @Bind(R.id.tv_question_rewardmoney) TextView mTvRwardMoney;
    @Bind(R.id.imgv_question_complete) ImageView mIvComplete;
    @Bind(R.id.tv_question_record) QesRecordBtn mRecordBtn;
    @Bind(R.id.gv_question_send) GridView mGridView;
    @Bind(R.id.lyt_question_record_pop) RelativeLayout mLytRecordPop;
    @Bind(com.idroid.R.id.imgv_pop_record_anm) ImageView mImgvRecordPop;
    @Bind(com.idroid.R.id.pb_pop_record_progress) RecordProgressBar mRecordProgressBar;
    @Bind(R.id.v_mask) View mVmask;
    private CustomDialog mDialogBack;
    private CustomDialog mDialogDeleteVoice;
    private DialogReward mDialogReward;
    private LoadDialog mDialogLoading;
    private PopQesServiceType mPopServiceType;
    private QuestionAdapter mAdapter;
    private AnimationDrawable mAnmRecord; // 录音弹框动画
    /** 服务类型 */
    private int mServiceType;
    /**
     * Read from the intent and used only to prefill the service type label; later picks from the
     * popup update the label and mServiceType but not this field.
     */
    private String mServiceName;
    /** 悬赏的钱 */
    private double mRewardMoney = 0.00;
    /**
     * Brand id, series id and breed id joined by commas, e.g. brand 3, series 12 and breed 40 give
     * "3,12,40"; it stays null until a car is known and is sent as carTypeCode.
     */
    private String mCarCodeID;
    /** 录音文件 */
    private String mVoiceLocalPath;
    /**
     * Recorded length from onRecordComplete, shown with a trailing quote mark and appended to the
     * voice path on submit; deleteVoice resets it to 0.
     */
    private int mVoiceLength;
    private KuVoicePlayer mVoicePlayer;
    /**
     * The selected car record, from CarMgr at start or from the garage screen's result; while it
     * is null, publishing is refused.
     */
    private BindingModelsJiLu mCarMgr;
    private String mCarTypeName;
    /**
     * The helper is built in the field initializer, before onCreate runs; its success starts the
     * question submit, and its failure shows the response and closes the loading dialog, which is
     * only created later in initView.
     */
    private UploadQesHelper mUploadHelper=new UploadQesHelper(new UploadQesHelper.OnQesUploadResult() {
        @Override
        public void onSuccess() {
            reqCommitQuestion();
        }

        @Override
        public void onFail(String response) {
            Toaster.show(mBaseContext,response);
            mDialogLoading.dismiss();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_send);
        // Binding must come before initTitle and initView, which both use the bound views.
        ButterKnife.bind(this);
        initTitle();
        openEventBus();
        // getIntentData runs before initView so the service name read here can be shown in the
        // label.
        getIntentData();
        initView();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("车主提问");
        holder.defineLeft(R.drawable.ic_direction_left,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialogBack is built in initView, after initTitle has run; this listener reads
                // it only when clicked, by which time it is set.
                mDialogBack.show();
            }
        });
        holder.defineRight("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish steps run only when KuUtils.isFastDoubleClick(1000) returns false.
                if(!KuUtils.isFastDoubleClick(1000)){
               // A car must be chosen first; after that, trimmed text or a voice path must be
               // present. Photos or a video alone do not pass this check.
               if (null==mCarMgr) {
                   //没有选择车辆
                   Toaster.show(mBaseContext,"请选择车型");
               }else if (TextUtils.isEmpty(mEditText.getText().toString().trim())
                       && TextUtils.isEmpty(mVoiceLocalPath)) {
                   Toaster.show(mBaseContext,"请添加文字或语音");
               } else {
                   // The loading dialog stays up through upload, question submit and reward order;
                   // each failure path and each final success path dismisses it.
                   mDialogLoading.show();
                   // 先上传文件，再提交到数据库，延迟一点请求上传文件
                   mTvServiceType.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           // The voice path may be empty or null here; the adapter's video path
                           // and photo list are read as they stand when the delayed task runs, 500
                           // ms after the tap.
                           mUploadHelper.uploadQestion(mVoiceLocalPath,
                                   mAdapter.getVideoPath(),
                                   mAdapter.getPhotoList());
                       }
                   }, 500);

               }
           }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Extra keys are lowercased before lookup, so the sender must use "servicetype" and
        // "servicename"; a missing type defaults to 0.
        mServiceType = intent.getIntExtra("ServiceType".toLowerCase(), 0);
        mServiceName = intent.getStringExtra("ServiceName".toLowerCase());
    }

    private void initView() {
        if (!TextUtils.isEmpty(mServiceName)) {
            mTvServiceType.setText(mServiceName);
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length after trimming to 200, e.g. pasting 230 characters
                // cuts the text to 200, moves the cursor to the end, shows a toast and displays
                // "200/200".
                String str = mEditText.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    mTvInputNum.setText("0/200");
                } else {
                    if (str.length() > 200) {
                        str = str.substring(0,200);
                        // setText here fires this watcher again; that second pass sees exactly 200
                        // characters and only updates the counter.
                        mEditText.setText(str);
                        mEditText.setSelection(str.length());
                        Toaster.show(mBaseContext,"您最多能输入200字");
                    }
                    mTvInputNum.setText(str.length() + "/200");
                }
            }
        });
        // 图片
        Glide.with(mBaseContext.getApplicationContext())
                .load(AccountMgr.getHeadPic(mBaseContext.getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.idroid.R.drawable.icon_public_default_head)
                .into(mImgvHead);
        // 语音
        mTvVoiceTime.setText(mVoiceLength + "\"");
        // Picking a type updates the label and mServiceType, which is later sent as ServiceType.
        mPopServiceType = new PopQesServiceType(this,new PopQesServiceType.OnServiceTypeSelectListener() {
            @Override
            public void onSelected(int serviceType,String serviceName) {
                mServiceType = serviceType;
                mTvServiceType.setText(serviceName);
            }
        });
        // 对话框
        mDialogLoading = new LoadDialog(mBaseContext,"");
        // Not cancelable, so the user cannot dismiss it while the request chain is running.
        mDialogLoading.setCancelable(false);
        // Only a positive amount is stored. The float's decimal text is stored in mRewardMoney and
        // shown as is, e.g. 5 becomes "¥5.0". Zero or less only brings back the hint view.
        mDialogReward = new DialogReward(this,new DialogReward.OnMoneyListener() {
            @Override
            public void onMoneySet(float money) {
                if (money > 0) {
                    mRewardMoney = Double.parseDouble(Float.toString(money));
                    mTvRwardMoney.setText("¥" + money);
                    mTvRwardTips.setVisibility(View.GONE);
                    mTvRward.setVisibility(View.VISIBLE);
                    mTvRwardMoney.setVisibility(View.VISIBLE);
                } else {
                    mTvRwardTips.setVisibility(View.VISIBLE);
                    mTvRward.setVisibility(View.GONE);
                    mTvRwardMoney.setVisibility(View.GONE);
                }
            }
        });
        mDialogBack = new CustomDialog(this,"您是否放弃发起本次一键解决？").setLeftTxt("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBack.dismiss();
            }
        }).setRightTxt("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mDialogBack.dismiss();
            }
        });
        mDialogDeleteVoice = new CustomDialog(this,"您是否删除该录音？").setLeftTxt("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDeleteVoice.dismiss();
            }
        }).setRightTxt("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteVoice clears the path and length, so after this a publish needs text.
                deleteVoice();
                mDialogDeleteVoice.dismiss();
            }
        });
        // The default selected car fills the label, mCarTypeName and mCarCodeID; with no car, the
        // label asks the user to bind one and mCarCodeID stays null.
        mCarMgr = CarMgr.getNormalSelectedCar(this);
        if(null != mCarMgr) {
            mCarTypeName=mCarMgr.getBrandName()+"\t"+mCarMgr.getAutoSeriesName()+"\t"+mCarMgr.getBreedIdName();
            mTvCarName.setText(mCarTypeName);
            mCarCodeID=mCarMgr.getBrandId()+","+mCarMgr.getAutoSeries()+","+mCarMgr.getBreedId();
        }else{
            mTvCarName.setText("请绑定你的爱车车型");
        }
        // 九宫格
        mGridView.setAdapter(mAdapter = new QuestionAdapter(this));
        //语音类
        mVoicePlayer = new KuVoicePlayer(this);
        mAnmRecord = (AnimationDrawable) mImgvRecordPop.getDrawable();
        mRecordBtn.setBaseRecordListener(new KuBaseRecordVoiceBtn.OnBaseRecordListener() {
            @Override
            public boolean onPressed() {
                // 按下开始录音，显示录音弹框
                mLytRecordPop.setVisibility(View.VISIBLE);
                mAnmRecord.start();
                return true;
            }

            @Override
            public void onUnPressed() {
                mLytRecordPop.setVisibility(View.INVISIBLE);
                mAnmRecord.stop();
            }

            @Override
            public void onRecording(float hasRecordedTime) {
                mRecordProgressBar.setProgress(hasRecordedTime);
            }

            @Override
            public void onUpCancelPoint() {

            }

            @Override
            public void onDownCancelPoint() {

            }

            // A finished recording replaces any earlier path and length and swaps the record
            // button for the voice row and the complete mark; deleteVoice reverses these three
            // visibility changes.
            @Override
            public void onRecordComplete(String path,int length) {
                mVoiceLocalPath = path;
                mVoiceLength = length;
                mTvVoiceTime.setText(length + "\"");
                mLytShowVoice.setVisibility(View.VISIBLE);
                mRecordBtn.setVisibility(View.INVISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setMaskVisibility can show the mask; it is hidden again each time this screen resumes.
        mVmask.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any playback and then calls onAutoSend on the record button.
        if (mVoicePlayer.isPlaying()) {
            mVoicePlayer.stopPlayVoice();
        }
        mRecordBtn.onAutoSend();
    }

    /**
     * Public so other code holding this activity can show or hide the mask; onResume hides it
     * again.
     */
    public void setMaskVisibility(int visibility) {
        mVmask.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A result is read only when requestCode is not 0, resultCode is not 1 and data is
        // non-null; only request 101, started by clickChange, is handled.
        if ((0 != requestCode && 1 != resultCode) && (null != data)) {
            switch (requestCode) {
                case 101: // 我的车库
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // The car comes from the serializable extra under the lowercased key
                        // "object"; a missing value leaves the previous car in place.
                        if (null != bundle.getSerializable("object".toLowerCase())) {
                            mCarMgr = (BindingModelsJiLu) bundle.getSerializable("object".toLowerCase());
                            // Here the label and mCarTypeName join the brand and breed names with
                            // no separator and leave out the series name, unlike the tab-separated
                            // text set in initView.
                            mTvCarName.setText(mCarMgr.getBrandName() + mCarMgr.getBreedIdName());
                            mCarTypeName=mCarMgr.getBrandName()+mCarMgr.getBreedIdName();
                            mCarCodeID=mCarMgr.getBrandId()+","+mCarMgr.getAutoSeries()+","+mCarMgr.getBreedId();
                        }
                    }
                    break;
            }
        }
    }

    // ****************************** EventBus
    @Subscriber(tag = "OnPhotoCheckOK")
    private void OnPhotoCheckOK(List<String> list) {
        // 添加进拍照活动回来的照片
        if (null != list) {
            // Photos from the capture screen are added to the grid adapter; a null list is
            // ignored.
            mAdapter.addPhotos(list);
        }
    }

    @Subscriber(tag = "e-recordvideocomplete")
    private void OnVideoOK(List<String> list) {
        if (null != list) {
            // Only a three-item list is used, passed in order as the adapter's three video
            // arguments; any other size is ignored.
            if (3 == list.size()) {
                mAdapter.addVideo(list.get(0),list.get(1),list.get(2));
            }
        }
    }

    // ********************************* 点击
    //  选择服务类型
    @OnClick(R.id.tv_question_chosetype)
    public void clickType(View v) {
        // Toggles the popup, which is sized to the label's width and four times its height and
        // shown 8 px below it.
        if (mPopServiceType.isShowing()) {
            mPopServiceType.dismiss();
        } else {
            mPopServiceType.setSize(mTvServiceType.getWidth(),mTvServiceType.getHeight() * 4);
            mPopServiceType.showAsDropDown(mTvServiceType,0,8);
        }
    }

    //  更换车型
    @OnClick(R.id.tv_question_change)
    public void clickChange(View v) {
        // The garage screen opens only when isFastDoubleClick returns false; request code 101
        // routes its result to onActivityResult, and "jumpfrom" is passed as 2.
        if(!KuUtils.isFastDoubleClick()){
        Intent intent = new Intent();
        intent.setClass(this,MyCarActivity.class);
        intent.putExtra("jumpFrom".toLowerCase(),2);
        startActivityForResult(intent,101);}
    }

    //  播放语音
    @OnClick(R.id.lyt_question_voice)
    public void clickVoicePlay(View v) {
        // With no recording the click does nothing; otherwise it toggles playback, and each start
        // puts a fresh animation drawable on the voice icon before handing it to the player along
        // with a final frame resource.
        if (TextUtils.isEmpty(mVoiceLocalPath)) {
            //没有语音
        } else {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.stopPlayVoice();
            } else {
                mImgvVoice.setImageResource(com.idroid.R.drawable.anm_voice_rec);
                AnimationDrawable anm = (AnimationDrawable) mImgvVoice.getDrawable();
                mVoicePlayer.playVoice(mVoiceLocalPath,mImgvVoice,anm,com.idroid.R.drawable.ic_chatvoice_rec3);
            }
        }
    }

    // 删除声音
    @OnClick(R.id.imgv_question_delete)
    public void clickVoiceDelete(View v) {
        mDialogDeleteVoice.show();
    }

    // 设置悬赏
    @OnClick(R.id.lyt_question_reward)
    public void clickRward(View v) {
        mDialogReward.show();
    }
    /** 键盘按键 */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Back opens the leave confirmation dialog; the activity is finished only from that
        // dialog's confirm button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mDialogBack.show();
        }
        return super.onKeyUp(keyCode,event);
    }

    // ******************************* 业务方法
    // 删除声音文件
    private void deleteVoice() {
        // Stops any playback, brings back the record button, hides the voice row and complete
        // mark, then clears the path to empty so both the publish check and the submit treat the
        // voice as absent.
        if (mVoicePlayer.isPlaying()) {
            mVoicePlayer.stopPlayVoice();
        }
        mLytShowVoice.setVisibility(View.GONE);
        mRecordBtn.setVisibility(View.VISIBLE);
        mIvComplete.setVisibility(View.INVISIBLE);
        mVoiceLocalPath = "";
        mVoiceLength = 0;
    }

    // 发起提问
    private void reqCommitQuestion() {
        // Values come from the form and from UploadQesHelper, which holds the remote paths after a
        // successful upload; voice is sent as path and length, e.g. a 12 second clip gives
        // "<path>,12", and video as path, a bar, then the adapter's video length.
        Params params = new Params();
        params.add("contentType",2);
        params.add("ServiceType",mServiceType);
        params.add("user_Id",AccountMgr.getMemberId(this));
        params.add("qes_Description",mEditText.getText().toString().trim());
        params.add("pictures",mUploadHelper.getImgRemotePath());
        if (!TextUtils.isEmpty(mUploadHelper.getVoiceRemotePath())) {
            params.add("voice",mUploadHelper.getVoiceRemotePath()+ ","+mVoiceLength);
        }
        if (!TextUtils.isEmpty(mUploadHelper.getVideoRemotePath())) {
            params.add("Videos",mUploadHelper.getVideoRemotePath()+ "|"+mAdapter.getVideoLength());
        }
        params.add("longitude", LbsMgr.getLongitude());
        params.add("latitude", LbsMgr.getLatitude());
        params.add("Qes_CarType", mCarTypeName);
        params.add("carTypeCode", mCarCodeID);
        // reqCommitReward reads mRewardMoney again to choose between the detail screen and
        // payment.
        params.add("Money", mRewardMoney);
        params.add("fromApp", "0");
        OkHttp.post(UrlPool.AddQestion,params,new DataJson_Cb() {
            @Override
            public void onSuccess(final String data) {
                // The response must parse as JSON with a qestionId, which becomes the id for the
                // reward order or the detail screen.
                reqCommitReward(JSON.parseObject(data).getString("qestionId"));
            }

            @Override
            public void onFailure(int errorCode,String msg) {
                mDialogLoading.dismiss();
                Toaster.show(QuestionSendActivity.this,msg);
            }
        },TAG);
    }

    /**
     * 该方法不仅执行了下单环节，还做了跳转逻辑
     */
    private boolean reqCommitReward(final String qesId) {
        // 悬赏金额大于0,需要调用第三方支付界面 ， 否则跳转到解决详情页
        if (mRewardMoney <= 0.00) {
            // A reward of zero or less skips the order and goes straight to the detail screen; the
            // return value tells whether an order request was sent, and reqCommitQuestion does not
            // use it.
            mDialogLoading.dismiss();
            jumpSolveDetail(qesId);
            return false;
        } else {

            // The order carries the buyer's member id, the reward and the question id; its
            // response data is passed to jumpPay.
            Params params = new Params();
            params.add("BuyerID",AccountMgr.getMemberId(this));
            params.add("Cost",mRewardMoney);
            params.add("QesID",qesId);
            OkHttp.post(UrlPool.COMMIT_REWARD_ORDER,params,new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    // Loading closes before jumpPay, which finishes this activity.
                    mDialogLoading.dismiss();
                    jumpPay(qesId,data);

                }

                @Override
                public void onFailure(int errorCode,String msg) {
                    mDialogLoading.dismiss();
                    Toaster.show(QuestionSendActivity.this,msg);
                }
            },TAG);
            return true;
        }
    }

    private void jumpSolveDetail(final String qesId) {
        Toaster.show(this,"恭喜您提问成功");
        // The jump runs 500 ms later on the Timer's thread. The Timer is cancelled so its thread
        // ends before the activity starts and this screen finishes.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Intent intent = new Intent(QuestionSendActivity.this,SolveDetailActivity.class);
                intent.putExtra("QesID".toLowerCase(),qesId);
                intent.putExtra("IsFromQuestionSend".toLowerCase(),true);
                startActivity(intent);
                finish();
            }
        },500);
    }


    // 跳转支付界面
    private void jumpPay(String qesId,String data) {
        // The reward response must hold an "orderIds" array, handed on as one comma list.
        // finish() means returning from payment does not land on this form.
        JSONArray array = JSON.parseObject(data).getJSONArray("orderIds");
        PayManager.getInstance().jumpToPay(this, android.text.TextUtils.join(",", array), 2);
        finish();
    }
}
