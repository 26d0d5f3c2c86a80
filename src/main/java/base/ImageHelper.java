/*
 * Passes a drawable resource and its target ImageView on to ImageViewUtils.setImageFromResource,
 * unchanged.
 */
package base;

import android.content.Context;
import android.widget.ImageView;

import app.cart.ImageViewUtils;

// ImageViewUtils.setImageFromResource under the name CoreYoutubePlayer2Activity calls
public final class ImageHelper {

    public static void setImage(Context context, int drawableRes, ImageView imageView) {
        ImageViewUtils.setImageFromResource(context, drawableRes, imageView);
    }
}
