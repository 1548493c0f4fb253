// Stand-in for the zxing-portrait library's cn.itguy.zxingportrait.CaptureActivity (library not
// served; the camera is a device). It has the members the app uses (topView1, record, beepManager,
// handleDecode) and a small layout built in code; instead of a camera preview it decodes a QR code
// from an image handed to decodeImage(Bitmap) with zxing core, then calls handleDecode.
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {

	/** Title bar. */
	protected TextView topView1;
	/** Opens the scan history. */
	protected TextView record;
	/** Where the camera preview would be; shows the last decoded text. */
	protected TextView preview;
	protected BeepManager beepManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		beepManager = new BeepManager(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		topView1 = new TextView(this);
		topView1.setText("扫一扫");
		topView1.setTextColor(Color.WHITE);
		topView1.setTextSize(18);
		topView1.setGravity(Gravity.CENTER);
		topView1.setBackgroundColor(Color.DKGRAY);
		root.addView(topView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		preview = new TextView(this);
		preview.setText("将二维码放入框内");
		preview.setTextColor(Color.WHITE);
		preview.setGravity(Gravity.CENTER);
		root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		record = new TextView(this);
		record.setText("扫描记录");
		record.setTextColor(Color.WHITE);
		record.setGravity(Gravity.CENTER);
		root.addView(record, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		setContentView(root);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Decodes a QR code from the image, as the camera would from a preview frame, and hands the
	 * result to handleDecode. Returns null (and calls nothing) when no code is found.
	 */
	public Result decodeImage(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Result result;
		try {
			result = new QRCodeReader().decode(binaryBitmap);
		} catch (ReaderException e) {
			return null;
		}
		handleDecode(result, bitmap, 1f);
		return result;
	}

	/** Called with each decoded code; the library shows its text. */
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		beepManager.playBeepSoundAndVibrate();
		preview.setText(result.getText());
	}
}
