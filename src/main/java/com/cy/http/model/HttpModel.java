/*
 * Holds the remote configuration that HttpHelper.getConfig parses from JSON: an update URL, a
 * download URL, host and picture-host lists, a tracker string and a nested CacheBean of three
 * integer times. save stores the object through PreferencesTools under the simple class name and
 * then hands it to Const.changeHttpConfig. read fetches it back under the same key.
 */
package com.cy.http.model;

import android.content.Context;

import com.cy.core.Const;
import com.cy.utils.tools.PreferencesTools;

import java.util.List;

public class HttpModel {
    private String updateurl;
    public String getUpdateurl() {
        return updateurl;
    }
    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void save(Context context) {
        // The key is the class's simple name, "HttpModel", so renaming the class means a model
        // saved under the old name is no longer found by read.
        PreferencesTools.saveObj(context, HttpModel.class.getSimpleName(), this, false);
        Const.changeHttpConfig(this);
    }

    public static HttpModel read(Context context) {
        // Uses the same key and false flag as save, and the two must stay in step.
        return PreferencesTools.getObj(context, HttpModel.class.getSimpleName(), HttpModel.class, false);
    }

    private String downloadurl;
    private CacheBean cache;
    private List<String> host;
    private List<String> pichost;
    private String tracker;

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public CacheBean getCache() {
        return cache;
    }

    public void setCache(CacheBean cache) {
        this.cache = cache;
    }

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public List<String> getPichost() {
        return pichost;
    }

    public void setPichost(List<String> pichost) {
        this.pichost = pichost;
    }

    public String getTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    /**
     * Filled from a nested cache object. Gson matches JSON keys to these field names, so ad_time
     * and the others must keep their underscore spelling, and a missing key leaves the value at 0.
     */
    public static class CacheBean {
        private int ad_time;
        private int default_time;
        private int video_url_time;

        public int getAd_time() {
            return ad_time;
        }

        public void setAd_time(int ad_time) {
            this.ad_time = ad_time;
        }

        public int getDefault_time() {
            return default_time;
        }

        public void setDefault_time(int default_time) {
            this.default_time = default_time;
        }

        public int getVideo_url_time() {
            return video_url_time;
        }

        public void setVideo_url_time(int video_url_time) {
            this.video_url_time = video_url_time;
        }
    }
}
