/* Stand-in for AdMob's banner: no ad is fetched; a loaded banner shows the word "Ad". */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets text; AdMob's loadAd sends the request and fills the view with the fetched ad.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    /**
     * Empty here; AdMob's pause stops the banner's refresh and other processing.
     */
    public void pause() {
    }

    public void resume() {
    }
}
