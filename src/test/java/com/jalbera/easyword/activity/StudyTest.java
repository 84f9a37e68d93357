/*
 * Robolectric tests of the review flow: picking a date range on the home screen's review tab, then
 * the WordStudyActivity quiz over the words studied in that range. Before each test, five words
 * get study dates from 2026-11-01 to 2026-11-05 and apple gets 2026-11-09, so the quiz that
 * study() starts for 11-01..11-05 should hold exactly those five. option finds a right or a wrong
 * answer button for the word on screen. The tests then read the word back through the same
 * WordPresenter to check its stored level and counters.
 */
package com.jalbera.easyword.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import app.db.StatsStore;
import app.db.WordPresenter;
import app.model.DayPlan;
import app.model.Word;
import app.model.WordLevel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalbera.easyword.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * Order matters here: the index sets each word's day, from export on 2026-11-01 through to
     * expand on 2026-11-05.
     */
    private static final List<String> IN_RANGE = Arrays.asList("export", "courage", "predict", "library", "expand");
    private final WordPresenter words = new WordPresenter();

    private Word word(String name) {
        // Looks the word up by exact name with limit 1 and offset 0; get(0) fails if no row
        // matches.
        return words.queryRootWords("name = ?", new ArrayList<>(Collections.singletonList(name)), 1, 0).get(0);
    }

    @Before
    public void studySomeWords() {
        words.openDatabase(RuntimeEnvironment.getApplication());
        for (int i = 0; i < IN_RANGE.size(); i++) {
            Word word = word(IN_RANGE.get(i));
            // Days are single digits: i + 1 runs from 1 to 5, giving 2026-11-01 to 2026-11-05, so
            // the list must stay under ten words for these to be valid dates.
            word.studyTime = "2026-11-0" + (i + 1);
            words.updateWord(word);
        }
        Word outside = word("apple");
        // This date is four days past the end of the range, so the quiz must leave apple out.
        outside.studyTime = "2026-11-09";
        words.updateWord(outside);
    }

    private static WordStudyActivity study() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordStudyActivity.class)
                .putExtra("startDate", "2026-11-01").putExtra("endDate", "2026-11-05");
        return Robolectric.buildActivity(WordStudyActivity.class, intent).setup().get();
    }

    private static RadioButton option(WordStudyActivity study, boolean right) {
        String translation = study.wordList.get(study.currentIndex).translation;
        for (RadioButton option : study.optionButtons) {
            // Comparing the match with the wanted flag picks the first button whose text equals
            // the translation when right is true, or the first whose text differs when it is
            // false.
            if (option.getText().toString().equals(translation) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void aPickedRangeReachesTheStudyScreen() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_review);
        shadowOf(Looper.getMainLooper()).idle();
        View review = home.reviewFragment.requireView();
        // CalendarDay counts months from 0: month 10 is November.
        ((MaterialCalendarView) review.findViewById(R.id.calendarView)).selectRange(CalendarDay.from(2026, 10, 1), CalendarDay.from(2026, 10, 5));
        review.findViewById(R.id.reviewStartBtn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("2026-11-01", intent.getStringExtra("startDate"));
        assertEquals("2026-11-05", intent.getStringExtra("endDate"));
    }

    @Test
    public void theQuizListsTheWordsStudiedInTheRange() {
        WordStudyActivity study = study();
        List<String> names = new ArrayList<>();
        for (Word word : study.wordList) {
            names.add(word.name);
        }
        // Only the quiz's contents are checked, not its order, so the names are sorted before
        // comparing.
        Collections.sort(names);
        assertEquals(Arrays.asList("courage", "expand", "export", "library", "predict"), names);
        assertEquals(study.wordList.get(0).name, study.wordName.getText().toString());
        // Exactly one of the option buttons may carry the first word's translation.
        int right = 0;
        for (RadioButton option : study.optionButtons) {
            right += option.getText().toString().equals(study.wordList.get(0).translation) ? 1 : 0;
        }
        assertEquals(1, right);
    }

    @Test
    public void aRightAnswerStoresCountersAndOpensTheDetail() {
        WordStudyActivity study = study();
        Word first = study.wordList.get(0);
        option(study, true).performClick();
        Word stored = word(first.name);
        assertEquals(1, stored.studyCount);
        assertEquals(WordLevel.STUDIED, stored.level);
        assertFalse(stored.firstStudyTime.isEmpty());
        StatsStore stats = new StatsStore();
        stats.openDatabase(study);
        DayPlan today = stats.createDayPlan();
        assertEquals(1, today.studyCount);
        assertEquals(0, today.errorCount);

        Intent detailIntent = shadowOf(study).getNextStartedActivityForResult().intent;
        assertEquals(first.id, detailIntent.getStringExtra("wordId"));
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, detailIntent).setup().get();
        assertEquals("继续", detail.backButton.getText().toString());
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
        // Handing the cancelled result back to the study screen must move the quiz on to the
        // second word.
        shadowOf(study).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);
        assertEquals(study.wordList.get(1).name, study.wordName.getText().toString());
    }

    @Test
    public void fiveWrongAnswersMakeTheWordDanger() {
        WordStudyActivity study = study();
        Word first = study.wordList.get(0);
        for (int i = 1; i <= 5; i++) {
            option(study, false).performClick();
            assertEquals(View.VISIBLE, study.ruleView.getVisibility());
            assertEquals(i < 5 ? WordLevel.STUDIED : WordLevel.DANGER, word(first.name).level);
        }
        assertEquals(5, word(first.name).errorCount);
        assertEquals(first.name, study.wordName.getText().toString());
        assertEquals(null, shadowOf(study).getNextStartedActivity());
    }

    @Test
    public void theStarCollectsAndUnstarringReturnsTheWordToStudied() {
        WordStudyActivity study = study();
        Word first = study.wordList.get(0);
        study.starView.performClick();
        assertEquals(WordLevel.COLLECT, word(first.name).level);
        study.starView.performClick();
        assertEquals(WordLevel.STUDIED, word(first.name).level);
    }

    @Test
    public void easyMarksEasyAndTheLastWordEndsTheQuiz() {
        WordStudyActivity study = study();
        // Iterates over a snapshot, so the loop does not rely on wordList staying the same while
        // the quiz advances.
        List<Word> list = new ArrayList<>(study.wordList);
        for (Word word : list) {
            assertFalse(study.isFinishing());
            study.findViewById(R.id.addEasyBtn).performClick();
            assertEquals(WordLevel.EASY, word(word.name).level);
        }
        assertEquals("恭喜完成任务", ShadowToast.getTextOfLatestToast());
        // The main looper is run two seconds past the last tap before the screen is expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(study.isFinishing());
    }
}
