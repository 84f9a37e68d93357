/*
 * Writes WordPlan objects into the word_plan table of the database that the constructor opens
 * through MetaDatabase.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;

import app.model.WordPlan;

import net.sqlcipher.database.SQLiteDatabase;

public final class WordPlanDao {
    public Context context;
    public SQLiteDatabase database;

    public WordPlanDao(Context context) {
        this.context = context;
        database = MetaDatabase.open(context);
    }

    public final void writeWordPlan(WordPlan wordPlan) {
        ContentValues values = new ContentValues();
        values.put("day_study_number", wordPlan.dayStudyNumber);
        values.put("total_word_number", wordPlan.totalWordNumber);
        values.put("finish_word_number", wordPlan.finishWordNumber);
        values.put("finish_day_number", wordPlan.finishDayNumber);
        values.put("active", wordPlan.active);
        values.put("name", wordPlan.name);
        // The enum is stored by its constant name.
        values.put("type", wordPlan.type.name());
        // type is unique in word_plan, so this replaces the row of the same exam type.
        values.put("id", wordPlan.id);
        // This is SQLite insert-or-replace. Any row that clashes on a unique constraint is deleted
        // and the new row is inserted, so its columns not put here are not carried over. With no
        // clash, it is a plain insert.
        database.replace("word_plan", null, values);
    }
}
