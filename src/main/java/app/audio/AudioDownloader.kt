/*
 * Turns a remote audio address into a local file path, reusing a saved copy when one exists.
 * fetchCachedFile asks a FileDownloader, set up with the context field, for category/filename.
 * Only when that path is empty does it call openStream and pass the stream to saveFile. The
 * context field must be set before the call.
 */
package app.audio

import android.content.Context
import android.text.TextUtils
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class AudioDownloader {
    var context: Context? = null
    var url: URL? = null

    fun openStream(remote: String): InputStream {
        url = URL(remote)
        val conn = url!!.openConnection() as HttpURLConnection
        return conn.inputStream
    }

    /**
     * 从缓存/指定源取文件，优先缓存
     * 没有则从当前网络取新文件
     *
     * @return 文件路径，空表示无
     */
    fun fetchCachedFile(remote: String, category: String, filename: String): String? {
        var istream: InputStream? = null
        try {
            val cache = FileDownloader()
            // A null context throws NullPointerException, which the IOException handler does not
            // catch, so it reaches the caller.
            val path = cache
                    .apply { initDownloadDir(this@AudioDownloader.context ?: throw NullPointerException()) }
                    .findFilePath("$category/$filename")
            if (!TextUtils.isEmpty(path)) {
                return path
            }
            istream = openStream(remote)
            val file = cache.saveFile(category, filename, istream)
            return file?.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                istream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
