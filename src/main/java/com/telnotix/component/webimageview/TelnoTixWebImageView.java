/*
 * An ImageView subclass that carries, in a public field, the url of the picture it is still
 * waiting for.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.widget.ImageView;

// 显示网络图片的ImageView，图片由WebImageLoader下载后送来
public class TelnoTixWebImageView extends ImageView {

	public String urlString; // 正在等待的图片url，WebImageLoader.cancelLoad按它取消

	public TelnoTixWebImageView(Context context) {
		super(context);
	}
}
