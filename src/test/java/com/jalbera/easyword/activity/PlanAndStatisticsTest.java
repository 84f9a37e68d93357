/*
 * Robolectric tests that drive the home screen's plan dialog and the statistics screen, and check
 * what reaches the stats database and what the screen shows. openPlanDialog builds a fresh
 * MainHomeActivity and returns the dialog that its current-plan view opens. activePlans reads back
 * the word_plan rows marked active, and text reads a TextView of StatisticsActivity. Tests that
 * check stored data open their own StatsStore on the application context and expect to find there
 * what the activity wrote.
 */
package com.jalbera.easyword.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.StatsStore;
import app.db.WordPresenter;
import app.model.DayPlan;
import app.model.Word;

import com.jalbera.easyword.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlanAndStatisticsTest {
    private static AlertDialog openPlanDialog() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.homeFragment.requireView().findViewById(R.id.current_plan).performClick();
        // Runs pending main-thread work so that the click's dialog is showing before
        // getLatestDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String activePlans(SQLiteDatabase database) {
        StringBuilder types = new StringBuilder();
        // Types are joined with spaces, so one active row yields its type alone, two would yield
        // e.g. "CET4 GK", and no active row yields "".
        try (Cursor cursor = database.rawQuery("select type from word_plan where active = 1", new String[0])) {
            while (cursor.moveToNext()) {
                types.append(cursor.getString(0)).append(' ');
            }
        }
        return types.toString().trim();
    }

    @Test
    public void planButtonsCarryEachExamsWordCount() {
        AlertDialog dialog = openPlanDialog();
        assertEquals("中考 13", ((Button) dialog.findViewById(R.id.zkPlan)).getText().toString());
        assertEquals("高考 18", ((Button) dialog.findViewById(R.id.gkPlan)).getText().toString());
        assertEquals("四级 25", ((Button) dialog.findViewById(R.id.cet4Plan)).getText().toString());
        assertEquals("六级 18", ((Button) dialog.findViewById(R.id.cet6Plan)).getText().toString());
    }

    /**
     * The store is opened before the taps. The second tap must leave GK as the only active type
     * rather than add a second active row, and the positive button must close the dialog once the
     * looper idles.
     */
    @Test
    public void aTapStoresOneActivePlanAndASecondMovesIt() {
        AlertDialog dialog = openPlanDialog();
        StatsStore store = new StatsStore();
        store.openDatabase(RuntimeEnvironment.getApplication());
        dialog.findViewById(R.id.cet4Plan).performClick();
        assertEquals("CET4", activePlans(store.database));
        dialog.findViewById(R.id.gkPlan).performClick();
        assertEquals("GK", activePlans(store.database));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void theHomeTabStoresTodaysCounts() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        WordPresenter words = new WordPresenter();
        words.openDatabase(RuntimeEnvironment.getApplication());
        // Three words are studied today, but export's first study is an earlier date, so it counts
        // only as a review: studyNumber is expected to be 2 (apple, friend) and reviewNumber 3
        // (all three).
        for (String name : Arrays.asList("apple", "friend", "export")) {
            Word word = words.queryRootWords("name = ?", new ArrayList<>(Collections.singletonList(name)), 1, 0).get(0);
            word.studyTime = today;
            word.firstStudyTime = name.equals("export") ? "2026-01-01" : today;
            words.updateWord(word);
        }
        // Only setting up the activity is expected to write today's day_plan row; nothing is
        // clicked.
        Robolectric.buildActivity(MainHomeActivity.class).setup();
        StatsStore store = new StatsStore();
        store.openDatabase(RuntimeEnvironment.getApplication());
        DayPlan stored = store.queryDayPlans("date = ?", Collections.singletonList(today)).get(0);
        assertEquals(2, stored.studyNumber);
        assertEquals(3, stored.reviewNumber);
    }

    @Test
    public void statisticsSumTheStoredDays() {
        StatsStore store = new StatsStore();
        store.openDatabase(RuntimeEnvironment.getApplication());
        int day = 0;
        // The dates are inserted out of order, so the last-study line must pick the latest date,
        // 2026-12-03, not the last row inserted.
        for (String date : Arrays.asList("2026-11-20", "2026-12-03", "2026-11-02")) {
            ContentValues values = new ContentValues();
            values.put("id", "d" + day);
            values.put("date", date);
            // day is read here before the increment below, so study_number is 10, 11 and 12 and
            // the ids are d0, d1 and d2; the expected word total is 10 + 11 + 12 = 33.
            values.put("study_number", 10 + day);
            values.put("study_count", 20);
            // Only the first row gets errors: 6 wrong out of 3 × 20 = 60 studied gives (60 - 6) /
            // 60 = 90 % accuracy.
            values.put("error_count", day++ == 0 ? 6 : 0);
            store.database.insert("day_plan", null, values);
        }
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("已经学习天数：3 天", text(statistics, R.id.studyDayNumber));
        assertEquals("已经学习单词：33 词", text(statistics, R.id.studyWordNumber));
        assertEquals("最近学习时间：2026-12-03", text(statistics, R.id.lastStudyDate));
        assertEquals("学习的正确率：90 %", text(statistics, R.id.totalCorrectRate));
    }

    @Test
    public void statisticsWithNoDayShowNoAccuracy() {
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("已经学习天数：0 天", text(statistics, R.id.studyDayNumber));
        assertEquals("", text(statistics, R.id.totalCorrectRate));
    }

    private static String text(StatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
