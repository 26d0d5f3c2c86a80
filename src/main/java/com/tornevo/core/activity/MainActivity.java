package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import com.tornevo.achievers_academy.R;

import app.cart.MainDrawerToggle;
import app.cart.PurchaseActivity;
import app.fragments.CurrentAffairBytesFragment;
import app.fragments.NoteFragment;
import app.fragments.JobsCategoryFragment;
import app.fragments.SearchFragment;
import app.fragments.TimeTableVideoFragment;
import app.layouts.CouponBinding;
import viewmodel.PaymentViewModel;

public class MainActivity extends PurchaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public MainDrawerToggle drawerToggle;
    // The payment sheet and the coupon state it shows
    public BottomSheetDialog paymentDialog;
    public CouponBinding paymentBinding;
    public PaymentViewModel couponViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponViewModel = paymentViewModel;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    /** The drawer's top-level screens: activities, or pages shown in place of the home content. */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_my_courses) {
            startActivity(new Intent(this, MyCourseActivity.class));
        } else if (id == R.id.nav_test_series) {
            startActivity(new Intent(this, TestSeriesActivity.class));
        } else if (id == R.id.nav_notes) {
            // Every subject's notes
            showPage(new NoteFragment(""));
        } else if (id == R.id.nav_current_affairs) {
            showPage(new CurrentAffairBytesFragment());
        } else if (id == R.id.nav_video_lessons) {
            startActivity(new Intent(this, ExamListActivity.class));
        } else if (id == R.id.nav_telegram) {
            startActivity(new Intent(this, TelegramGroupActivity.class));
        } else if (id == R.id.nav_pen_drive_store) {
            startActivity(new Intent(this, HomeStoreActivity.class));
        } else if (id == R.id.nav_job_alerts) {
            showPage(new JobsCategoryFragment());
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.nav_timetable) {
            showPage(new TimeTableVideoFragment());
        } else if (id == R.id.nav_search) {
            showPage(new SearchFragment());
        } else if (id == R.id.nav_instructors) {
            startActivity(new Intent(this, InstructorSearchActivity.class));
        } else if (id == R.id.nav_store_search) {
            startActivity(new Intent(this, StoreSearchActivity.class));
        } else {
            return false;
        }
        return true;
    }

    public void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page, null).addToBackStack(null).commit();
    }
}
