/*
 * ORMLite helper for bookmark.db, version 1. It creates the Bookmark table on first open and
 * leaves upgrades empty. getHelper hands out one shared instance tied to the application context.
 */
package com.cy.modules.web.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 书签数据库, one helper per application.
 */
public class BookmarkDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "bookmark.db";
    private static BookmarkDBHelper sHelper;
    private final Context mContext;

    private BookmarkDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * Synchronized so that two threads cannot each build a helper.
     */
    public static synchronized BookmarkDBHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        // The application context is compared by identity; a different one replaces the cached
        // helper.
        if (sHelper == null || sHelper.mContext != app) {
            // Holds the application context, so the helper never keeps an Activity alive.
            sHelper = new BookmarkDBHelper(app);
        }
        return sHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Bookmark.class);
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so a failed table creation is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * SQLiteOpenHelper calls this only after the version passed above is raised past 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
