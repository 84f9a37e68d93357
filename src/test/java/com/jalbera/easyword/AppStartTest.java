/*
 * Robolectric tests of the app's entry flow. They cover the splash timing and its cancel on stop,
 * tab switching in MainHomeActivity, drawer items starting statistics and about, the about page
 * asset, and a screen-off broadcast starting the lock screen.
 */
package com.jalbera.easyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.ui.LockScreenActivity;
import app.wordlist.ui.PlanSelectFragment;
import app.wordlist.ui.ReviewFragment;
import app.wordlist.ui.WordTabsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalbera.easyword.activity.AboutActivity;
import com.jalbera.easyword.activity.LauncherActivity;
import com.jalbera.easyword.activity.MainHomeActivity;
import com.jalbera.easyword.activity.StatisticsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensHomeAndFinishes() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // 2 s of looper time passes the 1500 ms delay that LauncherActivity posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeTheJumpOpensNothing() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Stopping sets jumpBlocked before the delayed message is handled, so the later jump
        // starts nothing.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        assertShown(home, PlanSelectFragment.class);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Setting the selected item runs the listener as a tap would.
        tabs.setSelectedItemId(R.id.navigation_review);
        assertShown(home, ReviewFragment.class);
        tabs.setSelectedItemId(R.id.navigation_wordbook);
        assertShown(home, WordTabsFragment.class);
        tabs.setSelectedItemId(R.id.navigation_home);
        assertShown(home, PlanSelectFragment.class);
    }

    private static void assertShown(MainHomeActivity home, Class<? extends Fragment> type) {
        // Pending main-thread work runs first. Then each fragment must be visible exactly when it
        // is of the expected type, and hidden otherwise. The message names the fragment that
        // fails.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), type.isInstance(fragment), fragment.isVisible());
        }
    }

    @Test
    public void drawerItemsStartTheirActivities() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Runs the listener for that drawer item as a tap would, with no extra flags.
        drawer.getMenu().performIdentifierAction(R.id.nav_statistics, 0);
        assertEquals(StatisticsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutLoadsItsPage() throws IOException {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView webView = about.findViewById(R.id.wv_help);
        // The shadow records the last URL loaded, which must be the bundled about page.
        assertEquals("file:///android_asset/about.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = about.getAssets().open("about.html")) {
            // Reads the asset itself to check it holds the page's script and is not empty.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function changeVersion(v)"));
        }
    }

    @Test
    public void screenOffWhileHomeLivesStartsTheLockScreen() {
        // The activity is left alive, so its receiver stays registered when the broadcast goes
        // out.
        Robolectric.buildActivity(MainHomeActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered when the main looper idles. The start is then looked up on
        // the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
    }
}
