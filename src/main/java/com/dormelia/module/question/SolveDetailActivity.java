/*
 * Shows one question's details (type, car, state, description, voice, photos, video, reward,
 * replies) and runs a thirty-minute waiting countdown. onCreate only binds views and reads extras.
 * onResume, the event-bus subscribers and the countdown's end call onDataJson, which fetches the
 * question and passes the parsed entity to DetailsData to fill the views. The stored entity and
 * reply list feed the handlers that open the video, gallery, reply, payment and delete flows.
 * adapterStopvoice bumps a request counter, so voice downloads that finish after a stop are
 * dropped.
 */
package com.dormelia.module.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.JReceiverPojo;
import com.dormelia.entity.SolveDetailsEntity;
import com.dormelia.module.home.activity.VideoPlayActivity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.module.question.adapter.SolveDetailAdapter;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.utils.DownLoadVoiceUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.DeleteQuestionPopup;
import com.dormelia.view.popup.VoiceCanotPopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SolveDetailActivity extends BasicActivity {

    @Bind(R.id.solve_listview_type)
    TextView mSolveListViewType;    //维修或者换件
    @Bind(R.id.solve_listview_car_title)
    TextView mSolveCarTitle;        //车品牌
    @Bind(R.id.solve_listview_static)
    TextView mSolveStatic;      //状态
    @Bind(R.id.solve_listview_time)
    TextView mSolveTimes;       //投递时间

    @Bind(R.id.solve_packet_images)
    ImageView mSolvePacketImages;   //头像

    @Bind(R.id.solve_voice_images)
    ImageView mScolveVoiceImages;   //语音
    @Bind(R.id.solve_voice_images_anm)
    ImageView mSolveVoiceImagesAnm;
    @Bind(R.id.solve_voice_times)
    TextView mSolveVoiceTimes;   //语音秒数
    @Bind(R.id.solve_voice_images_layout)
    RelativeLayout mSolveVoiceImagesLayout;

    @Bind(R.id.solve_listviews_Layout)     //照片和视频RelativeLayout
    RelativeLayout mSolveListViewLayout;
    @Bind(R.id.solve_listviews_imageView1)//第一张照片
    ImageView mSolveImageView1;
    @Bind(R.id.solve_listviews_imageView2)//第二张照片
    ImageView mSolveImageView2;
    @Bind(R.id.solve_listviews_imageView3) //第三张照片
    ImageView mSolveImageView3;
    @Bind(R.id.solve_listviews_imageView4)//视频图片
    ImageView mSolveImageView4;

    @Bind(R.id.iv_play_icon)//播放按钮
    ImageView mIvPlayIocn;
    @Bind(R.id.iv_play_videos_times)//时间长
    TextView mPlayVideosTimes;
    @Bind(R.id.solve_number_question)//回复的个数
    TextView mSolveNumberQuestion;
    @Bind(R.id.solve_number_maintenance)//维保的个数
    TextView mMaintenance;
    @Bind(R.id.solve_price_monery)//头像上红包的赏金
    TextView mSolvePriceMoney;

    @Bind(R.id.solve_details_listView)//解决完的回复(listview)
    MeasureListView mSolveDetailsListView;
    @Bind(R.id.solve_message_content)//提交的是文字的消息
    TextView mMessageContent;

    @Bind(R.id.solve_details_dowm_layout)//30分钟倒计时布局
    RelativeLayout mSolveDetailsBottomLayout;
    @Bind(R.id.solve_details_dowm_yincan)
    TextView mSolveDetailsdowmyincan;

    @Bind(R.id.solve_details_bottom)  //结束的时候或者正在解决的时候需要隐藏
    LinearLayout mSolveDetailsBottom;

    @Bind(R.id.solve_details_dowm30_layout)  //30分钟没人回复提示
    RelativeLayout mSolveDetailsDowm30Layout;
    @Bind(R.id.solve_details_dowm_layout30_title_message)
    TextView mSolveDetailsdowmLayout30TitleMessage;
    @Bind(R.id.solve_details_dowm_layout30_title_yuju)
    TextView mSolveDetailsdowmLayout30TitleYuju;

    @Bind(R.id.solve_details_dowm_layout_Times)   //30分钟倒计时
    TextView mSolveDetailsDowmLayoutTimes;
    @Bind(R.id.solve_details_dowm_layout_imageView) //转菊花
    ImageView mIvLoad;

    /**
     * Milliseconds between the question's add time and the server's current time, set in
     * DetailsData; if either date fails to parse it keeps its previous value, which starts at 0.
     */
    private long AllTime; //总计时间
    private Context mContext;
    /**
     * Static labels indexed by the entity's service type, rebuilt from string resources in every
     * onCreate so they follow the current resources.
     */
    private static String[] SERVICE_TYPE;
    private LoadDialog loadDialog;
    private KuVoicePlayer mPlayer;
    /**
     * Question id read from the intent. It is used for every fetch, for matching pushes in
     * Message, and is passed on to the adapter and the reply screen.
     */
    private String QesID;
    /**
     * Latest fetched entity. It is null until the first fetch succeeds, and the voice, video,
     * gallery and pay handlers read it.
     */
    private SolveDetailsEntity SoDeEntity;
    /**
     * Chooses the title text; it also selects which DetailsData branch builds the reply adapter.
     */
    private boolean IsFromQuestionSend;

    /**
     * Only setup happens here; the first fetch comes from onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solve_details);
        this.mContext = this;
        ButterKnife.bind(this);
        SERVICE_TYPE = new String[]{
                getString(R.string.repair), getString(R.string.maintain),
                getString(R.string.buy_accessories), getString(R.string.buy_supplies)
        };
        loadDialog = new LoadDialog(mContext, "");
        mPlayer = new KuVoicePlayer(mContext);
        // The extra keys are lowercased before lookup, so callers must store them as "qesid",
        // "isfromquestionsend" and "hidetitle".
        QesID = getIntent().getStringExtra("QesID".toLowerCase());
        IsFromQuestionSend = getIntent().getBooleanExtra("IsFromQuestionSend".toLowerCase(), false);
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle".toLowerCase(), false);
        initTitle(hideTitle);
        ListViewItemsOnClick();
        openEventBus();
        animInit();


    }

    /**
     * Starts rotating the loading image at once, and the linear interpolator keeps its speed
     * constant; clearAnimation stops it when the countdown ends or the screen is destroyed.
     */
    private void animInit() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.load_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIvLoad.startAnimation(operatingAnim);
    }

    /**
     * When the bar is shown, the title depends on whether the screen was opened right after
     * sending the question. The back arrow stops any voice before finishing, so playback does not
     * outlive the screen.
     */
    private void initTitle(boolean hideTitle) {
        View titleView = ButterKnife.findById(this, R.id.titlebar);
        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            TitleHolder holder = new TitleHolder(titleView);

            if (IsFromQuestionSend)
                holder.defineTitle("提问成功");
            else holder.defineTitle("车主提问详情");

            holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterStopvoice();
                    finish();
                }
            });
        }
    }

    /**
     * Push handler: refetches only when the pushed question id equals this screen's id, so pushes
     * for other questions are ignored.
     */
    @Subscriber
    public void Message(JReceiverPojo pojo) {
        if (QesID.equals(pojo.getQesId())) {
            onDataJson();
        }
    }

    /**
     * The isFinishing guard keeps a late trigger, such as the countdown end, from starting a
     * request for a closing screen. The dialog is shown before the request and dismissed in both
     * callbacks.
     */
    public void onDataJson() {
        if (!isFinishing()) {
            loadDialog.show();
            Params params = new Params();
            params.add("questionId", QesID);
            params.add("FromApp", 0);
            OkHttp.get(UrlPool.REPLYOWNER, params, new DataJson_Cb() {

                @Override
                public void onSuccess(String data) {

                    // The stored entity is replaced before DetailsData runs, so later clicks read
                    // the newest data.
                    SoDeEntity = JSON.parseObject(data, SolveDetailsEntity.class);
                    DetailsData(SoDeEntity);
                    loadDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(mContext, msg);
                    loadDialog.dismiss();
                    // A failed load closes the screen after showing the message rather than
                    // leaving empty views.
                    finish();
                }
            }, TAG);
        }

    }

    //播放视频
    @OnClick(R.id.solve_listviews_imageView4)
    void VideosCK(View v) {
        // Stops any voice first. The video value holds '|'-separated parts, and the first part is
        // the path handed to the player screen; a value without '|' is passed whole.
        adapterStopvoice();
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        String vodiceUrl = SoDeEntity.getVideos();
        String[] mVideos = vodiceUrl.split("\\|");
        intent.putExtra("VideoPath".toLowerCase(), mVideos[0]);
        mContext.startActivity(intent);
    }

    /**
     * Fills every view from one entity and decides which bottom area to show. State 0 shows the
     * unpaid notice and skips the reply section. Any other state shows the reply list, or, when
     * there are no replies, either a countdown to thirty minutes after the add time or the
     * no-reply notice once that time has passed.
     */
    public void DetailsData(SolveDetailsEntity entity) {
        // The service type is used directly as an index into the four labels, so it must lie in 0
        // to 3.
        mSolveListViewType.setText(SERVICE_TYPE[entity.getServiceType()]);
        if (!TextUtils.isEmpty(entity.getQes_Description())) {
            mMessageContent.setVisibility(View.VISIBLE);
            mMessageContent.setText(entity.getQes_Description());
        } else {
            mMessageContent.setVisibility(View.GONE);
        }
        mSolveCarTitle.setText(entity.getQes_CarType());  //车的型号
        // States 0, 1, 2 or -2, and -3 set the label; -3 keeps the current text colour, and any
        // other value leaves the label unchanged.
        if (entity.getState() == 0) {   //待支付
            mSolveStatic.setTextColor(Color.parseColor("#fe8026"));
            mSolveStatic.setText("待支付");
            mSolveDetailsBottom.setVisibility(View.VISIBLE);
            mSolveDetailsDowm30Layout.setVisibility(View.VISIBLE);
            mSolveDetailsdowmLayout30TitleMessage.setVisibility(View.GONE);
            mSolveDetailsdowmLayout30TitleYuju.setText("悬赏金还没支付,商家看不到您的问题");

        } else if (entity.getState() == 1) {
            mSolveStatic.setTextColor(Color.parseColor("#fe8026"));
            mSolveStatic.setText("进行中");
        } else if (entity.getState() == 2 || entity.getState() == -2) {
            mSolveStatic.setTextColor(Color.parseColor("#DEDEDE"));
            mSolveStatic.setText("已结束");
        } else if (entity.getState() == -3) {
            mSolveStatic.setText("已结束");
        }
        mSolveTimes.setText("提问时间:" + entity.getQes_AddTime()); //时间
        if (!TextUtils.isEmpty(entity.getVoice())) {
            mSolveVoiceImagesLayout.setVisibility(View.VISIBLE);
            String voiceUrl = entity.getVoice();
            // The voice value is split on commas; with exactly two parts the second is shown as
            // seconds, e.g. "a,12" shows 12''. With an empty value the voice layout keeps the
            // visibility the layout gave it.
            String[] voices = voiceUrl.split(",");
            if (voices.length == 2) {
                mSolveVoiceTimes.setText(voices[1] + "''");
            }
        }
        if (!TextUtils.isEmpty(entity.getHeadPic())) {
            ImageGlide(entity.getHeadPic(), mSolvePacketImages);   //头像
        }
        // The media row is shown first and hidden only when both pictures and videos are empty.
        mSolveListViewLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(entity.getPictures()) && TextUtils.isEmpty(entity.getVideos())) {
            mSolveListViewLayout.setVisibility(View.GONE);
        }
        ImageViewShow(mSolveImageView1, mSolveImageView2, mSolveImageView3, entity.getPictures());   //照片
        if (!TextUtils.isEmpty(entity.getVideos())) {
            String vodiceUrl = entity.getVideos();
            String[] mVideos = vodiceUrl.split("\\|");
            mIvPlayIocn.setVisibility(View.VISIBLE);
            mSolveImageView4.setVisibility(View.VISIBLE);   //视频
            // Three parts are path, duration and thumbnail; two parts are path and thumbnail with
            // no duration. Duration "5" becomes "0:05" and "42" becomes "0:42", because the
            // minutes are always written as 0.
            if (mVideos.length == 3) {
                ImageGlide(mVideos[2], mSolveImageView4);
                mPlayVideosTimes.setText((mVideos[1].length() >= 2 ? "0:" : "0:0") + mVideos[1]);   //时间
                mPlayVideosTimes.setVisibility(View.VISIBLE);
            } else if (mVideos.length == 2) {
                ImageGlide(mVideos[1], mSolveImageView4);
                mPlayVideosTimes.setVisibility(View.GONE);
            }
        } else {
            mIvPlayIocn.setVisibility(View.GONE);
            mSolveImageView4.setVisibility(View.GONE);
        }

        // Reply count comes from the list size, so the entity's reply list must be present here.
        mSolveNumberQuestion.setText("解答(" + entity.getReplyList().size() + ")");   //回复的个数
        mMaintenance.setText("维保单(" + entity.getMaintnceCount() + ")");

        // Reward is shown with two decimals, e.g. "12.5" becomes "¥12.50"; an empty value or
        // exactly "0" hides it.
        DecimalFormat df = new DecimalFormat("0.00");

        // Only in state 0 does the reward also get the reward background; other states keep the
        // layout's background.
        if (entity.getState() == 0) {
            if (!TextUtils.isEmpty(entity.getMoney()) && !(entity.getMoney().equals("0"))) {
                mSolvePriceMoney.setVisibility(View.VISIBLE);
                mSolvePriceMoney.setText("¥" + df.format(Double.valueOf(entity.getMoney())));
                mSolvePriceMoney.setBackgroundResource(R.drawable.questionlist_2reward);
            } else mSolvePriceMoney.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(entity.getMoney()) && !(entity.getMoney().equals("0"))) {
                mSolvePriceMoney.setVisibility(View.VISIBLE);
                mSolvePriceMoney.setText("¥" + df.format(Double.valueOf(entity.getMoney())));
            } else mSolvePriceMoney.setVisibility(View.GONE);
        }

        Date nowTime;
        Date endTime;
        try {
            // Both times use the same pattern, and the elapsed time comes from the server's
            // current time rather than the device clock. Example: added 10:00:00 with now 10:10:00
            // gives 600000 ms.
            nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(entity.getQes_AddTime());
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(entity.getTimeNow());
            AllTime = endTime.getTime() - nowTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Questions in state 0 skip this block, so no countdown starts for them.
        if (entity.getState() != 0) {
            if (!IsFromQuestionSend) {
                // Stored for the row click listener, which indexes it by row position.
                replyList = entity.getReplyList();
                if (replyList.size() != 0) {
                    mSolveDetailsListView.setVisibility(View.VISIBLE);   //等待回复过程
                    mSolveDetailsDowm30Layout.setVisibility(View.GONE);  //30分钟没人回复
                    mSolveDetailsBottomLayout.setVisibility(View.GONE);   //加急提醒
                    mSolveDetailsBottom.setVisibility(View.GONE);
                    mSolveDetailAdapter = new SolveDetailAdapter(mContext, replyList, SoDeEntity.isIsAccepted(), QesID, mSolveTimes, entity, TAG);
                    mSolveDetailsListView.setAdapter(mSolveDetailAdapter);
                } else {
                    mSolveDetailsListView.setVisibility(View.GONE);
                    // Only strictly more than 1,800,000 ms shows the notice; exactly thirty
                    // minutes starts a zero-length countdown instead.
                    if (AllTime > 1000 * 60 * 30) {
                        mSolveDetailsDowm30Layout.setVisibility(View.VISIBLE);
                        mSolveDetailsdowmLayout30TitleYuju.setText("酷配君将火速联系优质商家为您排忧解难！");
                        mSolveDetailsdowmLayout30TitleMessage.setVisibility(View.VISIBLE);
                        mSolveDetailsdowmyincan.setVisibility(View.GONE);
                        mSolveDetailsBottomLayout.setVisibility(View.GONE);
                    } else {
                        mSolveDetailsDowm30Layout.setVisibility(View.GONE);
                        mSolveDetailsBottomLayout.setVisibility(View.VISIBLE);
                        mSolveDetailsdowmyincan.setVisibility(View.VISIBLE);
                        // Example: AllTime 600000 leaves 1,200,000 ms, so the countdown starts at
                        // 20:00.
                        long Times = 30 * 60 * 1000 - AllTime;
                        getGapCount(Times);
                    }
                }


            } else {

                // Same steps as the branch above; only the adapter's fifth argument differs,
                // receiving the list view instead of the time text.
                replyList = entity.getReplyList();
                if (replyList.size() != 0) {
                    mSolveDetailsListView.setVisibility(View.VISIBLE);   //等待回复过程
                    mSolveDetailsDowm30Layout.setVisibility(View.GONE);  //30分钟没人回复
                    mSolveDetailsBottomLayout.setVisibility(View.GONE);   //加急提醒
                    mSolveDetailsBottom.setVisibility(View.GONE);
                    mSolveDetailAdapter = new SolveDetailAdapter(mContext, replyList, SoDeEntity.isIsAccepted(), QesID, mSolveDetailsListView, entity, TAG);
                    mSolveDetailsListView.setAdapter(mSolveDetailAdapter);
                } else {
                    mSolveDetailsListView.setVisibility(View.GONE);
                    if (AllTime > 1000 * 60 * 30) {
                        mSolveDetailsDowm30Layout.setVisibility(View.VISIBLE);
                        mSolveDetailsdowmLayout30TitleYuju.setText("酷配君将火速联系优质商家为您排忧解难！");
                        mSolveDetailsdowmLayout30TitleMessage.setVisibility(View.VISIBLE);
                        mSolveDetailsBottomLayout.setVisibility(View.GONE);
                        mSolveDetailsdowmyincan.setVisibility(View.GONE);
                    } else {
                        mSolveDetailsDowm30Layout.setVisibility(View.GONE);
                        mSolveDetailsBottomLayout.setVisibility(View.VISIBLE);
                        mSolveDetailsdowmyincan.setVisibility(View.VISIBLE);
                        long Times = 30 * 60 * 1000 - AllTime;
                        getGapCount(Times);
                    }
                }
            }

        }
    }

    /**
     * Set by DetailsData and read by the row click listener; it stays null until a question in a
     * state other than 0 has been loaded.
     */
    private List<SolveDetailsEntity.ReplyListBean> replyList;
    private SolveDetailAdapter mSolveDetailAdapter;

    // 刷新详情并通知问题列表刷新
    @Subscriber(tag = "e-SolveDetails")
    public void getCapture(boolean ischeck) {
        // Refetches this question, then posts true under the list tag so subscribed question lists
        // reload.
        onDataJson();
        EventBus.getDefault().post(true, "e-QuestionNewList");
    }

    /**
     * Single countdown; getGapCount cancels any previous one, so repeated refetches do not stack
     * timers.
     */
    private CountDownTimer timer;
    /**
     * Image that shows the playing animation; it is set before the download thread starts and read
     * later by the handler.
     */
    private ImageView mCurrentImg;
    /**
     * Voice request token: adapterStopvoice increments it, and a finished download plays only if
     * the value it captured still matches.
     */
    private int mVoiceRequest;

    //播放语音，先下载再播放
    @OnClick(R.id.solve_voice_images)
    void onVoiceCK(View v) {
        // A tap during playback only stops it; the next tap starts a fresh download.
        if (mPlayer.isPlaying()) {
            mPlayer.stopPlayVoice();
        } else {
            adapterStopvoice();
            // State -3 shows a popup instead of playing.
            if (SoDeEntity.getState() == -3) {
                showSataic(v);
            } else {
                mCurrentImg = mSolveVoiceImagesAnm;
                // Captured after adapterStopvoice incremented the counter. Example: the counter
                // goes from 4 to 5 and 5 is captured; a stop before the download ends makes it 6,
                // so the handler drops the result.
                final int request = mVoiceRequest;
                final String[] VoiceStr = SoDeEntity.getVoice().split(",");
                // The download runs off the main thread; its result comes back through mHandler,
                // because the player and views are used on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("路径==", VoiceStr[0]);
                        // A null path reaches the handler, which reports it as a failed download.
                        String localPath = DownLoadVoiceUtils.downLoadVoice(VoiceStr[0]);
                        Message msg = mHandler.obtainMessage(0);
                        msg.obj = localPath;
                        msg.arg1 = request;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    @OnClick(R.id.solve_details_delete_questions)
    void DeleteQuestionCK(View v) {
        // Deletion runs only after the popup confirms it.
        DeleteQuestionPopup popup = new DeleteQuestionPopup(mContext, new DeleteQuestionPopup.DeleteQuestionlstener() {
            @Override
            public void setDeleteOK() {
                DeleteQuestion(QesID);
            }
        });
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.solve_details_immediately_pay)
    void ImmediatelyPay() {
        // Hands the first order id to the payment manager and closes this screen straight away.
        PayManager.getInstance().jumpToPay(this, SoDeEntity.getOrderIds().get(0), 2);
        finish();
    }

    /**
     * A true result notifies the question lists under the same tag as getCapture and closes the
     * screen. A false result keeps the screen and shows a failure toast; a request failure shows
     * the server message.
     */
    public void DeleteQuestion(String questionID) {
        loadDialog.show();
        Params params = new Params();
        params.add("QesId", questionID);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.DELETE_QUESTION, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadDialog.dismiss();
                if (data) {
                    EventBus.getDefault().post(true, "e-QuestionNewList");
                    finish();
                } else {
                    Toaster.show(mContext, "删除失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }


    /**
     * Registered once in onCreate; it reads replyList at click time, so it always uses the list
     * stored by the latest DetailsData. Each row's first inner reply supplies the message and
     * reply id, and the shop id is sent as a string.
     */
    public void ListViewItemsOnClick() {
        mSolveDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeat clicks are ignored, so one tap opens only one reply screen.
                if (!KuUtils.isFastDoubleClick()) {
                    // Rows whose first reply has from-id 7 and user type 3 do nothing on click.
                    if (!(replyList.get(position).getReplyList().get(0).getReply_From_ID() == 7 && replyList.get(position).getReplyList().get(0).getReply_From_UserType() == 3)) //系统消息不能跳转
                    {
                        adapterStopvoice();
                        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                        intent.putExtra("Qes_Id".toLowerCase(), QesID);
                        intent.putExtra("Reply_Videos".toLowerCase(), replyList.get(position).getReplyList().get(0).getReply_Message());
                        intent.putExtra("Reply_Id".toLowerCase(), replyList.get(position).getReplyList().get(0).getReply_ID());
                        intent.putExtra("ShopId".toLowerCase(), "" + replyList.get(position).getServiceMemberId());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Shows up to three photo thumbnails and makes each one open the gallery at its own index.
     */
    private void ImageViewShow(ImageView mScolveImageView1, ImageView mScolveImageView2, ImageView mScolveImageView3, String Pictures) {

        if (!TextUtils.isEmpty(Pictures)) {
            String[] ImagesUrl = Pictures.split(",");
            final ArrayList<String> ImageList = new ArrayList<>();
            for (int i = 0; i < ImagesUrl.length; i++) {
                // Empty entries and the literal "null" are skipped, and only the first three valid
                // entries are kept, each with a thumbnail query appended. Example: "a,,null,b"
                // yields two entries.
                if (!TextUtils.isEmpty(ImagesUrl[i]) && !ImagesUrl[i].equals("null"))
                    if (ImageList.size() < 3) {
                        ImageList.add(ImagesUrl[i] + "?thumbnail/100x/strip/quality/50/format/webp");
                    }
            }

            // With no valid entries none of these branches run, so the three views keep their
            // current visibility.
            if (ImageList.size() >= 3) {
                mScolveImageView1.setVisibility(View.VISIBLE);
                mScolveImageView2.setVisibility(View.VISIBLE);
                mScolveImageView3.setVisibility(View.VISIBLE);
                ImageGlide(ImageList.get(0), mScolveImageView1);
                ImageGlide(ImageList.get(1), mScolveImageView2);
                ImageGlide(ImageList.get(2), mScolveImageView3);
            }
            if (ImageList.size() == 2) {
                mScolveImageView1.setVisibility(View.VISIBLE);
                mScolveImageView2.setVisibility(View.VISIBLE);
                mScolveImageView3.setVisibility(View.GONE);
                ImageGlide(ImageList.get(0), mScolveImageView1);
                ImageGlide(ImageList.get(1), mScolveImageView2);
            }
            if (ImageList.size() == 1) {
                mScolveImageView1.setVisibility(View.VISIBLE);
                mScolveImageView2.setVisibility(View.GONE);
                mScolveImageView3.setVisibility(View.GONE);
                ImageGlide(ImageList.get(0), mScolveImageView1);
            }
            // Listeners are set on all three views even when some are hidden; a hidden view
            // receives no taps.
            mScolveImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentGaller(0, ImageList);

                }
            });

            mScolveImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentGaller(1, ImageList);

                }
            });

            mScolveImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentGaller(2, ImageList);
                }
            });

        } else {
            mScolveImageView1.setVisibility(View.GONE);
            mScolveImageView2.setVisibility(View.GONE);
            mScolveImageView3.setVisibility(View.GONE);
        }
    }

    /**
     * Stops voice, then either shows the popup for state -3, anchored to the first photo whatever
     * index was tapped, or opens the preview-only gallery at the tapped index with the thumbnail
     * list.
     */
    private void IntentGaller(int indext, ArrayList<String> ImageList) {

        adapterStopvoice();
        if (SoDeEntity.getState() == -3) {
            showSataic(mSolveImageView1);
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, GalleryActivity.class);
            intent.setFlags(1);
            intent.putExtra("PhotoIndex".toLowerCase(), indext);
            intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
            intent.putExtra("isOnlyPreview".toLowerCase(), true);
            mContext.startActivity(intent);
        }
    }

    /**
     * The same default head drawable serves as placeholder and error image, so a failed load looks
     * like one still pending.
     */
    public void ImageGlide(String image, ImageView Img) {
        Glide.with(mContext).load(image).error(com.idroid.R.drawable.icon_public_default_head).placeholder(com.idroid.R.drawable.icon_public_default_head).into(Img);
    }

    /**
     * Counts down Times ms, ticking every second and writing mm:ss into the timer text.
     */
    public void getGapCount(long Times) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(Times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 65,000 ms left gives min 1 and s 5, shown as "01:05"; both parts are
                // padded to two digits.
                long min = millisUntilFinished / 1000 / 60;
                long s = millisUntilFinished / 1000 - min * 60;
                if (min < 10) {
                    minText = "0" + min;
                } else minText = "" + min;
                if (s < 10) {
                    secText = "0" + s;
                } else secText = "" + s;
                mSolveDetailsDowmLayoutTimes.setText(minText + ":" + secText);
            }

            @Override
            public void onFinish() {
                Log.w("完成后的操作", "==============================");
                if (isFinishing()) {
                    return;
                }
                onDataJson();
                mIvLoad.clearAnimation();
                if (timer != null) {
                    timer.cancel();
                }
            }
        }.start();
    }

    /**
     * Scratch strings reused by every tick.
     */
    String minText;
    String secText;

    /**
     * Pausing stops playback and, through the counter bump, voids any download still in flight.
     */
    @Override
    protected void onPause() {
        super.onPause();
        adapterStopvoice();
    }

    /**
     * The timer is cancelled so it no longer ticks after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapterStopvoice();
        mIvLoad.clearAnimation();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Central stop: bumping mVoiceRequest voids any download in flight, then this screen's player
     * and the adapter's playback are stopped.
     */
    private void adapterStopvoice() {
        mVoiceRequest++;
        mPlayer.stopPlayVoice();
        if (mSolveDetailAdapter != null) {
            mSolveDetailAdapter.getStopVoice();
        }
    }

    @Subscriber(tag = "StopVoice")
    private void stopVoice(boolean isAdapter) {
        if (isAdapter) {
            adapterStopvoice();
        }
    }

    /**
     * Runs after onCreate and on every return to the screen, so the details are refetched each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onDataJson();
    }

    /**
     * The popup's cancel callback does nothing, so the popup only informs.
     */
    public void showSataic(View v) {
        VoiceCanotPopup popup = new VoiceCanotPopup(mContext, new VoiceCanotPopup.VoiceCanotlstener() {
            @Override
            public void Canotshow() {
                //取消后的操作
            }
        });
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String localPath = (String) msg.obj;
            // Results carrying an old request token are dropped without playing or warning.
            if (msg.arg1 != mVoiceRequest) {
                return;
            }
            // On success it swaps in the animation drawable and passes it to the player together
            // with a second drawable.
            if (localPath != null) {
                //主线程UI操作
                mCurrentImg.setImageResource(R.drawable.ques_new_anm_donghua);
                AnimationDrawable anm = (AnimationDrawable) mCurrentImg.getDrawable();
                mPlayer.playVoice(localPath, mCurrentImg, anm, R.drawable.dialogue_voice3);
            } else {
                Toaster.show(mContext, "语音下载失败或文件为空！");
            }
        }

    };
}
