/*
 * Robolectric tests of the stores over the bundled database. They cover WordPresenter paging,
 * counting and updates, StatsStore keeping one row per day, and WordPlanDao keeping one plan per
 * exam type.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.model.DayPlan;
import app.model.ExamType;
import app.model.Word;
import app.model.WordLevel;
import app.model.WordPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens a new presenter each call. A reread through it checks what was stored, not the
     * in-memory Word.
     */
    private WordPresenter words() {
        WordPresenter presenter = new WordPresenter();
        presenter.openDatabase(context);
        return presenter;
    }

    private static int rows(net.sqlcipher.database.SQLiteDatabase database, String table) {
        // The table name is joined into the SQL text, so only fixed table names are passed here.
        try (Cursor cursor = database.rawQuery("select count(*) from " + table, new String[0])) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void queryRootWordsPagesByRuleLength() {
        WordPresenter presenter = words();
        // "1 = 1" matches every row, read with limit 100 and offset 0. The loop checks that
        // rootRule lengths never increase down the list.
        List<Word> all = presenter.queryRootWords("1 = 1", new ArrayList<>(), 100, 0);
        assertTrue(all.size() >= 45);
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).rootRule.length() >= all.get(i).rootRule.length());
        }
        // Limit 5 with offset 5 must equal items 5 to 9 of the unpaged list, which fixes the
        // argument order as limit, then offset.
        List<Word> page = presenter.queryRootWords("type like ?", new ArrayList<>(Collections.singletonList("%cet6%")), 5, 5);
        List<Word> cet6 = presenter.queryRootWords("type like ?", new ArrayList<>(Collections.singletonList("%cet6%")), 100, 0);
        assertEquals(cet6.subList(5, 10), page);
        // countWords with the same clause must match the unpaged result. This holds while cet6 has
        // at most 100 words.
        assertEquals(cet6.size(), presenter.countWords("type like ?", Collections.singletonList("%cet6%")));
        Word word = page.get(0);
        assertEquals(WordLevel.NO_STUDY, word.level);
        assertTrue(word.symbol.startsWith("[") && !word.translation.isEmpty() && !word.exampleSentenceCN.isEmpty());
    }

    @Test
    public void updateWordKeepsAStoredStudyTimeAndStoresTheLevel() {
        WordPresenter presenter = words();
        Word word = presenter.queryRootWords("name = ?", new ArrayList<>(Collections.singletonList("export")), 1, 0).get(0);
        word.studyTime = "2026-12-01";
        word.firstStudyTime = "2026-11-30";
        word.errorCount = 2;
        // The first update stores both dates and the error count. The second passes a blank
        // studyTime and a null firstStudyTime. The reread shows those did not overwrite the stored
        // dates, while the new level was saved.
        presenter.updateWord(word);
        word.studyTime = " ";
        word.firstStudyTime = null;
        word.setLevel(WordLevel.DANGER);
        presenter.updateWord(word);
        Word stored = words().queryRootWords("id = ?", new ArrayList<>(Collections.singletonList(word.id)), 1, 0).get(0);
        assertEquals("2026-12-01", stored.studyTime);
        assertEquals("2026-11-30", stored.firstStudyTime);
        assertEquals(WordLevel.DANGER, stored.level);
        assertEquals(2, stored.errorCount);
    }

    @Test
    public void oneDayIsOneRow() {
        StatsStore store = new StatsStore();
        store.openDatabase(context);
        DayPlan today = store.createDayPlan();
        today.studyNumber = 3;
        today.errorCount = 1;
        store.updateDayPlan(today);
        // A second call on the same day returns the stored row with its counts instead of creating
        // a new one, so the table holds 1 row.
        DayPlan again = store.createDayPlan();
        assertEquals(today.id, again.id);
        assertEquals(3, again.studyNumber);
        assertEquals(1, again.errorCount);
        assertEquals(1, rows(store.database, "day_plan"));
        assertEquals(Arrays.asList(again), store.queryDayPlans("date = ?", Collections.singletonList(today.date)));
    }

    @Test
    public void oneWordPlanPerExamType() {
        WordPlanDao dao = new WordPlanDao(context);
        dao.writeWordPlan(new WordPlan("四级计划", ExamType.CET4, 0, 0, 0, 0, 0, 60));
        // The second CET4 plan differs from the first only in its seventh argument. The table
        // still has 2 rows across both types, and CET4's active column reads 1, so the second
        // write replaced the first.
        dao.writeWordPlan(new WordPlan("四级计划", ExamType.CET4, 0, 0, 0, 0, 1, 60));
        dao.writeWordPlan(new WordPlan("六级计划", ExamType.CET6, 0, 0, 0, 0, 0, 60));
        assertEquals(2, rows(dao.database, "word_plan"));
        try (Cursor cursor = dao.database.rawQuery("select active from word_plan where type = ?", new String[]{"CET4"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }
}
