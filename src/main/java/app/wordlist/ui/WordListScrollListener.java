package app.wordlist.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.WordListAdapter;

/**
 * Triggers paging when the list settles near its end, deferring each load by 500 ms on the
 * fragment's main-thread handler.
 */
public final class WordListScrollListener extends RecyclerView.OnScrollListener {
    public final WordPageFragment wordFragment;

    public WordListScrollListener(WordPageFragment wordFragment) {
        this.wordFragment = wordFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is the idle state, so loads are only queued once a fling or drag has stopped.
        if (newState == 0) {
            WordPageFragment wordPageFragment = this.wordFragment;
            int i = wordPageFragment.lastVisiblePosition;
            // Lists showing 10 or fewer rows never page from here.
            if (i > 10) {
                WordListAdapter wordAdapter = wordPageFragment.adapter;
                if (wordAdapter == null) {
                    throw null;
                } else if (!wordAdapter.hasFooter && i + 1 == wordAdapter.getItemCount()) {
                    WordPageFragment wordPageFragment2 = this.wordFragment;
                    wordPageFragment2.handler.postDelayed(new ScrollLoadRunnable(0, this), 500);
                }
                WordPageFragment wordPageFragment3 = this.wordFragment;
                WordListAdapter wordAdapter2 = wordPageFragment3.adapter;
                if (wordAdapter2 == null) {
                    throw null;
                } else if (wordAdapter2.hasFooter && wordPageFragment3.lastVisiblePosition + 2 == wordAdapter2.getItemCount()) {
                    WordPageFragment wordPageFragment4 = this.wordFragment;
                    wordPageFragment4.handler.postDelayed(new ScrollLoadRunnable(1, this), 500);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        WordPageFragment wordPageFragment = this.wordFragment;
        LinearLayoutManager linearLayoutManager = wordPageFragment.layoutManager;
        if (linearLayoutManager != null) {
            // Keeps the last visible position current so the idle check reads where the user
            // stopped.
            wordPageFragment.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else {
            throw null;
        }
    }
}
