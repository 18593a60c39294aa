/*
 * Keeps response objects as timestamped JSON in the AHttpUtils store under a string key and hands
 * them back only while they are younger than a caller-given age. save wraps the value in
 * CacheModel with the current time before serializing it; get parses that record and re-parses its
 * entity into the requested class.
 */
package com.cy.utils.core.http;

import android.content.Context;

import com.addbean.autils.core.utils.AHttpUtils;
import com.addbean.autils.utils.ALog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheHelper {
	private Context mContext;
	private AHttpUtils mHttpUtils;

	public CacheHelper(Context mContext) {
		super();
		this.mContext = mContext;
		mHttpUtils = new AHttpUtils(mContext);
	}

	@SuppressWarnings("hiding")
	public class CacheModel<T> {
		public long timeStamp;
		public T entity;

		public CacheModel(long timeStamp, T entity) {
			super();
			this.timeStamp = timeStamp;
			this.entity = entity;
		}

	}

	public <T> void save(String url, T result) {
		if (result == null) {
			return;
		}
		CacheModel<T> cache = new CacheModel<T>(new Date().getTime(), result);
		String data = new Gson().toJson(cache);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		ALog.e("GET->正在写入缓存数据 时间：" + sdf.format(new Date(cache.timeStamp))
				+ "\nkey:" + url + "\ndata:" + data);
		mHttpUtils.save(data, url);
	}

	public <T> T get(String url, Class<T> tOfClass, long maxCacheIntervalTime) {
		T entity = null;
		String strCache = mHttpUtils.get(url);
		Gson gson = new Gson();
		CacheModel<T> model = gson.fromJson(strCache, CacheModel.class);

		// Expiry is inclusive: saved at 10:00 with a 3600000 ms limit, a read at 10:30 (age
		// 1800000) hits, while one at 11:01 misses and leaves entity null.
		if (model != null
				&& (new Date().getTime() - model.timeStamp) <= maxCacheIntervalTime) {
			// Parsing through the raw CacheModel type leaves entity as a String when a JSON string
			// was saved, so its text is parsed again here into tOfClass.
			String strEntity = model.entity.toString();
			ALog.e("GET->缓存数据：" + strEntity);
			entity = gson.fromJson(strEntity, tOfClass);
		} else {
			if (model != null) {
				Date date = new Date(model.timeStamp);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy年MM月dd日 HH时mm分ss秒");
				ALog.e("GET->缓存超时-> 写入时间："
						+ sdf.format(date)
						+ " 超时时间："
						+ (maxCacheIntervalTime / 1000)
						+ "秒 已超时："
						+ ((new Date().getTime() - model.timeStamp) / 1000)
						+ "秒");
			} else {
				ALog.e("GET->缓存为空");
			}
		}

		return entity;
	}
}
