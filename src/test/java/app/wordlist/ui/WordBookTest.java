/*
 * Robolectric tests of the word book tab and the word detail screen. They change words in the
 * bundled database through WordPresenter, open MainHomeActivity, and switch to the word book tab
 * and one of its ViewPager2 pages. They read rows from that page's RecyclerView and drive
 * WordDetailActivity through intents and button clicks, checking the words shown and the levels
 * stored.
 */
package app.wordlist.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.db.WordPresenter;
import app.model.Word;
import app.model.WordLevel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbera.easyword.R;
import com.jalbera.easyword.activity.MainHomeActivity;
import com.jalbera.easyword.activity.WordDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordBookTest {
    /**
     * Shared by each test's helpers and opened on first use in word().
     */
    private final WordPresenter words = new WordPresenter();

    private Word word(String name) {
        // Opens the database only once per test instance.
        if (words.database == null) {
            words.openDatabase(RuntimeEnvironment.getApplication());
        }
        // Takes the first row with that name. get(0) throws if the name is not in the database.
        return words.queryRootWords("name = ?", new ArrayList<>(Collections.singletonList(name)), 1, 0).get(0);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the word book tab and the page at that position. */
    private static RecyclerView page(MainHomeActivity home, int position) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_wordbook);
        // Idling lets the tab switch and its layout run before the pager is looked up.
        idle(100);
        Fragment tabs = home.wordbookFragment;
        ((ViewPager2) tabs.requireView().findViewById(R.id.mViewPager2)).setCurrentItem(position, false);
        idle(100);
        // ViewPager2's FragmentStateAdapter tags its child fragments "f" plus the item id, which
        // here is the position.
        return tabs.getChildFragmentManager().findFragmentByTag("f" + position).requireView().findViewById(R.id.word_list_search);
    }

    private static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.word_list_item_headWord)).getText().toString();
    }

    private static WordDetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
    }

    private static String shown(WordDetailActivity detail) {
        return detail.wordName.getText().toString();
    }

    @Test
    public void aPageListsItsLevelOnly() {
        for (String name : Arrays.asList("export", "courage")) {
            Word word = word(name);
            // The two words are marked before home opens, so page 1 starts with both. The order is
            // not checked, so the names are compared sorted.
            word.setLevel(WordLevel.COLLECT);
            words.updateWord(word);
        }
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        RecyclerView collected = page(home, 1);
        assertEquals(2, collected.getAdapter().getItemCount());
        List<String> names = Arrays.asList(name(collected, 0), name(collected, 1));
        assertEquals(Arrays.asList("courage", "export"), names.stream().sorted().toList());
        // A recreated view keeps five pages, one per title.
        home.getSupportFragmentManager().beginTransaction().detach(home.wordbookFragment).commitNow();
        // Attaching again rebuilds the tab's view, so the pager and its pages are created anew.
        home.getSupportFragmentManager().beginTransaction().attach(home.wordbookFragment).commitNow();
        assertEquals(5, ((ViewPager2) home.wordbookFragment.requireView().findViewById(R.id.mViewPager2)).getAdapter().getItemCount());
        assertEquals(2, page(home, 1).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        RecyclerView notStudied = page(home, 3);
        // 20 words and the footer row after them.
        assertEquals(21, notStudied.getAdapter().getItemCount());
        // Scrolling to the footer at position 20 triggers the next load. After 3000 ms the count
        // is 41: 40 words plus the footer.
        notStudied.smoothScrollToPosition(20);
        idle(3000);
        assertEquals(41, notStudied.getAdapter().getItemCount());
        words.openDatabase(RuntimeEnvironment.getApplication());
        // The first 21 unstudied words, starting at offset 0. Positions 19 and 20 straddle the
        // first page boundary, so matching both shows the second page continues the first with no
        // gap or repeat.
        List<Word> expected = words.queryRootWords("study_time is null", new ArrayList<>(), 21, 0);
        assertEquals(expected.get(19).name, name(notStudied, 19));
        assertEquals(expected.get(20).name, name(notStudied, 20));
    }

    @Test
    public void detailShowsTheRowsWordAndStepsThroughTheList() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        RecyclerView notStudied = page(home, 3);
        String first = name(notStudied, 0);
        String second = name(notStudied, 1);
        // The tapped row's detail button starts an activity. Its intent is used to build the
        // detail screen.
        notStudied.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.word_list_item_detail_btn).performClick();
        WordDetailActivity detail = detail(shadowOf(home).getNextStartedActivity());
        assertEquals(first, shown(detail));
        assertEquals(word(first).translation, detail.wordTranslation.getText().toString());
        // Pressing previous on the first word stays on it. Next and then previous must return to
        // the same word.
        detail.preButton.performClick();
        assertEquals(first, shown(detail));
        detail.nextButton.performClick();
        assertEquals(second, shown(detail));
        detail.preButton.performClick();
        assertEquals(first, shown(detail));
    }

    @Test
    public void nextStopsAtTheLastId() {
        String[] ids = {word("apple").id, word("teacher").id};
        WordDetailActivity detail = detail(new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("position", 0).putExtra("wordIds", ids));
        detail.nextButton.performClick();
        // A second next at the last id keeps showing teacher.
        detail.nextButton.performClick();
        assertEquals("teacher", shown(detail));
        // apple has no root tip, teacher has one: the view hidden for apple shows again.
        assertEquals(android.view.View.VISIBLE, detail.wordRootCn.getVisibility());
    }

    @Test
    public void starStoresCollectAndBackByErrorCount() {
        Word risky = word("obtain");
        // Only obtain gets 5 errors. After unstarring, obtain returns to DANGER and expand to
        // STUDIED.
        risky.errorCount = 5;
        words.updateWord(risky);
        for (String name : Arrays.asList("obtain", "expand")) {
            WordDetailActivity detail = detail(new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                    .putExtra("wordId", word(name).id));
            // A single word has no list to step through.
            detail.preButton.performClick();
            detail.nextButton.performClick();
            assertEquals(name, shown(detail));
            // Each level is reread from the database through word(), so these checks see stored
            // values.
            detail.wordStar.performClick();
            assertEquals(WordLevel.COLLECT, word(name).level);
            detail.wordStar.performClick();
            assertEquals(name.equals("obtain") ? WordLevel.DANGER : WordLevel.STUDIED, word(name).level);
        }
    }
}
