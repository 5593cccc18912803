/* Stand-in for Google Play services' image manager: shows the image at a local URI. */
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageManager {
    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    /**
     * Synchronous here; Play services loads images asynchronously.
     */
    public void loadImage(ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }
}
