/*
 * Turns a play request's query parameters into a started player. handle reads the parameters into
 * fields, shows a loading dialog and toast, and fetches the movie detail by the mv id. getMovieInf
 * then fetches play info for that id and the pn part and picks a URL, and startPlay opens
 * ActivityPlayer with a MovieModel. handle prepares a Looper on the calling thread and blocks in
 * Looper.loop until startPlay or handleError quits it, so the caller stays blocked for the whole
 * lookup.
 */
package com.cy.core.service.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tordarel.kumquat.HttpSrv.MirrorHelper;
import cn.tordarel.kumquat.HttpSrv.model.VideoPlayUrl;
import cn.tordarel.p2ptrans.P2PTrans;

import com.addbean.autils.utils.ALog;
import com.cy.core.Const;
import com.cy.core.service.http.HttpRequest;
import com.cy.http.HttpHelper;
import com.cy.http.model.MovieModel;
import com.cy.http.resp.RespDetail;
import com.cy.http.resp.RespPlayer;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.CustomToast;
import com.cy.utils.DialogUtil;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.http.OnHttpListener;
import com.cy.utils.tools.ULog;

import java.util.Map;

public class WebRequestHandler {
    private Context mContext;
    private String movieId, movieNum, md5, movieName, type, hostName, hostSite;
    private TextView mTextLoading;
    private ImageView mImageLoading;
    private RespDetail mRespDetail;
    /**
     * Looper of the thread that ran handle; startPlay and handleError quit it to release that
     * thread.
     */
    private Looper mLooper;

    public WebRequestHandler(Context mContext) {
        this.mContext = mContext;
    }

    public void handle(HttpRequest request) {

        // Needs a thread without a Looper, because Looper.prepare throws if one already exists.
        Looper.prepare();
        mLooper = Looper.myLooper();
        ALog.e("--------->Looper.prepare()");
        DialogUtil.showLoadingPlayerDialog(mContext);
        CustomToast.show(mContext, "正在解析跳转中…", Toast.LENGTH_SHORT);
        // Short parameter keys map to fields: mv is the movie id, pn the part number, md the md5,
        // nm the name, ty the type, sn the site name and hs the site address. An absent key leaves
        // its field null.
        Map<String, String> uri = request.getParams();
        movieId = uri.get("mv");
        movieNum = uri.get("pn");
        md5 = uri.get("md");
        movieName = uri.get("nm");
        type = uri.get("ty");
        hostName = uri.get("sn");
        hostSite = uri.get("hs");
        String movieInf = "movieId:" + movieId + " movieNum:" + movieNum + " md5:" + md5 + " movieName:" + movieName + " type:" + type + " hostName:" + hostName + " hostSite:" + hostSite;
        ULog.e(movieInf);
        // A missing or non-numeric mv makes parseInt throw here, so handle ends by exception
        // before Looper.loop is reached.
        HttpHelper.getDetail(mContext, Integer.parseInt(movieId), new OnHttpListener<RespDetail>() {
            @Override
            public void onSuccess(boolean isCache, RespDetail data) {
                DialogUtil.cancelLoadingPlayerDialog(mContext);
                // A null detail ends through handleError. Otherwise the detail is kept for the
                // thumbnail, and the play info is requested with movieId and movieNum parsed to
                // int.
                if (data == null) {
                    handleError(null);
                } else {
                    mRespDetail = data;
                    getMovieInf(Integer.parseInt(movieId), Integer.parseInt(movieNum));
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                handleError(e);
                DialogUtil.cancelLoadingPlayerDialog(mContext);
            }
        });
        Looper.loop();
    }

    private void getMovieInf(int movieId, int partNum) {
        HttpHelper.getPlayInf(mContext, movieId, partNum, new OnHttpListener<RespPlayer>() {
            @Override
            public void onSuccess(boolean isCache, final RespPlayer data) {
                if (data == null) {
                    handleError(null);
                } else {
                    String playUrl = "";
                    String urlType = "";
                    // First URL entry, or null when the list is empty.
                    VideoPlayUrl mVideoPlayUrl = data.getData().getUrlInfos().isEmpty() ? null : data.getData().getUrlInfos().get(0).getMovieUrlData();
                    // Source order: the first BT link, served through the local P2P port, wins;
                    // otherwise a non-empty mirror URL is converted by MirrorHelper; otherwise the
                    // first entry's plain URL is used. urlType records which one was taken, as BT,
                    // Mirror or Link.
                    if (data.getData().getBturl() != null
                            && data.getData().getBturl().getBTUrlList().size() > 0) {
                        playUrl = P2PTrans.getTorrentPlayUrl(Const.TORDAREL_P2P_LOCAL_SEVER_PORT, data.getData().getBturl().getBTUrlList().get(0).getUrl());
                        urlType = "BT";
                        ULog.e("BT:" + playUrl);
                    } else if (!TextUtils.isEmpty(mVideoPlayUrl.getMirrorurl())) {
                        playUrl = MirrorHelper.getLocalUrl(data.getData().getUrlInfos().get(0).getMovieUrlData(), mContext);
                        urlType = "Mirror";
                        ULog.e("Mirror:" + playUrl);
                    } else {
                        playUrl = mVideoPlayUrl.getUrl();
                        urlType = "Link";
                        ULog.e("Link:" + playUrl);
                    }
                    startPlay(urlType, playUrl);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                handleError(e);
            }
        });

    }

    /**
     * Fills the model from the request fields and the chosen URL, taking the thumbnail from the
     * first movie of the stored detail; a failure to build the model or start the player goes to
     * handleError.
     */
    private void startPlay(String playUrlType, String playUrl) {
        try {
            MovieModel mMovieModel = new MovieModel();
            mMovieModel.setMovieName(movieName);
            mMovieModel.setMovieSiteName(hostName);
            mMovieModel.setMovieSiteUrl(hostSite);
            mMovieModel.setType(1);
            mMovieModel.setMovieUrl(playUrl);
            mMovieModel.setMovieUrlType(playUrlType);
            mMovieModel.setMovieThumb(mRespDetail.getMovie().get(0).getPicurl());
            mMovieModel.setMoviePartNum(movieNum);
            ActivityPlayer.startNewTask(mContext, mMovieModel);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
        // Runs both on success and after the catch, ending Looper.loop in handle.
        mLooper.quit();
    }

    /**
     * Shows a failure toast and quits the looper so that the thread blocked in handle returns.
     */
    private void handleError(Exception e) {
        CustomToast.show(mContext, "解析失败，请重试！", Toast.LENGTH_SHORT);
        mLooper.quit();
    }
}
