/*
 * Shows watch history rows from the history_inf table in a RecyclerView and lets the user play,
 * download or open the source site of a row, or select rows and delete them. readData runs on each
 * onResumeView; it rebuilds mData in place from the database and switches the state layout between
 * empty and content, and the adapter's convert then draws each row. The mEditEnable flag, set by
 * onEditModeChanged, decides whether a row shows its site and download controls or a selection
 * mark. notifyData redraws the list and reports the selected count to ActivityMain. Deletion in
 * onEditSubmitClick uses mHelper, which exists only after readData has run once.
 */
package com.cy.modules.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.db.DbHelper;
import com.cy.db.HistoryDbModel;
import com.cy.db.dao.DownloadDao;
import com.cy.db.dao.HistoryDbDao;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.download.FragmentDownload;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.main.ITabListener;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.ComUtils;
import com.cy.utils.CustomToast;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.core.adapter.OnItemClickListener;
import com.cy.utils.core.adapter.OnLongItemClickListener;
import com.cy.utils.observer.IObserver;
import com.cy.utils.observer.SubjectHelper;
import com.cy.utils.tools.ULog;
import com.cy.utils.views.CustomDialog;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.cy.widgets.StateLayout;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 观看历史Fragment
 * <p/>
 */
@SuppressLint("ValidFragment")
public class FragmentRecord extends ADynamicBaseSubFragment implements ITabListener, IObserver {

    /**
     * One shared instance: getInstance creates it on the first call and then returns it unchanged,
     * so the tag of a later call is ignored and context is never used.
     */
    private static FragmentRecord sFragment;

    private ViewHolder mViewHolder;

    /**
     * Created lazily by readData; onEditSubmitClick reads it without a null check.
     */
    private DbHelper mHelper;
    /**
     * The same list object is given to the adapter in initRecycler, so it is always cleared and
     * refilled, never reassigned.
     */
    private List<ItemMeta> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;

    /**
     * True while the host activity is in edit mode; convert, the item click handler and notifyData
     * all branch on it.
     */
    private boolean mEditEnable = false;
    private CustomDialog mDialog;

    public FragmentRecord() {
        super("2");
    }

    public FragmentRecord(Object mTag) {
        super(mTag);
    }

    public static FragmentRecord getInstance(Context context, String tag) {
        if (sFragment == null) {
            sFragment = new FragmentRecord(tag);
        }
        return sFragment;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_record;
    }

    @Override
    public void initView() {
        // The order matters: initRecycler creates mAdapter, which bindEvent then uses.
        mViewHolder = new ViewHolder(getCurrentView());
        initRecycler();
        bindEvent();

        // Registers for onUpdate calls, which only redraw the adapter and do not reread the
        // database.
        SubjectHelper.getInstance().register(this);
    }

    private void readData() {
        if (mHelper == null) {
            mHelper = new DbHelper(getContext());
        }
        // The list is emptied before the DAO is fetched, so if the DAO is null the list stays
        // empty and neither the state layout nor the adapter is told.
        mData.clear();
        HistoryDbDao dbDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
        if (dbDao != null) {
            List<HistoryDbModel> dbModels = dbDao.getHistoryList();
            ULog.e(dbModels);
            for (int i = 0; i < dbModels.size(); i++) {
                mData.add(new ItemMeta(R.layout.item_layout_history, dbModels.get(i)));
            }
            // An empty result shows the state layout's empty view in place of the list.
            if (mData.size() == 0) {
                mViewHolder.mLayoutState.showEmpty();
            } else {
                mViewHolder.mLayoutState.showContent();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMeta data) {
                final HistoryDbModel model = (HistoryDbModel) data.getmData();
                ALog.e(model);
                // A fresh holder is bound on every convert call, so all row fields are looked up
                // again each time a row is drawn.
                ItemViewHolder mItemViewHolder = new ItemViewHolder(holder.getView());
                mItemViewHolder.mTextName.setText(model.getMovie_name());
                // The watched share is position / size * 100 in float, then truncated; position 30
                // of size 120 gives 25%. A size of 0 gives NaN or infinity, which the int cast
                // turns into 0 or Integer.MAX_VALUE.
                mItemViewHolder.mTextWatchPercent.setText(getString(R.string.activity_history_has) + (int) (model.getMovie_position() / (float) model.getMovie_size() * 100) + "%");
                mItemViewHolder.mTextLeftTime.setText(getString(R.string.activity_history_left) + ComUtils.getSecondText(model.getMovie_size() - model.getMovie_position()));

                // A row counts as having a source only when its site URL is non-empty; without one
                // a fixed label replaces the name and the site button is disabled.
                boolean enable = (!TextUtils.isEmpty(model.getSiteUrl()));
                try {
                    mItemViewHolder.mTextBtnSite.setText(enable ? URLDecoder.decode(model.getSiteName()) : "未知来源");
                } catch (IllegalArgumentException e) {
                    // A name that is no URL encoding, e.g. "100%", is shown as stored.
                    mItemViewHolder.mTextBtnSite.setText(model.getSiteName());
                }
                mItemViewHolder.mTextBtnSite.setEnabled(enable);

                // getTime is read as epoch milliseconds, since it feeds new Date(long); the format
                // shows month, day, hour and minute with no year.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
                mItemViewHolder.mTextTime.setText(getString(R.string.activity_history_time) + sdf.format(new Date(model.getTime())));

                // This must run before bindItemEvent: it makes the download view visible again on
                // a reused row, and bindItemEvent then hides it for local videos.
                setItemEditEnable(mItemViewHolder, mEditEnable);

                // Click handlers are rebound only outside edit mode; in edit mode the views that
                // carry them are hidden, and only the selection icon is updated.
                if (!mEditEnable) {
                    bindItemEvent(mItemViewHolder, model);
                } else {
                    mItemViewHolder.mImageSelector.setImageResource(model.isSelected() ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
                }
            }
        };

        LinearLayoutManager mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mAdapter.setHeaderAndFooter(mManager, null, LayoutInflater.from(getContext()).inflate(R.layout.footer_holder, null));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        mViewHolder.mRecyclerView.setItemAnimator(null);
    }

    private void bindItemEvent(ItemViewHolder mItemViewHolder, final HistoryDbModel model) {

        mItemViewHolder.mTextBtnSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComUtils.openUrl(getActivity(), model.getSiteUrl());
            }
        });

        // Any URL that does not start with "http" (which also covers "https") is treated as a
        // local file.
        boolean isLocal = !model.getMovie_url().startsWith("http");

        mItemViewHolder.mTvDownload.setText("下载");
        // For a local video the download view is hidden but keeps its space (INVISIBLE), and the
        // site label overrides the text set in convert.
        if (isLocal) {
            mItemViewHolder.mTvDownload.setVisibility(View.INVISIBLE);
            mItemViewHolder.mTextBtnSite.setText("本地视频");
        }
        mItemViewHolder.mTvDownload.setEnabled(isLocal ? false : true);
        mItemViewHolder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog customDialog = new CustomDialog(getActivity(), "下载提示", "确定下载？");
                customDialog.show();
                customDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                    @Override
                    public void onSubmit() {
                        customDialog.dismiss();

                        // A false result from addDownloadTask is reported as a video that is
                        // already downloaded. On success the host activity, which must be an
                        // ActivityMain for this cast, switches to pager 2, and the download page
                        // is refreshed if it exists.
                        if (DownloadDao.addDownloadTask(getContext(), historyToModel(model))) {
                            ((ActivityMain) getActivity()).mFragmentTab.selectPager(2);
                            if (FragmentDownload.sFragment != null) {
                                FragmentDownload.sFragment.onUpdate();
                            }
                        } else {
                            CustomToast.show(getContext(), "添加失败，您已下载该视频！", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onCancel() {
                        customDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Maps a history row to a MovieModel for the player and the download task; the type is always
     * set to TYPE_LOCAL, whatever the URL, and a null row gives null.
     */
    private MovieModel historyToModel(HistoryDbModel model) {
        if (model == null) {
            return null;
        }
        MovieModel movieModel = new MovieModel();
        movieModel.setMovieUrlType(model.getMovie_url_type());
        movieModel.setMovieUrl(model.getMovie_url());
        movieModel.setType(MovieModel.TYPE_LOCAL);
        movieModel.setMovieSiteName(model.getSiteName());
        movieModel.setMovieSiteUrl(model.getSiteUrl());
        movieModel.setMovieThumb(model.getMovie_icon());
        movieModel.setMovieName(model.getMovie_name());
        return movieModel;
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMeta data) {
                HistoryDbModel model = (HistoryDbModel) data.getmData();
                if (!mEditEnable) {
                    ActivityPlayer.start(getActivity(), historyToModel(model));
                } else {
                    model.setSelected(!model.isSelected());
                    notifyData();
                }
            }
        });
        mAdapter.setOnLongItemClickListener(new OnLongItemClickListener() {
            @Override
            public void onLongClick(View view, int position, ItemMeta data) {
                // Only asks the activity for edit mode; mEditEnable changes later, when
                // onEditModeChanged is called.
                ActivityMain.requestEditMode(true);
            }
        });
    }

    /**
     * Edit mode hides the download, site and site message views (GONE, so they take no space) and
     * shows the selector; normal mode does the reverse.
     */
    private void setItemEditEnable(ItemViewHolder viewHolder, boolean enable) {
        viewHolder.mTvDownload.setVisibility(enable ? View.GONE : View.VISIBLE);
        viewHolder.mTextBtnSite.setVisibility(enable ? View.GONE : View.VISIBLE);
        viewHolder.mTexBtnSiteMsg.setVisibility(enable ? View.GONE : View.VISIBLE);
        viewHolder.mImageSelector.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void notifyData() {
        mAdapter.notifyDataSetChanged();
        // The count is reported only while ActivityMain.currentIndex() is 2. It counts selected
        // rows, so 3 selected rows out of 5 fill %d with 3.
        if (ActivityMain.currentIndex() == 2) {
            int count = 0;
            if (mData != null) {
                for (ItemMeta meta : mData) {
                    HistoryDbModel model = (HistoryDbModel) meta.getmData();
                    if (model.isSelected()) {
                        count++;
                    }
                }
            }
            ActivityMain.updateSelectMsg(String.format("已选择%d项", count));
        }
    }

    @Override
    public void onResumeView() {
        readData();
    }

    @Override
    public void onPageSelected() {
        notifyData();
    }

    @Override
    public void onPageUnselected() {

    }

    @Override
    public void onEditModeChanged(boolean isEdit) {
        mEditEnable = isEdit;
        notifyData();
    }

    @Override
    public void onEditCancelClick(View view) {

    }

    @Override
    public void onEditSelectClick(View view) {
        // An empty list returns early without calling notifyData, so the selection message is not
        // updated.
        if (mData == null || mData.size() == 0) {
            return;
        }
        for (ItemMeta meta : mData) {
            HistoryDbModel model = (HistoryDbModel) meta.getmData();
            model.setSelected(true);
        }
        notifyData();
    }

    @Override
    public void onEditUnselectClick(View view) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        for (ItemMeta meta : mData) {
            HistoryDbModel model = (HistoryDbModel) meta.getmData();
            model.setSelected(false);
        }
        notifyData();
    }

    @Override
    public void onEditSubmitClick(Object o) {
        // Nothing happens unless ActivityMain.currentIndex() is 2, so this dialog opens only on
        // that page.
        if (ActivityMain.currentIndex() == 2) {

            mDialog = new CustomDialog(getContext(), "确定删除？", "您确定删除选中记录？");
            mDialog.show();
            mDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                @Override
                public void onSubmit() {
                    mDialog.mContentView.setMessage("正在删除中…");
                    HistoryDbDao dbDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
                    // isDelete becomes true once any selected row is found. The database is reloaded
                    // only in that case.
                    boolean isDelete = false;
                    for (ItemMeta meta : mData) {
                        HistoryDbModel model = (HistoryDbModel) meta.getmData();
                        if (model.isSelected()) {
                            isDelete = true;
                            // Rows are deleted by movie_url, so every stored row with the same URL
                            // goes, even one that is not shown as selected.
                            dbDao.delete("movie_url=?", new String[]{model.getMovie_url()});
                        }
                    }
                    if (!isDelete) {
                        CustomToast.show(getContext(), "您还未选中要删除项！", Toast.LENGTH_SHORT);
                    } else {
                        // Reloading rebuilds mData from the database, so deleted rows leave the
                        // list and the empty state shows if none remain.
                        readData();
                    }

                    // This runs in both branches, so the selection message matches the list after
                    // the dialog closes.
                    notifyData();
                    mDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onUpdate() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the page's recycler view and state layout; the constructor fills them through
     * ButterKnife from the fragment's root view.
     */
    static class ViewHolder {
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @Bind(R.id.layout_state)
        StateLayout mLayoutState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one history row; see convert, which builds one for each row it draws.
     */
    static class ItemViewHolder {
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.tv_download)
        TextView mTvDownload;
        @Bind(R.id.text_watch_percent)
        TextView mTextWatchPercent;
        @Bind(R.id.text_left_time)
        TextView mTextLeftTime;
        @Bind(R.id.text_btn_site)
        TextView mTextBtnSite;
        @Bind(R.id.layout_site_btn)
        RelativeLayout mLayoutSiteBtn;
        @Bind(R.id.text_time)
        TextView mTextTime;
        @Bind(R.id.layout_root)
        LinearLayout mLayoutRoot;
        @Bind(R.id.image_selector)
        ImageView mImageSelector;
        @Bind(R.id.tex_btn_site_msg)
        TextView mTexBtnSiteMsg;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
