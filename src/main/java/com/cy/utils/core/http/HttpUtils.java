/*
 * Wraps one Volley request queue for JSON POST and GET calls, bitmap loads and multipart uploads,
 * reporting results through OnHttpListener. POST and GET first consult CacheHelper when the
 * listener asks for cached data, and stop there on a hit; otherwise they queue a request, parse
 * the body with Gson into the caller's class, call onSuccess with isCache false and, when the
 * listener allows, store the re-serialized JSON string so a later cache read can parse it back.
 * Requests queued here share one retry policy built from mMaxTime and sMaxTryCount.
 */
package com.cy.utils.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.addbean.autils.utils.ALog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.http.upload.FormFile;
import com.cy.utils.core.http.upload.HttpFilePostRequester;
import com.cy.utils.core.http.upload.IUploadListener;
import com.cy.utils.tools.ULog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
	private Context mContext;
	private RequestQueue mRequestQueue;
	/**
	 * Initial timeout in milliseconds for each request attempt, 20000 ms.
	 */
	private int mMaxTime = 20 * 1000;
	/**
	 * Retry count passed to each DefaultRetryPolicy; being static and public, a change applies to
	 * requests built afterwards from any instance.
	 */
	public static int sMaxTryCount = 3;
	private CacheHelper mCacheHelper;

	public static HttpUtils HTTP;

	/**
	 * Builds the shared instance on first use with the application context, so the static field
	 * never holds the caller's own context; later calls ignore their argument.
	 */
	public static HttpUtils getInstance(Context context) {
		if (HTTP == null) {
			HTTP = new HttpUtils(context.getApplicationContext());
		}
		return HTTP;
	}

	public HttpUtils(Context mContext) {
		super();
		this.mContext = mContext;
		mCacheHelper = new CacheHelper(mContext);
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
	}

	// Post请求
	public <T> void post(final String urlString,
			final Map<String, String> params, final Class<T> classOfT,
			final OnHttpListener<T> onHttpListener) {
		this.post(urlString, params, null, classOfT, onHttpListener);
	}

	/**
	 * The cache key is the URL followed by the Gson JSON of params, so the same URL with different
	 * params caches separately. A failing cache read is only logged, and the request then goes to
	 * the network.
	 */
	public <T> void post(final String urlString,
			final Map<String, String> params,
			final Map<String, String> mHeaders, final Class<T> classOfT,
			final OnHttpListener<T> onHttpListener) {
		ULog.e("POST请求链接-->" + urlString);
		ULog.e("POST请求数据-->" + new Gson().toJson(params));
		if (onHttpListener.isLoadCache()) {
			try {
				T t = mCacheHelper.get(
						urlString + new Gson().toJson(params), classOfT,
						onHttpListener.getCacheDuration());

				if (t != null) {
					onHttpListener.onSuccess(true, t);
					return;
				} else {
					ALog.e("未检测到缓存，将从网络获取数据！");
				}
			} catch (Exception e) {
				ALog.e("读取缓存出错->>>" + e.getMessage());
			}
		}

		StringRequest mStringRequest = new StringRequest(Method.POST,
				urlString, new Listener<String>() {
					@Override
					public void onResponse(String json) {
						try {
							ULog.e("POST原始数据-->" + json);
							// A String target skips Gson: the raw body is handed over as is and is
							// never cached.
							if (classOfT == String.class) {
								if (onHttpListener != null) {
									onHttpListener.onSuccess(false,
											(T) (Object) json);
								}
							} else {
								T entity = new Gson().fromJson(json, classOfT);
								// Re-serializing the parsed entity keeps only the fields classOfT
								// maps, and CacheHelper.get relies on this saved value being a
								// JSON string.
								String dataStr = new Gson().toJson(entity);
								ULog.e("POST数据响应-->" + dataStr);
								if (onHttpListener != null) {
									onHttpListener.onSuccess(false, entity);
								}
								if (onHttpListener.isSaveCache()) {
									mCacheHelper.save(
											urlString
													+ new Gson()
															.toJson(params),
											dataStr);
								}

								ULog.e("POST响应数据-->"
										+ new Gson().toJson(entity));
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (onHttpListener != null) {
								onHttpListener.onFailure(new BaseException(
										"请求失败，请重试！"));
							}
							ULog.e(e.getMessage());
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (onHttpListener != null) {
							onHttpListener.onFailure(new BaseException(error));
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Caller headers replace Volley's defaults entirely rather than being merged with
				// them.
				if (mHeaders != null) {
					return mHeaders;
				} else {
					ALog.e("POST->header:" + new Gson().toJson(mHeaders));
					return super.getHeaders();
				}
			}
		};
		// Backoff multiplier 1.0 with the 20 s initial timeout and sMaxTryCount retries; the same
		// settings are applied to every request type here.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(mMaxTime,
				sMaxTryCount, 1.0f));

		mRequestQueue.add(mStringRequest);
	}

	// Get请求
	public <T> void get(final String urlString, final Class<T> classOfT,
			final OnHttpListener<T> onHttpListener) {
		this.get(urlString, null, classOfT, onHttpListener);
	}

	/**
	 * Unlike POST, the cache key is the bare URL, and the body must be a JSON object because
	 * JsonObjectRequest parses it before onResponse runs; a JSON array or other text ends in
	 * onErrorResponse.
	 */
	public <T> void get(final String urlString, final Map<String, String> mHeaders, final Class<T> classOfT,
			final OnHttpListener<T> onHttpListener) {
		ULog.e("GET请求链接-->" + urlString);
		if (onHttpListener.isLoadCache()) {
			try {
				T t = mCacheHelper.get(
						urlString, classOfT,
						onHttpListener.getCacheDuration());
				if (t != null) {
					onHttpListener.onSuccess(true, t);
					return;
				} else {
					ALog.e("未检测到缓存，将从网络获取数据！");
				}
			} catch (Exception e) {
				ALog.e("读取缓存出错->>>" + e.getMessage());
			}
		}

		JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
				Method.GET, urlString, null, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							ULog.e("GET原始数据-->" + response.toString());
							String json = response.toString();
							T t = new Gson().fromJson(json, classOfT);
							String dataStr = new Gson().toJson(t);
							ULog.e("GET数据响应-->" + dataStr);
							// Here the cache is written before onSuccess, so a throwing listener
							// still leaves the response cached.
							if (onHttpListener.isSaveCache()) {
								ULog.e("GET数据响应-->isSaveCache");
								mCacheHelper.save(urlString, dataStr);
							}
							if (onHttpListener != null) {
								ULog.e("GET数据响应-->onHttpListener != null");
							}
							onHttpListener.onSuccess(false, t);
						} catch (Exception e) {
							e.printStackTrace();
							if (onHttpListener != null) {
								onHttpListener.onFailure(new BaseException(
										"处理数据出错！"));
							}
							ULog.e(e.getMessage());
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (onHttpListener != null) {
							onHttpListener.onFailure(new BaseException(error));
						}
						ULog.e(error.getMessage());
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (mHeaders != null) {
					return mHeaders;
				} else {
					ALog.e("GET->header:" + new Gson().toJson(mHeaders));
					return super.getHeaders();
				}
			}
		};
		mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(mMaxTime,
				sMaxTryCount, 1.0f));

		mRequestQueue.add(mJsonObjectRequest);
	}

	/**
	 * Max width and height of 0 leave the bitmap unscaled, and RGB_565 decodes at two bytes per
	 * pixel with no alpha.
	 */
	public void loadImageBitmap(final String urlString,
			final OnHttpListener<Bitmap> onHttpListener) {
		ImageRequest mImageRequest = new ImageRequest(urlString,
				new Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						if (onHttpListener != null) {
							onHttpListener.onSuccess(false, response);
						}
					}
				}, 0, 0, Config.RGB_565, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (onHttpListener != null) {
							onHttpListener.onFailure(new BaseException(error));
						}
					}
				});
		mImageRequest.setRetryPolicy(new DefaultRetryPolicy(mMaxTime,
				sMaxTryCount, 1.0f));
		mRequestQueue.add(mImageRequest);
	}

	/**
	 * Builds the same ImageRequest as loadImageBitmap; imageUrl still goes through the Volley
	 * queue as a request URL.
	 */
	public void loadImageBitmapLocal(final String imageUrl,
			final OnHttpListener<Bitmap> onHttpListener) {
		ImageRequest mImageRequest = new ImageRequest(imageUrl,
				new Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						if (onHttpListener != null) {
							onHttpListener.onSuccess(false, response);
						}
					}
				}, 0, 0, Config.RGB_565, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (onHttpListener != null) {
							onHttpListener.onFailure(new BaseException(error));
						}
					}
				});
		mImageRequest.setRetryPolicy(new DefaultRetryPolicy(mMaxTime,
				sMaxTryCount, 1.0f));
		mRequestQueue.add(mImageRequest);
	}

	/**
	 * Bypasses the Volley queue and its retry policy; the upload is handed to
	 * HttpFilePostRequester with the form fields and files.
	 */
	public void postFiles(String path, Map<String, String> maps,
			List<FormFile> files, IUploadListener mIUploadListener) {
		HttpFilePostRequester.getInstance().post(path, maps, files,
				mIUploadListener);
	}
}
