/*
 * Lets the user pick one item from a list on a wheel and reports it through IOnItemSelectListener.
 * getView builds the wheel, the cancel and submit buttons and the title. setDatas loads the items.
 * onChanged records the wheel position in curSelect, and submit passes that index and the item's
 * toString to the listener before dismissing.
 */
package com.dormelia.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.wheelview.OnWheelChangedListener;
import com.idroid.wheelview.WheelView;
import com.idroid.wheelview.adapters.ArrayWheelAdapter;
import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

import java.util.List;

/**
 * 滚轮选择的pop
 */
@SuppressLint("ViewConstructor")
public class WheelPopup<T> extends BasicPopup implements OnWheelChangedListener {

    private WheelView wheelView;
    private IOnItemSelectListener mListener;
    private TextView mTitleText;
    private List<T> items;
    private int curSelect;


    public WheelPopup(Context context, String msg, IOnItemSelectListener listener) {
        super(context);

        // The title is set only if getView has already assigned mTitleText.
        if (mTitleText != null) {
            mTitleText.setText(msg);
        }
        this.mListener = listener;
    }

    /**
     * 设置wheelview的数据
     *
     * @param list 数据
     */
    public WheelPopup<T> setDatas(List<T> list) {
        this.items = list;
        // list must not be null, since toArray is called before the null check below.
        wheelView.setViewAdapter(new ArrayWheelAdapter<T>(getContext(), (T[]) items.toArray()));
        // Short lists shrink the wheel, e.g. 3 items show 3 rows; 5 or more keep the 5 rows set in
        // getView.
        if (list != null && list.size() < 5) {
            wheelView.setVisibleItems(list.size());
        }
        return this;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView() {
        View root = View.inflate(getContext(), R.layout.wheel_main, null);
        mTitleText = ButterKnife.findById(root, R.id.title_text);

        View mButton = ButterKnife.findById(root, R.id.tv_customdialog_leftbtn);
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }

        });

        View submitBtn = ButterKnife.findById(root, R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An out-of-range index or null element is caught and logged; the popup still
                // closes, but the listener is not called.
                if (mListener != null && items != null) {
                    try {
                        mListener.onItemSelect(curSelect,items.get(curSelect).toString());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
        wheelView = ButterKnife.findById(root, R.id.wheelView);
        // The wheel starts at 0 and curSelect defaults to 0, so submitting without scrolling
        // reports the first item.
        wheelView.setCurrentItem(0);
        wheelView.addChangingListener(this);
        wheelView.setVisibleItems(5);
        return root;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the newest position is kept; submit reads it.
        curSelect = newValue;
    }

    public interface IOnItemSelectListener {
        /**
         * 回调返回值
         *
         * @param pos   选中位置
         * @param value 返回值
         */
        void onItemSelect(int pos, String value);
    }

}
