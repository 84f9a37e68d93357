/*
 * Reads and writes one day_plan row per calendar date in the database opened by MetaDatabase.
 * openDatabase must run before the other methods, since they all use the stored database.
 * createDayPlan looks up today's row through queryDayPlans and inserts a zero-count row only when
 * none exists. updateDayPlan rewrites the four counters of the row whose date matches.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model.DayPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

public final class StatsStore {
    public Context context;
    public SQLiteDatabase database;

    public final void openDatabase(Context context) {
        this.context = context;
        database = MetaDatabase.open(context);
    }

    public final void updateDayPlan(DayPlan day) {
        ContentValues values = new ContentValues();
        values.put("study_number", day.studyNumber);
        values.put("review_number", day.reviewNumber);
        values.put("study_count", day.studyCount);
        values.put("error_count", day.errorCount);
        // Matches by date alone and leaves id and date as stored. If no row has that date, nothing
        // changes.
        database.update("day_plan", values, "date = ?", new String[]{day.date});
    }

    @SuppressLint({"Recycle"})
    public final List<DayPlan> queryDayPlans(String query, List<String> fields) {
        ArrayList<DayPlan> plans = new ArrayList<>();
        // query is the text after where, with ? placeholders bound in order to fields. The cursor
        // closes when the block ends.
        try (Cursor cursor = database.rawQuery("select * from day_plan where " + query, fields.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // The constructor takes study_number, review_number, error_count, study_count and
                // date in that order, so error_count comes before study_count here, unlike the
                // order used when writing.
                DayPlan plan = new DayPlan(cursor.getInt(cursor.getColumnIndexOrThrow("study_number")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("review_number")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("error_count")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("study_count")),
                        cursor.getString(cursor.getColumnIndexOrThrow("date")), 0);
                // id is not a constructor argument, so it is set on its own.
                plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                plans.add(plan);
            }
        }
        return plans;
    }

    @SuppressLint({"Recycle"})
    public final DayPlan createDayPlan() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // Today's key uses the default time zone and the same yyyy-MM-dd text this method inserts
        // into the date column.
        String today = fmt.format(new Date());
        List<DayPlan> stored = queryDayPlans("date = ?", Collections.singletonList(today));
        // If several rows share the date, the first one returned is used.
        if (!stored.isEmpty()) {
            return stored.get(0);
        }
        DayPlan plan = new DayPlan(0, 0, 0, 0, today, 15);
        // A random UUID string becomes the row id.
        String id = UUID.randomUUID().toString();
        plan.setId(id);
        ContentValues values = new ContentValues();
        values.put("study_number", plan.studyNumber);
        values.put("review_number", plan.reviewNumber);
        values.put("study_count", plan.studyCount);
        values.put("error_count", plan.errorCount);
        values.put("id", plan.id);
        values.put("date", plan.date);
        database.insert("day_plan", null, values);
        return plan;
    }
}
