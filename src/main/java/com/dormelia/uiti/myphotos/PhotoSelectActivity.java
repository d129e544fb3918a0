/*
 * Lets the user pick pictures from the media store one folder at a time, or take one with the
 * camera, and returns the chosen paths over the EventBus. onCreate reads the limit and camera flag
 * from the intent, scanImages fills mFolders and mIds once, then showFolder builds a new MyAdapter
 * for the fullest folder, and chooseFolder swaps folders through a dialog. Every adapter gets the
 * same mSelected list, which the title button returns. The title button and a usable camera result
 * both end in returnSelection, which posts and finishes.
 */
package com.dormelia.uiti.myphotos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture picker: shows the pictures of one folder (the fullest at first; the bottom bar switches
 * folders) after a camera tile, lets the user tick up to "surplussize" of them, and on "完成"
 * posts the ticked paths on the EventBus under "OnPhotoCheckOK". A picture taken with the camera
 * tile is posted the same way at once.
 */
public class PhotoSelectActivity extends BasicActivity {

    /** Request code of the system camera, started by MyAdapter. */
    static final int REQUEST_CAMERA = 513;

    private TitleHolder mTitleHolder;
    private GridView mGridView;
    private TextView mDirText;
    private TextView mEmptyText;
    private MyAdapter mAdapter;

    private int mSurplusSize;
    private boolean mIsjumpUICamera;
    private final ArrayList<String> mSelected = new ArrayList<String>();
    /** Folder path -> file names in it, newest first. */
    private final LinkedHashMap<String, List<String>> mFolders = new LinkedHashMap<String, List<String>>();
    /** File path -> media id, for thumbnails. */
    private final HashMap<String, String> mIds = new HashMap<String, String>();
    private String mCurrentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // Clamped to at least 1, so a missing extra, 0 or a negative count still allows one pick;
        // for example -3 gives 1.
        mSurplusSize = Math.max(1, getIntent().getIntExtra(PhotoSelectUtil.EXTRA_SURPLUS_SIZE, 1));
        mIsjumpUICamera = getIntent().getBooleanExtra(PhotoSelectUtil.EXTRA_JUMP_UI_CAMERA, false);

        mTitleHolder = new TitleHolder(findViewById(R.id.titlebar));
        mTitleHolder.defineTitle(getString(R.string.shared_photo_select_title));
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView = (GridView) findViewById(R.id.shared_photo_grid);
        mDirText = (TextView) findViewById(R.id.shared_photo_dir);
        mEmptyText = (TextView) findViewById(R.id.shared_photo_empty);
        mDirText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFolder();
            }
        });
        // The first label shows none ticked against the limit, e.g. "完成(0/9)" for a limit of 9.
        setTitleRight("完成(0/" + mSurplusSize + ")");

        // The scan must come before the loop below, which picks the fullest folder. Only a
        // strictly larger count replaces the choice, so a tie goes to the folder met first, which
        // is the one holding the newest picture. With no folders, first stays null and the empty
        // state is shown.
        scanImages();
        String first = null;
        int most = -1;
        for (Map.Entry<String, List<String>> e : mFolders.entrySet()) {
            if (e.getValue().size() > most) {
                most = e.getValue().size();
                first = e.getKey();
            }
        }
        showFolder(first);
    }

    /** Text of the title's right button ("完成(n/max)"); tapping it returns the selection. */
    public void setTitleRight(String text) {
        mTitleHolder.defineRight(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection(mSelected);
            }
        });
    }

    /** Reads all pictures from the media store, grouped by folder. */
    private void scanImages() {
        Cursor cursor = null;
        try {
            // Only JPEG and PNG rows are read, newest modified first. mFolders keeps insertion
            // order, so each folder's names and the order of the folders follow that recency.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor leaves both maps empty, so only the camera tile is shown.
            if (cursor == null) {
                return;
            }
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                // Without a DATA column every path is null, so all rows are skipped.
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir == null) {
                    continue;
                }
                // Folders are keyed by absolute path, so same-named folders in different places
                // stay apart even though their labels look alike.
                List<String> names = mFolders.get(dir.getAbsolutePath());
                if (names == null) {
                    names = new ArrayList<String>();
                    mFolders.put(dir.getAbsolutePath(), names);
                }
                names.add(file.getName());
                if (idIndex >= 0) {
                    // The key is the same full path that showFolder rebuilds from dir and name. A
                    // repeated path keeps the id of its last, oldest row.
                    mIds.put(new File(dir, file.getName()).getAbsolutePath(), cursor.getString(idIndex));
                }
            }
        } catch (RuntimeException e) {
            // No media store access (permission refused): the grid shows only the camera tile.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void showFolder(String dir) {
        mCurrentDir = dir;
        List<String> data = new ArrayList<String>();
        // Ids here are keyed by bare file name, because the adapter is also given the folder path.
        HashMap<String, String> ids = new HashMap<String, String>();
        data.add(""); // position 0 is the camera tile
        if (dir != null && mFolders.get(dir) != null) {
            // With that first entry in place, picture i of the folder sits at grid position i + 1,
            // and the count shown below is data.size() - 1.
            data.addAll(mFolders.get(dir));
            for (String name : mFolders.get(dir)) {
                String id = mIds.get(new File(dir, name).getAbsolutePath());
                if (id != null) {
                    ids.put(name, id);
                }
            }
        }
        // Each switch builds a fresh adapter, but all of them share mSelected; a null folder is
        // passed as an empty path.
        mAdapter = new MyAdapter(this, ids, data, mSelected, R.layout.shared_photo_grid_item,
                dir == null ? "" : dir, mSurplusSize);
        mAdapter.setIsjumpUICamera(mIsjumpUICamera);
        mGridView.setAdapter(mAdapter);
        if (dir == null) {
            mDirText.setText(R.string.shared_photo_all);
            mEmptyText.setVisibility(View.VISIBLE);
        } else {
            // The label is the folder's last path part and its count, e.g. /sdcard/DCIM/Camera
            // with 12 pictures shows "Camera(12)".
            mDirText.setText(new File(dir).getName() + "(" + (data.size() - 1) + ")");
            mEmptyText.setVisibility(View.GONE);
        }
    }

    private void chooseFolder() {
        if (mFolders.isEmpty()) {
            return;
        }
        // Copying the keys gives a fixed list whose indexes match the dialog's which argument.
        final List<String> dirs = new ArrayList<String>(mFolders.keySet());
        String[] labels = new String[dirs.size()];
        for (int i = 0; i < dirs.size(); i++) {
            labels[i] = new File(dirs.get(i)).getName() + "(" + mFolders.get(dirs.get(i)).size() + ")";
        }
        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the folder already shown does nothing, so its grid is not rebuilt.
                if (!dirs.get(which).equals(mCurrentDir)) {
                    showFolder(dirs.get(which));
                }
            }
        }).show();
    }

    /** Posts the paths under "OnPhotoCheckOK" and closes; nothing is posted for no selection. */
    private void returnSelection(List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            // A copy is posted, so later changes to mSelected do not reach subscribers.
            EventBus.getDefault().post(new ArrayList<String>(paths), PhotoSelectUtil.TAG_PHOTO_CHECK_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The output file is asked of the current adapter, so a result that arrives before any
        // adapter exists is ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mAdapter != null) {
            File photo = mAdapter.getPhotoFile();
            // A missing or empty file posts nothing and leaves the picker open. A usable photo is
            // returned alone, and any ticked pictures are left out.
            if (photo != null && photo.isFile() && photo.length() > 0) {
                List<String> taken = new ArrayList<String>();
                taken.add(photo.getAbsolutePath());
                returnSelection(taken);
            }
        }
    }
}
