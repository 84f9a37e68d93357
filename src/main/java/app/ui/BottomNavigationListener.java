package app.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbera.easyword.R;
import com.jalbera.easyword.activity.MainHomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Changes the fragment shown by the home screen when a bottom navigation tab is picked. Home,
 * review and wordbook each map to a fragment held by the MainHomeActivity passed in, and the
 * listener hands that fragment to the activity's showFragment. Any other item id changes nothing.
 * Every path returns true, which tells the view to show the tapped item as selected.
 */
public final class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainHomeActivity activity;

    public BottomNavigationListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "menuItem");
        switch (menuItem.getItemId()) {
        case R.id.navigation_home:
            activity.showFragment(activity.homeFragment);
            break;
        case R.id.navigation_review:
            activity.showFragment(activity.reviewFragment);
            break;
        case R.id.navigation_wordbook:
            activity.showFragment(activity.wordbookFragment);
            break;

        default:  // Do nothing
            return true;
        }
        return true;
    }
}
