/*
 * Holds a context and an AudioDownloader that shares it, and starts playback work for a source
 * string on a new thread. A null or blank source is dropped without starting a thread.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.text.StringsKt;

public final class VoicePlayer {
    public final AudioDownloader downloader;
    public MediaPlayer player;
    public Context context;

    public VoicePlayer(Context context) {
        downloader = new AudioDownloader();
        this.context = context;
        downloader.setContext(context);
    }

    /**
     * Static entry that takes the instance plus a mask saying which parameters fall back to their
     * defaults.
     */
    public static void play(VoicePlayer voicePlayer, String source, int mode, int defaultsMask) {
        boolean blank;
        // bit 2 of the mask asks for the default value of mode
        if ((defaultsMask & 2) != 0) {
            mode = 1;
        }
        if (source == null) {
            blank = true;
        } else {
            blank = StringsKt.isBlank(source);
        }
        // Each accepted call starts its own thread, so repeated calls can run side by side.
        if (!blank) {
            new Thread(new AudioPlayTask(voicePlayer, mode, source)).start();
        }
    }
}
