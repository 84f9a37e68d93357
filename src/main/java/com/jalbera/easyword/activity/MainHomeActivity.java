/*
 * Hosts the main screen. It holds three tab fragments, created once with the activity, and
 * showFragment makes one of them visible in the container. The bottom navigation and the drawer
 * each get a listener that is given this activity. A screen-off receiver is registered in onCreate
 * and unregistered in onDestroy, so it is held only while the activity exists.
 */
package com.jalbera.easyword.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BottomNavigationListener;
import app.ui.NavigationItemListener;
import app.ui.ScreenOffReceiver;
import app.wordlist.ui.PlanSelectFragment;
import app.wordlist.ui.ReviewFragment;
import app.wordlist.ui.WordTabsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalbera.easyword.R;

/**
 * Home screen: bottom tabs for home, review and word book, and a drawer for statistics and about.
 */
public final class MainHomeActivity extends AppCompatActivity {
    /**
     * These are built with the activity and reused. A tab that was added once is only hidden and
     * shown afterwards, so it keeps its views and state.
     */
    public final Fragment homeFragment = new PlanSelectFragment();
    public final Fragment reviewFragment = new ReviewFragment();
    public final Fragment wordbookFragment = new WordTabsFragment();
    public final ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationListener(this));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        // On this first call the manager holds no fragments, so nothing is hidden and the home tab
        // is added.
        showFragment(homeFragment);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Shows the fragment in the container and hides the others, which keep their state.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment the manager holds is hidden, including the target. The show below
        // re-shows the target within the same transaction.
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            transaction.hide(shown);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        // commitNow applies the change synchronously, so isAdded is already true on the next call.
        // A deferred commit could let a quick second switch try to add the same fragment again.
        transaction.commitNow();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. It runs before super.onDestroy.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }
}
