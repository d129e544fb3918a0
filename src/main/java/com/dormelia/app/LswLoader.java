package com.dormelia.app;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * The empty view of a list: a spinner while loading, an image and a text when a load ends with
 * nothing to show, and an image with a "tap to retry" text after an error. It is put next to the
 * list in the list's parent and registered as the list's empty view, so it shows only while the
 * list's adapter is missing or empty.
 */
public class LswLoader {

    private final AbsListView mListView;
    private final View mRoot;
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mText;
    private boolean mAttached;

    public LswLoader(AbsListView listView) {
        mListView = listView;
        Context context = listView.getContext();
        mRoot = LayoutInflater.from(context).inflate(R.layout.shared_lsw_loader, null, false);
        mProgress = (ProgressBar) mRoot.findViewById(R.id.shared_lsw_loader_progress);
        mImage = (ImageView) mRoot.findViewById(R.id.shared_lsw_loader_image);
        mText = (TextView) mRoot.findViewById(R.id.shared_lsw_loader_text);
        mRoot.setVisibility(View.GONE);
        attach();
        if (!mAttached) {
            // Not in a layout yet (e.g. inflated but not added): attach once it is.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    attach();
                    if (mAttached) {
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** Shows the spinner. */
    public void loading() {
        mProgress.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.GONE);
        mText.setVisibility(View.VISIBLE);
        mText.setText(R.string.shared_lsw_loading);
        mRoot.setOnClickListener(null);
        mRoot.setClickable(false);
        mListView.setEmptyView(mRoot);
    }

    /** Same as {@link #loading()}; the context is the caller's and is not needed. */
    public void loading(Context context) {
        loading();
    }

    /** The load ended with nothing to show: image {@code imgRes} and {@code text}. */
    public void loadEnd(int imgRes, String text) {
        mProgress.setVisibility(View.GONE);
        showImage(imgRes);
        mText.setVisibility(View.VISIBLE);
        mText.setText(text);
        mRoot.setOnClickListener(null);
        mRoot.setClickable(false);
        mListView.setEmptyView(mRoot);
    }

    /** The load failed: image {@code imgRes} and a retry text; a tap runs {@code retry}. */
    public void loadError(int imgRes, final View.OnClickListener retry) {
        mProgress.setVisibility(View.GONE);
        showImage(imgRes);
        mText.setVisibility(View.VISIBLE);
        mText.setText(R.string.shared_lsw_load_error);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
                if (retry != null) {
                    retry.onClick(v);
                }
            }
        });
        mListView.setEmptyView(mRoot);
    }

    private void showImage(int imgRes) {
        if (imgRes != 0) {
            mImage.setImageResource(imgRes);
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the empty view beside the list, with a copy of the list's layout parameters so it takes
     * the list's place. Containers that hold a single child (scroll views, SwipeRefreshLayout) are
     * skipped: the view then goes beside that container.
     */
    private void attach() {
        if (mAttached) {
            return;
        }
        View anchor = mListView;
        ViewParent parent = anchor.getParent();
        while (parent instanceof ViewGroup && isSingleChildContainer((ViewGroup) parent)) {
            anchor = (View) parent;
            parent = anchor.getParent();
        }
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(anchor);
        group.addView(mRoot, index + 1, copyParams(anchor.getLayoutParams()));
        mAttached = true;
    }

    private static boolean isSingleChildContainer(ViewGroup group) {
        return group instanceof ScrollView || group instanceof HorizontalScrollView
                || group instanceof NestedScrollView || group instanceof SwipeRefreshLayout
                || group instanceof AbsListView;
    }

    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (lp instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new ViewGroup.LayoutParams(lp);
    }
}
