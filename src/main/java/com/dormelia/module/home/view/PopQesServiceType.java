/*
 * Builds a small fixed-size popup offering four service types and reports the tapped one to
 * OnServiceTypeSelectListener as an index from 0 to 3 plus a label read from string resources. One
 * shared click listener routes on view id, calls the listener, highlights the chosen entry through
 * setTextBackground and then dismisses the popup. The highlight stays in the views, so the last
 * choice is still marked when the same instance is shown again.
 */
package com.dormelia.module.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.service.R;

public class PopQesServiceType {

    public interface OnServiceTypeSelectListener{ void onSelected(int type, String des);}

    private PopupWindow mPopWindow;
    /**
     * Entries are in the same order as the type indexes 0 to 3, so setTextBackground can index the
     * array with the same value passed to the listener.
     */
    private TextView[] mTextArray;

    public PopQesServiceType(final Activity activity, final OnServiceTypeSelectListener listener) {
        mPopWindow = new PopupWindow(activity);
        final View v = LayoutInflater.from(activity).inflate(R.layout.pop_questionsend, new LinearLayout(activity),false);
        // These sizes are in pixels, not density-independent units; setSize can replace them
        // later.
        mPopWindow.setWidth(200);
        mPopWindow.setHeight(360);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(v);

        mTextArray = new TextView[]{
                ((TextView)v.findViewById(R.id.tv_pop_question_fix)),
                (TextView)v.findViewById(R.id.tv_pop_question_maintain),
                (TextView)v.findViewById(R.id.tv_pop_question_parts),
                (TextView)v.findViewById(R.id.tv_pop_question_use)
        };


        View.OnClickListener click = new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_pop_question_fix:
                        listener.onSelected(0,activity.getString(R.string.repair));
                        setTextBackground(0);
                        break;
                    case R.id.tv_pop_question_maintain:
                        listener.onSelected(1,activity.getString(R.string.maintain));
                        setTextBackground(1);
                        break;
                    case R.id.tv_pop_question_parts:
                        listener.onSelected(2,activity.getString(R.string.buy_accessories));
                        setTextBackground(2);
                        break;
                    case R.id.tv_pop_question_use:
                        listener.onSelected(3,activity.getString(R.string.buy_supplies));
                        setTextBackground(3);
                        break;
                }
                // Reached after each of the four cases, so any selection closes the popup.
                mPopWindow.dismiss();
            }
        };
        v.findViewById(R.id.tv_pop_question_fix).setOnClickListener(click);
        v.findViewById(R.id.tv_pop_question_maintain).setOnClickListener(click);
        v.findViewById(R.id.tv_pop_question_parts).setOnClickListener(click);
        v.findViewById(R.id.tv_pop_question_use).setOnClickListener(click);
    }

    /**
     * Resets all four entries to white first, then paints the one at which with the highlight
     * colour; which must be 0 to 3 or the array access throws.
     */
    private void setTextBackground(int which){
        for(int i=0;i<mTextArray.length;i++){
            mTextArray[i].setBackgroundColor(Color.WHITE);
        }
        mTextArray[which].setBackgroundColor(0xFFF6F6F6);
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopWindow.isShowing();
    }

    public void showAsDropDown(View v) {
        mPopWindow.showAsDropDown(v);
    }

    public void showAsDropDown(View anchor, int xoff,int yoff){
        mPopWindow.showAsDropDown(anchor,xoff,yoff);
    }

    public void setSize(int wid,int hei){
        mPopWindow.setWidth(wid);
        mPopWindow.setHeight(hei);
    }

}
