/*
 * Shows a bottom sheet that lets the user hand a route from origin to destination to an installed
 * map app. The constructor stores the points, inflates and binds the layout, then hides the
 * options whose flags are false. A tap on an app option builds that app's route URI, starts an
 * activity for it and dismisses the sheet, while cancel only dismisses. travelType picks the mode
 * in the Baidu and Amap URIs. Tencent and Amap get points passed through CoordinateUtil.convert,
 * while Baidu gets the stored ones.
 */
package com.telnotix.component.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.telnotix.util.CoordinateUtil;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixChooseGuideDialog {

	private Dialog dialog;
	private Context context;
	/**
	 * Either point may be null: the Tencent, Amap and Baidu bike URIs then name the start with a
	 * fixed place string instead of coordinates, and a null destination adds no end point.
	 */
	private LatLng origin;
	private LatLng destination;
	private String travelType;
	/**
	 * Package-private so the generated view binder can assign and clear them.
	 */
	@BindView(R.id.tv_choose_tencentmap) TextView tvChooseTencentmap;
	@BindView(R.id.tv_choose_baidumap) TextView tvChooseBaidumap;
	@BindView(R.id.tv_choose_amap) TextView tvChooseAmap;
	@BindView(R.id.line_baidu_top) View lineBaiduTop;
	@BindView(R.id.line_baidu_bottom) View lineBaiduBottom;

	@SuppressLint("NewApi")
	public TelnoTixChooseGuideDialog(Context context, LatLng origin, LatLng destination, boolean mIsTencentMapEnabled, boolean mIsBaiduMapEnabled, boolean mIsAmapEnable) {
		this.context = context;
		this.origin = origin;
		this.destination = destination;
		travelType = "type_drive";
		// initDialog must run first, since it binds the views that initMap hides.
		initDialog();
		initMap(mIsTencentMapEnabled,mIsBaiduMapEnabled,mIsAmapEnable);
	}

	/**
	 * Each false flag hides its option and one divider; with Tencent off and the others on, the
	 * Tencent text and the top line disappear, leaving Baidu and Amap separated by the bottom
	 * line.
	 */
	private void initMap(boolean mIsTencentMapEnabled, boolean mIsBaiduMapEnabled, boolean mIsAmapEnable) {
		if(!mIsTencentMapEnabled)
		{
			tvChooseTencentmap.setVisibility(View.GONE);
			lineBaiduTop.setVisibility((View.GONE));
		}
		if(!mIsBaiduMapEnabled)
		{
			tvChooseBaidumap.setVisibility(View.GONE);
			lineBaiduTop.setVisibility((View.GONE));
		}
		if(!mIsAmapEnable)
		{
			tvChooseAmap.setVisibility(View.GONE);
			lineBaiduBottom.setVisibility(View.GONE);
		}

	}

	@SuppressLint("InflateParams")
	private void initDialog() {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_guide, null);
		ButterKnife.bind(this, view);
        // Using the full display width as the minimum makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());   //设置宽度

        dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
		// getWindow can return null, so gravity and offsets are applied only when a window exists;
		// zero x and y with bottom gravity keep the sheet flush against the bottom edge.
		if(dialogWindow != null) {
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			dialogWindow.setAttributes(lp);
		}
	}

	public void setCancelOnTouchOutside(boolean cancelable) {
		dialog.setCanceledOnTouchOutside(cancelable);
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	@OnClick({R.id.tv_choose_tencentmap, R.id.tv_choose_baidumap, R.id.tv_choose_amap, R.id.tv_choose_guide_cancel})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose_tencentmap:
			navigateByTencent();
			dismiss();
			break;
		case R.id.tv_choose_baidumap:
			navigateByBaidu();
			dismiss();
			break;
		case R.id.tv_choose_amap:
			navigateByAmap();
			dismiss();
			break;
		case R.id.tv_choose_guide_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void navigateByTencent() {
		// Converts into locals; the fields keep the Baidu coordinates.
		LatLng destination = CoordinateUtil.convert(this.destination);
		LatLng origin = CoordinateUtil.convert(this.origin);

		StringBuilder builder = new StringBuilder("qqmap://map/routeplan?");  //表明是路径规划
		builder.append("type=drive");   //出行方式
		// The converted local is tested here; a converted origin with latitude 30.5 and longitude
		// 114.3 yields &fromcoord=30.5,114.3.
		if(origin != null){   //设置起点
			builder.append("&fromcoord=").append(String.valueOf(origin.latitude)).append(",").append(String.valueOf(origin.longitude));
		}else{   //起点未定，用户手动选择
			builder.append("&from=\u6211\u7684\u4f4d\u7f6e");
		}
		if(destination != null){   //终点设置
			builder.append("&tocoord=").append(String.valueOf(destination.latitude)).append(",").append(String.valueOf(destination.longitude));
		}
		builder.append("&coord_type=2");   //2-腾讯经纬度（GCJ-02坐标系）、1-谷歌地球经纬度（WGS84坐标系）
		builder.append("&policy=1");   //0-较快捷、1-无高速、2-距离较短
		builder.append("&referer=").append(context.getResources().getString(ru.truba.touchgallery.R.string.app_name));   //调用来源
		Intent intent = new Intent();
		intent.setData(Uri.parse(builder.toString()));
		context.startActivity(intent);
	}

	private void navigateByBaidu() {
		StringBuilder builder = new StringBuilder("baidumap://map/");  //在百度地图中开启导航
		// A switch on a String compares with equals, so travelType must be non-null; a value other
		// than the two cases appends no action path and no points.
		switch (travelType) {
		case "type_drive":   //自驾
			// Drive mode sends only the destination; the origin is not sent.
			builder.append("navi?");
			if(this.destination != null){  //终点设置
				builder.append("location=").append(String.valueOf(destination.latitude)).append(",").append(String.valueOf(destination.longitude));
			}
			break;
			
		case "type_bike":   //骑行
			builder.append("bikenavi?");  //骑行导航
			if(this.origin != null){  //起点设置
				builder.append("origin=").append(String.valueOf(origin.latitude)).append(",").append(String.valueOf(origin.longitude));
			}else{   //起点未定，用户手动选择
				builder.append("origin=\u6211\u7684\u4f4d\u7f6e");
			}
			if(this.destination != null){  //终点设置
				builder.append("&destination=").append(String.valueOf(destination.latitude)).append(",").append(String.valueOf(destination.longitude));
			}
			break;
		default:
			break;
		}
		builder.append("&src=").append(context.getResources().getString(ru.truba.touchgallery.R.string.app_name)); //来源
		Intent intent = new Intent();
		intent.setData(Uri.parse(builder.toString()));
		context.startActivity(intent);
	}

	private void navigateByAmap() {
		// Same conversion into locals as navigateByTencent.
		LatLng destination = CoordinateUtil.convert(this.destination);
		LatLng origin = CoordinateUtil.convert(this.origin);
		
		// The app name goes first as sourceApplication, so every later parameter starts with &.
		StringBuilder builder = new StringBuilder("amapuri://route/plan/?"); 
		builder.append("sourceApplication=").append(context.getResources().getString(ru.truba.touchgallery.R.string.app_name));
		if(origin != null){  //起点设置
			builder.append("&slat=").append(String.valueOf(origin.latitude)).append("&slon=").append(String.valueOf(origin.longitude));
		}else{   //起点未定，用户手动选择
			builder.append("&sname=\u6211\u7684\u4f4d\u7f6e");
		}
		if(this.destination != null){  //终点设置
			builder.append("&dlat=").append(String.valueOf(destination.latitude)).append("&dlon=").append(String.valueOf(destination.longitude));
		}
		builder.append("&dev=0");  // 起终点经纬度是否经过偏移( 0:lat 和 lon 是已经加密后的,不需要国测加密; 1:需要国测加密 )(必须)
						  			
		switch (travelType) {
		case "type_drive":
			builder.append("&t=0"); // 驾车
			break;
			
		case "type_bike":
			builder.append("&t=3"); // 骑行
			break;
		default:
			break;
		}
		Intent intent = new Intent();
		intent.setData(Uri.parse(builder.toString()));
		context.startActivity(intent);
	}

}
