/*
 * The ads sit under data, then adFullHtml or adPauseHtml, then items; BaseApplication.sRespAd
 * holds the parsed object. Any level missing from the JSON stays null, so callers check each
 * getter in turn.
 */
package com.cy.http.resp;

import java.util.List;

/**
 * Ads for the player, parsed by Gson: full-screen ads shown before playback and pause ads.
 */
public class RespAd {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AdFullHtmlBean adFullHtml;
        private AdPauseHtmlBean adPauseHtml;

        public AdFullHtmlBean getAdFullHtml() {
            return adFullHtml;
        }

        public AdPauseHtmlBean getAdPauseHtml() {
            return adPauseHtml;
        }

        public static class AdFullHtmlBean {
            /**
             * Null when the answer has no full-screen items.
             */
            private List<ItemsBeanX> items;

            public List<ItemsBeanX> getItems() {
                return items;
            }

            public static class ItemsBeanX {
                private String link;
                /**
                 * How long the ad shows, in ms.
                 */
                private long startTime;

                public String getLink() {
                    return link;
                }

                public long getStartTime() {
                    return startTime;
                }
            }
        }

        public static class AdPauseHtmlBean {
            private List<ItemsBeanXX> items;

            public List<ItemsBeanXX> getItems() {
                return items;
            }

            /**
             * Pause ads carry only a link, not a show time.
             */
            public static class ItemsBeanXX {
                private String link;

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
