// Stand-in for the zxing-portrait library's beep manager (library not served): a short beep
// and a short vibration after a decode.
package cn.itguy.zxingportrait;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {
	private final Context context;

	public BeepManager(Context context) {
		this.context = context;
	}

	public void playBeepSoundAndVibrate() {
		new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
	}
}
