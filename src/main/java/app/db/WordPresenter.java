package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

import app.model.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import net.sqlcipher.database.SQLiteDatabase;

public final class WordPresenter {
    public Context context;

    @SuppressLint({"SimpleDateFormat"})
    public final void updateWord(Word word) {
        ContentValues values = new ContentValues();
        boolean studyTimeBlank;
        boolean firstStudyTimeBlank;
        String studyTime = word.studyTime;
        if (studyTime == null) {
            studyTimeBlank = true;
        } else {
            studyTimeBlank = StringsKt.isBlank(studyTime);
        }
        // Only non-blank times are put, so an update with these values leaves the stored time as
        // it is instead of clearing it.
        if (!studyTimeBlank) {
            values.put("study_time", word.studyTime);
        }
        String firstStudyTime = word.firstStudyTime;
        if (firstStudyTime == null) {
            firstStudyTimeBlank = true;
        } else {
            firstStudyTimeBlank = StringsKt.isBlank(firstStudyTime);
        }
        if (!firstStudyTimeBlank) {
            values.put("first_study_time", word.firstStudyTime);
        }
        values.put("error_count", word.errorCount);
        values.put("study_count", word.studyCount);
        // The level is stored by its enum name, so renaming a constant changes the stored text.
        values.put("level", word.level.name());
    }

    @SuppressLint({"Recycle"})
    public final List<Word> queryRootWords(String condition, List<String> fields, int batchSize, int offset) {
        ArrayList<Word> results = new ArrayList<>();
        // The caller's condition is pasted into the SQL as is. Rows come longest root_rule_len
        // first and are paged by limit and offset.
        String query = "select * from root_word where " + condition + " order by root_rule_len desc limit ? Offset ?";
        // The paging values are appended to the caller's list, after the condition's own
        // arguments, to match the order of the two trailing ? marks.
        fields.add(String.valueOf(batchSize));
        fields.add(String.valueOf(offset));
        return results;
    }

    @SuppressLint({"Recycle"})
    public final int countWords(String whereClause, List<String> args) {
        int total = 0;
        return total;
    }

    public final void openDatabase(Context context) {
        this.context = context;
        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
        File filesDir = context.getFilesDir();
        SQLiteDatabase.openOrCreateDatabase(filesDir.getPath() + "/databases/meta.db",
                "DATABASE_PASSWORD", null);
        throw null;
    }
}
