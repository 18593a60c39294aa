/*
 * Runs the app's GET requests through HttpUtils.getInstance(context).get and reports each result
 * to an OnHttpListener. The version, play-address and detail calls hand the caller's typed
 * listener straight to HttpUtils. getConfig puts its own listener in between. That listener
 * decodes the returned string, drops any text before the first '{', parses the rest into an
 * HttpModel with Gson, saves it and only then reports success. Each failing branch reports a
 * BaseException instead.
 */
package com.cy.http;

import android.content.Context;
import android.text.TextUtils;

import com.cy.core.Const;
import com.cy.http.model.HttpModel;
import com.cy.http.resp.RespConfigBrief;
import com.cy.http.resp.RespDetail;
import com.cy.http.resp.RespPlayer;
import com.cy.http.resp.RespVersion;
import com.cy.utils.DesUtils;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.http.HttpUtils;
import com.cy.utils.core.http.OnHttpListener;
import com.google.gson.Gson;

public class HttpHelper {

    /**
     * 获取版本信息
     *
     * @param context
     * @param onHttpListener
     */
    public static void getVersionInf(Context context, OnHttpListener<RespVersion> onHttpListener) {
        HttpUtils http = HttpUtils.getInstance(context);
        http.get(Const.HTTP_UPDATE_URL, RespVersion.class, onHttpListener);
    }

    /**
     * 获取解析地址
     *
     * @param context
     * @param movieid
     * @param partNum
     * @param onHttpListener
     */
    public static void getPlayInf(Context context, int movieid, int partNum, OnHttpListener<RespPlayer> onHttpListener) {
        // For movieid 123 and partNum 2 the query becomes ?type=play&movieID=123&partNum=2,
        // appended to Const.HTTP_DOMAIN.
        String url = Const.HTTP_DOMAIN + "movie/GetAddress.ashx?type=play&movieID=" + movieid + "&partNum=" + partNum;
        HttpUtils http = HttpUtils.getInstance(context);
        http.get(url, RespPlayer.class, onHttpListener);
    }

    /**
     * 获取电影详情
     *
     * @param context
     * @param movieid
     * @param onHttpListener
     */
    public static void getDetail(Context context, int movieid, OnHttpListener<RespDetail> onHttpListener) {
        String url = Const.HTTP_DOMAIN + "movie/GetInfoList.ashx?type=centent&movieid=" + movieid;
        HttpUtils http = HttpUtils.getInstance(context);
        http.get(url, RespDetail.class, onHttpListener);
    }

    /**
     * 获取配置文件
     *
     * @param context
     * @param onHttpListener
     */
    public static void getConfig(final Context context, final OnHttpListener<HttpModel> onHttpListener) {
        String url = "http://config-server.example:83/boconfig7.php?ver=0.3";
        HttpUtils http = HttpUtils.getInstance(context);
        // Requested as RespConfigBrief because the body carries an encoded string; the HttpModel
        // is only built after that string is decoded.
        http.get(url, RespConfigBrief.class, new OnHttpListener<RespConfigBrief>() {
            @Override
            public void onSuccess(boolean isCache, RespConfigBrief data) {
                if (data == null) {
                    onHttpListener.onFailure(new BaseException("返回数据为空！"));
                } else {
                    String str = data.getStr();
                    // Decodes the payload with a fixed key; the steps below treat the result as
                    // JSON that may have other text in front of it.
                    String json = DesUtils.decodeValue("DES_KEY_PLACEHOLDER", str);
                    //截取json
                    String[] exStr = json.split("\\{");
                    // exStr[0] is the text before the first '{'. For "xy{...}" it is "xy" and the
                    // replace leaves "{...}"; for text starting with '{' it is empty and json
                    // stays as it was.
                    if (exStr.length > 0) {
                        json = json.replace(exStr[0], "");
                        if (!TextUtils.isEmpty(json)) {
                            HttpModel httpModel = new Gson().fromJson(json, HttpModel.class);
                            if (httpModel != null) {
                                // Saving first means the model is stored and already passed to
                                // Const.changeHttpConfig when the caller's onSuccess runs.
                                httpModel.save(context);
                                onHttpListener.onSuccess(false, httpModel);
                            } else {
                                onHttpListener.onFailure(new BaseException("解析json失败"));
                            }
                        } else {
                            onHttpListener.onFailure(new BaseException("解析json为空"));
                        }

                    } else {
                        onHttpListener.onFailure(new BaseException("json截取出错"));
                    }
                }

            }

            @Override
            public void onFailure(BaseException e) {
                // Request failures are passed on unchanged.
                onHttpListener.onFailure(e);
            }
        });
    }
}
