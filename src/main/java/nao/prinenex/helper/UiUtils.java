/*
 * Static helpers for dp-to-pixel conversion using system display density, millisecond formatting,
 * and two size choices that switch on ScreenSize.
 */
package nao.prinenex.helper;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import java.util.Locale;

public class UiUtils {
	
	public static float dpToPxFloat(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	/**
	 * Adds 0.5 before truncating to round: dp 5 at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	@SuppressLint("DefaultLocale")
	public static String formatDuration(final long milliSeconds) {
		int seconds = (int) (milliSeconds / 1000) % 60;
		long minutes = (int) milliSeconds / (1000 * 60);

		if (minutes == 0) {
			return String.format(Locale.getDefault(), "%d sec.", seconds);
		} else {
			return String.format(Locale.getDefault(), "%d min. %d sec.", minutes, seconds);
		}

	}
	
	/**
	 * Returns 76 dp on large screens, else 51 dp, in pixels.
	 */
	public static int getTabletAwareDpSmall(int sizeInDp) {
		if (ScreenSize.getInstance().isLargeScreen()) {
			return UiUtils.dpToPx(76);
		} else {
			return UiUtils.dpToPx(51);
		}
	}

	public static int getTabletAwareDpLarge(int sizeInDp) {
		if (ScreenSize.getInstance().isLargeScreen()) {
			return UiUtils.dpToPx(105);
		} else {
			return UiUtils.dpToPx(69);
		}
	}

}
