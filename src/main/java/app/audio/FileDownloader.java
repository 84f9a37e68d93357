/*
 * Keeps a download root under the app's external Downloads folder and stores streamed data as
 * files beneath it. initDownloadDir must run first, because saveFile and findFilePath both build
 * their paths on downloadDir. findFilePath resolves names the same way saveFile lays files out, as
 * dir/fileName.
 */
package app.audio;

import android.content.Context;
import android.os.Environment;

import app.text.TextBuilders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDownloader {
    /**
     * Absolute folder path ending in a slash; null until initDownloadDir runs.
     */
    public String downloadDir;

    public final void initDownloadDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // If no external directory is available, StringBuilder writes the text null ahead of the
        // slash.
        downloadDir = new StringBuilder().append(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null).append('/').toString();
    }

    public final File saveFile(String dir, String fileName, InputStream input) {
        File saveFile = null;
        FileOutputStream fos = null;
        try {
            new File(downloadDir + dir).mkdirs();
            File savePath = new File(downloadDir + (dir + "/" + fileName));
            // The boolean result is ignored. An existing file is kept here and then truncated when
            // FileOutputStream opens it.
            savePath.createNewFile();
            // Set only once the file exists. A copy that fails partway still returns this File,
            // while a failure before this point returns null.
            saveFile = savePath;
            fos = new FileOutputStream(savePath);
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4 KB chunks until end of stream. The input stream is not closed here, so
            // the caller still owns it.
            while ((read = input.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println(TextBuilders.newBuilder("download file path : ")
                .append(saveFile != null ? saveFile.getAbsolutePath() : null).toString());
        return saveFile;
    }

    public final String findFilePath(String fileName) {
        File file = new File(downloadDir + fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }
}
