/*
 * Video player widget built from an ijkplayer video view, an ad layer and a controller bar, with
 * playback history kept in a local database. startPlay releases any previous video, then loads the
 * movie URL with or without an ad first. Once the video is prepared, playback starts, a saved
 * position can be restored, and a 100 ms ticker (run) starts. Each tick sends progress to the
 * controller through a Handler and saves history on every eleventh tick. destory stops the ticker,
 * requests a snapshot that later becomes the movie's thumbnail in the history table, and releases
 * the player. initView must have created mViewHolder before any other method runs.
 */
package com.cy.widgets.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.db.DbHelper;
import com.cy.db.HistoryDbModel;
import com.cy.db.dao.HistoryDbDao;
import com.cy.http.model.MovieModel;
import com.cy.ijkplayer.IjkVideoView;
import com.cy.ijkplayer.media.IVideoViewStateChangeListener;
import com.cy.ijkplayer.media.TextureRenderView;
import com.cy.localplayer.R;
import com.cy.modules.main.ActivityMain;
import com.cy.utils.BitmapUtils;
import com.cy.utils.CustomToast;
import com.cy.utils.tools.ULog;
import com.cy.utils.views.CustomDialog;

import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LayoutPlayer extends BaseLayout implements Runnable {
    /**
     * Parsed from the current movie URL in startPlay; saveHistoryToDb inserts a new record only
     * while this is non-null.
     */
    private Uri mUri;
    /**
     * Carries the ticker. destory sets it to null so run stops reposting itself, and play replaces
     * it with a new Handler on every call.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Played fraction written by run, e.g. position 30000 ms of a 120000 ms duration gives 0.25.
     */
    private float mProgress = 0;
    /**
     * Buffer percentage scaled to a fraction, e.g. 40 becomes 0.4.
     */
    private float mBufferProgress = 0;
    /**
     * Ticks since the last history save, reset to 0 when a save happens.
     */
    private int mRecordDurCount = 0;

    private String mPartNum;
    /**
     * Created lazily by saveHistoryToDb; the snapshot callback writes the thumbnail to the
     * database only once this exists.
     */
    private DbHelper mHelper;

    public ViewHolder mViewHolder;
    private MovieModel mData;
    /**
     * Last orientation passed to onConfigChanged.
     */
    private boolean mIslandscap = false;
    /**
     * Needed to build the error dialog; showErrorDialog shows nothing while this is null.
     */
    private Activity mActivity;
    /**
     * Kept so that a second call to showErrorDialog returns early while the first dialog is still
     * showing.
     */
    private CustomDialog mErrorDialog;

    public LayoutPlayer(Context context) {
        super(context);
    }

    public LayoutPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One ticker step. It samples position and buffer, asks handler to refresh the controller, and
     * saves history when the counter passes 10. The counter runs 1 to 11, so the save happens on
     * every eleventh tick and the counter goes back to 0. The step reposts itself after 100 ms for
     * as long as mTimerHandler is non-null.
     */
    @Override
    public void run() {
        if (mViewHolder.layoutPlayer != null) {
            mProgress = mViewHolder.layoutPlayer.getCurrentPosition() / (float) mViewHolder.layoutPlayer.getDuration();
            mBufferProgress = mViewHolder.layoutPlayer.getBufferPercentage() * 1f / 100;
        }
        // The controller is refreshed through handler, so the view update runs on that handler's
        // thread rather than inside this runnable.
        handler.sendEmptyMessage(0);

        if (mTimerHandler != null) {
            mRecordDurCount++;
            //每11次刷新（约1.1秒）保存一次
            if (mRecordDurCount > 10) {
                mRecordDurCount = 0;
                saveHistoryToDb();
            }

            // This repost is the only thing that keeps the ticker alive; once destory has nulled
            // the field, the chain ends after the current tick.
            mTimerHandler.postDelayed(this, 100);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player;
    }

    /**
     * The native libraries are loaded before the video view is used. The holder then binds the
     * views, the screen is kept on during playback, and orientation and listeners are set up.
     */
    @Override
    protected void initView(View view) {
        //加载ijkplayer本地库
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // Binding must come before initOrientation and bindEvent, because both of them dereference
        // the bound views.
        mViewHolder = new ViewHolder(view);
        mViewHolder.layoutPlayer.setKeepScreenOn(true);

        initOrientation();
        bindEvent();
    }

    private void initOrientation() {
        // The current configuration decides the initial landscape state passed to onConfigChanged.
        int orientation = getResources().getConfiguration().orientation;
        onConfigChanged(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void bindEvent() {

        // Gesture handling on the controller. A tap toggles the controls, brightness and volume
        // gestures do nothing, and a progress gesture seeks and resumes.
        mViewHolder.layoutController.setmOnTouchListener(new LayoutControllerTouch.OnTouchListener() {
            @Override
            public void onClick() {
                mViewHolder.layoutController.setControllerVisible();
            }

            @Override
            public void onBrightnessChange(float brightnessDelta) {

            }

            @Override
            public void onVolumeChange(float volumeDelta) {

            }

            @Override
            public void onProgressChange(float progress) {
                ULog.e("onProgressChange:" + progress);
                // Converts the fraction to milliseconds, e.g. duration 120000 ms and progress 0.5
                // give a seek to 60000.
                int msec = (int) (mViewHolder.layoutPlayer.getDuration() * progress);
                mViewHolder.layoutPlayer.seekTo(msec);
                mViewHolder.layoutPlayer.start();
            }
        });

        // Button and seek-bar events first act on the player, then go to the outer listener set
        // through setOnControllerListener, which may be null.
        mViewHolder.layoutController.setOnControllerListener(new OnControllerListener() {
            @Override
            public void onBack(View view) {
                if (mOnControllerListener != null)
                    mOnControllerListener.onBack(view);
            }

            @Override
            public void onProgressChanged(View view, int action, float progress) {

                // The target is computed for every action, but moves during a drag are only
                // forwarded to the outer listener, so the player seeks once on release.
                int msec = (int) (mViewHolder.layoutPlayer.getDuration() * progress);
                //仅在action为1时跳转到对应位置
                if (action == MotionEvent.ACTION_UP) {
                    mViewHolder.layoutPlayer.seekTo(msec);
                    mViewHolder.layoutPlayer.start();
                }

                if (mOnControllerListener != null)
                    mOnControllerListener.onProgressChanged(view, action, progress);
            }

            @Override
            public void onStop(View view) {
                mViewHolder.layoutPlayer.pause();
                if (mOnControllerListener != null)
                    mOnControllerListener.onStop(view);
            }

            @Override
            public void onPlay(View view) {
                mViewHolder.layoutPlayer.start();
                if (mOnControllerListener != null)
                    mOnControllerListener.onPlay(view);
            }

            @Override
            public void onScale(View view) {
                // The super calls run the empty defaults of OnControllerListener.
                super.onScale(view);
                if (mOnControllerListener != null)
                    mOnControllerListener.onScale(view);
            }

            @Override
            public void onSizeChanged(View view, int aspectRatio) {
                super.onSizeChanged(view, aspectRatio);
                // The chosen aspect ratio goes straight to the video view before the outer
                // listener hears about it.
                mViewHolder.layoutPlayer.setAspectRatio(aspectRatio);
                if (mOnControllerListener != null)
                    mOnControllerListener.onSizeChanged(view, aspectRatio);
            }
        });

        mViewHolder.layoutPlayer.setStateChangeListener(new IVideoViewStateChangeListener() {
            @Override
            public void doOnVideoViewStateChange(int state) {
                //1：加载中，3：播放中，4：暂停
                switch (state) {
                    // Playing hides every ad and pausing shows the pause ad, so the ad layer
                    // follows the player state; all other states are ignored.
                    case 1:
                        mViewHolder.layoutController.setLoading(true);
                        break;
                    case 3:
                        mViewHolder.layoutController.setLoading(false);
                        mViewHolder.layoutController.setPlayStatus(true);
                        mViewHolder.layoutAd.hideAds();
                        break;
                    case 4:
                        mViewHolder.layoutController.setLoading(false);
                        mViewHolder.layoutController.setPlayStatus(false);
                        mViewHolder.layoutAd.showPauseAd();
                        break;
                    default:
                        break;
                }
            }
        });

        mViewHolder.layoutPlayer.setErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Any player error gets the same toast and resets the play button; returning false
                // reports the error as not handled.
                CustomToast.show(getContext(), "无法解析链接", Toast.LENGTH_SHORT);
                mViewHolder.layoutController.setPlayStatus(false);
                return false;
            }
        });

        mViewHolder.layoutPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mViewHolder.layoutController.setPlayStatus(false);
            }
        });

        mViewHolder.layoutPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                ULog.e("onInf " + what);
                // Only buffering start and end change the UI by toggling the loading indicator;
                // bandwidth and lagging codes are only logged.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mViewHolder.layoutController.setLoading(true);
                        ULog.e("MEDIA_INFO_BUFFERING_START: " + extra);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mViewHolder.layoutController.setLoading(false);
                        ULog.e("MEDIA_INFO_BUFFERING_END: " + extra);
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        ULog.e("MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        ULog.e("MEDIA_INFO_VIDEO_TRACK_LAGGING: " + extra);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Forwards the orientation to the controller and ad layers, skipping whichever is null, and
     * records it.
     */
    public void onConfigChanged(boolean isLandscap) {
        if (mViewHolder.layoutController != null)
            mViewHolder.layoutController.onOrientChanged(isLandscap);
        if (mViewHolder.layoutAd != null)
            mViewHolder.layoutAd.onOrientChanged(isLandscap);
        mIslandscap = isLandscap;
    }

    //播放广告并加载视频地址
    private void playWithAd(final Uri uri) {
        // showPlayAd returns whether an ad is shown. When it is, the video is loaded only after
        // the ad finishes, and on prepare the saved position is restored and a ticker is started.
        boolean isShowAd = mViewHolder.layoutAd.showPlayAd(new LayoutAd.OnAdListener() {
            @Override
            public void onPlayAdFinish() {
                mViewHolder.layoutAd.hideAds();
                mViewHolder.layoutPlayer.setVideoURI(uri);

                mViewHolder.layoutPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        HistoryDbModel model = getHistoryRecord();
                        if (model != null) {
                            CustomToast.show(getContext(), getString(R.string.layout_player_last_time_play_inf) + getSecInf(model.getMovie_position()), Toast.LENGTH_SHORT);
                            play();
                            mViewHolder.layoutPlayer.seekTo((int) model.getMovie_position());
                        } else
                            play();
                        mTimerHandler = new Handler();
                        mTimerHandler.postDelayed(LayoutPlayer.this, 100);
                    }
                });
            }
        });

        // When no ad is shown, the video loads immediately and the prepared handler only calls
        // play, so no history record is looked up on this path.
        if (!isShowAd) {
            mViewHolder.layoutPlayer.setVideoURI(uri);

            mViewHolder.layoutPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    play();
                }
            });
        }
    }

    //直接加载视频地址，跳过广告
    private void playWithOutAd(Uri uri) {
        // Any ad is hidden before the URI is set, so the video starts without waiting for an ad.
        mViewHolder.layoutAd.hideAds();
        mViewHolder.layoutPlayer.setVideoURI(uri);

        mViewHolder.layoutPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // A record found for this URL means the movie was played before. A toast shows the
                // saved position as mm:ss, and the player seeks there right after starting.
                HistoryDbModel model = getHistoryRecord();
                if (model != null) {
                    CustomToast.show(getContext(), getString(R.string.layout_player_last_time_play_inf) + getSecInf(model.getMovie_position()), Toast.LENGTH_SHORT);
                    play();
                    mViewHolder.layoutPlayer.seekTo((int) model.getMovie_position());
                } else
                    play();
                mTimerHandler = new Handler();
                mTimerHandler.postDelayed(LayoutPlayer.this, 100);
            }
        });
    }

    //开始播放
    public void startPlay(MovieModel movieModel, boolean shownAds) {
        // Stops the ticker, snapshots and releases the previous video before the new movie is set.
        destory();
        // mData must be set before loading starts, because the prepared handlers and
        // saveHistoryToDb read the movie URL from it.
        mData = movieModel;
        mViewHolder.layoutController.setName(mData.getMovieName());
        mUri = Uri.parse(mData.getMovieUrl());
        // shownAds selects the ad path or the direct path; both set a prepared listener that calls
        // play.
        if (shownAds) {
            playWithAd(mUri);
        } else
            playWithOutAd(mUri);
    }

    /**
     * Each call posts a fresh ticker, starts the video view and tells the controller that playback
     * began.
     */
    public void play() {
        mTimerHandler = new Handler();
        mTimerHandler.postDelayed(this, 100);
        mViewHolder.layoutPlayer.start();
        mViewHolder.layoutController.onStartPlay();
    }

    public void pause() {
        // Pauses only when the video view reports that it can pause; otherwise the call does
        // nothing.
        if (mViewHolder.layoutPlayer.canPause())
            mViewHolder.layoutPlayer.pause();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    //弹出错误声明框
    private void showErrorDialog(final Uri uri) {
        if (mErrorDialog != null && mErrorDialog.isShowing())
            return;
        pause();

        if (mActivity != null) {
            mErrorDialog = new CustomDialog(mActivity, getString(R.string.layout_player_dialog_play_error), getString(R.string.layout_player_dialog_play_detail));
            mErrorDialog.setCancelText(getString(R.string.layout_player_dialog_play_deny));
            mErrorDialog.setSubmitText(getString(R.string.layout_player_dialog_play_ok));
            mErrorDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                @Override
                public void onSubmit() {
                    if (uri != null)
                        playWithAd(uri);
                    mErrorDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mErrorDialog.dismiss();
                }
            });
            mErrorDialog.show();
        }
    }

    //保存数据到本地数据库
    private void saveHistoryToDb() {
        // The helper is created on first save and then reused for later saves and for the snapshot
        // thumbnail.
        if (mHelper == null)
            mHelper = new DbHelper(getContext());

        HistoryDbDao dbDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
        // The history record is keyed by movie URL. Nothing is written when the movie name is
        // empty.
        HistoryDbModel model = dbDao.getHistoryInfByUrl(mData.getMovieUrl());
        // The wall-clock time in milliseconds is stored as the record's last-played time.
        long timeL = new Date().getTime();
        if (!TextUtils.isEmpty(mData.getMovieName())) {
            // A missing record is inserted with the current position and duration. An existing one
            // is updated only while the position is non-zero, so a position of 0 never overwrites
            // a saved one.
            if (model == null) {
                if (mUri != null) {
                    model = new HistoryDbModel(-1, mData.getMovieName(), mData.getMovieThumb(), mData.getMovieSiteName(),
                            mData.getMovieUrl(), mData.getMovieSiteUrl(), mViewHolder.layoutPlayer.getCurrentPosition(),
                            mViewHolder.layoutPlayer.getDuration(), mData.getMovieUrlType(),
                            timeL, mPartNum);
                    ULog.e("插入播放信息！");
                    dbDao.insert(model);
                }
            } else if (mViewHolder.layoutPlayer.getCurrentPosition() != 0){
                model.setMovie_position(mViewHolder.layoutPlayer.getCurrentPosition());
                model.setTime(timeL);
                model.setSiteUrl(mData.getMovieSiteUrl());
                model.setMovie_url(mData.getMovieUrl());
                model.setMovie_url_type(mData.getMovieUrlType());
                model.setSiteName(mData.getMovieSiteName());
                model.setMovie_size(mViewHolder.layoutPlayer.getDuration());
                model.setMovie_icon(mData.getMovieThumb());
                model.setMovie_position(mViewHolder.layoutPlayer.getCurrentPosition());
                model.setOther(mPartNum);

                dbDao.update(model);
            }
        }
    }

    //获取播放记录
    private HistoryDbModel getHistoryRecord() {
        DbHelper helper = new DbHelper(getContext());
        HistoryDbDao dbDao = (HistoryDbDao) helper.getBaseDbDao("history_inf");

        return dbDao == null ? null : dbDao.getHistoryInfByUrl(mData.getMovieUrl());
    }

    /**
     * The snapshot is requested before the ticker is dropped and the player is stopped and
     * released. Any exception is printed, and the steps after the failing one are skipped.
     */
    public void destory() {
        try {
            saveSnapshoot();
            mTimerHandler = null;
            mViewHolder.layoutPlayer.stopBackgroundPlay();
            mViewHolder.layoutPlayer.releaseWithoutStop();
            mViewHolder.layoutPlayer.stopPlayback();
            // Clears the static capture listener held by TextureRenderView.
            TextureRenderView.mOnCaptureScreenListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存截图
    private void saveSnapshoot() {
        // The snapshot belongs to the movie shown now, even if another one is started meanwhile.
        final MovieModel data = mData;
        mViewHolder.layoutPlayer.mRenderView.captureScreenshot(new TextureRenderView.OnCaptureScreenListener() {
            @Override
            public void onCaptured(Bitmap bmp) {

                // Work continues on a copy; a null copy or one with zero width ends the callback
                // with nothing saved.
                Bitmap bitmap = BitmapUtils.duplicateBitmap(bmp);

                if (bitmap == null || bitmap.getWidth() <= 0) {
                    return;
                }

                new AsyncTask<Bitmap, Void, String>() {

                    @Override
                    protected String doInBackground(Bitmap... params) {
                        String path = null;
                        try {
                            ULog.e("截图正在保存");
                            // If saving throws, path stays null and the thumbnail below is kept.
                            path = BitmapUtils.saveMovieBitmap(bitmap, data.getMovieName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return path;
                    }

                    @Override
                    protected void onPostExecute(String path) {
                        // Without a saved path the movie keeps its old thumbnail and the database
                        // is left untouched.
                        if (path == null)
                            return;
                        data.setMovieThumb(path);
                        // The icon is written only if mHelper exists, which means saveHistoryToDb
                        // ran at least once for this widget.
                        if (mHelper != null) {

                            // Passing null unregisters the capture callback before the database
                            // update.
                            mViewHolder.layoutPlayer.mRenderView.captureScreenshot(null);

                            HistoryDbDao dbDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
                            HistoryDbModel model = dbDao.getHistoryInfByUrl(data.getMovieUrl());

                            if (model != null) {
                                model.setMovie_icon(data.getMovieThumb());

                                dbDao.update(model);

                                Intent intent = new Intent();
                                intent.setAction(ActivityMain.ACTION_MAIN_UPDATE);
                                // The update is announced with a plain ACTION_MAIN_UPDATE
                                // broadcast that carries no extras.
                                getContext().sendBroadcast(intent);

                            }
                        }
                    }

                }.execute();
            }
        });
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * widget. It copies the progress fractions computed by run into the controller's progress bar
     * and touch position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mViewHolder.layoutController != null)
                mViewHolder.layoutController.updateProgress(mProgress, mBufferProgress, mViewHolder.layoutPlayer.getDuration());
            mViewHolder.layoutController.setTouchProgress(mProgress);
        }
    };

    /**
     * Holds the three child views; the constructor fills them through
     * LayoutPlayer$ViewHolder$$ViewBinder.
     */
    public class ViewHolder {
        @Bind(R.id.layout_player)
        public IjkVideoView layoutPlayer;
        @Bind(R.id.layout_ad)
        public LayoutAd layoutAd;
        @Bind(R.id.layout_controller)
        public LayoutController layoutController;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public String getName() {
        return mViewHolder.layoutController.getName();
    }

    /**
     * The outer listener may be null; every forwarding call checks it before use.
     */
    public void setOnControllerListener(OnControllerListener listener) {
        this.mOnControllerListener = listener;
    }

    private OnControllerListener mOnControllerListener;

    /**
     * Returns false before initView has created the holder; afterwards it returns the controller's
     * lock state.
     */
    public boolean isLocked() {
        return mViewHolder == null ? false : mViewHolder.layoutController.isLocked();
    }

    /**
     * Converts milliseconds to zero-padded mm:ss. For example, 125500 gives t = 125, min = 2 and
     * sec = 5, so the result is "02:05". Minutes are not capped, so 6000000 gives "100:00".
     */
    private String getSecInf(float time) {
        int t = (int) (time / 1000.f);
        int min = t / 60;
        int sec = t % 60;
        String minString = "" + min;
        String secString = "" + sec;

        return "" + (min < 10 ? "0" + minString : minString) + ":" + (sec < 10 ? "0" + secString : secString);
    }
}
