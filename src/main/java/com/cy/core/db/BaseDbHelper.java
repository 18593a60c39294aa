/*
 * Passes SQLiteOpenHelper's create and upgrade callbacks on to each registered DAO, in the order
 * they were added, and looks DAOs up by table name.
 */
package com.cy.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One database file whose tables belong to the DAOs that the subclass lists in onConfigBaseDbDaos.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {
    /**
     * Set before the constructor body runs, so the list already exists when onConfigBaseDbDaos
     * fills it.
     */
    private List<BaseDbDao> mBaseDbDaos = new ArrayList<BaseDbDao>();

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Runs before any field initialiser of the subclass, so onConfigBaseDbDaos may not rely on
        // the subclass's own fields.
        onConfigBaseDbDaos(mBaseDbDaos);
    }

    protected abstract void onConfigBaseDbDaos(List<BaseDbDao> baseDbDaos);

    /**
     * The DAO registered for this table, or null.
     */
    public BaseDbDao getBaseDbDao(String tableName) {
        for (BaseDbDao dao : mBaseDbDaos) {
            // The first DAO with a matching name wins if two share a table name.
            if (dao.mTableName.equals(tableName)) {
                return dao;
            }
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseDbDao dao : mBaseDbDaos) {
            dao.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseDbDao dao : mBaseDbDaos) {
            dao.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
