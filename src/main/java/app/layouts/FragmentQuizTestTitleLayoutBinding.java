/*
 * Gathers views of a test series page that the caller has already found. These include the
 * swipe-refresh list of tests, the empty-data layout, the buy bar, the feature and price texts,
 * the package image and the share button. The buy bar is exposed twice, as buyNowLayout and
 * actionLayout, so a click listener or visibility set through one name acts on the same
 * LinearLayout.
 */
package app.layouts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of layout/fragment_quiz_test_title_layout: a test series' page, built by QuizTestTitleFragment. */
public final class FragmentQuizTestTitleLayoutBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView testTitleList;
    public final RelativeLayout noDataLayout;
    // The buy bar; a tap on it buys the series
    public final LinearLayout buyNowLayout;
    public final View actionLayout;
    // Shown until the tests are loaded
    public final View progressLayout;
    public final View shareButton;
    public final NestedScrollView nestedScroll;
    public final TextView nameText;
    public final TextView offerPriceText;
    public final TextView feature1;
    public final TextView feature2;
    public final TextView feature3;
    public final ImageView packageImage;

    /**
     * The parameters are positional and several share a type; feature1 to feature3 are all
     * TextViews. A caller that swaps two of them still compiles and shows text in the wrong place.
     */
    public FragmentQuizTestTitleLayoutBinding(RelativeLayout root, LinearLayout buyNow, TextView feature1, TextView feature2,
                                              TextView feature3, LinearLayout mockTestLayout, TextView name,
                                              NestedScrollView nestedScroll, ImageView noDataImage, RelativeLayout noDataLayout,
                                              TextView noDataText, LinearLayout noNetworkLayout, TextView offerPrice,
                                              ImageView packageImage, TextView price, ImageButton share, LinearLayout shareLayout,
                                              TextView shareTv, SwipeRefreshLayout swipeRefresh, RecyclerView testTitleList) {
        this.buyNowLayout = buyNow;
        this.actionLayout = buyNow;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        // progressLayout is bound to the sixth argument, mockTestLayout, so whatever view the
        // caller passes in that position is the one toggled while loading.
        this.progressLayout = mockTestLayout;
        this.nameText = name;
        this.nestedScroll = nestedScroll;
        this.noDataLayout = noDataLayout;
        this.offerPriceText = offerPrice;
        this.packageImage = packageImage;
        // shareButton keeps the ImageButton argument share but is typed as View, so callers get
        // only View methods without a cast.
        this.shareButton = share;
        this.swipeRefresh = swipeRefresh;
        this.testTitleList = testTitleList;
    }
}
