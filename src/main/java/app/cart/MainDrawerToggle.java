package app.cart;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tornevo.core.activity.MainActivity;

import f.c_2;

public class MainDrawerToggle extends c_2 {

    /**
     * mainActivity is neither stored nor passed on. All other arguments go to the superclass
     * constructor unchanged.
     */
    public MainDrawerToggle(
            MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(
                activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes
        );
    }

    @Override
    public void a(View drawerView) {
        super.e(
                1.0f
        );
        if (this.e) {
            a.e(
                    this.g
            );
        }
    }
}
