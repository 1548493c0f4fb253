/*
 * Checks WebImageLoader against the test shop server. One url loaded into two views is cached and
 * shown on both, a cached file is shown even when the server has none, and a cancelled load is not
 * delivered.
 */
package com.telnotix.component.webimageview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telnotix.ShopTestSupport;
import com.telnotix.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WebImageLoader fetches the shop server's image through xUtils, caches it
 * under the url's md5 and sets it on every view waiting for that url.
 */
@RunWith(RobolectricTestRunner.class)
public class WebImageLoaderTest extends ShopTestSupport {

	private static String fileUrl(String name) {
		// Swaps the "/?url=" part of the prefix for a files path to get the server's static file
		// url.
		return server.getUrlPrefix().replace("/?url=", "/files/" + name);
	}

	private static File cacheFile(String url) {
		// Matches the loader's cache naming: the md5 hex of the url bytes, in the app cache
		// directory.
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), Md5Util.toMd5Hex(url.getBytes()));
	}

	@Test
	public void imageUrlIsFetchedCachedAndShownOnEveryWaitingView() {
		String url = fileUrl("shop.png");
		TelnoTixWebImageView one = new TelnoTixWebImageView(RuntimeEnvironment.getApplication());
		TelnoTixWebImageView two = new TelnoTixWebImageView(RuntimeEnvironment.getApplication());
		WebImageLoader.getInstance().load(one.getContext(), url, one, 0);
		WebImageLoader.getInstance().load(two.getContext(), url, two, 0);
		// Both views wait on the same url, and the wait ends only when each of them has a
		// drawable.
		await(() -> one.getDrawable() != null && two.getDrawable() != null);
		Bitmap b = ((BitmapDrawable) one.getDrawable()).getBitmap();
		assertEquals(4, b.getWidth());
		assertEquals(0xFF2E8B57, b.getPixel(0, 0));
		// The fetched image must also be left in the cache under the url's md5.
		assertTrue(cacheFile(url).isFile());
	}

	@Test
	public void cachedImageIsShownWithoutTheServer() throws Exception {
		// 服务器上没有此文件（404），只有缓存里有
		String url = fileUrl("only-in-cache.png");
		Bitmap red = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		// Writes a 3×3 red PNG where the loader looks, for a url the server answers with 404.
		try (FileOutputStream out = new FileOutputStream(cacheFile(url))) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		TelnoTixWebImageView view = new TelnoTixWebImageView(RuntimeEnvironment.getApplication());
		WebImageLoader.getInstance().load(view.getContext(), url, view, 0);
		await(() -> view.getDrawable() != null);
		assertEquals(0xFFFF0000, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1));

		// 取消后改要另一个url：第一张（任务先排队、先完成）不再送来，只显示第二张
		TelnoTixWebImageView again = new TelnoTixWebImageView(RuntimeEnvironment.getApplication());
		WebImageLoader.getInstance().load(again.getContext(), url, again, 0);
		// Because of this cancel, the first image, which was queued and finished first, must not
		// overwrite the view.
		WebImageLoader.getInstance().cancelLoad(again);
		WebImageLoader.getInstance().load(again.getContext(), fileUrl("shop.png"), again, 0);
		await(() -> again.getDrawable() != null);
		assertEquals(0xFF2E8B57, ((BitmapDrawable) again.getDrawable()).getBitmap().getPixel(0, 0));
	}
}
