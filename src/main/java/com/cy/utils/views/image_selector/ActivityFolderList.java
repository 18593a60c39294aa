/*
 * Lists each directory holding JPEG or PNG images known to the media store, one row each with a
 * thumbnail, a name and an image count, and relays a picked image back to its caller. onCreate
 * binds views, starts the background scan, then builds the adapter. The scan's onPostExecute fills
 * the adapter list on the main thread. Tapping a row opens ActivityImageList for that folder with
 * this activity's own extras. When it returns result code 1 with an "image" extra, that path
 * becomes this activity's result and the activity finishes.
 */
package com.cy.utils.views.image_selector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimUtils;
import com.bumptech.glide.Glide;
import com.cy.utils.R;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.core.adapter.OnItemClickListener;
import com.cy.utils.views.image_selector.core.FolderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityFolderList extends Activity {
    /**
     * Directories already handled during the scan. Each folder is added once, and the set is
     * dropped to null when the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * One FolderModel per distinct directory. The background scan returns this same list.
     */
    private List<FolderModel> mImageFloders = new ArrayList<FolderModel>();

    /**
     * Running sum of the per-folder image counts found by the scan.
     */
    private int mTotalCount = 0;

    /**
     * Largest per-folder image count seen so far, paired with mImgDir, the directory that holds
     * it.
     */
    private int mPicsSize;
    private File mImgDir;

    /**
     * Result code 1, shared by the three selector activities. Inside this class it hides
     * Activity.RESULT_OK, whose value is -1.
     */
    public static int RESULT_OK = 1;

    /**
     * 视图
     */
    private TextView mTextTitle, mTextTotalCount;
    private ImageView mImageBack;
    private RecyclerView mRecyclerView;

    /**
     * Recycler
     */
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMeta> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        bindView();
        // The scan's result is applied only in onPostExecute, which runs on the main thread after
        // onCreate returns. So mAdapter and mData from initRecycler already exist by then.
        scanImages();
        initRecycler();
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    private void initRecycler() {
        mData = new ArrayList<ItemMeta>();
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMeta data) {
                FolderModel floder = (FolderModel) data.getmData();
                Glide.with(getBaseContext()).load("file://" + floder.getFirstImagePath()).crossFade().thumbnail(0.2f).placeholder(R.drawable.pictures_no).into(holder.getImageView(R.id.image_thumb));
                // Drops the first character of the folder name, so a name such as "/Camera" would
                // show as "Camera". The name must be at least one character long.
                String name = floder.getName().substring(1, floder.getName().length());
                holder.getTextView(R.id.text_name).setText(name);
                holder.getTextView(R.id.text_count).setText(floder.getCount() + "张");
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMeta data) {
                Intent intent = new Intent(ActivityFolderList.this, ActivityImageList.class);
                // Passed as a Serializable extra. ActivityImageList reads it back with
                // getSerializableExtra under the same key.
                intent.putExtra("FolderModel", (FolderModel) data.getmData());
                Bundle bundle = getIntent().getExtras();
                // Forwards the caller's extras, such as "class", which ActivityImageList and
                // ActivityPreview check to decide where the chosen image goes.
                if (bundle != null)
                    intent.putExtras(bundle);
                // The request code is not checked in onActivityResult. Only the result code and
                // the data are inspected.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
     */
    private void scanImages() {
        // Without mounted external storage no scan runs, and the list stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, List<FolderModel>>() {
            @Override
            protected List<FolderModel> doInBackground(Void... params) {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                String firstImage = null;
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory is skipped.
                    if (parentFile != null) {
                        String dirPath = parentFile.getAbsolutePath();
                        // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当惊人的）
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        }
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        FolderModel imageFloder = new FolderModel();
                        imageFloder.setDir(dirPath);
                        // Given the ascending sort, this is the earliest-modified image the query
                        // returned for the directory.
                        imageFloder.setFirstImagePath(path);
                        FilenameFilter mFilenameFilter = new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                // The match is case-sensitive, so a file ending in ".JPG" is not
                                // counted.
                                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        };
                        if (mFilenameFilter == null) {
                            continue;
                        }
                        int picSize = 0;
                        try {
                            // File.list returns null for an unreadable directory, and .length then
                            // throws. The folder is skipped, but its path is already in mDirPaths,
                            // so it is not retried.
                            picSize = parentFile.list(mFilenameFilter).length;
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        mTotalCount += picSize;
                        imageFloder.setCount(picSize);
                        mImageFloders.add(imageFloder);
                        // Example: folders with 3, 10 and 7 images leave mPicsSize at 10 and
                        // mImgDir pointing to the second folder.
                        if (picSize > mPicsSize) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                        }
                    }
                }
                mCursor.close();
                // Any later scan on this instance would need a fresh set.
                mDirPaths = null;
                return mImageFloders;
            }

            @Override
            protected void onPostExecute(List<FolderModel> imageFloders) {
                super.onPostExecute(imageFloders);
                setData(imageFloders);
            }
        }.execute();
    }

    /**
     * Rebuilds the adapter list with one image_selector_item_floder row per folder, in the order
     * the scan found them.
     */
    private void setData(List<FolderModel> imageFloders) {
        mData.clear();
        for (FolderModel floder : imageFloders) {
            mData.add(new ItemMeta(R.layout.image_selector_item_floder, floder));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is what ActivityImageList sets when it finishes with a chosen image.
        if (resultCode == RESULT_OK && data != null) {
            String image = data.getExtras().getString("image");
            Intent intent = new Intent();
            intent.putExtra("image", image);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
