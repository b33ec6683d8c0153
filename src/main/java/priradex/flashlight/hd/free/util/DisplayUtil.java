/*
 * Converts dip to whole pixels with the system density, rounding half up: 3 dip at density 1.5
 * gives (int) 5.0 = 5.
 */
package priradex.flashlight.hd.free.util;

import android.content.res.Resources;

public class DisplayUtil {

	public static int dipToPixel(int dip) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
