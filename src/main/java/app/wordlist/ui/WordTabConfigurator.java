/*
 * Labels each tab with the title at the same index in WordTabsFragment.tabTitles, so the titles
 * must stay in the order the page fragments are added.
 */
package app.wordlist.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class WordTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final WordTabsFragment tabsFragment;

    public WordTabConfigurator(WordTabsFragment wordTabsFragment) {
        this.tabsFragment = wordTabsFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(this.tabsFragment.tabTitles[position]);
    }
}
