/*
 * Opens the SQLCipher database file databases/meta.db under the app's files directory. When its
 * user_version is 0 it runs the bundled meta.sql script in one transaction and marks the file as
 * version 1. Later opens skip the script and return the database unchanged.
 */
package app.db;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens meta.db for the stores; the first open applies the schema and word data of assets/meta.sql.
 */
final class MetaDatabase {
    private MetaDatabase() {
    }

    static SQLiteDatabase open(Context context) {
        // The native SQLCipher libraries must be loaded before any database call.
        SQLiteDatabase.loadLibs(context);
        File filesDir = context.getFilesDir();
        // Creates the parent directory on first use. The result is ignored because on later opens
        // the directory already exists.
        new File(filesDir, "databases").mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(filesDir.getPath() + "/databases/meta.db",
                "DATABASE_PASSWORD", null);
        // user_version 0 marks a new file.
        if (database.getVersion() == 0) {
            String script;
            try (InputStream in = context.getAssets().open("meta.sql")) {
                script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Wrapped in an unchecked exception, so a missing asset fails the open instead of
                // returning an empty database.
                throw new IllegalStateException("assets/meta.sql", e);
            }
            database.beginTransaction();
            try {
                // Statements must end in a semicolon followed by a newline. A semicolon with
                // anything else after it stays inside one chunk, and the blank piece after the
                // final ";\n" is skipped by the check below.
                for (String statement : script.split(";\n")) {
                    if (!statement.trim().isEmpty()) {
                        database.execSQL(statement);
                    }
                }
                // The version is set before the commit, so version 1 is recorded together with the
                // applied script. A failed script leaves 0, and the next open retries it.
                database.setVersion(1);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return database;
    }
}
