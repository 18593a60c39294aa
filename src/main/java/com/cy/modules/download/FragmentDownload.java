/*
 * Shows the download list. Rows are read from the DownloadDao table off the main thread, rendered
 * through a MultiRecyclerAdapter, and their buttons drive FileDownloader (pause, start, delete)
 * and the player. One process-wide instance lives in sFragment, and its DownloadStatusManager,
 * made on the first view, reports changes back through onStatusChanged. Status changes, observer
 * updates and user actions all end in restoreFromDb, which rebuilds mData and calls notifyData.
 * Edit mode swaps row controls for selection icons, selection is kept per movie URL in
 * mSelectedMap, and notifyData posts the selected count on the default EventBus.
 */
package com.cy.modules.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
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
import com.cy.db.DownloadModel;
import com.cy.db.dao.DownloadDao;
import com.cy.http.model.MovieExtra;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.download.messages.MessageConstant;
import com.cy.modules.download.messages.MessageEvent;
import com.cy.modules.main.ITabListener;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.ComUtils;
import com.cy.utils.CustomToast;
import com.cy.utils.NetHelper;
import com.cy.utils.core.adapter.ItemMeta;
import com.cy.utils.core.adapter.MultiRecyclerAdapter;
import com.cy.utils.core.adapter.MultiViewHolder;
import com.cy.utils.observer.IObserver;
import com.cy.utils.observer.SubjectHelper;
import com.cy.utils.views.CustomDialog;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.cy.widgets.StateLayout;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.wlf.filedownloader.FileDownloader;

/**
 * The fragment takes a tag argument instead of having a no-argument constructor, which this lint
 * check would otherwise flag; callers get instances through getInstance.
 */
@SuppressLint("ValidFragment")
public class FragmentDownload extends ADynamicBaseSubFragment implements ITabListener, DownloadStatusManager
        .OnStatusChangeListener, IObserver {

    /**
     * Static, so the one instance and all its fields outlive any single view of it.
     */
    public static FragmentDownload sFragment;

    private MultiRecyclerAdapter mAdpter;

    /**
     * Backing list shared with mAdpter; restoreFromDb clears and refills this same object, so the
     * adapter never needs a new list.
     */
    private List<ItemMeta> mData;

    /**
     * Static and keyed by movie URL, so selections survive a rebuild of mData; a URL gets its
     * false entry the first time its row is bound.
     */
    private static Map<String, Boolean> mSelectedMap = new HashMap<>(); // 标识编辑模块下, Item的选中状态

    private boolean mEditEnable; // 当前编辑模式的状态

    private DownloadStatusManager mDownloadStatusManager;

    private ViewHolder mViewHolder;

    /**
     * Row views keyed by movie URL in insertion order; only the first view bound for each URL is
     * kept.
     */
    private Map<String, View> mCacheView = new LinkedHashMap<>();

    public FragmentDownload(Object mTag) {
        super(mTag);
    }

    /**
     * Returns the existing instance whenever there is one, so mTag matters only on the first call,
     * and mContext is not used at all.
     */
    public static FragmentDownload getInstance(Context mContext, String mTag) {
        if (sFragment == null) {
            sFragment = new FragmentDownload(mTag);
        }
        return sFragment;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_download;
    }

    @Override
    public void initView() {
        // 注册观察者
        SubjectHelper.getInstance().register(this);

        // A fresh ViewHolder is bound on every view creation, because this instance outlives its
        // views.
        mViewHolder = new ViewHolder(getCurrentView());

        // 创建文件下载管理器
        // The fragment is one for the whole process, so its manager is made and registered once,
        // on the first view, and keeps recording downloads while no view shows them.
        if (mDownloadStatusManager == null) {
            mDownloadStatusManager = new DownloadStatusManager(getContext().getApplicationContext(), this);
            FileDownloader.registerDownloadStatusListener(mDownloadStatusManager); // 注册下载状态监听器
            FileDownloader.registerDownloadFileChangeListener(mDownloadStatusManager); // 注册文件改变监听器
        }

        // initRecycler replaces both mData and mAdpter, so the list stays empty until the next
        // restoreFromDb, which onResume triggers through initDownload.
        initRecycler(); // 初始化RecyclerView
    }


    /**
     * Ties downloads to the network. When the network is lost, the list is reloaded without
     * starting anything and all transfers are paused. When it is available, the list is reloaded
     * with isStart true, so waiting and downloading records resume. No dialog is shown for this
     * automatic check.
     */
    private void initDownload() {
        // 开始检测网络状态
        NetHelper.getInstance(getActivity()).startDetect(new NetHelper.OnNetDetectedListener() {
            @Override
            public void onNetDisable() {
                restoreFromDb(false);

                // 暂停所有下载任务
                FileDownloader.pauseAll();
            }

            @Override
            public void onNetGrant() {
                // 恢复下载任务
                restoreFromDb(true);
            }

            // 默认不弹出网络提示窗
            @Override
            public boolean isShowDialog() {
                return false;
            }
        });
    }

    /**
     * Network detection runs on every resume, so downloads pick up again each time the screen
     * returns with a network.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 开启下载任务
        initDownload();
    }

    private void initTest() {
        MovieModel model = new MovieModel();
        model.setMovieName("测试电影1");
        model.setMovieSiteName("电影天堂");
        model.setMovieSiteUrl("http://www.baidu.com");
        model.setMovieUrl("http://bigota.d.miui.com/7.5.11/scorpio_images_7.5.11_20170511.0000.00_6.0_cn_f685009a66.tgz");
        addDownloadTask(model);
    }

    private void initRecycler() {
        // 初始化数据集合
        mData = new ArrayList<>();

        // 初始Adapter
        mAdpter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder viewHolder, int viewType, ItemMeta data) {
                // Each ItemMeta wraps the DownloadModel placed there by restoreFromDb; a null
                // model leaves the row untouched.
                DownloadModel mModelDb = (DownloadModel) data.getmData();
                if (mModelDb != null) {
                    cacheViewHolder(mModelDb, viewHolder); // 缓存ItemView

                    // restoreFromDb already skips deleted records, so this hide only matters for a
                    // row that still carries that status.
                    boolean isDeleted = mModelDb.getStatus() == DownloadStatusManager.STATUS_DELETED; // 判断该Item是否被删除
                    viewHolder.setVisibility(!isDeleted); // 根据DeleteFlag标识判断是否显示Item
                    if (!isDeleted) {
                        // 绑定ItemView数据
                        bindItemView(viewHolder.getView(), mModelDb);
                    }

                }
            }
        };
        // 绑定适配器
        mViewHolder.mRecyclerView.setAdapter(mAdpter);
        // 为RecyclerView设置线性布局管理器
        LinearLayoutManager mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The layout manager is set before setHeaderAndFooter, which receives it together with no
        // header and a footer_holder view inflated without a parent.
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        // 为RecyclerView设置Header和Footer
        mAdpter.setHeaderAndFooter(mManager, null, LayoutInflater.from(getContext()).inflate(R.layout.footer_holder,
                null));
    }


    /**
     * 缓存RecyclerView的ItemView
     *
     * @param mModelDb   Item对应的数据
     * @param viewHolder 创建出的ItemViewHolder对象
     */
    private void cacheViewHolder(DownloadModel mModelDb, MultiViewHolder viewHolder) {
        // Only the first view seen for a URL is stored; later binds of the same URL keep the older
        // entry, even when the recycler hands over a different view.
        if (mCacheView.get(mModelDb.getMovieUrl()) == null) {
            mCacheView.put(mModelDb.getMovieUrl(), viewHolder.getView()); // 缓存Item
        }

        // 地址为空的Item不保留缓存
        if (TextUtils.isEmpty(mModelDb.getMovieUrl())) {
            // The put above may already have stored an entry under an empty or null URL, so it is
            // removed at once and such rows never stay cached.
            mCacheView.remove(mModelDb.getMovieUrl());
        }
    }

    @Override
    public void onStatusChanged(DownloadModel mModelDb) {
        // Every status change reloads the whole list without starting downloads; this is how
        // progress, speed and state reach the rows.
        restoreFromDb(false);
    }

    /**
     * 添加任务到数据库中
     *
     * @param model 需要添加到数据库中的MovieModel
     */
    public void addDownloadTask(final MovieModel model) {
        // The network is checked first, this time with a dialog allowed. Without a network nothing
        // is written and all transfers are paused.
        NetHelper.getInstance(getActivity()).startDetect(new NetHelper.OnNetDetectedListener() {

            @Override
            public void onNetDisable() {
                // 暂停所有下载任务
                FileDownloader.pauseAll();
            }

            @Override
            public void onNetGrant() {
                // 查看数据库中是否有此记录
                DownloadModel modelDb = DownloadDao.getInstance(getContext()).find(model.getMovieUrl());
                if (modelDb != null) {
                    modelDb.setStatus(DownloadStatusManager.STATUS_WAITING);
                    DownloadDao.getInstance(getContext()).update(modelDb); // 更新
                    restoreFromDb(false);
                }
                // 若数据库表中无次条记录则插入
                else {
                    DownloadDao.getInstance(getContext()).insert(convertToDbModel(model));
                    restoreFromDb(true);
                }
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * 从数据库中获取数据,并恢复下载进度
     *
     * @param isStart 是否开始下载
     */
    private synchronized void restoreFromDb(final boolean isStart) {
        // synchronized covers only creating and launching the task. The query runs in
        // doInBackground, and the list update follows later in onPostExecute on the main thread.
        ALog.e("restoreFromDb(" + isStart + ");");
        new AsyncTask<Void, Void, List<DownloadModel>>() {
            @Override
            protected List<DownloadModel> doInBackground(Void... params) {
                return DownloadDao.getInstance(getContext()).findAll();
            }

            @Override
            protected void onPostExecute(List<DownloadModel> mTaskList) {
                super.onPostExecute(mTaskList);
                try {
                    if (mTaskList != null && !mTaskList.isEmpty()) {
                        // Cleared only after a non-empty result arrives. Deleted records are
                        // skipped, so mData holds every other record in the order findAll returns
                        // them.
                        mData.clear();
                        for (DownloadModel downloadModel : mTaskList) {
                            // 过滤删除状态的Item
                            if (downloadModel.getStatus() != DownloadStatusManager.STATUS_DELETED) {
                                mData.add(new ItemMeta(R.layout.item_layout_download, downloadModel));

                                // 恢复下载
                                if (isStart && (downloadModel.getStatus() == DownloadStatusManager.STATUS_WAITING || downloadModel
                                        .getStatus() == DownloadStatusManager.STATUS_DOWNLOADING)) {
                                    FileDownloader.start(downloadModel.getMovieUrl()); // 开始下载
                                }
                            }
                        }

                        // mData can still be empty when every record is deleted, so the state is
                        // chosen from mData rather than from the raw result.
                        if (mData.size() > 0) {
                            mViewHolder.mLayoutState.showContent();
                        } else {
                            mViewHolder.mLayoutState.showEmpty();
                        }

                        // 刷新数据
                        notifyData();
                    } else {
                        mViewHolder.mLayoutState.showEmpty();
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException thrown during the update is printed, and the rest
                    // of the update is skipped.
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 通知数据完成改变,需要重新绘制
     */
    private void notifyData() {
        mAdpter.notifyDataSetChanged();

        // 重新计算选中的Item
        int num = 0;
        // Rebinds every row, then counts the rows in mData whose URL is marked true; map entries
        // without a row are not counted. For example, three rows with two marked entries post 2.
        for (ItemMeta meta : mData) {
            DownloadModel modleDb = (DownloadModel) meta.getmData();
            Boolean mResult = mSelectedMap.get(modleDb.getMovieUrl());
            if (mResult != null && mResult) {
                num++; // 累加
            }
        }

        // 发送消息
        MessageEvent messageEvent = new MessageEvent();
        // The count is sent tagged for the download page, and it is posted even when it is 0.
        messageEvent.setTag(MessageConstant.Download.tag);
        messageEvent.setNum(num);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 把DownloadModel对象转化为MovieModel
     */
    private MovieModel convertToModel(DownloadModel mModelDb) {
        // Returns null for null input; getOther() must not be null, since the part number is read
        // from it.
        if (mModelDb == null) {
            return null;
        }
        MovieModel model = new MovieModel();
        model.setMovieUrlType(mModelDb.getMovieUrlType()); // 设置资源地址类型
        model.setMovieUrl(mModelDb.getMovieUrl()); // 设置网络爬取资源
        model.setMovieThumb(mModelDb.getMovieThumb()); // 设置封面
        model.setMovieSiteUrl(mModelDb.getMovieSiteUrl()); // 设置来源站点地址
        model.setMovieName(mModelDb.getMovieName()); // 设置电影名称
        model.setMovieSiteName(mModelDb.getMovieSiteName()); // 设置站点名称
        model.setMoviePartNum(mModelDb.getOther().getmPartNum()); // 设置该项属于哪一集

        return model;
    }

    /**
     * 把MovieModel对象转化为DownloadModel
     */
    private DownloadModel convertToDbModel(MovieModel model) {
        // Copies the same six fields back and stores the part number in a new MovieExtra; the
        // status is not set here.
        if (model == null) {
            return null;
        }
        DownloadModel mModelDb = new DownloadModel();
        mModelDb.setMovieUrlType(model.getMovieUrlType()); // 设置资源地址类型
        mModelDb.setMovieUrl(model.getMovieUrl()); // 设置网络爬取资源
        mModelDb.setMovieThumb(model.getMovieThumb()); // 设置封面
        mModelDb.setMovieSiteUrl(model.getMovieSiteUrl()); // 设置来源站点地址
        mModelDb.setMovieName(model.getMovieName()); // 设置电影名称
        mModelDb.setMovieSiteName(model.getMovieSiteName()); // 设置站点名称
        mModelDb.setOther(new MovieExtra(null, model.getMoviePartNum()));

        return mModelDb;
    }

    /**
     * 绑定ItemView数据
     */
    private void bindItemView(View view, final DownloadModel model) {
        // A null view is ignored. Each call builds a new ItemViewHolder and resets texts,
        // visibilities and listeners, because a recycled row view keeps whatever the previous
        // record set on it.
        if (view != null) {
            // 初始为未选中状态
            if (!(mSelectedMap.containsKey(model.getMovieUrl()))) {
                // This entry must exist before the lookups below and in the row click, because
                // they unbox the Boolean from mSelectedMap directly.
                mSelectedMap.put(model.getMovieUrl(), false);
            }

            ALog.e(model);
            final ItemViewHolder itemView = new ItemViewHolder(view);
            String inf = "";
            itemView.mTextName.setText(model.getMovieName());
            itemView.mTextInf.setText(inf);
            itemView.mTextStop.setVisibility(View.VISIBLE);
            itemView.mTextStop.setText("暂停");
            // Edit mode hides the row controls and the site button and shows the selection icon;
            // outside edit mode it is the reverse.
            itemView.mLayoutController.setVisibility(mEditEnable ? View.GONE : View.VISIBLE);
            itemView.mLayoutSiteBtn.setVisibility(mEditEnable ? View.GONE : View.VISIBLE);
            itemView.mImageSelector.setVisibility(mEditEnable ? View.VISIBLE : View.GONE);
            itemView.mImageSelector.setImageResource(mSelectedMap.get(model.getMovieUrl()) ? R.mipmap
                    .icon_selected : R.mipmap.icon_unselect);
            // Without a site URL the button is disabled, and without a site name it reads "未知来源".
            // A present name is URL-decoded before display where it decodes.
            itemView.mTextBtnSite.setEnabled(!TextUtils.isEmpty(model.getMovieSiteUrl()));
            try {
                itemView.mTextBtnSite.setText(TextUtils.isEmpty(model.getMovieSiteName()) ? "未知来源" : URLDecoder
                        .decode(model.getMovieSiteName()));
            } catch (IllegalArgumentException e) {
                // A name that is no URL encoding, e.g. "50%电影", is shown as stored.
                itemView.mTextBtnSite.setText(model.getMovieSiteName());
            }
            itemView.mTextBtnSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComUtils.openUrl(getActivity(), model.getMovieSiteUrl());
                }
            });

            // Pause is requested, and the row shows a pending text until its next rebind.
            itemView.mTextStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomToast.show(getContext(), "暂停中", Toast.LENGTH_SHORT);
                    FileDownloader.pause(model.getMovieUrl());
                    itemView.mTextInf.setText("正在暂停…");
                }
            });
            itemView.mTextPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MovieModel movieModel = convertToModel(model);
                    // A finished download plays from its local path; otherwise the player gets the
                    // network URL. getOther() must not be null here.
                    if (!TextUtils.isEmpty(model.getOther().getmDownloadPath())) {
                        movieModel.setMovieUrl(model.getOther().getmDownloadPath()); // 若下载完成路径不为空,则路径指定为本地路径
                    }
                    ActivityPlayer.start(getActivity(), movieModel);
                }
            });
            itemView.mTextDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After confirmation, the task is paused and removed from FileDownloader and
                    // the table. The list is then reloaded with isStart true, so any remaining
                    // waiting or downloading records are started.
                    final CustomDialog customDialog = new CustomDialog(getActivity(), "删除操作", "确定删除？");
                    customDialog.show();
                    customDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                        @Override
                        public void onSubmit() {
                            // 停止并删除数据
                            deleteTask(model.getMovieUrl());

                            // 从数据库集合取出数据
                            restoreFromDb(true);
                            customDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            customDialog.dismiss();
                        }
                    });
                }
            });
            // A long press only asks DownloadActivity to flip its edit mode; mEditEnable here
            // changes only in onEditModeChanged. Returning true consumes the press, so no click
            // follows.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 长按进入/退出编辑模式
                    DownloadActivity.requestEditMode(!DownloadActivity.getEditMode());

                    return true;
                }
            });
            // Outside edit mode a plain click does nothing. Inside it, the click flips this URL's
            // flag, and notifyData rebinds the rows and posts the new count.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 若当前处于编辑状态
                    if (mEditEnable) {
                        mSelectedMap.put(model.getMovieUrl(), !mSelectedMap.get(model.getMovieUrl())); // 反转选中状态
                        notifyData();
                    }
                }
            });

            // 根据下载状态进行相关设置
            switch (model.getStatus()) {
                // Waiting, preparing and prepared rows hide the pause button, and their text
                // replaces the empty inf.
                case DownloadStatusManager.STATUS_WAITING: // 等待下载
                    inf = "等待下载";
                    ALog.e(model);
                    itemView.mTextStop.setVisibility(View.GONE);
                    break;
                case DownloadStatusManager.STATUS_PREPARING: // 获取下载信息
                    itemView.mTextStop.setVisibility(View.GONE);
                    inf = "获取下载信息";
                    break;
                case DownloadStatusManager.STATUS_PREPARED: // 准备下载
                    itemView.mTextStop.setVisibility(View.GONE);
                    inf = "准备下载";
                    break;
                case DownloadStatusManager.STATUS_DOWNLOADING: // 正在下载,显示下载进度和下载速度
                    // The percentage is fileCur / fileSize in float, times 100, truncated: 512 of
                    // 2048 gives 25. With a fileSize of 0, the division gives NaN (cast to 0) when
                    // fileCur is 0, or Infinity (cast to 2147483647) otherwise.
                    inf += "已下载" + (int) (((float) model.getFileCur() / (float) model.getFileSize()) * 100) + "%"
                            + "      ";
                    inf += "速度:" + ComUtils.getFormatedTrafficInf(model.getNetSpeed());
                    break;
                case DownloadStatusManager.STATUS_PAUSED: // 暂停状态,点击下载
                    inf = "暂停中";
                    itemView.mTextStop.setText("下载");
                    // This replaces the pause listener set above, so the same button now starts
                    // the download.
                    itemView.mTextStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileDownloader.start(model.getMovieUrl()); // 开始下载
                        }
                    });
                    break;
                case DownloadStatusManager.STATUS_COMPLETED: // 下载完成
                    inf = "下载成功";
                    itemView.mTextStop.setVisibility(View.GONE);
                    break;
                case DownloadStatusManager.STATUS_FAILED: // 下载失败
                    inf = "下载失败";
                    itemView.mTextStop.setText("重试");
                    // Retry asks for confirmation, restarts this URL, then reloads with isStart
                    // true, which also starts every other waiting or downloading record.
                    itemView.mTextStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CustomDialog customDialog = new CustomDialog(getActivity(), "重试操作", "确定重试？");
                            customDialog.show();
                            customDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                                @Override
                                public void onSubmit() {
                                    FileDownloader.start(model.getMovieUrl());
                                    // 从数据库集合取出数据
                                    restoreFromDb(true);
                                    customDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    customDialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
                case DownloadStatusManager.STATUS_DELETED:
                    inf = "已删除";
                    break;
            }

            // inf is applied once after the switch; a status matched by no case leaves it empty.
            itemView.mTextInf.setText(inf);
        }
    }

    @Override
    public void onEditModeChanged(final boolean enable) {
        // 编辑状态显示选择图标;非编辑状态显示相关电影信息
        mEditEnable = enable;
        // Every row is rebound so the new mode takes effect, and the selected count is posted
        // again.
        notifyData();
    }

    @Override
    public void onEditCancelClick(View view) {
    }

    @Override
    public void onEditSelectClick(View view) {
        // Marks every row in mData as selected; an empty list changes nothing and posts no event.
        if (mData != null && mData.size() != 0) {
            for (ItemMeta itemMeta : mData) {
                DownloadModel mModleDb = (DownloadModel) itemMeta.getmData();
                mSelectedMap.put(mModleDb.getMovieUrl(), true);
            }
            notifyData();
        }
    }

    @Override
    public void onEditUnselectClick(View view) {
        // Clears the flag for every row in mData; an empty list changes nothing and posts no
        // event.
        if (mData != null && mData.size() != 0) {
            for (ItemMeta itemMeta : mData) {
                DownloadModel mModleDb = (DownloadModel) itemMeta.getmData();
                mSelectedMap.put(mModleDb.getMovieUrl(), false);
            }
            notifyData();
        }
    }

    @Override
    public void onEditSubmitClick(Object object) {
        final CustomDialog mDialog = new CustomDialog(getContext(), "确定删除？", "您确定删除选中下载项？");
        mDialog.show();
        mDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
            @Override
            public void onSubmit() {
                // Deletes the task of each selected row. When none is selected, a toast is shown
                // and the list is not reloaded.
                mDialog.mContentView.setMessage("正在删除中…");
                boolean isDelete = false;
                if (mData != null && mData.size() != 0) {
                    for (ItemMeta itemMeta : mData) {
                        DownloadModel model = (DownloadModel) itemMeta.getmData();
                        Boolean mResult = mSelectedMap.get(model.getMovieUrl());
                        if (mResult != null && mResult) {
                            isDelete = true;
                            deleteTask(model.getMovieUrl());
                        }
                    }
                    if (!isDelete) {
                        CustomToast.show(getContext(), "您还未选中要删除项！", Toast.LENGTH_SHORT);
                    } else {
                        restoreFromDb(false);
                    }
                    // restoreFromDb reloads asynchronously, so this call still counts the old
                    // rows; the reload refreshes the list again when it finishes.
                    notifyData();
                    mDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Pauses first, then deletes through FileDownloader with mDownloadStatusManager as the
     * listener, then removes the table row. The list is not reloaded here; callers do that
     * themselves.
     */
    private void deleteTask(String url) {
        FileDownloader.pause(url);
        FileDownloader.delete(url, false, mDownloadStatusManager);
        DownloadDao.getInstance(getContext()).delete(url);
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onPageUnselected() {
        // Leaving the page rebinds the rows and posts the selected count again.
        notifyData();
    }

    /**
     * Only NetHelper's broadcast is unregistered here; the observer registration and the status
     * manager stay in place for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 取消注册广播
        NetHelper.getInstance(getActivity()).unregistBroadcast();
    }


    @Override
    public void onUpdate() {
        // Observer notifications reload the list without starting downloads.
        restoreFromDb(false);
    }

    /**
     * Description:RecyclerView ViewHolder
     */
    static class ViewHolder {

        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        @Bind(R.id.layout_state)
        StateLayout mLayoutState;

        /**
         * The list view and state layout are filled in by the matching ViewBinder when
         * ButterKnife.bind runs.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Description:Item ViewHolder
     */
    class ItemViewHolder {
        @Bind(R.id.text_name)
        TextView mTextName;

        @Bind(R.id.text_stop)
        TextView mTextStop;

        @Bind(R.id.text_play)
        TextView mTextPlay;

        @Bind(R.id.text_delete)
        TextView mTextDelete;

        @Bind(R.id.layout_controller)
        LinearLayout mLayoutController;

        @Bind(R.id.text_inf)
        TextView mTextInf;

        @Bind(R.id.text_btn_site)
        TextView mTextBtnSite;

        @Bind(R.id.text_btn_site_msg)
        TextView mTextBtnSiteMsg;

        @Bind(R.id.layout_site_btn)
        RelativeLayout mLayoutSiteBtn;

        @Bind(R.id.text_time)
        TextView mTextTime;

        @Bind(R.id.image_selector)
        ImageView mImageSelector;

        @Bind(R.id.layout_root)
        LinearLayout mLayoutRoot;

        /**
         * A new holder is created on every bindItemView call, so it keeps no state between binds.
         */
        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
