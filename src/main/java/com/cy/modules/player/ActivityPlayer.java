/*
 * Runs a full-screen activity that plays one movie described by a MovieModel. The model comes from
 * a VIEW intent's URI path, or from the serialized "data" extra that the static start helpers
 * attach. doOnCreate binds the player, fills the model, wires controller callbacks and starts
 * playback, and it calls startPlay again whenever the network detector reports access granted. For
 * torrent URLs arriving as extras, a timer polls P2P status every second and pushes it on the UI
 * thread to a dot panel and to the progress bar's piece map. onStop pauses, and onDestroy releases
 * the player, controller, network receiver and timer.
 */
package com.cy.modules.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.tordarel.p2ptrans.P2PTrans;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseActivity;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.web.ActivityBrowser;
import com.cy.utils.ComUtils;
import com.cy.utils.NetHelper;
import com.cy.widgets.p2p.InfModel;
import com.cy.widgets.p2p.LayoutP2p;
import com.cy.widgets.player.LayoutPlayer;
import com.cy.widgets.player.OnControllerListener;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityPlayer extends BaseActivity {

    /**
     * Holds the player view that ButterKnife looks up in the activity, so it is built inside
     * doOnCreate.
     */
    static class ViewHolder {

        @Bind(R.id.video_player) LayoutPlayer videoPlayer;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    private ViewHolder mViewHolder;

    /**
     * Set by handleIntent and read by startPlay, the network callback and the timer task.
     */
    private MovieModel mMovieData;

    @Override
    protected void doOnCreate() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mViewHolder = new ViewHolder(this);

        // This fills mMovieData, which startPlay below relies on.
        handleIntent();
        mViewHolder.videoPlayer.setActivity(this);
        bindEvent();

        // Playback starts at once, and the listener below repeats this same call when connectivity
        // returns.
        mViewHolder.videoPlayer.startPlay(mMovieData, false);
        NetHelper.getInstance(this).startDetect(new NetHelper.OnNetDetectedListener() {
            @Override
            public void onNetDisable() {

            }

            @Override
            public void onNetGrant() {
                mViewHolder.videoPlayer.startPlay(mMovieData, false);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });

    }


    private void handleIntent() {
        Intent intent = getIntent();
        // In this branch the model is built from the URI path alone, with part "1" and type 0.
        if (intent.getAction() == Intent.ACTION_VIEW) {
            Uri uri = intent.getData();
            String path = uri.getPath();
            // For "/sdcard/a/film.torrent" the name is "film.torrent"; a path with no slash gives
            // -1 + 1 = 0, so the whole path is kept.
            String mName = path.substring(path.lastIndexOf("/") + 1, path.length());
            if (mMovieData == null) {
                mMovieData = new MovieModel();
            }
            mMovieData.setMovieUrl(ComUtils.getPlayUrl(path));
            mMovieData.setMoviePartNum("1");
            mMovieData.setMovieName(mName);
            mMovieData.setType(0);
            // Any occurrence of "torrent" in the path counts as BT, not only the extension.
            boolean isBt = path.contains("torrent");
            mMovieData.setMovieUrlType(isBt ? "BT" : "Link");
        } else {
            // setDotView runs only in this branch, so movies opened through a VIEW intent get no
            // dot panel or timer.
            mMovieData = (MovieModel) getIntent().getSerializableExtra("data");
            setDotView(mMovieData);
        }
    }

    private Timer mLogTimer;

    private void setDotView(MovieModel movieModel) {
        //检查是否为种子，如果是，添加log
        setDotVisibility(movieModel.getMovieUrl().contains("torrent"));
        if (movieModel.getMovieUrl().contains("torrent")) {
            mLogTimer = new Timer();
            // Both the first run and the period are 1000 ms. The task runs on the Timer's own
            // thread, which is why the view updates go through runOnUiThread.
            mLogTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final String inf = P2PTrans.getP2pInf(mMovieData.getMovieUrl());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDotView().setDotData(inf);
                            //刷新内部数据
                            InfModel infModel = new Gson().fromJson(inf, InfModel.class);
                            // Guards against Gson returning null for empty input and against an
                            // empty piece string.
                            if (infModel != null && !TextUtils.isEmpty(infModel.getData().getPieceInfo())) {
                                // Each character of the piece string becomes one entry of the
                                // progress bar's data source.
                                mViewHolder.videoPlayer.mViewHolder.layoutController.mViewHolder.playProgress.
                                        setDataSource(infModel.getData().getPieceInfo().toCharArray());
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    public void setDotVisibility(boolean vis) {
        getDotView().setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    private LayoutP2p getDotView() {
        // Reaches the P2P info panel through the player's, controller's and extra menu's nested
        // view holders.
        return mViewHolder.videoPlayer.mViewHolder.layoutController.mViewHolder.layoutExtraMenu.mViewHolder.mLayoutDotInf;
    }


    private void bindEvent() {
        // The scale button is hidden, and both the back and scale callbacks just close the
        // activity.
        mViewHolder.videoPlayer.mViewHolder.layoutController.
                findViewById(R.id.image_scale).setVisibility(View.GONE);

        mViewHolder.videoPlayer.setOnControllerListener(new OnControllerListener() {
            @Override
            public void onBack(View v) {
                finish();
            }

            @Override
            public void onScale(View v) {
                finish();
            }
        });
    }

    public static void start(Activity activity, MovieModel data) {
        Intent intent = new Intent(activity, ActivityPlayer.class);
        intent.putExtra("data", data);

        activity.startActivity(intent);
    }

    /**
     * startActivity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, which is why this
     * variant sets it.
     */
    public static void startNewTask(Context activity, MovieModel data) {
        // A web page's request carries the name URL-encoded; the other starts pass it as it is.
        data.setMovieName(URLDecoder.decode(data.getMovieName()));
        Intent intent = new Intent(activity, ActivityPlayer.class);
        intent.putExtra("data", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Closes the browser activity held in a static field, if one is open, once the player is
        // launched.
        if (ActivityBrowser.activity != null) {
            ActivityBrowser.activity.finish();
        }
    }

    public static void startNewTaskWithFinish(Activity activity, MovieModel data) {
        Intent intent = new Intent(activity, ActivityPlayer.class);
        intent.putExtra("data", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The caller is finished right after the launch, so back from the player does not return
        // to it.
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewHolder.videoPlayer.destory();
        mViewHolder.videoPlayer.mViewHolder.layoutController.onDestory(false);
        NetHelper.getInstance(this).unregistBroadcast();
        // The timer exists only for torrent URLs passed as extras.
        if (mLogTimer != null) {
            mLogTimer.cancel();
        }
        ALog.e("onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewHolder.videoPlayer.pause();
        ALog.e("onStop");
    }

    @Override
    public void onBackPressed() {
        // While the player is locked, back presses are ignored.
        if (!mViewHolder.videoPlayer.isLocked()) {
            super.onBackPressed();
        }
    }
}
