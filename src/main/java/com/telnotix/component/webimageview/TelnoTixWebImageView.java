package com.telnotix.component.webimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// 显示网络图片的ImageView，图片由WebImageLoader下载后送来
public class TelnoTixWebImageView extends ImageView {

	public String urlString; // 正在等待的图片url

	public TelnoTixWebImageView(Context context) {
		super(context);
	}

	public TelnoTixWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 先取消旧url的加载，再加载新url
	public void setImageUrl(String url, int mode) {
		WebImageLoader.getInstance().cancelLoad(this);
		urlString = url;
		WebImageLoader.getInstance().load(getContext(), url, this, mode);
	}
}
