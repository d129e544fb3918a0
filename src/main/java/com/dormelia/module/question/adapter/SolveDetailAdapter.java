/*
 * Renders a list of replies to a question as rows that show the replier's picture, name, level
 * label and either a text message or a playable voice clip, plus an optional maintenance link.
 * getView binds each row from the first entry of the reply's own reply list and attaches click
 * handlers that share one KuVoicePlayer. Voice playback downloads the clip on a background thread
 * and hands the local path to mHandler, which uses the mVoiceRequest counter to ignore results
 * made stale by getStopVoice. Tapping the status label opens a popup whose confirm calls AddScore,
 * which posts to the server and then shows a reward popup that closes itself.
 */
package com.dormelia.module.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dormelia.activity.maintenance.ServiceMaintenanceDetailActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.SolveDetailsEntity;
import com.dormelia.entity.SolveDetailsEntity.ReplyListBean;
import com.dormelia.entity.SolveDetailsEntity.ReplyListBeanItems;
import com.dormelia.service.R;
import com.dormelia.utils.DownLoadVoiceUtils;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.dormelia.view.popup.VoiceCanotPopup;
import com.dormelia.view.popup.VoiceCanotPopup.VoiceCanotlstener;
import com.dormelia.view.popup.VoiceDeatilsPopup;
import com.dormelia.view.popup.VoiceRewardPopup;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Holds one player, one current animation target and one request counter for all rows, so starting
 * playback in one row affects any other row that is playing.
 */
public class SolveDetailAdapter extends BaseAdapter{
	private List<ReplyListBean> list;
	private Context mContext;
	/**
	 * When true, only the reply whose first item is flagged accepted shows the status label, and
	 * it is disabled; when false, every row shows it so it can be tapped.
	 */
	private boolean IsAccepted;
	private SolveDetailsEntity entity;
	/**
	 * Anchor view that VoicePopupShow and VoiceRewardPopupShow attach their popups to, and whose
	 * postDelayed schedules the reward popup's dismissal.
	 */
	private View mview;
	private String mQesID;
	private KuVoicePlayer mPlayer;
	private String TAG;
	/**
	 * Set on each play click to the tapped row's animation view; mHandler reads it when the
	 * download finishes, so the animation goes to the most recently clicked row.
	 */
	private ImageView mCurrentImgv;
	/**
	 * Token for voice downloads: a click captures its current value, and getStopVoice increments
	 * it so any download still running for an earlier click is dropped on arrival.
	 */
	private int mVoiceRequest;
	/**
	 * Indexed by answer identity minus one, so identity 1 selects the first label and identity 4
	 * the last.
	 */
	private static final String[] dentity = { "解答新手", "解答达人", "解答超人", "解答大师" };
	
	public SolveDetailAdapter(Context context, List<ReplyListBean> list, boolean solutionStatus, String QesID, View view, SolveDetailsEntity entity, String TAG) {
		this.list = list;
		this.mContext = context;
		this.TAG = TAG;
		this.mQesID = QesID;
		this.mview=view;
		this.IsAccepted = solutionStatus;
		this.entity = entity;
		mPlayer = new KuVoicePlayer(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps getItem and getView from being called on it.
		return list == null ? 0 : this.list.size();
	}
	
	@Override
	public ReplyListBean getItem(int position) {
		return this.list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a reused view keeps the visibility and text set for its previous
		// row until the steps below overwrite them.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),R.layout.solve_details_listview_items, null);
		}
		
		ImageView mSolveDetailsTopImg = DroidHolder.get(convertView, R.id.solve_details_top_images);
		TextView mSolveDetailsTitleName = DroidHolder.get(convertView,R.id.solve_details_title_name);
		final TextView mSolveDetailsStatic = DroidHolder.get(convertView,R.id.solve_details_static);
		final TextView mSolveDetailsType = DroidHolder.get(convertView,R.id.solve_details_types);
		
		final ImageView mScolveImage = DroidHolder.get(convertView, R.id.solve_voice_details_images);
		final ImageView mScolveImageAnm = DroidHolder.get(convertView, R.id.solve_voice_details_images_anm);
		final TextView mScolveVoiceTimes = DroidHolder.get(convertView, R.id.solve_voice_details_times);
		final TextView mScolveDetailTimes = DroidHolder.get(convertView,R.id.solve_details_times);
		TextView mSolveDetailsNavigation = DroidHolder.get(convertView,R.id.solve_details_navigation);
		
		final TextView mScoloveDetailsMaintenance = DroidHolder.get(convertView,R.id.solve_details_maintenance);
		final TextView mScolveDetailsMessageContent = DroidHolder.get(convertView, R.id.solve_voice_details_message_content);
		final RelativeLayout mSolveDetailsVoice = DroidHolder.get(convertView,R.id.solve_details_voice);
		final TextView mScolveDetailsAsk = DroidHolder.get(convertView,R.id.solve_details_ask);
		
		final RelativeLayout msolve_details_bottom_layout = DroidHolder.get(convertView,R.id.solve_details_bottom_layout);
		
		// Every field below reads only the first entry of this reply's getReplyList, so that list
		// must hold at least one item.
		final ReplyListBean replyItem = (ReplyListBean) this.list.get(position);
		
		Glide.with(mContext).load(replyItem.getServicePic()).error(R.drawable.shop_store_images).placeholder(R.drawable.shop_store_images).into(mSolveDetailsTopImg);
		
		mSolveDetailsTitleName.setText(replyItem.getShopName());

		if (IsAccepted) {
			if (((ReplyListBeanItems) replyItem.getReplyList().get(0)).isIsAccepted()){
				mSolveDetailsStatic.setVisibility(View.VISIBLE);
				mSolveDetailsStatic.setEnabled(false);
				mSolveDetailsStatic.setText("已采纳");
			}else{
				mSolveDetailsStatic.setVisibility(View.GONE);
			}
		}else{
			mSolveDetailsStatic.setVisibility(View.VISIBLE);
		}
		// An identity outside 1 to 4 falls outside the array and throws
		// ArrayIndexOutOfBoundsException.
		mSolveDetailsType.setText(dentity[(replyItem.getAnswerIdentity() - 1)]);
		
		// Resets these three views to defaults on every bind, because the branches below only hide
		// or show some of them and a recycled row would otherwise keep its old state.
		msolve_details_bottom_layout.setVisibility(View.VISIBLE);
		mSolveDetailsType.setVisibility(View.VISIBLE);
		mSolveDetailsVoice.setVisibility(View.GONE);
		
		// 471: text reply, 474: voice reply
		if (((ReplyListBeanItems)replyItem.getReplyList().get(0)).getReply_ContentType() == 471) {
			mSolveDetailsVoice.setVisibility(View.VISIBLE);
			// When the first item has sender id 7 and user type 3, the row hides the level, status
			// and bottom bar and reloads the picture with a different placeholder.
			if ((((ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_From_ID() == 7)&& (((ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_From_UserType() == 3)) {
				mSolveDetailsType.setVisibility(View.GONE);
				mSolveDetailsStatic.setVisibility(View.GONE);
				msolve_details_bottom_layout.setVisibility(View.GONE);
				Glide.with(mContext).load(replyItem.getServicePic()).error(R.drawable.ic_dormelia_service2).placeholder(R.drawable.ic_dormelia_service2).into(mSolveDetailsTopImg);
			}
			mScolveImage.setVisibility(View.GONE);
			mScolveImageAnm.setVisibility(View.GONE);
			mScolveVoiceTimes.setVisibility(View.GONE);
			mScolveDetailsMessageContent.setVisibility(View.VISIBLE);
			mScolveDetailsMessageContent.setText(((ReplyListBeanItems)  replyItem.getReplyList().get(0)).getReply_Message());
		} else if (((ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_ContentType() == 474) {
			mSolveDetailsVoice.setVisibility(View.VISIBLE);
			mScolveImage.setVisibility(View.VISIBLE);
			mScolveImageAnm.setVisibility(View.VISIBLE);
			mScolveVoiceTimes.setVisibility(View.VISIBLE);
			mScolveDetailsMessageContent.setVisibility(View.GONE);
			// A voice message is stored as the download path and the duration joined by a comma,
			// for example "a.amr,12" shows "12''"; any other shape leaves the duration text
			// unchanged.
			String[] VoiceStr = ((ReplyListBeanItems)  replyItem.getReplyList().get(0)).getReply_Message().split(",");
			if (VoiceStr.length == 2) {
				mScolveVoiceTimes.setText(VoiceStr[1]+"''");
			}
		}
		
		// A maintenance id of "0" hides the link; any other value, including null, shows it.
		if ("0".equals(replyItem.getMaintnceId())) {
			mScoloveDetailsMaintenance.setVisibility(View.GONE);
		} else {
			mScoloveDetailsMaintenance.setVisibility(View.VISIBLE);
		}
		mScolveDetailTimes.setText(((ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_AddTime());

		mScolveImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap while audio is playing acts as stop only and does not start a new
				// download.
				if (mPlayer.isPlaying()) {
					mPlayer.stopPlayVoice();
				}else {
					// Broadcasts a stop request under the "StopVoice" tag before this row starts,
					// then stops this adapter's own player.
					EventBus.getDefault().post(true, "StopVoice");
					mPlayer.stopPlayVoice();
					// For entity state -3 a popup is shown instead of playback.
					if (entity.getState() == -3) {
						showSataic(v);
					} else {
						mCurrentImgv = mScolveImageAnm;
						final String[] VoiceStr = ((ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_Message().split(",");
						// Captured now, so a later getStopVoice call makes this download's result
						// stale when it reaches mHandler.
						final int request = mVoiceRequest;
						// The download runs off the main thread; its result, null on failure, goes
						// back through mHandler with the captured token in arg1.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Log.w("路径==", VoiceStr[0]);
								String localPath = DownLoadVoiceUtils.downLoadVoice(VoiceStr[0]);
								Message msg=mHandler.obtainMessage(0);
								msg.obj=localPath;
								msg.arg1=request;
								mHandler.sendMessage(msg);
							}
						}).start();
					}
				}
			}
		});

		mScolveDetailsAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.stopPlayVoice();
			}
		});

		mScoloveDetailsMaintenance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.stopPlayVoice();
				Intent intent = new Intent(mContext,ServiceMaintenanceDetailActivity.class);
				Bundle bundle = new Bundle();
				// The key is lowercased, so the started activity receives it as "ordersn".
				bundle.putString("orderSn".toLowerCase(), replyItem.getMaintnceSn());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		mSolveDetailsStatic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.stopPlayVoice();
				VoicePopupShow(((SolveDetailsEntity.ReplyListBeanItems) replyItem.getReplyList().get(0)).getReply_ID());
			}
		});
		return convertView;
	}
	/**
	 * Increments the token before stopping, so a download in flight is discarded, for example
	 * captured 2 against current 3, rather than starting playback afterwards.
	 */
	public void getStopVoice(){
		mVoiceRequest++;
		mPlayer.stopPlayVoice();
	}
	/**
	 * The reply id is held by the listener and passed to AddScore only when the popup's setNow
	 * callback fires.
	 */
	public void VoicePopupShow(final String ReplayId) {
		VoiceDeatilsPopup popup = new VoiceDeatilsPopup(mContext, new VoiceDeatilsPopup.Voicedetailstener() {
			@Override
			public void setNow() {
				AddScore(ReplayId);
			}
		}, null);
		popup.showAtLocation(mview, Gravity.CENTER, 0, 0);
	}
	public void VoiceRewardPopupShow() {
		final VoiceRewardPopup popup = new VoiceRewardPopup(mContext, new VoiceRewardPopup.VoiceRewardlstener() {
			@Override
			public void setTrues() {
			
			}
		}, null);
		popup.showAtLocation(mview, Gravity.CENTER, 0, 0);
		// Dismisses the reward popup 2000 ms after it is shown, unless it has already been closed.
		mview.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(popup != null && popup.isShowing()){
					popup.dismiss();
				}
			}
		}, 2000);
	}
	/**
	 * On success posts true under "e-SolveDetails" and then shows the reward popup; on failure
	 * shows the server's message; TAG is passed along with the request.
	 */
	public void AddScore(final String ReplayIds) {
		Params params = new Params();
		params.add("MemberId", AccountMgr.getMemberId(mContext));
		params.add("ReplayId", ReplayIds);
		params.add("FromApp", 0);
		OkHttp.post(UrlPool.ACCEPTEDREPLY, params, new SuccessCallback() {
			@Override
			public void onSuccess(Boolean data) {
				EventBus.getDefault().post(true, "e-SolveDetails");
				VoiceRewardPopupShow();
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				Toaster.show(mContext, msg);
			}
		}, TAG);
	}
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the adapter, where
	 * the views and player are touched.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			String localPath=(String) msg.obj;
			// Drops results whose token no longer matches, so a stop or a newer click prevents old
			// audio from playing.
			if(msg.arg1!=mVoiceRequest){
				return;
			}
			if(localPath!=null){
				// Loads the animation drawable into the current row's view and passes it to the
				// player along with the drawable to show when playback ends.
				mCurrentImgv.setImageResource(R.drawable.ques_new_anm_donghua);
				final AnimationDrawable anm = (AnimationDrawable) mCurrentImgv.getDrawable();
				mPlayer.playVoice(localPath,
						mCurrentImgv,
						anm, R.drawable.dialogue_voice3);
			}else{
				Toaster.show(mContext,"语音下载失败或文件为空！");
			}
		};
	};
	/**
	 * Loads an image URL into the given view, using the same drawable as placeholder and on error.
	 */
	public void ImageGlide(String image, ImageView Img) {
		Glide.with(mContext).load(image).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(Img);
	}
	/**
	 * The popup is centred on the tapped view, and its Canotshow callback does nothing.
	 */
	public void showSataic(View v) {
		VoiceCanotPopup popup = new VoiceCanotPopup(mContext, new VoiceCanotlstener() {
			@Override
			public void Canotshow() {

			}
		});
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
