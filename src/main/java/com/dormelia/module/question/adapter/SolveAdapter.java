/*
 * Binds a list of question entries to reusable row views, filling each row with service type,
 * status, time, description, optional voice clip, up to three photos, an optional video thumbnail,
 * reply counts and a reward price. Row clicks open the photo gallery or the video player, or show
 * a popup when the entry's state is -3. Voice playback goes through one shared player: a click
 * downloads the clip on a worker thread, and the result is posted to a handler on the adapter's
 * thread. A request counter lets getStopVoice cancel downloads that are still in flight. All media
 * clicks stop the current clip first, so only one sound plays at a time.
 */
package com.dormelia.module.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.entity.SolveListEntity;
import com.dormelia.module.home.activity.VideoPlayActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.utils.DownLoadVoiceUtils;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.dormelia.view.popup.VoiceCanotPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SolveAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and read on every bind; a null list is reported as zero rows rather than
     * failing.
     */
    private List<SolveListEntity> list;

    // 服务类型
    private static String[] SERVICE_TYPE;
    /**
     * One player serves every row, so starting media in any row first calls stopPlayVoice to
     * silence whatever another row was playing.
     */
    private KuVoicePlayer mPlayer;
    /**
     * Animation view of the row that most recently asked for its voice clip; the handler plays
     * into whatever this points to when the download finishes, not the row that started that
     * download.
     */
    private ImageView mCurrentImgv;
    /**
     * Generation number for voice requests. Each download carries the value from when it started,
     * and the handler drops results whose value no longer matches.
     */
    private int mVoiceRequest;

    public SolveAdapter(Context context, List<SolveListEntity> list) {
        this.mContext = context;

        // The order is significant because an entry's service type is used directly as the index:
        // 0 repair, 1 maintain, 2 accessories, 3 supplies. The array is static, so each new
        // adapter rebuilds it from its own context.
        SERVICE_TYPE = new String[]{mContext.getString(R.string.repair), mContext.getString(R.string.maintain),
                mContext.getString(R.string.buy_accessories), mContext.getString(R.string.buy_supplies)};
        this.list = list;
        mPlayer = new KuVoicePlayer(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SolveListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse. Because rows are reused,
        // every visibility, colour and listener set below is set on both branches so nothing stale
        // carries over from an earlier entry.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.solve_listview_items, null);
        }
        final SolveListEntity mSolveEntitys = list.get(position);
        final TextView mSolveListViewType = DroidHolder.get(convertView, R.id.solve_listview_type);
        final TextView mSolveCarTltle = DroidHolder.get(convertView, R.id.solve_listview_car_title);
        final TextView mScolveStatic = DroidHolder.get(convertView, R.id.solve_listview_static);
        final TextView mScolveTimes = DroidHolder.get(convertView, R.id.solve_listview_time);
        final ImageView mScolvePacketImages = DroidHolder.get(convertView, R.id.solve_packet_images);
        final ImageView mScolveVoiceImages = DroidHolder.get(convertView, R.id.solve_voice_images);
        final ImageView mScolveVoiceanm = DroidHolder.get(convertView, R.id.solve_voice_images_anm);

        final TextView mScolveVoiceTimes = DroidHolder.get(convertView, R.id.solve_voice_times);
        final RelativeLayout mSolveVoiceImagesLayout = DroidHolder.get(convertView, R.id.solve_voice_images_layout);
        final RelativeLayout mScolveListViewLayout = DroidHolder.get(convertView, R.id.solve_listviews_Layout);
        final ImageView mScolveImageView1 = DroidHolder.get(convertView, R.id.solve_listviews_imageView1);
        final ImageView mScolveImageView2 = DroidHolder.get(convertView, R.id.solve_listviews_imageView2);
        final ImageView mScolveImageView3 = DroidHolder.get(convertView, R.id.solve_listviews_imageView3);
        final ImageView mScolveImageView4 = DroidHolder.get(convertView, R.id.solve_listviews_imageView4);
        final ImageView mIvPlayIcon = DroidHolder.get(convertView, R.id.iv_play_icon);
        final TextView mPlayVideosTimes = DroidHolder.get(convertView, R.id.iv_play_videos_times);

        final TextView mScolveNumberQuestion = DroidHolder.get(convertView, R.id.solve_number_question);
        final TextView mScolvePriceMonery = DroidHolder.get(convertView, R.id.solve_price_monery);
        TextView mMessageContent = DroidHolder.get(convertView, R.id.solve_message_content);
        TextView mMaintenanceCount = DroidHolder.get(convertView, R.id.solve_number_maintenance);
        ImageView mSolveNewMessageImg = DroidHolder.get(convertView, R.id.solve_new_message_img);
        // Precondition: the service type must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        mSolveListViewType.setText(SERVICE_TYPE[mSolveEntitys.getServiceType()]);
        if (!TextUtils.isEmpty(mSolveEntitys.getQes_Description())) {
            mMessageContent.setVisibility(View.VISIBLE);
            mMessageContent.setText(mSolveEntitys.getQes_Description());
        } else {
            mMessageContent.setVisibility(View.GONE);
        }
        mSolveCarTltle.setText(mSolveEntitys.getQes_CarType());
        // The orange colour is reset on every bind because the ended branch turns the text grey,
        // and a recycled row would otherwise keep that grey.
        mScolveStatic.setTextColor(Color.parseColor("#fe8026"));
        if (mSolveEntitys.getState() == 0) {
            mScolveStatic.setText("待支付");
        } else if (mSolveEntitys.getState() == 1) {
            mScolveStatic.setText("进行中");
        } else if (mSolveEntitys.getState() == 2 ||
                mSolveEntitys.getState() == -2 ||
                mSolveEntitys.getState() == -3
                ) {
            mScolveStatic.setTextColor(Color.parseColor("#DEDEDE"));
            mScolveStatic.setText("已结束");
        }

        mScolveTimes.setText("提问时间:" + mSolveEntitys.getQes_AddTime());
        // The voice field is "url,seconds". For "x.amr,12" the label reads 12''. Any other number
        // of parts leaves the label blank, while the layout still shows.
        if (!TextUtils.isEmpty(mSolveEntitys.getVoice())) {
            mSolveVoiceImagesLayout.setVisibility(View.VISIBLE);
            String voiceUrl = mSolveEntitys.getVoice();
            String[] voices = voiceUrl.split(",");
            if (voices.length == 2) {
                mScolveVoiceTimes.setText(voices[1] + "''");
            } else {
                mScolveVoiceTimes.setText("");
            }
        } else {
            mSolveVoiceImagesLayout.setVisibility(View.GONE);
        }
        // Shown first and hidden only when the entry has neither pictures nor videos, so a
        // recycled row that was hidden becomes visible again.
        mScolveListViewLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mSolveEntitys.getPictures())
                && TextUtils.isEmpty(mSolveEntitys
                .getVideos())) {
            mScolveListViewLayout.setVisibility(View.GONE);
        } else {
            ImageViewShow(mScolveImageView1,
                    mScolveImageView2, mScolveImageView3,
                    mSolveEntitys.getPictures(),
                    mSolveEntitys.getState());
            if (!TextUtils.isEmpty(mSolveEntitys.getVideos())) {
                mScolveImageView4.setVisibility(View.VISIBLE);
                mIvPlayIcon.setVisibility(View.VISIBLE);
                String videosUrl = mSolveEntitys.getVideos();
                // The video field is split on a literal pipe; the escape is needed because split
                // takes a regex. Three parts mean path|seconds|thumbnail and two parts mean
                // path|thumbnail, so the thumbnail is always the last part.
                String[] videos = videosUrl.split("\\|");
                if (videos.length == 3) {
                    ImageGlide(videos[2], mScolveImageView4);
                    // One-digit seconds get "0:0" and longer ones "0:", so 7 shows as 0:07'' and
                    // 15 as 0:15''.
                    mPlayVideosTimes.setText((videos[1].length() >= 2 ? "0:" : "0:0")
                            + videos[1] + "''");
                    mPlayVideosTimes.setVisibility(View.VISIBLE);
                } else if (videos.length == 2) {
                    // With no duration part the time label is hidden, but the play icon set above
                    // stays visible.
                    ImageGlide(videos[1], mScolveImageView4);
                    mPlayVideosTimes.setVisibility(View.GONE);
                }
            } else {
                mScolveImageView4
                        .setVisibility(View.GONE);
                mPlayVideosTimes.setVisibility(View.GONE);
                mIvPlayIcon.setVisibility(View.GONE);

            }
        }
        // Without a head picture URL the default head image is loaded through Glide instead of
        // being set directly. Using the same loader as the URL branch keeps both cases on one path
        // for this ImageView.
        if (!TextUtils.isEmpty(mSolveEntitys.getHeadPic())) {
            Glide.with(mContext).load(mSolveEntitys.getHeadPic()).error(R.drawable.icon_default_head)
                    .placeholder(R.drawable.icon_default_head).into(mScolvePacketImages);
        } else {
            Glide.with(mContext).load(R.drawable.icon_default_head).into(mScolvePacketImages);
        }
        mScolveNumberQuestion.setText("解答(" + mSolveEntitys.getTotalReply() + ")");
        mMaintenanceCount.setText("维保单(" + mSolveEntitys.getMaintnceCount() + ")");
        // Cleared first and shown only for entries with new replies, so a recycled row never keeps
        // the badge.
        mSolveNewMessageImg.setVisibility(View.GONE);
        if (mSolveEntitys.isIsHasNewReply()) {
            mSolveNewMessageImg.setVisibility(View.VISIBLE);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Empty or exactly "0" hides the price; otherwise it shows two decimals, e.g. "12.5"
        // becomes ¥12.50. Non-numeric text makes Double.valueOf throw. Unpaid entries (state 0)
        // get one badge background and all others get the other.
        if (mSolveEntitys.getState() == 0) {
            if (TextUtils.isEmpty(mSolveEntitys.getMoney()) || mSolveEntitys.getMoney().equals("0")) {
                mScolvePriceMonery.setVisibility(View.GONE);
            } else {
                mScolvePriceMonery.setVisibility(View.VISIBLE);
                mScolvePriceMonery.setText("\u00A5"
                        + df.format(Double.valueOf(mSolveEntitys.getMoney())));
                mScolvePriceMonery
                        .setBackgroundResource(R.drawable.questionlist_2reward);
            }
        } else {
            if (TextUtils.isEmpty(mSolveEntitys.getMoney()) || mSolveEntitys.getMoney().equals("0")) {
                mScolvePriceMonery.setVisibility(View.GONE);
            } else {
                mScolvePriceMonery.setVisibility(View.VISIBLE);
                mScolvePriceMonery.setText("\u00A5"
                        + df.format(Double.valueOf(mSolveEntitys.getMoney())));
                mScolvePriceMonery
                        .setBackgroundResource(R.drawable.questionlist_1reward);
            }
        }

        // The listener is replaced on every bind so it closes over the entry currently shown in
        // this row.
        mScolveImageView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving for the video screen stops any clip the shared player is running.
                mPlayer.stopPlayVoice();
                // 静态直接提示
                if (mSolveEntitys.getState() == -3) {

                    showSataic(v);
                } else {
                    Intent intent = new Intent(mContext,
                            VideoPlayActivity.class);
                    // Part 0 of the pipe-split field is the playable path. This click is only
                    // reachable when the field is non-empty, because the thumbnail is hidden
                    // otherwise.
                    String[] videos = mSolveEntitys.getVideos().split("\\|");
                    // NEW_TASK lets the activity start from whatever Context the adapter was
                    // given, even one that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("VideoPath".toLowerCase(),
                            videos[0]);
                    mContext.startActivity(intent);
                }
            }
        });
        // Works as a toggle: a click while anything is playing only stops it, so a second tap on a
        // playing row silences it instead of restarting it.
        mScolveVoiceImages.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stopPlayVoice();
                } else {
                    // Stopped here as well so the player is idle before a new request is issued.
                    mPlayer.stopPlayVoice();
                    if (mSolveEntitys.getState() == -3) {
                        showSataic(v);
                    } else {
                        // 播放录音
                        mCurrentImgv = mScolveVoiceanm;
                        if (!TextUtils.isEmpty(mSolveEntitys.getVoice())) {
                            final String[] VoiceStr = mSolveEntitys.getVoice().split(",");
                            // Captures the current generation. If getStopVoice runs before the
                            // download returns, the handler sees a mismatch and plays nothing.
                            final int request = mVoiceRequest;
                            // The download blocks, so it runs on a plain thread. The result goes
                            // back through mHandler because the player and views must be touched
                            // on the adapter's thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.w("路径==", VoiceStr[0]);
                                    String localPath = DownLoadVoiceUtils.downLoadVoice(VoiceStr[0]);
                                    // arg1 carries the generation and obj the downloaded file
                                    // path, which the download utility may return as null on
                                    // failure.
                                    Message msg = mHandler.obtainMessage(0);
                                    msg.obj = localPath;
                                    msg.arg1 = request;
                                    mHandler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Incrementing the generation invalidates every download in flight, so one that finishes later
     * is ignored rather than starting playback after the caller asked for silence.
     */
    public void getStopVoice() {
        mVoiceRequest++;
        mPlayer.stopPlayVoice();
    }

    /**
     * Splits the comma-separated picture field and keeps at most three usable URLs. It shows one
     * image view per URL and hides the rest, and wires each view to open the gallery at its index.
     * The whole list is shared by all three listeners.
     */
    private void ImageViewShow(ImageView mScolveImageView1,
                               ImageView mScolveImageView2,
                               ImageView mScolveImageView3, String Pictures,
                               final int StaticType) {
        if (!TextUtils.isEmpty(Pictures)) {
            String[] ImagesUrl = Pictures.split(",");
            final ArrayList<String> ImageList = new ArrayList<String>();
            for (int i = 0; i < ImagesUrl.length; i++) {
                // Empty parts and the literal text "null" are skipped. For example, "a,,null,b"
                // yields two entries, which show views 1 and 2 and hide view 3.
                if (!TextUtils.isEmpty(ImagesUrl[i])
                        && !ImagesUrl[i].equals("null")) {
                    if (ImageList.size() < 3) {
                        // A thumbnail request suffix is appended to each kept URL, and the gallery
                        // receives these suffixed URLs too.
                        ImageList.add(ImagesUrl[i] + "?thumbnail/100x/strip/quality/50/format/webp");
                    }
                }
            }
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
            // The listeners are attached even to hidden views; a hidden view takes no clicks, so
            // an index beyond the list size is never passed.
            mScolveImageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentGaller(0, ImageList, StaticType, v);
                }
            });
            mScolveImageView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentGaller(1, ImageList, StaticType, v);
                }
            });

            mScolveImageView3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentGaller(2, ImageList, StaticType, v);
                }
            });
        } else {
            mScolveImageView1.setVisibility(View.GONE);
            mScolveImageView2.setVisibility(View.GONE);
            mScolveImageView3.setVisibility(View.GONE);
        }
    }

    /**
     * Stops voice playback, then either shows the blocked-state popup for state -3 or opens the
     * gallery in preview-only mode at the tapped index.
     */
    private void IntentGaller(int indext, ArrayList<String> ImageList,
                              int StateType, View v) {
        mPlayer.stopPlayVoice();
        if (StateType == -3) {
            showSataic(v);
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, GalleryActivity.class);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Extra keys are lowercased before use, so the receiving activity must read
            // "photoindex", "photopathlist" and "isonlypreview".
            intent.putExtra("PhotoIndex".toLowerCase(), indext);
            intent.putStringArrayListExtra(
                    "photoPathList".toLowerCase(), ImageList);
            intent.putExtra("isOnlyPreview".toLowerCase(), true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Shared loader for photo and video thumbnails; the same tip image stands in while loading and
     * replaces the image if loading fails.
     */
    public void ImageGlide(String image, ImageView Img) {
        Glide.with(mContext).load(image).error(R.drawable.icon_tip_bg)
                .placeholder(R.drawable.icon_tip_bg).into(Img);
    }

    /**
     * Shows the popup centred in the window that holds the clicked view. Its callback is empty, so
     * closing the popup triggers nothing here.
     */
    public void showSataic(View v) {
        VoiceCanotPopup popup = new VoiceCanotPopup(mContext,
                new VoiceCanotPopup.VoiceCanotlstener() {
                    @Override
                    public void Canotshow() {

                    }
                });
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * that is the thread where results are handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String localPath = (String) msg.obj;
            // Drops results from outdated requests. If a download started with generation 3 and
            // getStopVoice has since raised the counter to 4, the result is discarded.
            if (msg.arg1 != mVoiceRequest) {
                return;
            }
            // A null path means the download failed or produced no file, and the user gets a toast
            // instead of playback.
            if (localPath != null) {
                mCurrentImgv.setImageResource(R.drawable.ques_new_anm_donghua);
                // The cast requires the animation resource to be an animation-list; the player
                // receives the animation and, judging by the call, a still image for the view.
                AnimationDrawable anm = (AnimationDrawable) mCurrentImgv.getDrawable();
                mPlayer.playVoice(localPath, mCurrentImgv, anm, R.drawable.dialogue_voice3);
            } else {
                Toaster.show(mContext, "语音下载失败或文件为空！");
            }
        }
    };
}
