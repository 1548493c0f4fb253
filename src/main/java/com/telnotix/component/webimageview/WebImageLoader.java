/*
 * Shares image downloads among views: there is one ImageDownloadTask per URL, and every view that
 * asks for that URL is recorded against it. load creates and starts a task for the first request
 * of a URL and only registers later views. The task reports back through onLoadFinished, which
 * hands off to deliver; deliver sets the bitmap on each waiting view and then drops the URL and
 * task entries. cancelLoad uses the URL stored on the view to detach that view, and cancels the
 * download when the view is its last waiter.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnotix.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// 通过单例提供，同一url的图片只下载一次，并分发给所有等待它的view
public class WebImageLoader implements ImageDownloadTask.ImageLoadListener {
	
	/**
	 * Created lazily by getInstance, though the public constructor still allows separate loaders
	 * with their own maps.
	 */
	private static WebImageLoader instance = null;

	// 每个url只有一个任务
	private Map<String, ImageDownloadTask> tasksByUrl; // 通过url查找任务
	// 每个task可以由多个View等待
	private Map<ImageDownloadTask, Set<TelnoTixWebImageView>> viewsByTask; // 通过Task查找等待的view
	// 仍在等待图片的view
	private Set<TelnoTixWebImageView> pendingViews;

	public static WebImageLoader getInstance() {
		if (instance == null) {
			instance = new WebImageLoader();
		}
		return instance;
	}

	public WebImageLoader() {
		tasksByUrl = new HashMap<String, ImageDownloadTask>();
		viewsByTask = new HashMap<ImageDownloadTask, Set<TelnoTixWebImageView>>();
		pendingViews = new HashSet<TelnoTixWebImageView>();
	}
	
	// 先看此Url的下载工作是不是已经起来了，有就缓冲
	public void load(Context context, String urlString, TelnoTixWebImageView webImageView, int mode) {
		webImageView.urlString = urlString; // cancelLoad按它找到该view等待的任务
		ImageDownloadTask imageDownloadTask = tasksByUrl.get(urlString);
		if (tasksByUrl.get(urlString) == null) { // 第一个获取此url的任务
			ImageDownloadTask task = new ImageDownloadTask(context, urlString, mode, this);
			tasksByUrl.put(urlString, task);  // 将新建的ImageDownloadTask，以url作为索引表放起来
			pendingViews.add(webImageView);   // 将webImageView也索引进来
			
			Set<TelnoTixWebImageView> viewsSet = new HashSet<>();  // 从这里开始，两层索引结构
			viewsSet.add(webImageView); // 然后将此TelnoTixWebImageView也放到viewsByTask里去
			
			viewsByTask.put(task, viewsSet);
			
			// Example: views A and then B load the same URL. A creates the task with the set {A};
			// B only joins it, giving {A, B}, so one download serves both.
			task.execute();
			
		} else { // 不是第一个获取此url的任务，则直接统计一个view就行了
			viewsByTask.get(imageDownloadTask).add(webImageView);
			pendingViews.add(webImageView);
		}
	}

	// 将获取到的图片，送出
	public void deliver(String urlString, Bitmap bitmap) {
		// A URL without an entry is ignored, for example one whose only waiter was cancelled.
		if (tasksByUrl.containsKey(urlString)) {
			ImageDownloadTask task = tasksByUrl.get(urlString); // 对应该url的任务
			Set<TelnoTixWebImageView> awaitViews = viewsByTask.get(task); // 对应该任务的多个view
			
			// 更新所有view
			for (TelnoTixWebImageView view : awaitViews) {
				if (pendingViews.contains(view)) {
					view.setImageBitmap(bitmap);
					pendingViews.remove(view);
				} else {
					Logger.log("************error********");
				}
			}
			
			// 更新了所有view后，这批view更新工作已完成，则清它们的记录
			tasksByUrl.remove(urlString); // url -> *task
			viewsByTask.remove(task); // *task -> <*views>
		}
	}
	
	// 取消该view的加载
	public void cancelLoad(TelnoTixWebImageView webImageView) {
		String urlString = webImageView.urlString;
		
		ImageDownloadTask task = tasksByUrl.get(urlString); // 该webImageView正等待该任务
		Set<TelnoTixWebImageView> awaitViews = viewsByTask.get(task);
		if (awaitViews != null) {
			if (awaitViews.size() > 1) { // 只移除该view，不影响其它的等待中的view
				awaitViews.remove(webImageView);
				viewsByTask.put(task, awaitViews);
				pendingViews.remove(webImageView);
			} else { // 只有该view等待该任务时，才需要去取消任务
				if (pendingViews.contains(webImageView)) { // 该view仍在等待
					tasksByUrl.remove(urlString);
					viewsByTask.remove(task);
					pendingViews.remove(webImageView);
					task.cancel(true);
				}
			}
		} else { // 没有等待的view集合，删除该条目
			// Reached when the view's URL has no live task, as after delivery; the removals then
			// just clear any leftover entries.
			tasksByUrl.remove(urlString);
			viewsByTask.remove(task);
			pendingViews.remove(webImageView);
		}
		
	}

	@Override
	public void onLoadFinished(String urlString, Bitmap bitmap) {
		deliver(urlString, bitmap);
	}

	/**
	 * Nothing to clean up here, because cancelLoad removes the task's entries before it calls
	 * cancel.
	 */
	@Override
	public void onLoadCancelled() {
	}
}
