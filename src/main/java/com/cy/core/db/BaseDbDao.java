package com.cy.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes one table of the helper's database. The subclass creates the table itself.
 */
public abstract class BaseDbDao {
    private BaseDbHelper mBaseDbHelper;
    final String mTableName;

    public BaseDbDao(BaseDbHelper baseDbHelper, String tableName) {
        mBaseDbHelper = baseDbHelper;
        mTableName = tableName;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * The new row id, or -1 when the row breaks a constraint (e.g. a UNIQUE column).
     */
    protected long insert(ContentValues values) {
        return mBaseDbHelper.getWritableDatabase().insert(mTableName, null, values);
    }

    protected int update(ContentValues values, String whereClause, String[] whereArgs) {
        return mBaseDbHelper.getWritableDatabase().update(mTableName, values, whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return mBaseDbHelper.getWritableDatabase().delete(mTableName, whereClause, whereArgs);
    }

    protected Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return mBaseDbHelper.getWritableDatabase().query(mTableName, columns, selection, selectionArgs,
                null, null, orderBy);
    }
}
