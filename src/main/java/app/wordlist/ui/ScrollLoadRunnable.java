/*
 * Runs one delayed page load for a word list. WordListScrollListener posts it with mode 0 when the
 * adapter has no footer and mode 1 when it has one. Both modes ask the fragment for 20 more words
 * starting at the adapter's item count minus one.
 */
package app.wordlist.ui;

import app.ui.list.WordListAdapter;

public final class ScrollLoadRunnable implements Runnable {
    public final WordListScrollListener listener;
    public final int mode;

    public ScrollLoadRunnable(int mode, WordListScrollListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WordPageFragment wordPageFragment = this.listener.wordFragment;
                WordListAdapter wordAdapter = wordPageFragment.adapter;
                if (wordAdapter != null) {
                    // Loads the next 20 words, using the adapter's item count less the footer row
                    // as the offset (the listener pages only past 10 rows, so the footer is there).
                    wordPageFragment.loadWords(wordAdapter, 20, wordAdapter.getItemCount() - 1);
                    return;
                } else {
                    throw null;
                }
            // With a footer row, e.g. 21 items counted, the offset is 20, so the footer is not
            // counted as a loaded word.
            case 1:
                WordPageFragment wordPageFragment2 = this.listener.wordFragment;
                WordListAdapter wordAdapter2 = wordPageFragment2.adapter;
                if (wordAdapter2 != null) {
                    wordPageFragment2.loadWords(wordAdapter2, 20, wordAdapter2.getItemCount() - 1);
                    return;
                } else {
                    throw null;
                }
            default:
                throw null;
        }
    }
}
