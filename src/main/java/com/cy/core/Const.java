package com.cy.core;

import android.os.Environment;
import android.text.TextUtils;

import com.cy.http.model.HttpModel;
import com.cy.utils.ComUtils;

import java.io.File;

public class Const {
    /**
     * Server addresses; changeHttpConfig replaces them with the ones the config server gives.
     */
    public static String HTTP_DOMAIN = "http://api-server.example:83/";
    public static String HTTP_DOMAIN_IMAGE = "http://image-server.example:83/";
    public static String HTTP_UPDATE_URL = "http://update-server.example:83/update.php";
    /**
     * Tracker list: the text from "//" up to the first '|' names the tracker (ComUtils.getPlayUrl).
     */
    public static String TORDAREL_P2P_TRACKER_SERVER = "http://tracker-server.example:83/announce|";
    /**
     * Port of the P2P engine's local play server (the app's own HTTP server uses 11570).
     */
    public static final int TORDAREL_P2P_LOCAL_SEVER_PORT = 6090;

    private static final String APP_DIR = "LocalPlayer";

    /**
     * Takes each address the model gives and keeps the current one otherwise; the app's download
     * address goes into the share text.
     */
    public static void changeHttpConfig(HttpModel model) {
        if (model.getHost() != null && !model.getHost().isEmpty())
            HTTP_DOMAIN = model.getHost().get(0);
        if (model.getPichost() != null && !model.getPichost().isEmpty())
            HTTP_DOMAIN_IMAGE = model.getPichost().get(0);
        if (!TextUtils.isEmpty(model.getUpdateurl()))
            HTTP_UPDATE_URL = model.getUpdateurl();
        if (!TextUtils.isEmpty(model.getTracker()))
            TORDAREL_P2P_TRACKER_SERVER = model.getTracker();
        if (!TextUtils.isEmpty(model.getDownloadurl()))
            ComUtils.shareUrl = model.getDownloadurl();
    }

    /**
     * The app's folder on external storage, made when missing; no trailing slash.
     */
    public static String getBaseDir() {
        return dir(APP_DIR);
    }

    public static String getBaseP2PDir() {
        return dir(APP_DIR + "/p2p");
    }

    public static String getBaseDownloadDir() {
        return dir(APP_DIR + "/download");
    }

    public static String getBaseUpdateFilePath() {
        return getBaseDir() + "/update.apk";
    }

    private static String dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
