/*
 * Wraps the onboarding layout's root and looks up its pager and its next and skip buttons once, in
 * the private constructor that inflate calls.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_on_boarding: the onboarding pages with next and skip. */
public final class ActivityOnBoardingBinding {

    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final Button nextButton;
    public final Button skipButton;

    private ActivityOnBoardingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.view_pager);
        nextButton = rootView.findViewById(R.id.next_button);
        skipButton = rootView.findViewById(R.id.skip_button);
    }

    public static ActivityOnBoardingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back detached, and the cast needs the layout's
        // root to be a LinearLayout.
        return new ActivityOnBoardingBinding((LinearLayout) inflater.inflate(R.layout.activity_on_boarding, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
