/*
 * Maps a point around the origin to a colour on a hue wheel by its angle. It then blends linearly
 * between neighbouring entries of a seven-colour ring that begins and ends with red.
 */
package priradex.flashlight.hd.free.util;

import android.graphics.Color;

public class ColorPickerUtil {
	public static final float PI = 3.1415926f;
	private static final int[] mColors = { Color.RED, Color.MAGENTA,
			Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

	public static int pickColor(float x, float y) {
		float angle = (float) java.lang.Math.atan2(y, x);
		// need to turn angle [-PI ... PI] into unit [0....1]
		float unit = angle / (2 * PI);
		// atan2 gives negative angles below the x axis; adding one full turn keeps unit within 0
		// to 1.
		if (unit < 0) {
			unit += 1;
		}
		return interpColor(unit);
	}

	public static int interpColor(float unit) {
		// Clamping out-of-range units here also keeps i + 1 inside the array below.
		if (unit <= 0) {
			return mColors[0];
		}

		if (unit >= 1) {
			return mColors[mColors.length - 1];
		}

		// Six segments lie between seven colours. Unit 0.5 gives p 3.0 and i 3, which is exactly
		// CYAN. Unit 0.25 gives i 1 and p 0.5, halfway from MAGENTA to BLUE with red at 128.
		float p = unit * (mColors.length - 1);
		int i = (int) p;
		p -= i;

		// now p is just the fractional part [0...1) and i is the index
		int c0 = mColors[i];
		int c1 = mColors[i + 1];
		int a = ave(Color.alpha(c0), Color.alpha(c1), p);
		int r = ave(Color.red(c0), Color.red(c1), p);
		int g = ave(Color.green(c0), Color.green(c1), p);
		int b = ave(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	private static int ave(int s, int d, float p) {
		return s + java.lang.Math.round(p * (d - s));
	}
}
