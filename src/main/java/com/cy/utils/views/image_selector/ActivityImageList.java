/*
 * Shows the JPEG and PNG files of one folder, received as the "FolderModel" extra, in a
 * three-column grid with a footer giving the count. Tapping a cell either starts the activity
 * class in the "class" extra with the image path, or returns the path with result code 1. The zoom
 * icon opens ActivityPreview over every image in the folder. onCreate reads the folder and the dp
 * factor before building the footer, and creates mImages and mData before the background scan
 * fills them. Results coming back from the preview are passed on to this activity's caller.
 */
package com.cy.utils.views.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimUtils;
import com.bumptech.glide.Glide;
import com.cy.utils.R;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.views.image_selector.core.FolderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ActivityImageList extends Activity {
    private HashSet<String> mDirPaths = new HashSet<String>();
    private List<FolderModel> mImageFloders = new ArrayList<FolderModel>();

    /**
     * Number of matching files found by the scan, shown in the footer.
     */
    private int mTotalCount = 0;

    private int mPicsSize;

    /**
     * 图片类
     */

    private File mImageFile;
    private FolderModel mImageFloder;
    /**
     * Bare file names, not paths. After a successful scan it is a fixed-size list backed by
     * File.list's array.
     */
    private List<String> mImages;

    /**
     * 视图
     */
    private TextView mTextTitle, mTextTotalCount;
    private ImageView mImageBack;

    /**
     * RecycleView
     */
    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMeta> mData;
    private TextView mFooterView;
    /**
     * Pixel size of one dp, used for the footer padding.
     */
    private int DP = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        mImageFloder = (FolderModel) getIntent().getSerializableExtra("FolderModel");
        // Must be set before initRecycler calls getFooterView, or the padding would be zero.
        DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);
        bindView();
        initRecycler();
        // initRecycler must run first, because onPostExecute iterates mImages and fills mData,
        // both created there.
        scanImages();
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycler() {
        mData = new ArrayList<ItemMeta>();
        mImages = new ArrayList<String>();
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMeta data) {
                String path = (String) data.getmData();
                try {
                    Glide.with(getBaseContext()).load("file://" + mImageFile.getPath() + "/" + path).crossFade().thumbnail(0.2f).placeholder(R.drawable.pictures_no).into(holder.getImageView(R.id.image_thumb));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is replaced on every bind, so it always uses the position of the
                // current binding.
                holder.getView().findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimUtils.ScaleAnim(view);
                        Intent intent = new Intent();
                        String imagePath = "file://" + mImageFile.getPath() + "/" + mData.get(position).getmData();
                        intent.putExtra("image", imagePath);
                        Bundle bundle = getIntent().getExtras();
                        // When "class" holds a Class, the image goes to a newly started activity
                        // and this one stays open. Otherwise it returns result code 1 and
                        // finishes.
                        if (bundle.getSerializable("class") != null) {
                            Class<?> clazz = (Class<?>) bundle.getSerializable("class");
                            Intent in = new Intent(ActivityImageList.this, clazz);
                            in.putExtra("image", imagePath);
                            ActivityImageList.this.startActivity(in);
                        } else {
                            ActivityImageList.this.setResult(ActivityFolderList.RESULT_OK, intent);
                            ActivityImageList.this.finish();
                        }
                    }
                });
                holder.getImageView(R.id.image_scale).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ActivityImageList.this, ActivityPreview.class);
                        ArrayList<String> tempList = new ArrayList<>();
                        for (String path : mImages) {
                            tempList.add("file://" + mImageFile.getPath() + "/" + path);
                        }
                        intent.putStringArrayListExtra("images", tempList);
                        // Lets the preview open at the tapped image.
                        intent.putExtra("index", position);
                        Bundle bundle = getIntent().getExtras();
                        // Forwards "class" and the other extras, so the preview's select button
                        // follows the same branching.
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getBaseContext(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Sets no header and uses the footer from getFooterView.
        mAdapter.setHeaderAndFooter(mGridLayoutManager, null, getFooterView());
    }

    /**
     * Creates the footer TextView once and reapplies its style on each call. The first text uses
     * the count from the folder scan, and onPostExecute later replaces it with this scan's count.
     */
    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = new TextView(getBaseContext());
        }
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText("共" + mImageFloder.getCount() + "张");
        mFooterView.setTextColor(getResources().getColor(R.color.color_white));
        mFooterView.setTextSize(16);
        mFooterView.setPadding(16 * DP, 16 * DP, 16 * DP, 16 * DP);
        return mFooterView;
    }


    /**
     * 在子线程中列出当前文件夹下的jpg和png图片
     */
    private void scanImages() {
        // Without mounted storage nothing is listed, and the footer keeps the folder's count.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // A null directory string makes the File constructor throw, which ends the
                    // scan as a failure.
                    mImageFile = new File(mImageFloder.getDir());
                } catch (Exception e) {
                    return false;
                }
                String[] names = mImageFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                });
                // 目录不存在或无法读取
                if (names == null) {
                    return false;
                }
                // On success the list is replaced. On failure it stays the empty list made in
                // initRecycler.
                mImages = Arrays.asList(names);
                mTotalCount = mImages.size();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The adapter's list is filled here, on the main thread.
                mData.clear();
                for (String path : mImages) {
                    mData.add(new ItemMeta(R.layout.image_selector_item_image, path));
                }
                mFooterView.setText("共" + mTotalCount + "张");
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is set by ActivityPreview when an image is selected. It is forwarded so the chain
        // of activities closes back to the caller.
        if (resultCode == ActivityFolderList.RESULT_OK && data != null) {
            String image = data.getExtras().getString("image");
            Intent intent = new Intent();
            intent.putExtra("image", image);
            setResult(ActivityFolderList.RESULT_OK, intent);
            finish();
        }
    }
}
