/*
 * Drives the onboarding buttons. Type 0 moves the pager to the page that the activity's getItem(1)
 * returns, or, once that value exceeds 2, leaves for the opening screen; any other type goes to
 * the opening screen at once.
 */
package app.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.layouts.ActivityOnBoardingBinding;

import com.tornevo.core.activity.OnBoardingActivity;
import com.tornevo.core.activity.OpeningActivity;

public final class OnBoardingClickListener implements View.OnClickListener {

    // chooses the action performed by this listener
    public final int type;
    public final OnBoardingActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OnBoardingActivity onBoardingActivity = this.activity;
                // getItem(1) is called again below, so both calls must agree for the page moved to
                // to match this check; a result of 3 or more leaves onboarding.
                if (onBoardingActivity.getItem(1) > 2) {
                    onBoardingActivity.startActivity(new Intent(onBoardingActivity, OpeningActivity.class));
                    // finish drops onboarding from the back stack, so Back from the opening screen
                    // does not come back here.
                    onBoardingActivity.finish();
                    return;
                }
                ActivityOnBoardingBinding binding = onBoardingActivity.binding;
                binding.viewPager.setCurrentItem(onBoardingActivity.getItem(1), true);
                return;
            default:
                Activity activity = this.activity;
                activity.startActivity(new Intent(activity, OpeningActivity.class));
                activity.finish();
                return;
        }
    }

    public OnBoardingClickListener(OnBoardingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

}
