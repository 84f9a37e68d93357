/*
 * Reads, counts and updates root_word rows in the database set by openDatabase, which must be
 * called before the other methods. Callers pass a where clause with ? placeholders and a list of
 * values bound in order. queryRootWords pages through the matches sorted by root_rule_len, longest
 * first, and maps each row onto a Word. updateWord writes the study progress fields of one Word
 * back by id.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model.Word;
import app.model.WordLevel;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import net.sqlcipher.database.SQLiteDatabase;

public final class WordPresenter {
    public Context context;
    public SQLiteDatabase database;

    @SuppressLint({"SimpleDateFormat"})
    public final void updateWord(Word word) {
        // Only the columns put below change; every other column keeps its stored value.
        ContentValues values = new ContentValues();
        boolean studyTimeBlank;
        boolean firstStudyTimeBlank;
        String studyTime = word.studyTime;
        if (studyTime == null) {
            studyTimeBlank = true;
        } else {
            studyTimeBlank = StringsKt.isBlank(studyTime);
        }
        // A null or blank study time is skipped rather than written, so it never clears a stored
        // value.
        if (!studyTimeBlank) {
            values.put("study_time", word.studyTime);
        }
        String firstStudyTime = word.firstStudyTime;
        if (firstStudyTime == null) {
            firstStudyTimeBlank = true;
        } else {
            firstStudyTimeBlank = StringsKt.isBlank(firstStudyTime);
        }
        // The first study time follows the same rule.
        if (!firstStudyTimeBlank) {
            values.put("first_study_time", word.firstStudyTime);
        }
        values.put("error_count", word.errorCount);
        values.put("study_count", word.studyCount);
        // Counters and level are always written. level goes in as the enum constant name, which
        // queryRootWords reads back with valueOf.
        values.put("level", word.level.name());
        // If no row has this id, nothing changes.
        database.update("root_word", values, "id = ?", new String[]{word.id});
    }

    @SuppressLint({"Recycle"})
    public final List<Word> queryRootWords(String condition, List<String> fields, int batchSize, int offset) {
        ArrayList<Word> results = new ArrayList<>();
        // The two trailing placeholders take the limit and the offset, so those must be the last
        // values bound.
        String query = "select * from root_word where " + condition + " order by root_rule_len desc limit ? Offset ?";
        // These appends change the caller's list, so that list must be mutable, and a list reused
        // across calls keeps the extra values.
        fields.add(String.valueOf(batchSize));
        // For example, batchSize 20 and offset 40 return the 41st to 60th matches in root_rule_len
        // order.
        fields.add(String.valueOf(offset));
        try (Cursor cursor = database.rawQuery(query, fields.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Word word = new Word();
                word.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                word.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                word.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                word.symbol = cursor.getString(cursor.getColumnIndexOrThrow("symbol"));
                word.root = cursor.getString(cursor.getColumnIndexOrThrow("root"));
                word.root2 = cursor.getString(cursor.getColumnIndexOrThrow("root2"));
                word.root3 = cursor.getString(cursor.getColumnIndexOrThrow("root3"));
                word.rootRule = cursor.getString(cursor.getColumnIndexOrThrow("root_rule"));
                word.cnRule = cursor.getString(cursor.getColumnIndexOrThrow("cn_rule"));
                word.cnRule2 = cursor.getString(cursor.getColumnIndexOrThrow("cn_rule2"));
                word.cnRule3 = cursor.getString(cursor.getColumnIndexOrThrow("cn_rule3"));
                word.translation = cursor.getString(cursor.getColumnIndexOrThrow("translation"));
                word.exampleSentence = cursor.getString(cursor.getColumnIndexOrThrow("example_sentence"));
                word.exampleSentenceCN = cursor.getString(cursor.getColumnIndexOrThrow("example_sentence_cn"));
                // valueOf throws if the stored text is null or is not a WordLevel constant name.
                word.level = WordLevel.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("level")));
                word.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                word.firstStudyTime = cursor.getString(cursor.getColumnIndexOrThrow("first_study_time"));
                word.studyTime = cursor.getString(cursor.getColumnIndexOrThrow("study_time"));
                word.errorCount = cursor.getInt(cursor.getColumnIndexOrThrow("error_count"));
                word.studyCount = cursor.getInt(cursor.getColumnIndexOrThrow("study_count"));
                results.add(word);
            }
        }
        return results;
    }

    @SuppressLint({"Recycle"})
    public final int countWords(String whereClause, List<String> args) {
        int total = 0;
        // Takes the same kind of where clause and arguments as queryRootWords, without the paging
        // values. Returns 0 when the cursor has no row.
        try (Cursor cursor = database.rawQuery("select count(*) from root_word where " + whereClause, args.toArray(new String[0]))) {
            if (cursor.moveToFirst()) {
                total = cursor.getInt(0);
            }
        }
        return total;
    }

    public final void openDatabase(Context context) {
        this.context = context;
        database = MetaDatabase.open(context);
    }
}
