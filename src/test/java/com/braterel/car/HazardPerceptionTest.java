/*
 * Drives the hazard perception screens end to end under Robolectric against a local HTTP server.
 * The server's handler holds each .mp4 response part-way until the current latch opens, so a test
 * can see the download's progress and then let playback start. Clip time is measured from
 * playStart, which awaitPlaying records when the video view appears; playTo and tapAt advance the
 * looper clock relative to it. A test calls openList first, then tapRow or startPlayer for each
 * player, and awaitPlaying before any timed step, and it leaves the player through exit or
 * closePlayer. The handler threads share the requests counts and the gate with the test thread.
 */
package com.braterel.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.hazardperception.VideoPlayerActivity;
import com.braterel.car.utils.OurPreferenceData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hazard perception from the main screen: the clips are served from stubs/clips on
 * 127.0.0.1:8089 (basedata.json points at localhost:8089), and the clip clock is the paused main
 * looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardPerceptionTest {

    /**
     * Title of the confirmation dialog; the close button and the back key must both show this same
     * text.
     */
    private static final String EXIT = "Are you sure want to exit the test? Your current progress will be lost.";

    private HttpServer server;
    private ExecutorService pool;
    /**
     * Counts requests per file name; handler threads on the pool update it concurrently, hence the
     * concurrent map and merge.
     */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /** Each clip is served up to three quarters and held there until the gate opens. */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private ActivityController<MainNavigationActivity> main;
    private ActivityController<VideoPlayerActivity> player;
    private RecyclerView list;
    /**
     * Uptime at which clip time zero is taken; awaitPlaying sets it, and the pause test moves it
     * back to account for the paused span.
     */
    private long playStart;

    /**
     * Also called in the middle of a test to make later downloads fail; clearing server stops the
     * second call after the test from stopping it twice.
     */
    @After
    public void stopServing() {
        if (server != null) {
            server.stop(0);
            // shutdownNow interrupts handler threads still waiting on the gate, so they return
            // without sending the rest of the body.
            pool.shutdownNow();
            server = null;
        }
    }

    @Test
    public void listShowsThumbnailNameAndNotAttempted() throws Exception {
        openList();
        String[] names = {"Introduction", "Clip 1", "Clip 2"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.text_video_clip));
            ImageView thumbnail = row.findViewById(R.id.image_thumbnail);
            // Thumbnails arrive from a background load, so the looper is idled until the drawable
            // is set.
            waitFor(() -> thumbnail.getDrawable() != null);
            assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
            assertEquals(View.GONE, row.findViewById(R.id.text_score).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.text_video_status).getVisibility());
            // The introduction's row shows neither stars nor the message.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.text_message).getVisibility());
        }
        assertEquals("Not Attempted", text(list.getChildAt(2), R.id.text_message));
    }

    @Test
    public void tapOnAClipShowsDownloadProgressThenPlays() throws Exception {
        openList();
        tapRow(1);
        TextView status = player.get().findViewById(R.id.text_video_status);
        // Waits until the status shows a percentage; the server holds the clip at 1552 of 2069
        // bytes (2069 * 3 / 4 + 1), which is just over 75%.
        waitFor(() -> status.getText().toString().endsWith("%)"));
        assertEquals("Please Wait\nYour Hazard Perception Video Clip Is Being Prepared!\n"
                + "Now Loading Clip 1 Question\nDownloading (75%)", status.getText().toString());
        assertEquals(View.GONE, player.get().findViewById(R.id.video_view).getVisibility());

        awaitPlaying();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.layout_flags_strip).getVisibility());
        // The full 2069 bytes on disk show that the held remainder was written once the gate
        // opened.
        File file = new File(DriveTestApplication.FILE_DIRECTORY, "clip2.mp4");
        assertEquals(2069, file.length());
        assertTrue(file.getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
    }

    @Test
    public void tapsDropFlagsAtClipTimeAndTheBestWindowScores() throws Exception {
        openList();
        tapRow(2);
        awaitPlaying();
        ViewGroup strip = player.get().findViewById(R.id.layout_flags_strip);
        // The strip spans the 20 s clip, which ends at playTo(20000), so each whole second is
        // worth this many pixels.
        int pxPerSecond = strip.getWidth() / 20;
        assertTrue(pxPerSecond > 0);
        // The last ms of the 4-star window, the gap after the 3-star window, the first ms of the
        // 2-star window.
        long[] taps = {7000, 8501, 15001};
        for (long t : taps) {
            tapAt(t);
        }
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Flags sit at whole seconds of clip time: 8501 / 1000 = 8, so the second flag's
            // margin is 8 * pxPerSecond.
            assertEquals(taps[i] / 1000 * pxPerSecond,
                    ((ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams()).leftMargin);
        }
        playTo(20000);
        assertEquals("You scored 4 out of 5 stars", text(dialog(), R.id.text_title));
    }

    @Test
    public void endDialogOffersSolutionAndMainMenuShowsTheStars() throws Exception {
        openList();
        tapRow(1);
        awaitPlaying();
        tapAt(8500);
        // No dialog at 19999 ms and one at 20000 ms pins the end of the clip to exactly 20 s.
        playTo(19999);
        assertNull(ShadowDialog.getLatestDialog());
        playTo(20000);
        Dialog end = dialog();
        assertEquals("You scored 5 out of 5 stars", text(end, R.id.text_title));
        assertEquals(5f, ((RatingBar) end.findViewById(R.id.rate_score)).getRating(), 0f);
        assertEquals("Main menu", text(end, R.id.button_negative));
        assertEquals("Solution", text(end, R.id.button_positive));

        end.findViewById(R.id.button_positive).performClick();
        // The Solution button starts the next player from the player itself, so its intent is
        // taken from the current player rather than from the list.
        startPlayer(player.get());
        awaitPlaying();
        // The solution clip was downloaded exactly once, for this play.
        assertEquals(1, (int) requests.get("clip2_solution.mp4"));
        assertEquals(View.GONE, player.get().findViewById(R.id.layout_flags_strip).getVisibility());
        playTo(20000);
        end = dialog();
        assertEquals("You scored 5 out of 5 stars", text(end, R.id.text_title));
        assertEquals(View.GONE, end.findViewById(R.id.button_positive).getVisibility());
        end.findViewById(R.id.button_negative).performClick();

        // The quiz screens clear their session data when they close; the clip scores stay.
        OurPreferenceData.getInstance(RuntimeEnvironment.getApplication()).clearData();
        // Closing the player resumes the list, and the idle in closePlayer lets the row show the
        // score that was kept.
        closePlayer();
        View row = list.getChildAt(1);
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.text_score)).getRating(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_score).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.text_message).getVisibility());
        assertEquals("View solution", text(row, R.id.text_video_status));
        row.findViewById(R.id.text_video_status).performClick();
        // Only the intent is checked here; no player is built for it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("solution", false));
        assertTrue(intent.getStringExtra("VideoClip").contains("clip2_solution.mp4"));
    }

    @Test
    public void pauseResumesWhereItStoppedAndCloseOrBackAskBeforeExit() throws Exception {
        openList();
        tapRow(1);
        awaitPlaying();
        VideoPlayerActivity activity = player.get();
        View pause = activity.findViewById(R.id.button_pause);
        View resume = activity.findViewById(R.id.button_resume);
        ViewGroup strip = activity.findViewById(R.id.layout_flags_strip);
        // Pausing at 3 s of clip time; the later playTo(23000) runs the clock 20 s on, past the
        // clip's end, while the player is paused.
        playTo(3000);
        pause.performClick();
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals(View.VISIBLE, resume.getVisibility());
        playTo(23000);
        tap();
        // While paused, a tap drops no flag and the clip does not end.
        assertEquals(0, strip.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());

        resume.performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, resume.getVisibility());
        // The clip stood at 3000 ms while paused, so clip time zero is moved to 3000 ms before the
        // resume.
        playStart = SystemClock.uptimeMillis() - 3000;
        tapAt(8500);
        assertEquals(8 * (strip.getWidth() / 20),
                ((ViewGroup.MarginLayoutParams) strip.getChildAt(0).getLayoutParams()).leftMargin);

        activity.findViewById(R.id.button_close).performClick();
        Dialog exit = dialog();
        assertEquals(EXIT, text(exit, R.id.text_title));
        assertEquals(View.GONE, exit.findViewById(R.id.rate_score).getVisibility());
        assertEquals("Cancel", text(exit, R.id.button_negative));
        // Cancel only dismisses the dialog; the player keeps running.
        exit.findViewById(R.id.button_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = dialog();
        assertEquals(EXIT, text(exit, R.id.text_title));
        assertEquals("Exit", text(exit, R.id.button_positive));
        exit.findViewById(R.id.button_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introductionPlaysAndClosesAtItsEnd() throws Exception {
        openList();
        tapRow(0);
        awaitPlaying();
        // The introduction has no flag strip and no score dialog; it finishes at 5 s.
        assertEquals(View.GONE, player.get().findViewById(R.id.layout_flags_strip).getVisibility());
        playTo(4999);
        assertFalse(player.get().isFinishing());
        playTo(5000);
        assertTrue(player.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadedClipPlaysAtOnceAndAFailedDownloadSaysSo() throws Exception {
        openList();
        tapRow(1);
        awaitPlaying();
        exit();
        // From here on, no server answers on the port.
        stopServing();

        tapRow(1);
        // A single idle is enough because the clip is already on disk and no download is waited
        // for.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.video_view).getVisibility());
        // Still one request: the second play of the same row used the stored file.
        assertEquals(1, (int) requests.get("clip2.mp4"));
        exit();

        tapRow(2);
        TextView status = player.get().findViewById(R.id.text_video_status);
        waitFor(() -> status.getText().toString().startsWith("Download failed\n"));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, player.get().findViewById(R.id.video_view).getVisibility());
        // A failed download leaves no partial file behind.
        assertFalse(new File(DriveTestApplication.FILE_DIRECTORY, "clip3.mp4").exists());
        exit();
    }

    @Test
    public void fiveTapsWithinThreeSecondsOfTheWindowsFirstTapVoidTheClip() throws Exception {
        openList();
        tapRow(2);
        awaitPlaying();
        View video = player.get().findViewById(R.id.video_view);
        ViewGroup strip = player.get().findViewById(R.id.layout_flags_strip);
        // The tap window runs on the wall clock: taps at 0, 2.0 and 3.1 s, so the third opens a
        // new window, timed from its first tap; three more taps make four in that window.
        tapAt(4000);
        Thread.sleep(2000);
        tapAt(5000);
        Thread.sleep(1100);
        for (long t : new long[]{6000, 6500, 7000, 7500}) {
            tapAt(t);
        }
        // Two flags from the first window plus four from the second; four taps in a window still
        // keep the clip valid.
        assertEquals(6, strip.getChildCount());
        assertEquals(View.VISIBLE, video.getVisibility());

        // The fifth tap within the window that opened at the 6000 ms tap voids the clip.
        tapAt(8000);
        assertEquals(View.GONE, video.getVisibility());
        TextView status = player.get().findViewById(R.id.text_video_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(player.get().getString(R.string.invalid_taps), status.getText().toString());
        // A voided clip shows no end dialog, even when the clock runs past its end.
        playTo(25000);
        assertNull(ShadowDialog.getLatestDialog());
        exit();
        // The voided go still counts as attempted, with a score of zero.
        assertEquals(0f, ((RatingBar) list.getChildAt(2).findViewById(R.id.text_score)).getRating(), 0f);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.text_score).getVisibility());
    }

    @Test
    public void goWithoutHitsScoresZeroAndCountsAsAttempted() throws Exception {
        openList();
        tapRow(2);
        awaitPlaying();
        // A tap at 2 s earns no stars, yet the go is recorded.
        tapAt(2000);
        playTo(20000);
        Dialog end = dialog();
        assertEquals("You scored 0 out of 5 stars", text(end, R.id.text_title));
        end.findViewById(R.id.button_negative).performClick();
        closePlayer();
        View row = list.getChildAt(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_score).getVisibility());
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.text_score)).getRating(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_video_status).getVisibility());
    }

    @Test
    public void eachGoShowsAndKeepsItsOwnScore() throws Exception {
        openList();
        // Row 1 is played twice: one tap at 10500 scores 3, then taps at 2000 and 16000 score 0.
        for (long[] taps : new long[][]{{10500}, {2000, 16000}}) {
            tapRow(1);
            awaitPlaying();
            for (long t : taps) {
                tapAt(t);
            }
            playTo(20000);
            int score = taps.length == 1 ? 3 : 0;
            assertEquals("You scored " + score + " out of 5 stars", text(dialog(), R.id.text_title));
            dialog().findViewById(R.id.button_negative).performClick();
            closePlayer();
            // After the second go the row shows 0, not 3, so the row keeps the latest go rather
            // than the best.
            assertEquals(score, ((RatingBar) list.getChildAt(1).findViewById(R.id.text_score)).getRating(), 0f);
        }
    }

    private void openList() throws IOException {
        serve();
        main = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        ((ListView) main.get().findViewById(R.id.navList)).performItemClick(null, 4, 4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        list = main.get().findViewById(R.id.list_videos);
    }

    private void serve() throws IOException {
        // Binds the fixed port that the app's data points at; a second bind in the same run only
        // works because the After method stops the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", exchange -> {
            // Drops the leading slash, so a request for "/clip2.mp4" is counted and read as
            // "clip2.mp4" from stubs/clips.
            String name = exchange.getRequestURI().getPath().substring(1);
            requests.merge(name, 1, Integer::sum);
            byte[] body = Files.readAllBytes(Paths.get("stubs/clips", name));
            // The full length is announced up front, so the client can compute a percentage while
            // only part of the body has arrived.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only .mp4 bodies are held; other files are sent whole at once. For a 2069-byte
                // clip, 1552 bytes go out first.
                int held = name.endsWith(".mp4") ? body.length * 3 / 4 + 1 : body.length;
                out.write(body, 0, held);
                out.flush();
                if (held < body.length) {
                    try {
                        // Reads the gate current at this moment; startPlayer installs a new closed
                        // latch for each player. After 20 s the rest is sent anyway.
                        gate.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // On interrupt the stream closes short of the announced length, so the
                        // client sees the download fail.
                        return;
                    }
                    out.write(body, held, body.length - held);
                }
            }
        });
        server.start();
    }

    /** Taps a row of the list; the list pauses while the player shows. */
    private void tapRow(int row) {
        list.getChildAt(row).performClick();
        // The list is paused by hand, as it would be when the player covers it; closePlayer
        // resumes it.
        main.pause();
        startPlayer(main.get());
    }

    private void startPlayer(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (player != null) {
            // Destroys the previous player first, for example when Solution was pressed inside it.
            player.pause().stop().destroy();
        }
        // The new closed latch must exist before setup, because setup starts the download that the
        // handler will hold.
        gate = new CountDownLatch(1);
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    private void exit() {
        player.get().findViewById(R.id.button_close).performClick();
        // The positive button of the exit dialog is Exit, which finishes the player.
        dialog().findViewById(R.id.button_positive).performClick();
        closePlayer();
    }

    private void closePlayer() {
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        player = null;
        main.resume();
        // Lets the resumed list refresh its rows before the test reads them.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the download finish, so that playback starts while only the looper's tasks run. */
    private void awaitPlaying() throws InterruptedException {
        // Opens the gate first; otherwise the held download never completes and waitFor fails
        // after 10 s.
        gate.countDown();
        View video = player.get().findViewById(R.id.video_view);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        // Clip time zero is the moment the video view became visible.
        playStart = SystemClock.uptimeMillis();
    }

    /** Advances the clock to this time of the clip. */
    private void playTo(long ms) {
        // Idles only the remaining span: with playStart 1000 and now 4000, playTo(8500) idles 5500
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(playStart + ms - SystemClock.uptimeMillis()));
    }

    private void tapAt(long ms) {
        playTo(ms);
        tap();
    }

    /** A finger down and up in the middle of the screen. */
    private void tap() {
        View decor = player.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float x = decor.getWidth() / 2f;
        float y = decor.getHeight() / 2f;
        // Down and up share the same timestamp, so the tap takes no clip time.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Idles the main looper until the download threads' reports make it true (at most 10 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the messages the background threads have posted, then sleeps 10 ms of
        // real time so those threads can make progress.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false after 1000 passes.
        assertTrue(condition.getAsBoolean());
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Also asserts the latest dialog is still on screen, so a dialog that was already
        // dismissed does not count.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Object parent, int id) {
        // Accepts either a Dialog or a View as the parent, since both are searched by id.
        View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
