/*
 * Lazily computed singleton deciding whether the device counts as a large screen. The first
 * getInstance call measures the system display once; isLargeScreen then returns that stored flag
 * for the process's lifetime.
 */
package nao.prinenex.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSize {

	private static ScreenSize instance;
	private static final Object LOCK = new Object();

	private final float screenDp;
	private boolean large;

	/**
	 * Large means the shorter side exceeds 530 dp, so the result does not depend on orientation.
	 */
	private ScreenSize() {
		screenDp = computeScreenDp();
		if (screenDp > 530.0f) {
			large = true;
		} else {
			large = false;
		}
	}

	public static ScreenSize getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new ScreenSize();
			}
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	private float computeScreenDp() {
		final Resources resources = Resources.getSystem();
		final DisplayMetrics dm = resources.getDisplayMetrics();
		final int screenWidthPx = dm.widthPixels;
		final int screenHeightPx = dm.heightPixels;
		final float density = dm.density;
		final float screenWidthDp = screenWidthPx / density;
		final float screenHeightDp = screenHeightPx / density;
		final float screenDp;
		if (screenWidthDp < screenHeightDp) {
			screenDp = screenWidthDp;
		} else {
			screenDp = screenHeightDp;
		}
		return screenDp;
	}

	public boolean isLargeScreen() {
		return large;
	}
}
