/*
 * Shows the video files of one folder as a list, where a tap plays a file and a long press deletes
 * it. initView binds the holder, then initRecycler builds an adapter over mData. scanVideos lists
 * the folder on a background thread, keeping only names with a supported extension. It wraps each
 * match in a VideoModel row and swaps the rows into mData on the main thread. After a confirmed
 * delete, the file is removed from disk and from the list, and the outcome is kept as a
 * DeleteFileEvent that callers read through getDeleteFileEvent.
 */
package com.cy.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.local_files.DeleteFileEvent;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.FileSizeUtil;
import com.cy.utils.FileUtil;
import com.cy.utils.ImageUtils;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.core.adapter.OnLongItemClickListener;
import com.cy.utils.views.CustomDialog;
import com.cy.utils.views.image_selector.core.FolderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomVideoFolderDetail extends BaseLayout {

    private ViewHolder mViewHolder;
    private Context mContext;

    /**
     * The adapter holds this exact list, so scanVideos and the delete handler change it in place
     * and then notify; assigning a new list would leave the adapter showing the old one.
     */
    private List<ItemMeta> mData;
    private MultiRecyclerAdapter mAdapter;
    private int mTotalCount;
    /**
     * Set by scanVideos to the scanned folder; the delete handler copies its path into the event.
     */
    private File mImageFile;
    private List<String> mImages;
    private DeleteFileEvent deleteFileEvent;

    /**
     * 支持的文件类型
     */
    public static String sExList[] = new String[]{".mp4", ".3gp", ".mkv", ".rmvb"};

    public CustomVideoFolderDetail(Context context) {
        super(context);
    }

    public CustomVideoFolderDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoFolderDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        // The holder must be bound first because initRecycler reads mViewHolder.mRecyclerView.
        mViewHolder = new ViewHolder(view);
        mContext = getContext();
        initRecycler();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMeta data) {
                // Every row made by scanVideos wraps a VideoModel, so this cast holds for the data
                // this class puts in the list.
                final VideoModel file = (VideoModel) data.getmData();
                ImageUtils.loadVideo(CustomVideoFolderDetail.this.getContext(),holder.getImageView(R.id.image_thumb), file.videoPath);
                holder.getTextView(R.id.text_name).setText(file.name);
                holder.getTextView(R.id.text_size).setText(file.size);

                holder.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MovieModel movieModel = new MovieModel();
                        movieModel.setType(0);
                        movieModel.setMovieUrl(file.videoPath);
                        movieModel.setMovieName(file.name);
                        // The view's context must be an Activity for this cast. Type 0 with the
                        // full file path as the URL hands a local file to the player.
                        ActivityPlayer.start((Activity) CustomVideoFolderDetail.this.getContext(), movieModel);
                    }
                });
            }
        };
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLongItemClickListener(new OnLongItemClickListener() {
            @Override
            public void onLongClick(View view, final int position, final ItemMeta data) {
                final CustomDialog customDialog = new CustomDialog(mContext, mContext.getString(R.string.alert_isdelete_the_file));
                customDialog.setSubmitText(mContext.getString(R.string.alert_confirm_btn_1));
                customDialog.setCancelText(mContext.getString(R.string.alert_sd_size_btn_2));
                customDialog.show();
                customDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                    @Override
                    public void onSubmit() {
                        // The order is: delete the file on disk, drop the row at the position
                        // given to the long click, refresh every row, then record the event from
                        // the list that remains.
                        FileUtil.deleteFile(mContext, ((VideoModel) data.getmData()).videoPath);
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                        // A new event replaces the old one on each deletion, so getDeleteFileEvent
                        // returns only the latest.
                        deleteFileEvent = new DeleteFileEvent();
                        deleteFileEvent.setTag(1);
                        deleteFileEvent.setDir(mImageFile.getPath());
                        deleteFileEvent.setmData(mData);
                        customDialog.cancel();
                    }

                    @Override
                    public void onCancel() {
                        customDialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * 扫描视频
     */
    public void scanVideos(final FolderModel mImageFloder) {
        // With no mounted external storage, a toast is shown and the current list is left as it
        // is.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getContext(), "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {
            // Filled off the main thread, then handed to the adapter's list in onPostExecute.
            private final List<ItemMeta> mItems = new ArrayList<>();

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mImageFile = new File(mImageFloder.getDir());
                } catch (Exception ignored) {
                    return false;
                }
                // list returns bare names, not full paths, and returns null when the folder is
                // missing or can't be read.
                String[] names = mImageFile.list(new FilenameFilter() {
                    public boolean accept(File dir, String filename) {
                        return isVideo(filename);
                    }
                });
                // 目录不存在或无法读取
                if (names == null) {
                    return false;
                }
                mImages = Arrays.asList(names);

                // 提前抓取数据
                for (String path : mImages) {
                    VideoModel videoModel = new VideoModel();
                    Log.e("test",path);
                    videoModel.name = path;
                    // Example: a folder "d" holding "a.mp4" and "b.txt" gives one row, with name
                    // "a.mp4", videoPath "d/a.mp4" and a size string from FileSizeUtil.
                    videoModel.videoPath = mImageFloder.getDir() + "/" + path;
                    videoModel.size = FileSizeUtil.getAutoFileOrFilesSize(videoModel.videoPath);
                    mItems.add(new ItemMeta(R.layout.custom_video_list_item, videoModel));
                }


                mTotalCount = mItems.size();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // This runs on the main thread whatever the result. On false mItems is still
                // empty, so the list is cleared and no rows are shown.
                super.onPostExecute(result);
                mData.clear();
                mData.addAll(mItems);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * The match is case-sensitive and must be at the very end, so "clip.MP4" and "clip.mp4.tmp"
     * are both rejected.
     */
    private boolean isVideo(String filename) {
        boolean isVideo = false;
        for (String ex : sExList) {
            if (filename.endsWith(ex)) {
                isVideo = true;
                break;
            }
        }
        return isVideo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_folder_detail;
    }

    public DeleteFileEvent getDeleteFileEvent() {
        return deleteFileEvent;
    }

    public static class VideoModel {
        public String videoPath;
        /**
         * Already formatted for display; the row shows it as it is.
         */
        public String size;
        public String name;
    }

    /**
     * ButterKnife fills mRecyclerView through the matching ViewBinder when the constructor calls
     * bind.
     */
    static class ViewHolder {
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
