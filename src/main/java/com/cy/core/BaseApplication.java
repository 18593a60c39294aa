package com.cy.core;

import android.app.Application;

import com.cy.http.resp.RespAd;

public class BaseApplication extends Application {
    /**
     * The ads LayoutAd shows; null means no ad is shown.
     */
    public static RespAd sRespAd;
}
