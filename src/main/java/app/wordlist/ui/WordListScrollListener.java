/*
 * Triggers paging of a word list as the user scrolls. onScrolled records the last visible row in
 * WordPageFragment. When scrolling stops, onScrollStateChanged compares that row with the
 * adapter's item count and posts a ScrollLoadRunnable on the fragment's main-thread handler after
 * 500 ms.
 */
package app.wordlist.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.WordListAdapter;

public final class WordListScrollListener extends RecyclerView.OnScrollListener {
    public final WordPageFragment wordFragment;

    public WordListScrollListener(WordPageFragment wordFragment) {
        this.wordFragment = wordFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loads are only queued once a fling or drag has stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            WordPageFragment wordPageFragment = this.wordFragment;
            int lastVisiblePosition = wordPageFragment.lastVisiblePosition;
            // Nothing is loaded unless a row past index 10 is visible.
            if (lastVisiblePosition > 10) {
                WordListAdapter wordAdapter = wordPageFragment.adapter;
                if (wordAdapter == null) {
                    throw null;
                } else if (!wordAdapter.hasFooter && lastVisiblePosition + 1 == wordAdapter.getItemCount()) {
                    this.wordFragment.handler.postDelayed(new ScrollLoadRunnable(0, this), 500);
                }
                WordListAdapter wordAdapter2 = this.wordFragment.adapter;
                if (wordAdapter2 == null) {
                    throw null;
                } else if (wordAdapter2.hasFooter && this.wordFragment.lastVisiblePosition + 2 == wordAdapter2.getItemCount()) {
                    this.wordFragment.handler.postDelayed(new ScrollLoadRunnable(1, this), 500);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        WordPageFragment wordPageFragment = this.wordFragment;
        LinearLayoutManager linearLayoutManager = wordPageFragment.layoutManager;
        if (linearLayoutManager != null) {
            wordPageFragment.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else {
            throw null;
        }
    }
}
