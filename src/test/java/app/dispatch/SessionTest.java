/*
 * Checks, under Robolectric, the session-side tasks that PlayerTest.run dispatches by number: DRM
 * session reservation, host task running and availability, command outcomes sent to a
 * ResultReceiver, binder-keyed client registration, replies and events, and playlist reloading.
 * Each test passes real or hand-built arguments to run and then inspects fields, log entries or
 * the shared seen list. The picture-in-picture test instead advances the main looper's shadow
 * clock so that a posted watcher fires.
 */
package app.dispatch;

import static app.dispatch.PlayerTest.run;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.*;
import android.support.v4.media.session.MediaSessionCompat;
import channel.*;
import concurrent.*;
import drm.*;
import futures.ResultFuture;
import holders.Link;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Future;
import media.TrackFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import playlist.*;
import session.*;
import tracking.PlaylistBundle;
import videoplayer.*;

/** Tasks 22 to 28; task 1, tasks 18 and 19, and the default task. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Collects what the callbacks under test receive, in order; JUnit builds a new instance for
     * each test method, so each test starts with an empty list.
     */
    final List<Object> seen = new ArrayList<>();

    @Test
    public void reservationAcquiresSessionOnlyWhilePreparedAndHeld() {
        SessionManager manager = new SessionManager();
        manager.playbackLooper = Looper.getMainLooper();
        // prepareCount is still 0 here, and the later assertion expects this reservation to get no
        // session.
        SessionReservation unprepared = new SessionReservation(manager, "events");
        run(22, unprepared, new TrackFormat());
        // One prepare counts as prepared, so for the next reservation only its released flag can
        // block acquisition.
        manager.prepareCount = 1;
        SessionReservation released = new SessionReservation(manager, "events");
        released.released = true;
        run(22, released, new TrackFormat());
        assertNull(unprepared.session);
        assertNull(released.session);
        SessionReservation held = new SessionReservation(manager, "events");
        TrackFormat format = new TrackFormat();
        // Prepared and not released: the session takes the manager's looper, the reservation's
        // dispatcher and this exact format, and the manager records this reservation as its only
        // one.
        run(22, held, format);
        assertSame(format, held.session.format);
        assertSame(manager.playbackLooper, held.session.looper);
        assertEquals("events", held.session.eventDispatcher);
        // List.copyOf lets the reservations collection be compared with a list in its iteration
        // order, whatever its own type.
        assertEquals(List.of(held), List.copyOf(manager.reservations));
    }

    @Test
    public void hostRunsTasksAndReportsAvailability() throws Exception {
        SessionHost host = new SessionHost();
        // seen::add records whatever argument the task is handed; the test expects null, ahead of
        // the runnable's "ran".
        run(23, host, (SessionTask) seen::add);
        new DispatchTask(host, new SessionClient(null), () -> seen.add("ran")).run();
        // Once the host is released, task 24 must complete the future with false, so get returns
        // at once instead of blocking.
        host.released = true;
        SettableObservableFuture<Boolean> available = new SettableObservableFuture<>();
        run(24, host, available);
        assertEquals(false, available.get());
        assertEquals(Arrays.asList(null, "ran"), seen);
    }

    /**
     * Routes a command future through task 26 to a receiver that records the result code and the
     * "k" extra as one string in seen.
     */
    void send(Future<?> command) {
        run(26, command, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle extras) {
                seen.add(code + " " + extras.getString("k"));
            }
        });
    }

    @Test
    public void commandOutcomeReachesReceiver() throws Exception {
        // Success maps to code 0 with the result's extras; the extra is put after set and is still
        // expected as v.
        ResultFuture<CommandResult> done = new ResultFuture<>();
        done.set(new CommandResult(0));
        done.get().extras.putString("k", "v");
        send(done);
        // A cancelled command maps to code 1 and carries no "k" extra.
        ResultFuture<CommandResult> cancelled = new ResultFuture<>();
        cancelled.cancel(false);
        send(cancelled);
        // The instance initializer fails the future through the protected setException; a failure
        // maps to code -1.
        send(new AbstractObservableFuture<CommandResult>() {
            {
                setException(new IOException());
            }
        });
        // With the interrupt flag set, waiting on this never-completed future ends at once, and
        // that outcome also reports -1.
        Thread.currentThread().interrupt();
        send(new ResultFuture<>());
        assertEquals(List.of("0 v", "1 null", "-1 null", "-1 null"), seen);
    }

    @Test
    public void clientIsAddedAndRemovedByItsBinder() {
        // Task 28 adds a client keyed by its binder; task 27 with a different binder leaves it in
        // place, and only the matching binder removes it.
        SessionStub stub = new SessionStub();
        Binder binder = new Binder();
        run(28, stub, new SessionClient(binder));
        run(27, stub, new BinderCallback(new Binder()));
        assertEquals(1, stub.connections.size());
        run(27, stub, new BinderCallback(binder));
        assertEquals(0, stub.connections.size());
    }

    static final class PipActivity extends Activity {
        /**
         * Starts true so that the watcher sees picture-in-picture on its first run.
         */
        boolean pip = true;

        @Override
        public boolean isInPictureInPictureMode() {
            return pip;
        }
    }

    @Test
    public void watcherRepostsWhileInPipThenTearsDown() {
        PipActivity activity = new PipActivity();
        VideoPlayerHandle player = new VideoPlayerHandle();
        player.setPictureInPicture(true);
        player.mediaSession = new MediaSessionCompat(RuntimeEnvironment.getApplication(), "test");
        PictureInPictureController controller = new PictureInPictureController(activity, player);
        // Run by hand while in picture-in-picture, the watcher posts itself again on the main
        // looper 100 ms later, which the next scheduled task time shows.
        controller.exitWatcher.run();
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        assertEquals(SystemClock.uptimeMillis() + 100, due);
        // Leaving picture-in-picture before the reposted run; idling 100 ms fires it, and it
        // clears the player's flag and media session and drops the controller's handler and
        // watcher.
        activity.pip = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(player.pictureInPicture);
        assertNull(player.mediaSession);
        assertNull(controller.handler);
        assertNull(controller.exitWatcher);
    }

    @Test
    public void repliesAndEventsAreSentOrLogged() {
        // With a target present, tasks 18 and 19 hand the value straight to the reply and to the
        // outlet.
        run(18, (MethodReply) seen::add, "result");
        run(19, (EventOutlet) seen::add, "event");
        assertEquals(List.of("result", "event"), seen);
        // Clearing first keeps earlier log lines from shifting the indexes checked below.
        ShadowLog.clear();
        // With a null target the value is logged instead; the first entry is a warning, and each
        // message contains its value.
        run(18, null, "lost result");
        run(19, null, "lost event");
        assertEquals(android.util.Log.WARN, ShadowLog.getLogs().get(0).type);
        assertTrue(ShadowLog.getLogs().get(0).msg.contains("lost result"));
        assertTrue(ShadowLog.getLogs().get(1).msg.contains("lost event"));
    }

    @Test
    public void defaultTaskReloadsTheEntrysBundle() throws Exception {
        // A real temp file lets the test change its content and see whether the bundle is read
        // again.
        File file = File.createTempFile("playlist", ".m3u8");
        Files.writeString(file.toPath(), "one");
        Uri uri = Uri.fromFile(file);
        PlaylistSource source = new PlaylistSource();
        PlaylistBundle bundle = new PlaylistBundle(uri);
        // The bundle is registered under the file's URI, which is how the loader callback finds it
        // through the source's tracker.
        source.tracker.bundles.put(uri, bundle);
        run(29, new PlaylistLoaderCallback(new Link(source)), new PlaylistEntry(uri));
        assertEquals("one", bundle.playlist);
        Files.writeString(file.toPath(), "two");
        // The default path, reached with -1, must reload the same bundle from the file's new
        // content.
        run(-1, new PlaylistLoaderCallback(new Link(source)), new PlaylistEntry(uri));
        assertEquals("two", bundle.playlist);
    }
}
