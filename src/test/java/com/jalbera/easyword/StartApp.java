/*
 * Prints a walk through of startup instead of asserting. It builds LauncherActivity and prints its
 * texts. It advances the looper 2 s so the splash starts home, then builds MainHomeActivity from
 * that intent. Finally it prints home's title, the item titles of both menus, and the texts in the
 * home tab.
 */
package com.jalbera.easyword;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalbera.easyword.activity.LauncherActivity;
import com.jalbera.easyword.activity.MainHomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher under Robolectric, lets the splash open home and prints what home
 * shows. Run it with  mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void main() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("splash:");
        printTexts(splash.findViewById(android.R.id.content), "  ");
        // 2 s passes the splash's 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getShortClassName() + ", finished: " + splash.isFinishing());
        // Built from the captured intent, so home starts as the splash would open it. If the
        // splash had started nothing, next would be null and the line above would already have
        // thrown.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
        System.out.println("home: " + home.getTitle());
        print("bottom tabs", ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu());
        print("drawer", ((NavigationView) home.findViewById(R.id.nav_view)).getMenu());
        System.out.println("home tab:");
        printTexts(home.findViewById(R.id.fragment_container), "  ");
    }

    /**
     * Prints one line such as "drawer: [A] [B]", in menu order.
     */
    private static void print(String label, Menu menu) {
        StringBuilder items = new StringBuilder(label).append(':');
        for (int i = 0; i < menu.size(); i++) {
            items.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println(items);
    }

    /**
     * Walks the tree depth first and prints one line per TextView, including subclasses such as
     * buttons. Children keep the same indent, and views that are neither a TextView nor a
     * ViewGroup print nothing.
     */
    private static void printTexts(View view, String indent) {
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
