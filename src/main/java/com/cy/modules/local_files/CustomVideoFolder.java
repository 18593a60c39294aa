/*
 * Shows the device's video folders as a list, lets the user choose which ones appear, and deletes
 * chosen folders in edit mode. initView builds the list and starts scanImages, which queries the
 * media store on a background task, groups video rows by parent directory and counts each
 * directory's video files. onPostExecute then hands the folders to setData, which refills the
 * static item list mData and redraws. ShowConfig.mSelectedList, a static map of directory paths
 * kept in preferences, decides which folders are shown outside selection mode and which ones
 * edit-mode deletion removes. EventBus events for deletion and refresh update counts or rescan.
 */
package com.cy.modules.local_files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseLayout;
import com.cy.core.Const;
import com.cy.localplayer.R;
import com.cy.modules.main.ActivityMain;
import com.cy.utils.ComUtils;
import com.cy.utils.CustomToast;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.observer.IObserver;
import com.cy.utils.tools.PreferencesTools;
import com.cy.utils.views.CustomDialog;
import com.cy.utils.views.image_selector.core.FolderModel;
import com.cy.widgets.CustomMuiltImageView;
import com.cy.widgets.StateLayout;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomVideoFolder extends BaseLayout implements IObserver {
    private Context mContext;
    /**
     * mPicsSize and mImgDir record the largest video count found by a scan and the directory
     * holding it.
     */
    private int mPicsSize;
    private File mImgDir;

    /**
     * Static, so it is shared by every instance; the adapter reads this same list object that
     * setData, notif and the click handlers change.
     */
    private static List<ItemMeta> mData;
    /**
     * Last scan result, kept so leaving edit mode can rebuild the list without scanning again.
     */
    private static List<FolderModel> mImageFloders = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private LinearLayoutManager mManager;
    private ViewHolder mViewHolder;
    private FooterViewHolder mFooterViewHolder;
    private View mFooterView;
    /**
     * True in selection mode; convert reads it to decide row visibility, icons and click
     * behaviour.
     */
    private boolean mSelectEnable = false;

    /**
     * Holds the chosen folders as a static map from directory path to 1, so only the keys matter;
     * every instance and the delete task share it.
     */
    public static class ShowConfig {
        public static HashMap<String, Integer> mSelectedList = new HashMap<>();

        public static HashMap<String, Integer> read(Context context) {
            // Replaces the static map with the one stored under the key ShowConfig; a null result
            // becomes an empty map.
            mSelectedList = PreferencesTools.getHashMap(context, ShowConfig.class.getSimpleName(), String.class, Integer.class, false);
            if (mSelectedList == null) {
                mSelectedList = new HashMap<>();
            }
            ALog.e(mSelectedList);
            return mSelectedList;
        }

        public static void save(Context context) {
            if (mSelectedList == null) {
                mSelectedList = new HashMap<>();
            }
            PreferencesTools.saveHashmap(context, ShowConfig.class.getSimpleName(), mSelectedList, false);
        }
    }

    /**
     * Views of the main layout: a state layout switched between its empty and content views by
     * setData, and the recycler.
     */
    static class ViewHolder {
        @Bind(R.id.layout_state)
        StateLayout mLayoutState;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The normal-mode layout enters selection mode when clicked, and the selector layout holds the
     * submit button; switchSelectedMode shows one of the two.
     */
    class FooterViewHolder {

        @Bind(R.id.layout_mode_normal)
        FrameLayout mLayoutModeNormal;
        @Bind(R.id.text_btn_submit)
        TextView mTextBtnSubmit;
        @Bind(R.id.layout_mode_selector)
        LinearLayout mLayoutModeSelector;
        @Bind(R.id.layout_footer)
        FrameLayout mLayoutFooter;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound anew for each row inside convert, so it keeps no state between binds.
     */
    class ItemViewHolder {
        @Bind(R.id.image_thumb)
        CustomMuiltImageView mImageThumb;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_count)
        TextView mTextCount;
        @Bind(R.id.image_selector)
        ImageView mImageSelector;
        @Bind(R.id.layout_item_warp)
        LinearLayout mLayoutItemWarp;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CustomVideoFolder(Context context) {
        super(context);
    }

    public CustomVideoFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        // The footer is inflated and bound before initRecycler, which attaches mFooterView to the
        // adapter, and before bindEvent and switchSelectedMode, which use its views.
        mViewHolder = new ViewHolder(view);
        mFooterView = getFooterView();
        mFooterViewHolder = new FooterViewHolder(mFooterView);
        mContext = getContext();

        // Loaded before scanImages so the background scan marks each folder selected from the
        // saved map.
        ShowConfig.read(getContext());

        initRecycler();
        scanImages();
        bindEvent();
        // Starts in normal mode, where only folders whose paths are in the map are shown.
        switchSelectedMode(false);
        EventBus.getDefault().register(this);
    }

    /**
     * Only tag 1 is handled. The event's list is taken as the current files of the folder it
     * names: its size becomes the new count. A count of 0 removes that folder from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notif(DeleteFileEvent deleteEvent) {
        ALog.e("Subscribe---->notif");
        if (deleteEvent.getTag() == 1) {
            ALog.e("Subscribe---->tag = 1");
            for (int i = 0; i < mData.size(); i++) {
                ItemMeta itemMeta = mData.get(i);
                String dir = ((FolderModel) itemMeta.getmData()).getDir();
                String deleteDir = deleteEvent.getDir();
                // The event's dir must equal exactly the absolute parent path saved by the scan;
                // for example, an event listing three remaining files sets that folder's count to
                // 3.
                if (dir.equals(deleteDir)) {
                    FolderModel folderModel = (FolderModel) itemMeta.getmData();
                    folderModel.setCount(deleteEvent.getmData().size());
                    ItemMeta newItemMeta = new ItemMeta(itemMeta.getmLayoutId(), folderModel);
                    mData.set(i, newItemMeta);
                    if (folderModel.getCount() == 0) {
                        mData.remove(i);
                    }
                }
            }
            ALog.e("Subscribe---->sets");
            notifyDataSets();
        }
    }

    private boolean isRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshEvent refreshEvent) {
        // Only state 1 rescans; the flag makes setData show a second toast when the new list
        // arrives, then setData clears it.
        if (refreshEvent != null && refreshEvent.getState() == 1) {
            Toast.makeText(mContext, "正在刷新", Toast.LENGTH_SHORT).show();
            isRefresh = true;
            scanImages();
        }
    }

    private void bindEvent() {
        mFooterViewHolder.mLayoutModeNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering selection mode rescans, so each folder's selected flag is rebuilt from
                // the map.
                switchSelectedMode(true);
                scanImages();
            }
        });

        mFooterViewHolder.mTextBtnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ALog.e(ShowConfig.mSelectedList);
                // Submitting with nothing chosen shows a toast and stays in selection mode.
                if (ShowConfig.mSelectedList == null || ShowConfig.mSelectedList.isEmpty()) {
                    CustomToast.show(getContext(), "您还未选中要展示的文件夹！", Toast.LENGTH_SHORT);
                    return;
                }
                switchSelectedMode(false);
                // Persists the map so ShowConfig.read restores it on the next initView.
                ShowConfig.save(getContext());
            }
        });
    }

    private void initRecycler() {
        // The adapter keeps this list object, so later code changes it in place rather than
        // replacing it.
        mData = new ArrayList<>();
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(final MultiViewHolder holder, int position, ItemMeta data) {
                final FolderModel folder = (FolderModel) data.getmData();
                // Outside selection mode a folder whose directory is not a key of the map is
                // hidden; in selection mode every folder is shown so it can be toggled.
                if (!mSelectEnable && ShowConfig.mSelectedList != null && !ShowConfig.mSelectedList.containsKey(folder.getDir())) {
                    holder.setVisibility(false);
                } else {
                    holder.setVisibility(true);
                    ItemViewHolder itemViewHolder = new ItemViewHolder(holder.getView());
                    itemViewHolder.mImageThumb.loadUrl(folder.getFirstImagePath());
                    // Drops the first character of the folder name before display.
                    String name = folder.getName().substring(1, folder.getName().length());
                    itemViewHolder.mTextName.setSelected(true);
                    itemViewHolder.mTextName.setText(name);
                    itemViewHolder.mTextCount.setText(folder.getCount() + "个视频");
                    // A long press on any shown row asks the main activity to enter edit mode.
                    holder.getView().setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ActivityMain.requestEditMode(true);
                            return true;
                        }
                    });
                    // Normal mode gives an arrow icon, full opacity, and a click that opens the
                    // folder's detail screen.
                    if (!mSelectEnable) {
                        itemViewHolder.mImageSelector.setImageResource(R.mipmap.right_arr);
                        itemViewHolder.mLayoutItemWarp.setAlpha(1);
                        holder.getView().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityVideoDetail.start(getContext(), folder);
                            }
                        });
                    } else {
                        // Selection mode shows the folder's selected state as an icon and dims
                        // unselected rows to 40% opacity.
                        itemViewHolder.mImageSelector.setImageResource(folder.isSelected() ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
                        holder.getView().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles this folder, then rebuilds the map from every item in
                                // mData, so after a click the map holds exactly the selected
                                // folders in the list.
                                folder.setSelected(!folder.isSelected());
                                ShowConfig.mSelectedList.clear();
                                for (ItemMeta mate : mData) {
                                    FolderModel currentFolder = (FolderModel) mate.getmData();
                                    if (currentFolder.isSelected()) {
                                        ShowConfig.mSelectedList.put(currentFolder.getDir(), 1);
                                    } else {
                                        ShowConfig.mSelectedList.remove(currentFolder.getDir());
                                    }
                                }
                                notifyDataSets();
                            }
                        });
                        if (!folder.isSelected()) {
                            itemViewHolder.mLayoutItemWarp.setAlpha(0.4f);
                        } else {
                            itemViewHolder.mLayoutItemWarp.setAlpha(1);
                        }
                    }
                }
            }
        };
        mManager = new LinearLayoutManager(getContext());
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        // Attaches the footer view to the adapter with no header.
        mAdapter.setHeaderAndFooter(mManager, null, mFooterView);
    }

    public View getFooterView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.custom_video_folder_footer_view, null);
    }

    /**
     * Sets the mode flag that convert reads, shows the matching footer half and redraws every row.
     */
    public void switchSelectedMode(boolean isSelectMode) {
        mSelectEnable = isSelectMode;
        mFooterViewHolder.mLayoutModeNormal.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        mFooterViewHolder.mLayoutModeSelector.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        notifyDataSets();
        ALog.e(ShowConfig.mSelectedList);
    }

    public void notifyDataSets() {
        ALog.e("Subscribe---->notifyDataSets");
        mAdapter.notifyDataSetChanged();

        // The selection count message is updated only while the main activity's current index is
        // 1.
        if (ActivityMain.currentIndex() == 1) {
            ActivityMain.updateSelectMsg(String.format("已选择%d项", ShowConfig.mSelectedList.size()));
        }
    }

    private static HashSet<String> mDirPaths = new HashSet<>();
    private int mTotalCount;

    private void scanImages() {
        // Without mounted external storage no scan starts and the list keeps its previous content.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断SD卡是否已挂载
            Toast.makeText(getContext(), "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // 扫描视频是耗时的操作，新启一个线程来扫描
        new AsyncTask<Void, Void, List<FolderModel>>() {
            @Override
            protected List<FolderModel> doInBackground(Void... params) {
                // The set is nulled at the end of every scan, so it is recreated here before use.
                if (mDirPaths == null) {
                    mDirPaths = new HashSet<String>();
                }
                mDirPaths.clear();
                // A new list each scan, so a scan never changes the one setData may be reading.
                List<FolderModel> imageFloders = new ArrayList<>();

                String firstImage = null;
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = mContext.getContentResolver();

                // 只查询视频文件
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + " like 'video%' ",
                        new String[]{},
                        MediaStore.Images.Media.DATE_MODIFIED);

                // Only the first row of each directory is handled, so the earliest-modified video
                // found there becomes the folder's thumbnail, and later rows for that directory
                // are skipped.
                while (mCursor.moveToNext()) {
                    // 获取视频的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    if (firstImage == null)
                        firstImage = path;

                    // 获取该视频的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory cannot be grouped and is skipped.
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    FolderModel imageFloder = null;
                    // 利用一个HashSet防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder

                        imageFloder = new FolderModel();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                        // A folder starts selected only if its path is a key of the saved map.
                        if (ShowConfig.mSelectedList != null) {
                            imageFloder.setSelected(ShowConfig.mSelectedList.containsKey(dirPath));
                        } else {
                            imageFloder.setSelected(true);
                        }

                    }

                    FilenameFilter mFilenameFilter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return isVideo(filename);
                        }
                    };

                    int picSize;
                    try {
                        // The count comes from listing the directory, not from the media store
                        // rows: a file counts when its name ends with one of sExList. If list
                        // returns null for an unreadable directory, the exception skips the
                        // folder. Example: a.mp4, b.MKV and c.txt give 1, since the match is
                        // case-sensitive.
                        picSize = parentFile.list(mFilenameFilter).length;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    mTotalCount += picSize;

                    imageFloder.setCount(picSize);
                    imageFloders.add(imageFloder);

                    // Keeps the directory with the most videos found so far.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                mCursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                return imageFloders;
            }

            @Override
            protected void onPostExecute(List<FolderModel> imageFloders) {
                super.onPostExecute(imageFloders);
                // Stored before setData so onEditModeChanged can rebuild from this scan later.
                mImageFloders = imageFloders;
                setData(imageFloders);
            }
        }.execute();
    }

    /**
     * Extensions tested by isVideo as a case-sensitive suffix match.
     */
    public static String sExList[] = {".mp4", ".3gp", ".mkv", ".rmvb"};

    private boolean isVideo(String filename) {
        boolean isVideo = false;
        for (String mEx : sExList) {
            if (filename.endsWith(mEx)) {
                isVideo = true;
                break;
            }
        }
        return isVideo;
    }

    private void setData(List<FolderModel> imageFloders) {
        // Refilled in place because the adapter holds this same list object.
        mData.clear();
        // An empty map means nothing was chosen, so every listed folder is selected and added to
        // the map. Example: folders with counts 4 and 0 and an empty map give one selected row and
        // a map with one key.
        boolean initEnable = ShowConfig.mSelectedList == null || ShowConfig.mSelectedList.size() == 0;
        for (FolderModel folder : imageFloders) {
            if (folder.getCount() == 0) continue;
            mData.add(new ItemMeta(R.layout.custom_video_picker_item, folder));
            if (initEnable) {
                ShowConfig.mSelectedList.put(folder.getDir(), 1);
                folder.setSelected(true);
            }
        }
        notifyDataSets();

        // The state layout shows its empty view when no folder has a counted video.
        if (mData.isEmpty()) {
            mViewHolder.mLayoutState.showEmpty();
        } else {
            mViewHolder.mLayoutState.showContent();
        }

        // A null map is created holding every scanned folder plus the base download directory.
        if (ShowConfig.mSelectedList == null) {
            ShowConfig.mSelectedList = new HashMap<>();
            for (FolderModel folderModel : imageFloders) {
                ShowConfig.mSelectedList.put(folderModel.getDir(), 1);
            }
            ShowConfig.mSelectedList.put(Const.getBaseDownloadDir(), 1);
        }
        // Set by refreshList; this toast confirms the refreshed list has arrived.
        if (isRefresh) {
            Toast.makeText(mContext, "文件列表已更新", Toast.LENGTH_SHORT).show();
            isRefresh = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_folder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detached when its screen or page goes; a new screen inflates and registers a new view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The footer is hidden while editing. Leaving edit mode reloads the map from preferences,
     * which drops any unsaved selection changes; with no saved choice all folders are shown again.
     */
    @Override
    public void onEditModeChanged(boolean isEditMode) {
        switchSelectedMode(isEditMode);
        mFooterView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        //刷新数据
        if (!isEditMode) {
            ShowConfig.read(getContext());
            setData(mImageFloders);
        }
    }

    @Override
    public void onEditCancelClick(View v) {

    }

    @Override
    public void onEditSelectClick(View v) {
        // Selects every listed folder and makes the map hold exactly their paths.
        ShowConfig.mSelectedList.clear();
        for (ItemMeta mate : mData) {
            FolderModel folder = (FolderModel) mate.getmData();
            folder.setSelected(true);
            ShowConfig.mSelectedList.put(folder.getDir(), 1);
        }
        notifyDataSets();
    }

    @Override
    public void onEditUnselectClick(View v) {
        // Clears the map and every folder's flag, leaving nothing chosen.
        ShowConfig.mSelectedList.clear();
        for (ItemMeta mate : mData) {
            FolderModel folder = (FolderModel) mate.getmData();
            folder.setSelected(false);
        }
        notifyDataSets();
    }

    @Override
    public void onEditSubmitClick(Object selectString) {
        ALog.e(ShowConfig.mSelectedList);
        // Deletion runs only while the main activity's current index is 1, and only after the user
        // confirms in the dialog.
        if (ActivityMain.currentIndex() == 1) {
            final CustomDialog dialog = new CustomDialog(getContext(), "确定删除？", "您确定删除选中文件？");
            dialog.show();
            dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                @Override
                public void onSubmit() {
                    dialog.mContentView.setMessage("正在删除中…");
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            boolean result = false;
                            try {
                                // 遍历副本，避免边遍历边删除
                                for (String keyPath : new ArrayList<>(ShowConfig.mSelectedList.keySet())) {
                                    // Each key of the map is a folder path, so whole chosen
                                    // folders are passed to ComUtils.delete rather than single
                                    // files; each key is removed once handled.
                                    ComUtils.delete(new File(keyPath));
                                    ShowConfig.mSelectedList.remove(keyPath);
                                }

                                // The task waits two seconds after deleting; the result is true
                                // only if no exception was thrown.
                                Thread.sleep(2000);
                                result = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);
                            // The map is cleared before rescanning, so the rescan's setData finds
                            // it empty and marks every remaining folder selected again.
                            ShowConfig.mSelectedList.clear();
                            scanImages();
                            dialog.dismiss();
                            notifyDataSets();
                            CustomToast.show(getContext(), aBoolean ? "删除成功！" : "删除失败！", Toast.LENGTH_SHORT);
                            // Finally asks the main activity to leave edit mode.
                            ActivityMain.requestEditMode(false);
                        }
                    }.execute();

                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
    }
}
