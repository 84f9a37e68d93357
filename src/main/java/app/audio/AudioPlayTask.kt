package app.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.File

/**
 * Runs on a worker thread; each run plays one word, picking the audio source from voiceType.
 */
class AudioPlayTask(val player: VoicePlayer, val voiceType: Int, val mWord: String) : Runnable {

    /**
     * Frees the player once playback ends, so every created player is released after a complete
     * play-through.
     */
    object CompletionReleaser : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            mp.release()
        }
    }
    object PreparedStarter : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.start()
        }
    }

    override fun run() {
        try {
            // Throws if player.context is null; the catch below only logs, so nothing plays.
            val connectivityManager = player.context!!
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo.apply {
                if (this == null || !this.isConnected || this.state != NetworkInfo.State.CONNECTED) {
                    // A Toast needs a Looper on a background thread. Looper.loop() blocks this
                    // thread until the looper quits, which it does once the toast's time is up,
                    // so the return after it is reached then and the thread ends.
                    Looper.prepare()
                    Toast.makeText(player.context, "网络请求失败", Toast.LENGTH_SHORT).show()
                    Handler(Looper.myLooper()!!).postDelayed({ Looper.myLooper()?.quitSafely() }, 3500)
                    Looper.loop()
                    return
                }
            }
            // Any voiceType other than 0, 1 or 2 falls back to the type 0 URL. mWord is encoded
            // for the query.
            val url = when (voiceType) {
                0 -> "https://dict.youdao.com/dictvoice?type=0&audio=${Uri.encode(mWord)}"
                1 -> "https://dict.youdao.com/dictvoice?type=1&audio=${Uri.encode(mWord)}"
                2 -> "https://qqlykm.cn/api/txt/apiz.php?text=${Uri.encode(mWord)}&spd=4"
                else -> "https://dict.youdao.com/dictvoice?type=0&audio=${Uri.encode(mWord)}"
            }.let { remote ->
                // The system property voice.server (scheme://host[:port]) points the URLs at
                // another server, such as the stand-in on this machine; unset, they stay as written.
                System.getProperty("voice.server")?.let { remote.replace(Regex("^https://[^/]+"), it) } ?: remote
            }
            // The cache key is the word and the voice type, so each voice type keeps its own file.
            val path = player.downloader.fetchCachedFile(url, "music", "${mWord}_$voiceType.mp3")
            if (path != null) {
                // MediaPlayer.create returns an already prepared player or null, so start() is
                // called directly rather than waiting for onPrepared.
                player.player = MediaPlayer.create(player.context, Uri.fromFile(File(path)))
                player.player?.setOnPreparedListener(PreparedStarter)
                player.player?.setOnCompletionListener(CompletionReleaser)
                player.player?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
