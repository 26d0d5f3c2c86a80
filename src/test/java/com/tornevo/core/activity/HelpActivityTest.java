/*
 * Checks that the drawer's help entry leads to a help screen showing the failed-payment advice,
 * and that the action-bar home button finishes that screen. MainActivity's menu action only
 * records the intent it starts, so the test builds HelpActivity itself from that intent.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void drawerOpensHelpWithTheFailedPaymentAdvice() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        // getNextStartedActivity consumes the recorded intent, so it can be read only once per
        // start.
        Intent next = shadowOf(main).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        assertTrue(help.findViewById(R.id.payment_failed_help).isShown());

        // android.R.id.home is the id the action bar gives its up button, so this stands in for a
        // tap on the toolbar arrow.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }
}
