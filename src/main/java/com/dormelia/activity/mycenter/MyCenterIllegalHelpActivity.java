/*
 * Shows a static help screen of four question-and-answer entries about looking up traffic
 * violations. onCreate inflates the layout, binds the four TextViews, and sets up the title bar
 * with a back arrow that closes the screen. Each view is then styled with grey text and vertical
 * margins, and its question is coloured orange up to the full-width question mark.
 */
package com.dormelia.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

public class MyCenterIllegalHelpActivity extends BasicActivity {

    @Bind(R.id.help_tv01)
    TextView mTv01;
    @Bind(R.id.help_tv02)
    TextView mTv02;
    @Bind(R.id.help_tv03)
    TextView mTv03;
    @Bind(R.id.help_tv04)
    TextView mTv04;

    /**
     * Each entry is a question, a newline, then the answer, and the question ends with the
     * full-width "？". getPopTextView relies on that mark to find the end of the highlighted span.
     */
    private final String text1 = "1.为什么除了车牌号码之外还要输入其它信息？\n为了保护车主的隐私及信息安全，部分城市交管局在查询违章时，除了需要车牌号之外，还必须输入发动机号、车辆识别代码等其它信息。我们会对您提交的信息做严格加密处理，请放心使用。";
    private final String text2 = "2.为什么不支持我所在的城市？\n由于目前全国违章查询的交管渠道不统一，各地的查询方式也不一样，因此会有部分城市暂时无法支持网络查询。";
    private final String text3 = "3.为什么我有违章但查询不到？\n交通违法行为发生后，由于涉及数据采集、整理、审核等工作，需要十个工作日，数据录入、传输等需要三个工作日，会存在数据延时，同时全国的违章数据并未统一管理，许多城市无法联网查询，因此可能会有暂时查询不到违章的情况。";
    private final String text4 = "4.为什么我交了罚款后违章记录还没有消掉？\n交通违法行为处理后，由于数据传输等工作程序，会有延时情况，建议您在三个工作日后上网查询。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_illegal_help);
        // Binding must come before setTvMsg, since the four fields stay null until it runs.
        ButterKnife.bind(this);
        initTitle();
        setTvMsg();
    }

    private void setTvMsg() {
        getPopTextView(text1, mTv01);
        getPopTextView(text2, mTv02);
        getPopTextView(text3, mTv03);
        getPopTextView(text4, mTv04);
    }

    private void initTitle() {
        // 设置标题栏
        TitleHolder titleHolder = new TitleHolder(ButterKnife.<View>findById(this, R.id.titlebar));
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon only finishes this activity, which returns to whatever screen
                // opened it.
                finish();
            }
        });
        titleHolder.defineTitle("帮助");

    }

    private void getPopTextView(String text, TextView textView) {

        LinearLayout.LayoutParams params  =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 10 above and below do not scale with screen density.
        params.setMargins(0,10,0,10);    textView.setTextColor(Color.parseColor("#999999"));

        textView.setLayoutParams(params);

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan forgroundcolos = new ForegroundColorSpan(Color.parseColor("#ff6c00"));
        // The span runs from 0 to one past the first "？". For text2 that mark is at index 14, so
        // characters 0 to 14 turn orange. Text without "？" gives indexOf -1, an end of 0 and so no
        // colour. EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's edges uncoloured.
        builder.setSpan(forgroundcolos, 0, text.indexOf("？") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
