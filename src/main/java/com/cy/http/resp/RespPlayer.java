/*
 * data holds urlInfos, each wrapping a VideoPlayUrl, and bturl, whose BTUrlList lists plain URLs;
 * every class here only exposes getters.
 */
package com.cy.http.resp;

import java.util.List;

import cn.tordarel.kumquat.HttpSrv.model.VideoPlayUrl;

public class RespPlayer {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UrlInfosBean> urlInfos;
        private BturlBean bturl;

        public List<UrlInfosBean> getUrlInfos() {
            return urlInfos;
        }

        public BturlBean getBturl() {
            return bturl;
        }
    }

    /**
     * Declared at RespPlayer's top level and not inside DataBean, though only DataBean's lists use
     * these types.
     */
    public static class UrlInfosBean {
        private VideoPlayUrl movieUrlData;

        public VideoPlayUrl getMovieUrlData() {
            return movieUrlData;
        }
    }

    public static class BturlBean {
        private List<BTUrlListBean> BTUrlList;

        public List<BTUrlListBean> getBTUrlList() {
            return BTUrlList;
        }
    }

    public static class BTUrlListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
