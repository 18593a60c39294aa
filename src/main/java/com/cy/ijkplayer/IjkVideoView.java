/*
 * Each setVideoURI builds a fresh IjkMediaPlayer and registers this view for all of its callbacks.
 * The view updates its own state and then calls the outside listener. The picture reaches the
 * player through the TextureView's surface callbacks. Whichever comes first, the surface or the
 * player, the second one attaches the surface. Controls such as start, seek and getDuration work
 * only once the player has left preparing without an error.
 */
package com.cy.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.cy.ijkplayer.media.IVideoViewStateChangeListener;
import com.cy.ijkplayer.media.TextureRenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one URI through an IjkMediaPlayer on a TextureRenderView. State changes reach the state
 * listener on the main thread, numbered as in ijkplayer: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Fills this frame and sizes itself by the aspect setting and the video size.
     */
    public TextureRenderView mRenderView;
    private IMediaPlayer mMediaPlayer;
    /**
     * Null until the texture is available and again after it is destroyed.
     */
    private Surface mSurface;
    /**
     * Written only through setState.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * The last percent the player reported; reset to 0 for each new URI.
     */
    private int mBufferPercentage;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private IVideoViewStateChangeListener mStateChangeListener;
    /**
     * Outside listeners, called after this view's own state has been updated.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new TextureRenderView(context);
        mRenderView.setSurfaceTextureListener(this);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Releases the current player and prepares uri on a new one. The prepared listener is read
     * when preparing ends, so it may be set after this call.
     */
    public void setVideoURI(Uri uri) {
        // Releasing does not change mCurrentState, so switching URIs reports PREPARING without
        // reporting IDLE in between.
        release();
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), uri);
            // May pass null when the texture is not ready yet; onSurfaceTextureAvailable attaches
            // the surface later.
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            // A URI the player cannot take is reported like a failure while playing.
            onError(mMediaPlayer, 1, 0);
        }
    }

    public void start() {
        // Allowed from PREPARED, PLAYING, PAUSED and COMPLETED.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        // Requires actual playback, so a second pause reports nothing.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * True in any playback state, even when the video is not playing.
     */
    public boolean canPause() {
        return isInPlaybackState();
    }

    public void seekTo(int msec) {
        // A seek before preparing ends is dropped, not stored for later.
        if (isInPlaybackState())
            mMediaPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        // The long from the player is cast to int, which holds up to 2147483647 ms, about 24.8
        // days.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * In ms; -1 until the media is prepared.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        // Keeps the last percent after an error, because only release clears the player.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    /**
     * 0 fit, 1 fill, 3 stretch to the view, 4 16:9, 5 4:3 (TextureRenderView's numbering).
     */
    public void setAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    /**
     * There is no background playback service, so there is nothing to stop.
     */
    public void stopBackgroundPlay() {
    }

    /**
     * Takes the picture off the render view and leaves the player as it is.
     */
    public void releaseWithoutStop() {
        // The player keeps running without a picture until a new surface is attached.
        if (mMediaPlayer != null)
            mMediaPlayer.setSurface(null);
    }

    public void stopPlayback() {
        // Unlike release alone, reports IDLE, which turns off every control through
        // isInPlaybackState.
        release();
        setState(STATE_IDLE);
    }

    private void release() {
        if (mMediaPlayer != null) {
            // Cleared so later calls see no player and skip it.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and COMPLETED.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    /**
     * Called from any thread (the gesture layer seeks and starts from its own); the listener is
     * told on the main thread.
     */
    private void setState(final int state) {
        // Stored at once on the calling thread, so the control checks see the new state before the
        // listener hears of it.
        mCurrentState = state;
        if (mStateChangeListener == null)
            return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mStateChangeListener.doOnVideoViewStateChange(state);
        } else {
            // Each posted task keeps its own state value, so states reach the listener in the
            // order they were set.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mStateChangeListener.doOnVideoViewStateChange(state);
                }
            });
        }
    }

    public void setStateChangeListener(IVideoViewStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The state is set before the listener runs, so the listener can call start() and pass
        // isInPlaybackState.
        setState(STATE_PREPARED);
        if (mOnPreparedListener != null)
            mOnPreparedListener.onPrepared(mp);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // COMPLETED still counts as a playback state, so start and seekTo keep working after the
        // end.
        setState(STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null)
            mOnCompletionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // True only when an outside listener says it handled the error.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // False when there is no outside listener.
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mBufferPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // The pixel size drives the render view's aspect measure; the sample aspect ratio
        // (sarNum/sarDen) is not used.
        mRenderView.setVideoSize(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Attached to the current player if there is one, otherwise kept for the next setVideoURI.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null)
            mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detached from the player before the Surface is released. Returning true lets the
        // TextureView release its SurfaceTexture.
        if (mMediaPlayer != null)
            mMediaPlayer.setSurface(null);
        if (mSurface != null)
            mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
