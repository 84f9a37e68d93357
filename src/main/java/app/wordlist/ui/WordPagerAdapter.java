/*
 * Feeds a ViewPager2 with the page fragments that WordTabsFragment builds. It returns the prebuilt
 * instance at each position and sizes the pager from that list's length.
 */
package app.wordlist.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class WordPagerAdapter extends FragmentStateAdapter {
    public final WordTabsFragment tabsFragment;

    public WordPagerAdapter(WordTabsFragment wordTabsFragment, Fragment fr) {
        super(fr);
        this.tabsFragment = wordTabsFragment;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.tabsFragment.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.tabsFragment.fragments.size();
    }
}
