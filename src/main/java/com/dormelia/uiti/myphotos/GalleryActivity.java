/*
 * Full-screen ViewPager over a list of picture paths or URLs, loaded through Glide, with an
 * "n/total" counter above. Every change to the list goes through deleteCurrent, which sets
 * mChanged; finish is overridden so that any change is returned as the result, whether the screen
 * closes by the back key, a tap on a picture or deleting the last one. The pager adapter reads
 * mPaths directly, so it must be notified after each removal.
 */
package com.dormelia.uiti.myphotos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

import java.util.ArrayList;

/**
 * Full-screen pager over pictures (local paths or URLs). Extras: "photopathlist"
 * (ArrayList&lt;String&gt;), "photoindex" (first page), "isonlypreview" (true: look only; false: a
 * delete button removes the current picture and the remaining list is returned as the result,
 * extra "photopathlist"). A tap on a picture closes the screen.
 */
public class GalleryActivity extends BasicActivity {

    public static final String EXTRA_PHOTO_PATH_LIST = "photopathlist";
    public static final String EXTRA_PHOTO_INDEX = "photoindex";
    public static final String EXTRA_ONLY_PREVIEW = "isonlypreview";

    private ViewPager mPager;
    private TextView mIndexText;
    private View mDeleteBtn;
    private ArrayList<String> mPaths;
    private GalleryPagerAdapter mAdapter;
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        Intent intent = getIntent();
        // A missing extra becomes an empty list, so the rest of the screen never has to check for
        // null.
        mPaths = intent.getStringArrayListExtra(EXTRA_PHOTO_PATH_LIST);
        if (mPaths == null) {
            mPaths = new ArrayList<String>();
        }
        boolean onlyPreview = intent.getBooleanExtra(EXTRA_ONLY_PREVIEW, false);
        int index = intent.getIntExtra(EXTRA_PHOTO_INDEX, 0);

        mPager = (ViewPager) findViewById(R.id.shared_gallery_pager);
        mIndexText = (TextView) findViewById(R.id.shared_gallery_index);
        mDeleteBtn = findViewById(R.id.shared_gallery_delete);
        mAdapter = new GalleryPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // An out-of-range start index is ignored and the pager stays on the first page.
        if (index >= 0 && index < mPaths.size()) {
            mPager.setCurrentItem(index, false);
        }
        // The button is hidden in preview mode, so nothing can be deleted and mChanged stays
        // false.
        mDeleteBtn.setVisibility(onlyPreview ? View.GONE : View.VISIBLE);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        updateIndex();
    }

    private void updateIndex() {
        // With no pictures the counter reads "0/0" instead of "1/0".
        if (mPaths.isEmpty()) {
            mIndexText.setText("0/0");
        } else {
            mIndexText.setText((mPager.getCurrentItem() + 1) + "/" + mPaths.size());
        }
    }

    private void deleteCurrent() {
        if (mPaths.isEmpty()) {
            return;
        }
        // Example: with 3 pictures on the third page, current is 2; after removal 2 remain, the
        // pager moves to min(2, 1) = 1 and the counter reads "2/2".
        int current = mPager.getCurrentItem();
        mPaths.remove(current);
        mChanged = true;
        // Removing the last picture closes the screen at once, and finish still returns the now
        // empty list.
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        // Notify first, so the pager knows the new count before it is moved to a page.
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(Math.min(current, mPaths.size() - 1), false);
        updateIndex();
    }

    @Override
    public void finish() {
        // Only a screen where something was deleted sets a result; otherwise the caller gets the
        // default result and no list.
        if (mChanged) {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_PHOTO_PATH_LIST, mPaths);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads local paths and URLs alike and scales them to fit, with the page's size
            // taken from the full-size layout params.
            Glide.with(GalleryActivity.this).load(mPaths.get(position)).fitCenter().into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete.
            return POSITION_NONE;
        }
    }
}
