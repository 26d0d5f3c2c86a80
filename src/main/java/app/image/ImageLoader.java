/*
 * Two static helpers. load hands a URL to Glide to fill an image view, and formatTime turns an
 * epoch-millisecond string into a 12-hour clock time in the device locale.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Images of list rows and the time text of chat messages. */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    // "10:45 AM" for a time in milliseconds; "" for a time not yet set by the server
    public static String formatTime(String millis) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // The name ExoLiveActivity uses for formatTime
    public static String formatDate(String millis) {
        return formatTime(millis);
    }
}
