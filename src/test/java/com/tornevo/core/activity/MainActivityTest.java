/*
 * Covers app start and navigation: the splash choosing onboarding or the main screen by whether a
 * user id is stored, the toolbar toggle opening and closing the drawer, and drawer entries
 * starting their screens. Drawer entries are driven through the NavigationView menu, and each
 * started intent is taken from the shadow rather than launched. Because no frames are drawn,
 * settle() steps the drawer's slide by hand before its state is read.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b3.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensOnboardingWhenSignedOutAndMainActivityWhenSignedIn() {
        SplashActivity signedOut = Robolectric.setupActivity(SplashActivity.class);
        // With no stored user id the splash starts onboarding and finishes itself.
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        // Storing a user id through AppPreferences is what makes the next splash choose
        // MainActivity.
        new AppPreferences(signedOut).setUserId("501");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the splash's own intent, so it starts as the app would
        // launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.toolbar).isShown());
        assertNotNull(main.getSupportActionBar());
    }

    @Test
    public void drawerToggleOpensAndClosesTheDrawer() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The toolbar's navigation icon is found by type, as the first ImageButton child.
        View navigation = navigationButton(main.findViewById(R.id.toolbar));

        navigation.performClick();
        // A click only starts the slide; settle runs it to the end before isDrawerOpen is read.
        settle(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        navigation.performClick();
        settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerOpensTopLevelScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // getNextStartedActivity consumes each intent, so every check sees the activity started by
        // the entry just above it.
        drawer.getMenu().performIdentifierAction(R.id.nav_my_courses, 0);
        assertEquals(MyCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_course_store, 0);
        assertEquals(CourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_drive_courses, 0);
        assertEquals(GoogleDriveCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Robolectric draws no frames, so the drawer's slide is driven here.
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 20 ms give two seconds of looper time, with computeScroll advancing the
        // drawer's scroller after each step.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // The test fails here rather than getting null when the toolbar has no ImageButton child.
        throw new AssertionError("no navigation button");
    }
}
