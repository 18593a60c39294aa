package com.cy.localplayer;

import com.cy.core.BaseActivity;
import com.cy.core.service.core.MainService;
import com.cy.http.HttpHelper;
import com.cy.http.model.HttpModel;
import com.cy.modules.main.ActivityMain;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.http.OnHttpListener;

/**
 * Launcher: starts the local HTTP server's service, asks for the config (getConfig saves and
 * applies it), then opens the main screen whatever the answer.
 */
public class ActivitySplash extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void doOnCreate() {
        MainService.startService(this);
        HttpHelper.getConfig(this, new OnHttpListener<HttpModel>() {
            @Override
            public void onSuccess(boolean isCache, HttpModel httpModel) {
                openMain();
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                openMain();
            }
        });
    }

    private void openMain() {
        ActivityMain.start(this);
        finish();
    }
}
