// Stand-in for the support library's palette-v7 Palette (android.support.v7.graphics.Palette),
// which is not served on Maven Central. It really counts the bitmap's colours: pixels are
// bucketed by their top 4 bits per channel, and each bucket becomes a swatch whose colour is the
// average of its pixels and whose population is its pixel count.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {

	private final List<Swatch> swatches;

	private Palette(List<Swatch> swatches) {
		this.swatches = swatches;
	}

	public static Builder from(Bitmap bitmap) {
		return new Builder(bitmap);
	}

	public List<Swatch> getSwatches() {
		return swatches;
	}

	public static final class Builder {
		private final Bitmap bitmap;

		Builder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		/**
		 * Unlike the real Palette, there is no swatch cap (16 by default) and no default filter
		 * dropping near-black and near-white colours.
		 */
		public Palette generate() {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// About 100 x 100 samples at most, as the real Palette scales the bitmap down first.
			int step = Math.max(1, Math.max(width, height) / 100);
			Map<Integer, long[]> buckets = new HashMap<>();
			for (int y = 0; y < height; y += step) {
				for (int x = 0; x < width; x += step) {
					int pixel = bitmap.getPixel(x, y);
					if (Color.alpha(pixel) < 128) {
						continue;
					}
					int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
					int key = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
					long[] sums = buckets.get(key);
					if (sums == null) {
						sums = new long[4];
						buckets.put(key, sums);
					}
					sums[0] += r;
					sums[1] += g;
					sums[2] += b;
					sums[3]++;
				}
			}
			List<Swatch> list = new ArrayList<>();
			for (long[] sums : buckets.values()) {
				int count = (int) sums[3];
				list.add(new Swatch(Color.rgb((int) (sums[0] / count), (int) (sums[1] / count), (int) (sums[2] / count)), count));
			}
			return new Palette(list);
		}
	}

	public static final class Swatch {
		private final int rgb;
		private final int population;

		public Swatch(int rgb, int population) {
			this.rgb = rgb;
			this.population = population;
		}

		public int getRgb() {
			return rgb;
		}

		public int getPopulation() {
			return population;
		}
	}
}
