/*
 * Opens a separate screen from the drawer menu of MainHomeActivity. The statistics item starts
 * StatisticsActivity and the about item starts AboutActivity, each through an explicit Intent
 * built on that activity. Items with other ids start nothing. Every path returns true, which marks
 * the tapped item as selected in the NavigationView.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.jalbera.easyword.R;
import com.jalbera.easyword.activity.AboutActivity;
import com.jalbera.easyword.activity.MainHomeActivity;
import com.jalbera.easyword.activity.StatisticsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainHomeActivity activity;

    public NavigationItemListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "menuItem");
        Intent intent;
        switch (menuItem.getItemId()) {
        case R.id.nav_statistics:
            intent = new Intent(activity, StatisticsActivity.class);
            break;
        case R.id.about:
            intent = new Intent(activity, AboutActivity.class);
            break;

        default:  // Do nothing
            return true;
        }
        activity.startActivity(intent);
        return true;
    }
}
