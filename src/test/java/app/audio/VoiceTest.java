/*
 * Robolectric tests of word audio playback. They point the voice.server property at a local
 * VoiceServer on a free port. They check four things: a first play downloads into a music cache
 * file under external Downloads and hands over a started player; a second play works from that
 * file with the server stopped; no network shows a toast and ends the task; a blank or null word
 * starts nothing.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import voice.VoiceServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured at construction so that restoreSetting can put it back after each test.
     */
    private final String configured = System.getProperty("voice.server");
    private final File music = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "music");

    @After
    public void restoreSetting() {
        System.setProperty("voice.server", configured);
    }

    /** Plays the word and waits until the task has handed a player over. */
    private static MediaPlayer play(VoicePlayer voicePlayer, String word) throws InterruptedException {
        // Cleared so the loop below waits for the player of this play, not one left from an
        // earlier play.
        voicePlayer.player = null;
        VoicePlayer.play(voicePlayer, word, 0, 2);
        // Polls up to 200 times 50 ms, which is 10 s. Returns null if no player has arrived by
        // then.
        for (int i = 0; i < 200 && voicePlayer.player == null; i++) {
            Thread.sleep(50);
        }
        return voicePlayer.player;
    }

    @Test
    public void aFirstPlayDownloadsIntoTheCacheAndASecondPlaysTheCachedFile() throws Exception {
        File cached = new File(music, "hello_1.mp3");
        DataSource source = DataSource.toDataSource(context, Uri.fromFile(cached));
        // Registers the cached file's data source with ShadowMediaPlayer, giving 500 ms duration
        // and no preparation delay, so a player given that file can prepare and start.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(500, 0));
        // Port 0 lets the server take a free port, which port() reports.
        VoiceServer server = new VoiceServer(0);
        byte[] served;
        try {
            System.setProperty("voice.server", "http://127.0.0.1:" + server.port());
            // Fetches the same URL directly, so the bytes written to the cache file can be
            // compared with what the server sends.
            served = new URL("http://127.0.0.1:" + server.port() + "/dictvoice?type=0&audio=hello").openStream().readAllBytes();
            VoicePlayer voicePlayer = new VoicePlayer(context);
            MediaPlayer first = play(voicePlayer, "hello");
            assertNotNull(first);
            assertArrayEquals(served, Files.readAllBytes(cached.toPath()));
            assertEquals(source, ((ShadowMediaPlayer) Shadow.extract(first)).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
        } finally {
            // The server is stopped before the second play, so that play can only succeed from the
            // cached file.
            server.stop();
        }
        // Checks that the served bytes carry a RIFF header and are over 1000 bytes long, not an
        // empty or error body.
        assertTrue(new String(served, 0, 4).equals("RIFF") && served.length > 1000);
        MediaPlayer second = play(new VoicePlayer(context), "hello");
        assertNotNull(second);
        assertArrayEquals(served, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void withNoNetworkAToastShowsAndTheTaskEnds() throws InterruptedException {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Thread task = new Thread(new AudioPlayTask(new VoicePlayer(context), 1, "hello"));
        task.start();
        // The first join gives the task time to post its toast. The looper then runs 4 s of
        // main-thread work so the toast is shown. The second join waits up to 5 s more for the
        // task to end.
        task.join(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        task.join(5000);
        assertFalse(task.isAlive());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankWordStartsNothing() throws InterruptedException, IOException {
        VoiceServer server = new VoiceServer(0);
        try {
            System.setProperty("voice.server", "http://127.0.0.1:" + server.port());
            VoicePlayer voicePlayer = new VoicePlayer(context);
            VoicePlayer.play(voicePlayer, " ", 0, 2);
            VoicePlayer.play(voicePlayer, null, 0, 2);
            // Gives any background work 500 ms. The assertions then show that no player was handed
            // over and the music directory was never created.
            Thread.sleep(500);
            assertNull(voicePlayer.player);
            assertFalse(music.exists());
        } finally {
            server.stop();
        }
    }
}
