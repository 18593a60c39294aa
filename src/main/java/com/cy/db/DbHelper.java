/*
 * Names the app database file and version and registers the history and download DAOs with the
 * base helper, in that order.
 */
package com.cy.db;

import android.content.Context;

import com.cy.core.db.BaseDbDao;
import com.cy.core.db.BaseDbHelper;
import com.cy.db.dao.DownloadDao;
import com.cy.db.dao.HistoryDbDao;

import java.util.List;

public class DbHelper extends BaseDbHelper {
    /**
     * Passed to the base constructor together with the database file name "user_inf.db".
     */
    private static final int DB_VERSION = 3;

    public DbHelper(Context context) {
        super(context, "user_inf.db", null, DB_VERSION);
    }

    @Override
    protected void onConfigBaseDbDaos(List<BaseDbDao> baseDbDaos) {
        baseDbDaos.add(new HistoryDbDao(this));
        baseDbDaos.add(new DownloadDao(this));
    }
}
