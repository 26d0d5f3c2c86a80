/*
 * Sets an ImageView's image from a drawable resource, resolved through ContextCompat with the
 * given context.
 */
package app.cart;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public final class ImageViewUtils {

    public static void setImageFromResource(Context context, int drawableRes, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
