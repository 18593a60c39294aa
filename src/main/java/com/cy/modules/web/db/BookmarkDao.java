/*
 * Adds, deletes and loads all Bookmark rows through the DAO from BookmarkDBHelper, fetching the
 * helper and DAO on every call. SQLException is caught and only logged or printed, so callers
 * cannot tell a failed add or delete from a successful one. On error queryForAll returns an empty
 * list.
 */
package com.cy.modules.web.db;

import android.content.Context;

import com.addbean.autils.utils.ALog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 书签dao (增删查)
 */
public class BookmarkDao
{
	private Context mContext;

	public BookmarkDao(Context context)
	{
		this.mContext = context;
	}

	public void add(Bookmark collect)
	{
		try
		{
			BookmarkDBHelper.getHelper(mContext).getDao(Bookmark.class).create(collect);
			ALog.e("保存书签------>");
		}
		catch (SQLException e)
		{
			ALog.e("保存书签------>异常"+e.getMessage());
			e.printStackTrace();
		}

	}

	public void delete(Bookmark collect)
	{
		try
		{
			BookmarkDBHelper.getHelper(mContext).getDao(Bookmark.class).delete(collect);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public List<Bookmark> queryForAll()
	{
		List<Bookmark> collects =  new ArrayList<Bookmark>();
		try
		{
			collects.clear();
			collects.addAll(BookmarkDBHelper.getHelper(mContext).getDao(Bookmark.class).queryForAll());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return collects;

	}
}
