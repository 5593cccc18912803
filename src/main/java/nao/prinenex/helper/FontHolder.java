/*
 * Loads McLaren-Regular.ttf from app assets into a public typeface field per instance.
 */
package nao.prinenex.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontHolder {
	public Typeface typeface;
	public FontHolder(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), "McLaren-Regular.ttf");
	}
}
