/*
 * Inflates the bottom_sheet layout with no parent and looks up its image, title, price, discount
 * and two buttons once, in the constructor, so callers then read plain fields. A second set of
 * fields holds the same view objects under other names, so code using either set changes the same
 * views. The constructor is protected so that ItemSheetBinding can reuse the lookups for its own
 * inflate.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/bottom_sheet: an add-on (study material, book) to take or leave. */
public class BottomSheetBinding {

    private final LinearLayout rootView;
    public final ImageView itemImage;
    public final TextView titleText;
    public final TextView priceText;
    public final ImageView discountIcon;
    public final TextView discountPriceText;
    public final Button primaryButton;
    public final Button secondaryButton;
    // ExampurStyleCourseActivity's names for the same views
    public final TextView title, price, discountPrice;
    public final ImageView image;
    public final Button yesButton, noButton;

    /**
     * Every lookup runs against the given root. An id that is absent from the layout leaves its
     * field null, and the alias copied from that field is then null too.
     */
    protected BottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        itemImage = rootView.findViewById(R.id.item_image);
        titleText = rootView.findViewById(R.id.title_text);
        priceText = rootView.findViewById(R.id.price_text);
        discountIcon = rootView.findViewById(R.id.discount_icon);
        discountPriceText = rootView.findViewById(R.id.discount_price_text);
        primaryButton = rootView.findViewById(R.id.primary_button);
        secondaryButton = rootView.findViewById(R.id.secondary_button);
        // The aliases are copied after the lookups, so each pair names one object and no view is
        // searched for twice.
        title = titleText;
        price = priceText;
        discountPrice = discountPriceText;
        image = itemImage;
        yesButton = primaryButton;
        noButton = secondaryButton;
    }

    /**
     * A null parent with attachToParent false means the root's XML layout params are not applied
     * until a caller adds the root somewhere. The cast throws ClassCastException if the layout's
     * root is not a LinearLayout.
     */
    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        return new BottomSheetBinding((LinearLayout) inflater.inflate(R.layout.bottom_sheet, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
