/*
 * Collects a maintenance complaint for one order, made of a written explanation, up to three
 * photos, and a contact name and phone, then posts it to the server. onCreate reads the order
 * number from the launching intent and pre-fills the contact fields from the member's default
 * address. Photo paths accumulate in photoPathList: they are appended through event-bus deliveries
 * and removed by the delete labels, and each change is followed by initPhotoLayout, which redraws
 * the three slots from the list. On submit, mainApplyCK validates the inputs and then either
 * uploads the photos first through AddIamgeData, which hands the returned names to AddData, or
 * calls AddData directly with no images.
 */
package com.dormelia.activity.maintenance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ReceiptAddress;
import com.dormelia.entity.UpLoadImgPojo;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.uiti.myphotos.ImgUpload;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.uiti.myphotos.UpLoadListener;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ServiceMaintenanceApplyActivity extends BasicActivity {

    @Bind(R.id.refund_reason1)
    EditText mRefundReson;
    @Bind(R.id.refund_add_photo1)
    ImageView mRefundPhoto1;
    @Bind(R.id.refund_add_photo2)
    ImageView mRefundPhoto2;
    @Bind(R.id.refund_add_photo3)
    ImageView mRefundPhoto3;
    @Bind(R.id.refund_add_photo_delete1)
    TextView mRefundPhotoDelete1;
    @Bind(R.id.refund_add_photo_delete2)
    TextView mRefundPhotoDelete2;
    @Bind(R.id.refund_add_photo_delete3)
    TextView mRefundPhotoDelete3;
    @Bind(R.id.maintenance_man_edittext)
    EditText mMaintenanceManEdit;
    @Bind(R.id.maintenance_phone_edittext)
    EditText mMaintenancePhoneEdit;

    @Bind(R.id.service_maintenance_apply_Bottom)
    LinearLayout mMaintenanceApplyBottom;



    private PhotoSelectUtil photoUtils;
    private Context mContext;
    private LoadDialog loadDialog;
    /**
     * Local paths of the chosen photos in slot order, with index i shown in slot i+1. Its size
     * decides which slots and delete labels are visible, and the list is also passed to the
     * gallery preview and to the uploader.
     */
    private ArrayList<String> photoPathList = new ArrayList<>();
    List<String> photoResList = new ArrayList<>();
    /**
     * Server-side image names returned by the upload. The list is cleared at the start of each
     * successful upload result, so a retried submit does not carry names from an earlier attempt.
     */
    List<String> listStr = new ArrayList<>();
    /**
     * Order number taken from the launching intent. It is sent as OrderNo and passed to the detail
     * screen under the key orderSn in lower case.
     */
    private String mtl_Sn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_apply);
        ButterKnife.bind(this);
        mContext = this;
        initTitle();

        //接收传参
        Intent intent = getIntent();
        // The key is lower-cased before the lookup, so the sender must store the value as mtl_sn;
        // if it is absent, this is null.
        mtl_Sn = intent.getStringExtra("Mtl_Sn".toLowerCase());
        // The default address arrives asynchronously, so a late response replaces whatever the
        // user has already typed in the contact fields.
        Address();
        openEventBus();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("我要申诉");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取默认地址
     */
    public void Address() {
        // On success, the consignee and mobile from the member's default address fill the contact
        // fields. On failure, the fields are left as they are and no message is shown.
        Params mParams = new Params();
        mParams.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.get(UrlPool.ME_MAIN_GET_DEFAULT_ADDRESS, mParams, new DataJson_Cb() {
            @Override
            public void onSuccess(String response) {

                ReceiptAddress item = JSONObject.parseObject(response, ReceiptAddress.class);
                if (item != null) {
                    mMaintenanceManEdit.setText(item.consignee);
                    mMaintenancePhoneEdit.setText(item.mobile);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, TAG);
    }

    /**
     * Tapping a filled slot opens a read-only gallery preview at that slot's index. Tapping the
     * first empty slot opens the picker, and tapping a delete label removes that photo and redraws
     * the slots.
     */
    @OnClick({R.id.refund_add_photo1, R.id.refund_add_photo2, R.id.refund_add_photo3, R.id.refund_add_photo_delete1, R.id.refund_add_photo_delete2, R.id.refund_add_photo_delete3})
    public void AddPhotoCK(final View v) {
        // The cases for slots 1 and 2 only break inside their if, so an empty slot falls through
        // to the else branch of case 3. Example with one photo: tapping slot 2 fails size >= 2,
        // falls into case 3, fails size >= 3, and opens the picker allowing 3 - 1 = 2 more photos.
        switch (v.getId()) {
            case R.id.refund_add_photo1:
                if (photoPathList.size() >= 1) {
                    Intent intent = new Intent();
                    // 指定当前的Context 和第二个Activity类名
                    intent.setClass(mContext, GalleryActivity.class);
                    intent.setFlags(1);
                    intent.putExtra("NewMaintenance".toLowerCase(), 0);
                    // 传递参数：0，选中第一张照片
                    intent.putExtra("PhotoIndex".toLowerCase(), 0);
                    // 传递参数：查看模式
                    intent.putExtra("isOnlyPreview".toLowerCase(), true);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), photoPathList);
                    startActivity(intent);
                    v.setEnabled(true);
                    break;
                }
            case R.id.refund_add_photo2:
                if (photoPathList.size() >= 2) {
                    Intent intent = new Intent();
                    // 指定当前的Context 和第二个Activity类名
                    intent.setClass(mContext, GalleryActivity.class);
                    intent.setFlags(1);
                    intent.putExtra("NewMaintenance".toLowerCase(), 0);
                    // 传递参数：1，选中第二张照片
                    intent.putExtra("PhotoIndex".toLowerCase(), 1);
                    // 传递参数：查看模式
                    intent.putExtra("isOnlyPreview".toLowerCase(), true);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), photoPathList);
                    startActivity(intent);
                    v.setEnabled(true);
                    break;
                }
            case R.id.refund_add_photo3:
                if (photoPathList.size() >= 3) {
                    Intent intent = new Intent();
                    // 指定当前的Context 和第二个Activity类名
                    intent.setClass(mContext, GalleryActivity.class);
                    intent.setFlags(1);
                    intent.putExtra("NewMaintenance".toLowerCase(), 0);
                    // 传递参数：2，选中第三张照片
                    intent.putExtra("PhotoIndex".toLowerCase(), 2);
                    // 传递参数：查看模式
                    intent.putExtra("isOnlyPreview".toLowerCase(), true);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), photoPathList);
                    startActivity(intent);
                    v.setEnabled(true);
                } else {
                    // Asking for 3 minus the current count keeps the total at three or fewer.
                    photoUtils = new PhotoSelectUtil(this);
                    photoUtils.getPhoto(3 - photoPathList.size());
                    v.setEnabled(true);
                }
                break;
            case R.id.refund_add_photo_delete1:
                // Each guard checks that the list is long enough for that index, so tapping the
                // label of a photo that is already gone does nothing. Removing an earlier photo
                // shifts later paths down: with three photos, deleting the second moves the third
                // into slot 2 after the redraw.
                if (photoPathList.size() > 0) {
                    photoPathList.remove(0);
                    initPhotoLayout();
                }
                v.setEnabled(true);
                break;
            case R.id.refund_add_photo_delete2:
                if (photoPathList.size() > 1) {
                    photoPathList.remove(1);
                    initPhotoLayout();
                }
                v.setEnabled(true);
                break;
            case R.id.refund_add_photo_delete3:
                if (photoPathList.size() > 2) {
                    photoPathList.remove(2);
                    initPhotoLayout();
                }
                v.setEnabled(true);
                break;
        }
    }

    /**
     * Validation stops at the first failing check and shows a single toast; the form is submitted
     * only when every check passes.
     */
    @OnClick(R.id.service_maintenance_apply_Bottom)
    public void mainApplyCK(final View v) {
        if (TextUtils.isEmpty(mRefundReson.getText().toString().trim())) {
            Toaster.show(this, "维保说明不能为空！");
        } else if (TextUtils.isEmpty(mMaintenanceManEdit.getText().toString().trim())) {
            Toaster.show(this, "联系人不能为空");
        } else if (TextUtils.isEmpty(mMaintenancePhoneEdit.getText().toString().trim())) {
            Toaster.show(this, "联系电话为空");
        } else if (mMaintenancePhoneEdit.getText().toString().length() != 11) {
            Toaster.show(this, "联系电话不正确");
        } else {
            // Making the bar unclickable and showing a non-cancellable dialog block a second
            // submit while the request runs. The failure paths in AddData and AddIamgeData restore
            // clickability and dismiss the dialog.
            mMaintenanceApplyBottom.setClickable(false);
            loadDialog = new LoadDialog(v.getContext(), "正在申请中...");
            loadDialog.setCancelable(false);
            loadDialog.setCancelable(false);
            loadDialog.show();
            // With photos, the upload has to finish before AddData, because the request carries
            // the server-side image names.
            if (photoPathList.size() != 0) {
                AddIamgeData();
            } else {
                AddData(null);
            }
        }

    }

    /**
     * 添加申诉到后台
     */
    public void AddData(List<String> Image) {
        Params params = new Params();
        params.add("OrderNo", mtl_Sn);
        params.add("Explain", mRefundReson.getText().toString());
        params.add("Name", mMaintenanceManEdit.getText().toString());
        // Without images, the Image parameter is the literal string "[]".
        if (Image == null) {
            params.add("Image", "[]");
        } else {
            params.add("Image", Image);
        }
        params.add("Phone", mMaintenancePhoneEdit.getText().toString());
        // Both callbacks dismiss loadDialog, which mainApplyCK creates before calling here, so
        // AddData relies on that dialog already existing.
        OkHttp.post(UrlPool.TENANCE_COMPLAINT, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean response) {
                loadDialog.dismiss();
                // Posts true under the tags e-RefreshList and e-xiaohuifinsh, then opens the
                // detail screen for the same order and finishes this screen.
                EventBus.getDefault().post(true, "e-RefreshList");
                EventBus.getDefault().post(true, "e-xiaohuifinsh");
                Toaster.show(ServiceMaintenanceApplyActivity.this, "申诉成功");
                Intent intent = new Intent(mContext, ServiceMaintenanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderSn".toLowerCase(), mtl_Sn);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(int code, String msg) {
                loadDialog.dismiss();
                mMaintenanceApplyBottom.setClickable(true);
                // For failure code 100002, a dialog says the order is not in a state that allows
                // an application, and its confirm button refreshes the list and opens the detail
                // screen without finishing this activity. Any other code shows the server message
                // as a toast.
                if (code == 100002) {
                    CustomDialog dialog = new CustomDialog(mContext, "维保订单非维保中状态，不能申请维保");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(true, "e-RefreshList");
                            Intent intent = new Intent(mContext, ServiceMaintenanceDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn".toLowerCase(), mtl_Sn);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    Toaster.show(mContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * 添加有图片的维保申请
     */
    public void AddIamgeData() {
        // Uploads every path in photoPathList under business module 9. The callback reports
        // overall success plus a JSON body whose resultList holds one entry per image.
        new ImgUpload(mContext, photoPathList, new UpLoadListener() {
            @Override
            public void onComplete(boolean isSuccess, String pathurl) {
                StringBuffer sb = new StringBuffer();
                if (isSuccess) {
                    String result = JSON.parseObject(pathurl).getString("resultList");
                    List<UpLoadImgPojo> list = JSON.parseArray(result, UpLoadImgPojo.class);
                    listStr.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // One failed entry aborts the whole submit: a toast is shown, the bar is
                        // re-enabled and nothing is posted. Example: for entries [ok, failed, ok],
                        // the first name is added and the method returns at the second.
                        if (!list.get(i).getIsSuccess()) {
                            Toaster.show(getApplicationContext(), "图片上传失败");
                            mMaintenanceApplyBottom.setClickable(true);
                            loadDialog.dismiss();
                            return;
                        } else {
                            listStr.add(list.get(i).getName());
                        }
                    }
                    // This is reached only when every entry succeeded, so listStr holds one name
                    // per image in result order.
                    AddData(listStr);
                } else {
                    Toaster.show(getApplicationContext(), "图片上传失败");
                    mMaintenanceApplyBottom.setClickable(true);
                    loadDialog.dismiss();
                }
            }
        }, TAG).setBusinessModule(9).doUpload();
    }

    /**
     * 选择照片并现实在界面
     */
    private void initPhotoLayout() {
        // Redraws the three slots from photoPathList. Filled slots load their path with Glide and
        // show their delete label, the slot just after the last photo shows the add icon, and
        // later slots are hidden. Example with two photos: slots 1 and 2 load paths 0 and 1, slot
        // 3 shows the add icon, and delete label 3 is hidden.
        int photoCount = photoPathList.size();
        Bitmap mPhotoBm = BitmapFactory.decodeResource(getResources(), R.drawable.k2_icon_refund_add_poto);
        // With no photos, slot 1 becomes the add button and is the only clickable slot, so slots
        // are filled in order.
        if (photoCount == 0) {
            mRefundPhotoDelete1.setVisibility(View.INVISIBLE);
            mRefundPhotoDelete2.setVisibility(View.INVISIBLE);
            mRefundPhotoDelete3.setVisibility(View.INVISIBLE);

            mRefundPhoto1.setClickable(true);
            mRefundPhoto2.setClickable(false);
            mRefundPhoto3.setClickable(false);

            mRefundPhoto1.setImageBitmap(mPhotoBm);
            mRefundPhoto2.setVisibility(View.INVISIBLE);
            mRefundPhoto3.setVisibility(View.INVISIBLE);
        } else if (photoCount == 1) {
            mRefundPhotoDelete1.setVisibility(View.VISIBLE);
            mRefundPhotoDelete2.setVisibility(View.INVISIBLE);
            mRefundPhotoDelete3.setVisibility(View.INVISIBLE);

            mRefundPhoto1.setClickable(true);
            mRefundPhoto2.setClickable(true);
            mRefundPhoto3.setClickable(false);

            mRefundPhoto2.setImageBitmap(mPhotoBm);
            mRefundPhoto2.setVisibility(View.VISIBLE);
            mRefundPhoto3.setVisibility(View.INVISIBLE);

            mRefundPhotoDelete1.setVisibility(View.VISIBLE);
            Glide.with(this).load(photoPathList.get(0)).into(mRefundPhoto1);

        } else if (photoCount == 2) {
            mRefundPhotoDelete1.setVisibility(View.VISIBLE);
            mRefundPhotoDelete2.setVisibility(View.VISIBLE);
            mRefundPhotoDelete3.setVisibility(View.INVISIBLE);

            mRefundPhoto1.setClickable(true);
            mRefundPhoto2.setClickable(true);
            mRefundPhoto3.setClickable(true);

            mRefundPhoto3.setImageBitmap(mPhotoBm);
            mRefundPhoto3.setVisibility(View.VISIBLE);

            mRefundPhotoDelete1.setVisibility(View.VISIBLE);
            mRefundPhoto1.setVisibility(View.VISIBLE);
            mRefundPhotoDelete2.setVisibility(View.VISIBLE);
            mRefundPhoto2.setVisibility(View.VISIBLE);

            Glide.with(this).load(photoPathList.get(0)).into(mRefundPhoto1);
            Glide.with(this).load(photoPathList.get(1)).into(mRefundPhoto2);
        } else if (photoCount == 3) {
            mRefundPhoto1.setClickable(true);
            mRefundPhoto2.setClickable(true);
            mRefundPhoto3.setClickable(true);

            mRefundPhotoDelete1.setVisibility(View.VISIBLE);
            mRefundPhoto1.setVisibility(View.VISIBLE);
            mRefundPhotoDelete2.setVisibility(View.VISIBLE);
            mRefundPhoto2.setVisibility(View.VISIBLE);
            mRefundPhotoDelete3.setVisibility(View.VISIBLE);
            mRefundPhoto3.setVisibility(View.VISIBLE);

            Glide.with(this).load(photoPathList.get(0)).into(mRefundPhoto1);
            Glide.with(this).load(photoPathList.get(1)).into(mRefundPhoto2);
            Glide.with(this).load(photoPathList.get(2)).into(mRefundPhoto3);
        }
    }

    /**
     * Receives paths posted on the event bus under the tag OnPhotoCheckOK and appends them after
     * the existing ones, so new picks fill the next free slots; a null list is ignored.
     */
    @Subscriber(tag = "OnPhotoCheckOK")
    private void OnPhotoCheckOK(final List<String> list) {
        if (list != null) {
            photoPathList.addAll(list);
            initPhotoLayout();
        }
    }
}
