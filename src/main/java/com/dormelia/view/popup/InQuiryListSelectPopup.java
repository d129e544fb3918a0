/*
 * Shows a filter popup with three labels. Each label reports an integer read from its view tag to
 * the listener and then closes the popup. A tap on the root view outside the labels goes to this
 * class's own onClick, which closes the popup without a selection.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 咨询列表顶部筛选
 */
public class InQuiryListSelectPopup extends BasicPopup implements View.OnClickListener {

    private InQuiryListSelectListener listener;

    public InQuiryListSelectPopup(Context context, InQuiryListSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_inquiry_list,
                null);
        // The three labels are final so the anonymous listeners below can read their tags.
        final TextView text_tv3 = ButterKnife.findById(view, R.id.text_tv3);
        final TextView text_tv2 = ButterKnife.findById(view, R.id.text_tv2);
        final TextView text_tv1 = ButterKnife.findById(view, R.id.text_tv1);
        // Root taps reach this class's onClick, which only dismisses, so touching the background
        // cancels the filter.
        view.setOnClickListener(this);
        text_tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag set in the layout must be a string of decimal digits, or the parse
                // throws on tap. For a tag of "2", selectTag receives 2.
                listener.selectTag(Integer.parseInt(text_tv1.getTag()
                        .toString()));
                dismiss();
            }
        });
        text_tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.selectTag(Integer.parseInt(text_tv2.getTag()
                        .toString()));
                dismiss();
            }
        });
        text_tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.selectTag(Integer.parseInt(text_tv3.getTag()
                        .toString()));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * The caller gets the parsed tag before the popup is dismissed.
     */
    public interface InQuiryListSelectListener {
        public void selectTag(int clickTag);
    }
}
