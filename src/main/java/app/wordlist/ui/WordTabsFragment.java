/*
 * Builds a tabbed word list with one WordPageFragment page per word level, shown in a ViewPager2
 * whose tabs take their labels from tabTitles. WordPagerAdapter and WordTabConfigurator both read
 * this fragment's fields, so the list and titles must be filled before the adapter and mediator
 * are attached.
 */
package app.wordlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.model.WordLevel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalbera.easyword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 单词列表分类
 **/
public final class WordTabsFragment extends Fragment {
    /**
     * Five titles, indexed in step with the pages added in onCreateView: STUDIED, COLLECT, DANGER,
     * NO_STUDY, EASY.
     */
    public final String[] tabTitles = {"已学单词", "收藏单词", "高危单词", "未学单词", "简单单词"};

    public final List<Fragment> fragments = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragments list is refilled on each call, so a recreated view has the same five pages.
        View view = inflater.inflate(R.layout.word_list_fragment, container, false);
        ViewPager2 wordViewPager2 = (ViewPager2) view.findViewById(R.id.mViewPager2);
        TabLayout wordTabLayout = (TabLayout) view.findViewById(R.id.mTabLayout);
        this.fragments.clear();
        this.fragments.add(WordPageFragment.newInstance(WordLevel.STUDIED));
        this.fragments.add(WordPageFragment.newInstance(WordLevel.COLLECT));
        this.fragments.add(WordPageFragment.newInstance(WordLevel.DANGER));
        this.fragments.add(WordPageFragment.newInstance(WordLevel.NO_STUDY));
        this.fragments.add(WordPageFragment.newInstance(WordLevel.EASY));
        // This fragment is passed twice: as the owner of the page list and as the host whose child
        // fragment manager and lifecycle the pager uses.
        wordViewPager2.setAdapter(new WordPagerAdapter( this,this));
        new TabLayoutMediator(wordTabLayout, wordViewPager2, new WordTabConfigurator( this)).attach();
        return view;
    }
}
