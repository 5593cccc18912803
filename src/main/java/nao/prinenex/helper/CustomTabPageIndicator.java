/*
 * Tab indicator whose addTab ignores the given font name and always passes McLaren-Regular.ttf to
 * the parent.
 */
package nao.prinenex.helper;

import android.content.Context;
import android.util.AttributeSet;

public class CustomTabPageIndicator extends com.viewpagerindicator.TabPageIndicator {

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTab(int i, CharSequence text, int iconResId, String fontFileName) {
		super.addTab(i, text, iconResId, "McLaren-Regular.ttf");
	}

}
