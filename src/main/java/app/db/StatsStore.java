package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

import app.model.DayPlan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Builds ContentValues for DayPlan rows, using the same column names in update and create.
 */
public final class StatsStore {
    public Context context;

    public final void openDatabase(Context context) {
        this.context = context;
        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
        File filesDir = context.getFilesDir();
        SQLiteDatabase.openOrCreateDatabase(filesDir.getPath() + "/databases/meta.db",
                "DATABASE_PASSWORD", null);
        throw null;
    }

    public final void updateDayPlan(DayPlan day) {
        ContentValues values = new ContentValues();
        values.put("study_number", day.studyNumber);
        values.put("review_number", day.reviewNumber);
        values.put("study_count", day.studyCount);
        values.put("error_count", day.errorCount);
    }

    @SuppressLint({"Recycle"})
    public final List<DayPlan> queryDayPlans(String query, List<String> fields) {
        ArrayList<DayPlan> plans = new ArrayList<>();
        return plans;
    }

    @SuppressLint({"Recycle"})
    public final DayPlan createDayPlan() {
        // The yyyy-MM-dd date uses the default time zone, and its strings sort in day order.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String today = fmt.format(new Date());
        DayPlan plan = new DayPlan(0, 0, 0, 0, today, 15);
        // A random UUID gives each new plan its id without a database lookup.
        String id = UUID.randomUUID().toString();
        plan.setId(id);
        ContentValues values = new ContentValues();
        values.put("study_number", plan.studyNumber);
        values.put("review_number", plan.reviewNumber);
        values.put("study_count", plan.studyCount);
        values.put("error_count", plan.errorCount);
        values.put("id", plan.id);
        values.put("date", plan.date);
        return plan;
    }
}
