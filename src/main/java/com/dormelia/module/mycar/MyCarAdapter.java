/*
 * Lists a member's vehicles as rows showing image, name and licence number, and lets the user make
 * a non-default vehicle the default. Each row reuses a recycled view and the ViewHolder stored in
 * its tag. A tap on a non-default row's check image shows the dialog from the DialogShowControl
 * and posts a SetDefaultBreed request. On either outcome it posts an e-refresh_cars event carrying
 * true or false, then dismisses the dialog. The list is held by reference, not copied.
 */
package com.dormelia.module.mycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MyCarAdapter extends BaseAdapter {

    /**
     * When false the check image is hidden on every row, though its listener is still set for
     * non-default vehicles.
     */
    private boolean isShowCheck = false;
    private List<VehicleBean> mDatas;
    private MyCarActivity.DialogShowControl mDialogControl;

    public MyCarAdapter(boolean isShowCheck, List<VehicleBean> datas, MyCarActivity.DialogShowControl dialog) {
        this.mDatas = datas;
        this.isShowCheck = isShowCheck;
        this.mDialogControl = dialog;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested until a list is supplied.
        int size = 0;
        if (mDatas != null) {
            size = mDatas.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and binds a new holder, stored as the view's tag so recycled
        // views skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.mycar_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VehicleBean car = mDatas.get(position);

        Glide.with(parent.getContext()).load(car.getImage()).into(holder.logoImage);

        holder.nameText.setSingleLine();
        // Parts are joined with tabs, so trim below reduces three empty parts ("\t\t") to an empty
        // string and the placeholder prompt is shown instead.
        String carName = car.getBrandName() + "\t" + car.getAutoSeriesName() + "\t" + car.getBreedIdName();

        if (TextUtils.isEmpty(carName.trim())) {
            holder.nameText.setText("添加车型可享更多服务哦!");
        } else {
            holder.nameText.setText(carName);
        }
        holder.subnameText.setText(car.getLicenseNumber());
        if (isShowCheck) {
            holder.editImage.setVisibility(View.VISIBLE);
        } else {
            holder.editImage.setVisibility(View.GONE);
        }
        // The listener is set in both branches because a recycled view may still carry the
        // listener of another vehicle; the default vehicle gets none, so tapping its check does
        // nothing.
        if (car.getIsDefaultCar()) {
            holder.editImage.setImageResource(R.drawable.checked_org);
            holder.editImage.setOnClickListener(null);
            holder.morenView.setVisibility(View.VISIBLE);
        } else {
            holder.morenView.setVisibility(View.GONE);
            holder.editImage.setImageResource(R.drawable.checked_un);
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 设置默认车型
                    mDialogControl.show();
                    Params params = new Params();
                    params.add("MemberId", AccountMgr.getMemberId(v.getContext()));
                    params.add("MyBreedId", car.getPid());
                    // The application context is kept for the failure toast so the toast does not
                    // depend on the row view, which may be reused before the reply arrives.
                    final Context context = v.getContext().getApplicationContext();
                    OkHttp.post(UrlPool.SetDefaultBreed, params, new SuccessCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // 通知 刷新数据
                            EventBus.getDefault().post(true, "e-refresh_cars");
                            // The dialog is dismissed on success and on failure alike, so it never
                            // stays open after a reply.
                            mDialogControl.dismiss();
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            Toaster.show(context, error);
                            EventBus.getDefault().post(false, "e-refresh_cars");
                            mDialogControl.dismiss();
                        }
                    }, "");
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.subname_text)
        TextView subnameText;
        @Bind(R.id.logo_image)
        ImageView logoImage;
        @Bind(R.id.edit_btn)
        ImageView editImage;
        @Bind(R.id.moren_image)
        View morenView;
    }
}
