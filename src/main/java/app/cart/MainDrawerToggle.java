/*
 * Links the toolbar's navigation button to the drawer through ActionBarDrawerToggle. It passes the
 * activity, drawer, toolbar and the two description string ids to the base class unchanged.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tornevo.core.activity.MainActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {

    public MainDrawerToggle(
            MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(
                activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes
        );
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Only defers to the base class, which marks the indicator as open.
        super.onDrawerOpened(
                drawerView
        );
    }
}
