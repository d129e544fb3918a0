/*
 * Shows an accident-photo screen. A WebView displays one of three sample images, chosen by title
 * tabs, and the camera can be launched to take a photo shown in an ImageView. onCreate binds
 * views, restores any pending photo path, loads the first sample and builds a title bar whose
 * right button opens RescueJudgeActivity. getPhoto stores a timestamped target path in mPath
 * before starting the camera. onSaveInstanceState keeps mPath so that onActivityResult can load
 * that file with Glide, or drop the path when the capture does not return OK.
 */
package com.dormelia.module.resuce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.idroid.utils.VerUtils;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

/**
 * Description: 事故拍照
 */
public class RescuePhotoActivity extends BasicActivity {

    @Bind(R.id.put_photo)
    ImageView mImage;// 拍照显示视图
    @Bind(R.id.web)
    WebView mWeb;    // 示例视图
    @Bind(R.id.title01)
    TextView mTitle01;
    @Bind(R.id.title02)
    TextView mTitle02;
    @Bind(R.id.title03)
    TextView mTitle03;
    /**
     * Holds the file the camera was asked to write. It is set before the capture starts, saved
     * under the "mPath" key, and reset to null after an unsuccessful capture.
     */
    private String mPath;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_photo);
        ButterKnife.bind(this);
        mContext = this;
        // The activity can be recreated while the camera app is in front. Without this restore,
        // onActivityResult would try to load a null path.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        // The first tab's sample is shown at start, but setTitleView is not called, so the tabs
        // keep the styling the layout gives them until one is tapped.
        setWeb("file:///android_asset/image_fault_cash.jpg");
        initTitle();
    }

    private void initTitle() {
        View limitView = ButterKnife.findById(this, R.id.titlebar);
        TitleHolder titleHolder = new TitleHolder(limitView);
        titleHolder.defineTitle("事故拍照");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHolder.defineRight("责任判定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RescueJudgeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setWeb(String image_url) {
        WebSettings settings = mWeb.getSettings();
        // Single-column layout together with overview mode makes the WebView lay the image out to
        // fit its width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true); // 设置WebView属性, 能够显示所有的内容;
        String content = "";
        content = content + "<img src=" + image_url + "  />";

        String data = KuUtils.fromHtmlString2Data(content);

        mWeb.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8",
                null);
    }

    /**
     * Resets all three tabs to the main text color on white, then marks the chosen one. The reset
     * has to come first, otherwise it would overwrite the highlight on the selected tab.
     */
    private void setTitleView(TextView view) {
        // 设置其他view背景色
        mTitle01.setTextColor(getResources().getColor(R.color.textcolor_main));
        mTitle01.setBackgroundColor(Color.WHITE);
        mTitle02.setTextColor(getResources().getColor(R.color.textcolor_main));
        mTitle02.setBackgroundColor(Color.WHITE);
        mTitle03.setTextColor(getResources().getColor(R.color.textcolor_main));
        mTitle03.setBackgroundColor(Color.WHITE);
        // 设置选中view的下划线及颜色
        view.setTextColor(getResources().getColor(R.color.color_main));
        // The red-line drawable becomes the selected tab's background, which gives it the
        // underline.
        VerUtils.setBackgroundOfVersion(view, getResources().getDrawable(R.drawable.bg_title_redline));
    }

    /**
     * Maps each tab id to its sample image and highlights that tab. The default branch is not
     * reached for the three bound ids.
     */
    @OnClick({R.id.title01, R.id.title02, R.id.title03})
    void titleSwitch(View view) {
        switch (view.getId()) {
            case R.id.title01:
                setTitleView(mTitle01);
                setWeb("file:///android_asset/image_fault_cash.jpg");
                break;
            case R.id.title02:
                setTitleView(mTitle02);
                setWeb("file:///android_asset/image_fault_line.jpg");
                break;
            case R.id.title03:
                setTitleView(mTitle03);
                setWeb("file:///android_asset/image_fault_other.jpg");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.get_photo)
    void getPhoto() {

        // Builds the target path under the public DCIM/Camera folder. With currentTimeMillis
        // 123456, mPath would be "<DCIM>/Camera/kupatrs123456.jpg".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String sdcardPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath();
        String sdCardDir = sdcardPath + "/Camera";
        String fileName = "kupatrs" + System.currentTimeMillis() + ".jpg";
        mPath = sdCardDir + "/" + fileName;
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.parse("file://" + mPath));// 保存到原图
        // onActivityResult does not check request code 0; it acts only on the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, Glide loads the file written at mPath into the photo view. Any other result
        // clears mPath, so a later recreation restores nothing.
        if (resultCode == RESULT_OK) {
            Glide.with(this).load(mPath).into(mImage);
        }else {
            mPath = null;
        }
    }

    /**
     * Returns true only for ACTION_UP, so only the release is consumed. Down and move events
     * return false and reach the WebView's own handling.
     */
    @OnTouch(R.id.web)
    public boolean onTouch(View v, MotionEvent ev) {

        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                result = true;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the WebView is destroyed to release its resources once the
        // activity ends.
        if (mWeb != null) {
            mWeb.removeAllViews();
            mWeb.destroy();
        }
    }
}
