package nao.prinenex.helper;

import android.content.Context;
import android.util.AttributeSet;

public class CustomTabPageIndicator extends com.viewpagerindicator.d {

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whatever font name is passed in, McLaren-Regular.ttf is always used.
	 */
	@Override
	public void a(int i, CharSequence text, int iconResId, String fontFileName) {
		super.a(i, text, iconResId, "McLaren-Regular.ttf");
	}

}
