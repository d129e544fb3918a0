/*
 * Shows the user's browse history in a pull-to-refresh list and lets entries be picked for
 * deletion. onCreate builds the adapter over mList and calls onRefresh, which fetches the list
 * from the server; an event-bus post tagged e-new_browserecord triggers the same fetch. The delete
 * icon enters selection mode: every bean shows a check box, the all-check row and delete button
 * appear, and refresh is disabled. Confirming the dialog posts the checked ids, and on success
 * those beans are removed locally. mList is shared with the adapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.dormelia.activity.mycenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.mycenter.BrowseListBean;
import com.dormelia.adapter.mycenter.BrowseRecordAdapter;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.simple.eventbus.Subscriber;

public class BrowseRecordActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BrowseRecordAdapter.OnItemCheckListener {
  @Bind(R.id.right_image) ImageView mRightImage;
  @Bind(R.id.right_text) TextView mRightText;
  @Bind(R.id.view_nohistory) View mNoHistoryView;
  @Bind(R.id.rv_browselist) RecyclerView mRvBrowselist;
  @Bind(R.id.refreshlayout) SwipeRefreshLayout mRefreshlayout;
  @Bind(R.id.img_allcheck) ImageView mImgAllcheck;
  @Bind(R.id.btn_delete) Button mBtnDelete;
  @Bind(R.id.layout_allcheck) LinearLayout mLayoutAllcheck;
  /**
   * Holds the BrowseRecordAdapter built in initViews over mList.
   */
  RecyclerView.Adapter mAdapter;
  /**
   * This same instance is handed to the adapter, so it is cleared and refilled in place. Assigning
   * a new list here would leave the adapter on the old one.
   */
  List<BrowseListBean> mList;
  /**
   * True while the all-check icon shows checked. checkAll, onItemCheck and a successful delete
   * keep it in step.
   */
  private boolean mAllCheckFlag;
  /**
   * Built on the first delete request and reused afterwards.
   */
  private CustomDialog mDelDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_browselist);
    ButterKnife.bind(this);
    initTitle(ButterKnife.findById(this, R.id.titlebar));
    initViews();
    // Starts the first load at once, with the spinner showing.
    onRefresh();
    openEventBus();
  }

  private void initTitle(View root) {
    TitleHolder holder = new TitleHolder(root);
    holder.defineTitle("浏览记录");
    holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    // Leaves the title bar's right side in browsing state before any data arrives.
    initSelectorState();
  }

  /**
   * Returns to browsing mode: delete icon shown, the orange 完成 text hidden, all-check flag and
   * icon cleared, and the all-check row hidden.
   */
  private void initSelectorState() {
    mRightImage.setImageResource(R.drawable.icon_delete);
    mRightImage.setVisibility(View.VISIBLE);
    mRightText.setText("完成");
    mRightText.setTextColor(0xFFFF8026);
    mRightText.setVisibility(View.GONE);
    mAllCheckFlag = false;
    mImgAllcheck.setImageResource(R.drawable.checked_un);
    mLayoutAllcheck.setVisibility(View.GONE);
  }

  private void initViews() {
    mList = new ArrayList<>();
    mRvBrowselist.setLayoutManager(new LinearLayoutManager(mBaseContext));
    mRvBrowselist.setAdapter(mAdapter = new BrowseRecordAdapter(this, mList, this));
    mRefreshlayout.setOnRefreshListener(this);
    mRefreshlayout.setColorSchemeColors(0xFFFF8026);
  }

  @OnClick({ R.id.img_allcheck, R.id.right_image, R.id.btn_delete, R.id.right_text }) void onClickEvent(
      View view) {
    switch (view.getId()) {
      case R.id.img_allcheck:
        // Toggles: a press while all are checked unchecks every bean, otherwise every bean is
        // checked.
        checkAll(mAllCheckFlag ? false : true);
        break;
      case R.id.right_image:
        // Selection mode is entered only when there is something to select; otherwise a toast is
        // shown.
        if (!ListUtils.isEmpty(mList)) {
          switchSelector(true);
        } else {
          Toaster.show(mBaseContext, "您还没有浏览记录");
        }
        break;
      case R.id.btn_delete:
        deleteConfirm();
        break;
      case R.id.right_text:
        switchSelector(false);
        break;
    }
  }

  @Override public void onRefresh() {
    // The spinner is turned on here because onCreate calls onRefresh directly, not only a swipe.
    mRefreshlayout.setRefreshing(true);
    loadDate();
  }

  private void loadDate() {
    // The success payload is parsed as an object whose list field holds a JSON array of
    // BrowseListBean.
    OkHttp.get(UrlPool.GET_BROWSE_RECORD, null, new DataJson_Cb() {
      @Override public void onSuccess(String data) {
        // Cleared first so a reload replaces the entries rather than appending to them.
        mList.clear();
        String listStr = JSONObject.parseObject(data).getString("list");
        List<BrowseListBean> list = JSON.parseArray(listStr, BrowseListBean.class);
        if (!ListUtils.isEmpty(list)) {
          mList.addAll(list);
          mAdapter.notifyDataSetChanged();
        }
        mRefreshlayout.setRefreshing(false);
        // Every successful reload drops out of selection mode and re-enables the pull-to-refresh
        // that switchSelector(true) turned off.
        initSelectorState();
        mRefreshlayout.setEnabled(true);
        hasRecord();
      }

      // On failure the list and selection state stay as they were; only the spinner stops.
      @Override public void onFailure(int errorId, String msg) {
        Toaster.show(mBaseContext, msg);
        mRefreshlayout.setRefreshing(false);
      }
    }, TAG);
  }

  /**
   * Reloads when a post arrives on this tag. The boolean payload is ignored and the spinner is not
   * shown.
   */
  @Subscriber(tag = "e-new_browserecord") void onNewRecord(boolean reFresh) {
    loadDate();
  }

  /**
   * Switches between the list and the empty-history view. When the list is empty it also forces
   * browsing mode, so deleting every record does not leave the user selecting from nothing.
   */
  private void hasRecord() {
    if (ListUtils.isEmpty(mList)) {
      mRefreshlayout.setEnabled(true);
      mRvBrowselist.setVisibility(View.GONE);
      mNoHistoryView.setVisibility(View.VISIBLE);
      mRightImage.setVisibility(View.VISIBLE);
      mRightText.setVisibility(View.GONE);
      mLayoutAllcheck.setVisibility(View.GONE);
    } else {
      mRvBrowselist.setVisibility(View.VISIBLE);
      mNoHistoryView.setVisibility(View.GONE);
    }
  }

  private void switchSelector(boolean isTurnOn) {
    // Refresh is disabled while selecting so a reload cannot swap the beans out mid-selection.
    mRefreshlayout.setEnabled(!isTurnOn);
    mRightImage.setVisibility(!isTurnOn ? View.VISIBLE : View.GONE);
    mRightText.setVisibility(isTurnOn ? View.VISIBLE : View.GONE);
    mLayoutAllcheck.setVisibility(isTurnOn ? View.VISIBLE : View.GONE);
    if (!isTurnOn) checkAll(false);// 隐藏选择框时cancel掉所有选择
    // Each bean carries its own check-box visibility flag, so all of them are updated before the
    // single notify.
    for (BrowseListBean bean : mList) {
      bean.setShowCheckBox(isTurnOn);
    }
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Puts every bean and the all-check icon into one state. The delete button is enabled exactly
   * when checking, so checkAll(false) on leaving selection mode also disables it.
   */
  private void checkAll(boolean ischeck) {
    mAllCheckFlag = ischeck;
    mImgAllcheck.setImageResource(ischeck ? R.drawable.checked_org : R.drawable.checked_un);
    for (BrowseListBean bean : mList) {
      bean.setChecked(ischeck);
    }
    mAdapter.notifyDataSetChanged();
    mBtnDelete.setEnabled(ischeck);
  }

  private void deleteConfirm() {
    if (mDelDialog == null) {
      mDelDialog = new CustomDialog(mBaseContext, "是否删除所选的浏览记录？");
      // The left button gets a null listener. The right one dismisses the dialog before starting
      // the delete.
      mDelDialog.setLeftTxt("否", null).setRightTxt("是", new NoDoubleClickListener() {
        @Override protected void onNoDoubleClick(View v) {
          mDelDialog.dismiss();
          doDelete();
        }
      });
    }
    mDelDialog.show();
  }

  private void doDelete() {
    Params params = new Params();
    // Kept final because onSuccess runs later and must remove exactly the ids that were sent, even
    // if checks change while the request is in flight.
    final List<String> sentIds = getCheckedIds();
    params.add("ids", sentIds);
    OkHttp.post(UrlPool.DELETEBROWSERECORD, params, new SuccessCallback() {
      @Override public void onSuccess(Boolean result) {
        // listiterator 遍历 需要在遍历过程中删除元素时使用
        ListIterator<BrowseListBean> inerator = mList.listIterator();
        while (inerator.hasNext()) {
          BrowseListBean bean = inerator.next();
          // Matching is by id, so any bean sharing a sent id is removed.
          if (sentIds.contains(bean.getId())) inerator.remove();
        }
        mAdapter.notifyDataSetChanged();
        mAllCheckFlag = false;
        mImgAllcheck.setImageResource(R.drawable.checked_un);
        // Recomputed from the checks that remain rather than simply disabled. For example, a bean
        // checked while the request was in flight keeps the button enabled.
        mBtnDelete.setEnabled(checkDelEnable());
        // If the delete emptied the list, this shows the empty view and leaves selection mode.
        hasRecord();
      }

      @Override public void onFailure(int errorId, String msg) {
        Toaster.show(mBaseContext, msg);
      }
    }, TAG);
  }

  /**
   * Collects ids in list order. The result is an empty list when nothing is checked.
   */
  private List<String> getCheckedIds() {
    List<String> ids = new ArrayList<>();
    for (BrowseListBean bean : mList) {
      if (bean.isChecked()) {
        ids.add(bean.getId());
      }
    }
    return ids;
  }

  /**
   * Listener callback handed to the adapter. It expects the bean at position, an index into mList,
   * to already hold its new state. Unchecking while all were checked clears the icon. Checking
   * scans the list: with three beans, two already checked, checking the third sets the icon, but
   * if one stays unchecked the loop returns early.
   */
  @Override public void onItemCheck(int position) {
    mBtnDelete.setEnabled(checkDelEnable());
    BrowseListBean bean = mList.get(position);
    if (!bean.isChecked() && mAllCheckFlag) {
      mAllCheckFlag = false;
      mImgAllcheck.setImageResource(R.drawable.checked_un);
    } else if (bean.isChecked()) {
      // 判断是否全选了
      for (int i = 0; i < mList.size(); i++) {
        if (!mList.get(i).isChecked()) return;
      }
      mAllCheckFlag = true;
      mImgAllcheck.setImageResource(R.drawable.checked_org);
    }
  }

  /**
   * Returns true at the first checked bean, and false for an empty list.
   */
  private boolean checkDelEnable() {
    for (BrowseListBean bean : mList) {
      if (bean.isChecked()) return true;
    }
    return false;
  }
}
