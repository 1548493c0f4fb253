/*
 * Loads one bitmap on a background thread and hands it to the listener on the main thread.
 * doInBackground returns the cached file's bitmap when caching is on and the file decodes.
 * Otherwise it downloads the bytes synchronously and decodes them; on success it writes the raw
 * bytes to the cache file. Any failure is logged and yields null, which onLoadFinished receives;
 * cancellation goes to onLoadCancelled instead.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.telnotix.consts.AppConfig;
import com.telnotix.util.Logger;
import com.telnotix.util.Md5Util;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;

// 下载一个url的图片（xUtils GET），缓存打开时先读、后写应用缓存目录中以url的md5命名的文件
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {

	public interface ImageLoadListener {
		void onLoadFinished(String url, Bitmap b);

		void onLoadCancelled();
	}

	private Context context;
	private String urlString;
	private ImageLoadListener listener;

	// mode：调用方传入，本任务不区分
	public ImageDownloadTask(Context context, String urlString, int mode, ImageLoadListener listener) {
		// Holds the application context, so a running task keeps no reference to a caller's
		// activity.
		this.context = context.getApplicationContext();
		this.urlString = urlString;
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// String.valueOf turns a null url into "null", so a file name can always be computed.
		File cacheFile = new File(context.getCacheDir(), Md5Util.toMd5Hex(String.valueOf(urlString).getBytes()));
		if (AppConfig.isCacheEnabled && cacheFile.exists()) { // 先读缓存
			Bitmap cached = BitmapFactory.decodeFile(cacheFile.getPath());
			if (cached != null) {
				return cached;
			}
		}
		try {
			byte[] data = x.http().getSync(new RequestParams(urlString), byte[].class);
			Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && AppConfig.isCacheEnabled) { // 写缓存
				FileOutputStream fos = new FileOutputStream(cacheFile);
				fos.write(data);
				fos.close();
			}
			return bitmap;
		} catch (Throwable e) {
			Logger.log("ImageDownloadTask " + urlString + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		listener.onLoadFinished(urlString, bitmap);
	}

	@Override
	protected void onCancelled() {
		listener.onLoadCancelled();
	}
}
