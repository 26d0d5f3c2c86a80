package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.tornevo.achievers_academy.R;

import app.cart.MainDrawerToggle;
import app.cart.PurchaseActivity;
import app.layouts.CouponBinding;
import viewmodel.PaymentViewModel;

public class MainActivity extends PurchaseActivity {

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
    }
}
