/*
 * Runs one of many small jobs, picked by taskId, on whatever thread executes this Runnable. run
 * casts target and argument to the types that job expects and then acts on them. Jobs include
 * finishing stream period preparation, polling picture-in-picture exit, forwarding player events
 * to listeners and analytics, swapping video surfaces, passing cancellation between futures,
 * moving timed tasks to running, applying acknowledged playback updates, delivering player
 * messages, answering channel calls, reserving DRM sessions, and tracking session connections.
 * Every taskId not matched by a case, including negative ones, reloads a playlist entry.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Surface;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import analytics.AnalyticsRelay;
import analytics.EventTime;
import analytics.NameEvent;
import analytics.TextEvent;
import audio.AudioEventTask;
import audio.AudioOutputRenderer;
import audio.AudioTrackConfig;
import concurrent.AbstractObservableFuture;
import concurrent.Cancellation;
import concurrent.ObservableFuture;
import concurrent.SettableObservableFuture;
import constraints.ConstraintListener;
import core.Holder;
import display.LayoutInfo;
import drm.SessionManager;
import drm.SessionReservation;
import events.ErrorEvent;
import extractor.PositionMap;
import extractor.UnseekablePositionMap;
import futures.CancelledState;
import futures.ResultFuture;
import holders.Link;
import layout.LayoutInfoCallback;
import media.MediaTimeline;
import media.TrackFormat;
import media.VideoDimensions;
import metadata.StreamMetadata;
import observers.ValueListener;
import player.InternalPlayer;
import player.PlaybackUpdate;
import player.PlayerCore;
import player.PlayerFailure;
import player.PlayerListener;
import player.PlayerMessage;
import player.PlayerState;
import player.PlaylistTimeline;
import player.VideoDimensionsEvent;
import playlist.PlaylistEntry;
import playlist.PlaylistLoaderCallback;
import playlist.PlaylistSource;
import relay.CallbackHost;
import relay.ConnectionRegistry;
import relay.ListenerHandle;
import results.WorkOutcome;
import scheduling.StopScheduler;
import session.BinderCallback;
import session.CommandResult;
import session.SessionClient;
import session.SessionHost;
import session.SessionStub;
import session.SessionTask;
import tasks.WorkTask;
import timing.TaskHandle;
import timing.TaskOwner;
import timing.TaskScheduler;
import timing.TimedTask;
import trackers.ConstraintTracker;
import util.Diagnostics;
import util.ValueProvider;
import video.SurfaceTextureHost;
import videoplayer.PictureInPictureController;
import videoplayer.VideoPlayerHandle;
import work.StartToken;
import work.WorkRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DispatchTask implements Runnable {
   /**
    * taskId selects the branch in run, and target and argument are cast to that branch's types, so
    * a mismatched pair makes run throw ClassCastException.
    */
   public final int taskId;       public final Object target;      public final Object argument;

    public DispatchTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // -9223372036854775807L marks an unset time
        long positionUs = -9223372036854775807L;
        // Used only by case 0, where it becomes true only for an unknown-length stream with an
        // unset duration.
        boolean live = false;
        // Starts at 1 so case 16 reports a discontinuity unless the same-period, same-position
        // check or the no-pending branch sets it to 0.
        int discontinuity = 1;
        switch (taskId) {
            case 0:
                StreamPeriod streamPeriod = (StreamPeriod) target;
                StreamMetadata metadata = streamPeriod.streamMetadata;
                PositionMap newPositionMap = (PositionMap) argument;
                // With no stream metadata the new map is used as is; with metadata it is replaced
                // by an unseekable map of unset duration.
                streamPeriod.positionMap = metadata == null ? newPositionMap : new UnseekablePositionMap(-9223372036854775807L);
                // Duration always comes from the incoming map, even when that map was replaced
                // above.
                streamPeriod.durationUs = newPositionMap.getDurationUs();
                if (!streamPeriod.lengthKnown && newPositionMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                streamPeriod.live = live;
                streamPeriod.dataType = streamPeriod.live ? 7 : 1;
                // A period that is already prepared only reports the refreshed duration,
                // seekability and live flag; the first map instead completes preparation.
                if (streamPeriod.prepared) {
                    long durationUs = streamPeriod.durationUs;
                    boolean isSeekable = newPositionMap.isSeekable();
                    boolean isLive = streamPeriod.live;
                    streamPeriod.listener.onSourceInfoRefreshed(durationUs, isSeekable, isLive);
                } else {
                    streamPeriod.finishPrepare();
                }
                break;
            case 1:
                PictureInPictureController controller = (PictureInPictureController) target;
                VideoPlayerHandle videoPlayer = (VideoPlayerHandle) argument;
                Activity activity = controller.activity;
                // Once the activity has left picture-in-picture mode, this clears the player's
                // flag, releases and drops the media session, and cancels every pending callback
                // on the handler before discarding it.
                if (!activity.isInPictureInPictureMode()) {
                    videoPlayer.setPictureInPicture(false);
                    MediaSessionCompat mediaSessionCompat = videoPlayer.mediaSession;
                    if (mediaSessionCompat != null) {
                        mediaSessionCompat.release();
                    }
                    videoPlayer.mediaSession = null;
                    Handler handler = controller.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        controller.handler = null;
                    }
                    // Clearing the watcher, together with the early return, keeps it from being
                    // posted again after teardown.
                    controller.exitWatcher = null;
                    return;
                }
                Handler handler2 = controller.handler;
                DispatchTask dispatchTask = controller.exitWatcher;
                // While still in picture-in-picture mode, the stored watcher is posted again after
                // 100 ms, so the mode is checked once every 100 ms.
                handler2.postDelayed(dispatchTask, 100L);
                break;
            case 2:
                CallbackHost sizeHost = (CallbackHost) target;
                // getClass throws NullPointerException on a null host before any field is read.
                sizeHost.getClass();
                PlayerCore sizeCore = sizeHost.delegate.player;
                // The new dimensions are stored on the core before listeners are told, so a
                // listener that reads the core sees the new value.
                VideoDimensions dimensions = sizeCore.videoDimensions = (VideoDimensions) argument;
                VideoDimensionsEvent sizeEvent = new VideoDimensionsEvent(dimensions);
                sizeCore.listeners.sendEvent(25, sizeEvent);
                break;
            case 3:
                CallbackHost errorHost = (CallbackHost) target;
                errorHost.getClass();
                AnalyticsRelay errorRelay = errorHost.delegate.player.analytics;
                EventTime errorTime = errorRelay.currentEventTime();
                // The event is stamped with the relay's current event time, and that same time is
                // passed both to dispatch and to the event.
                errorRelay.dispatch(errorTime, 1030, new ErrorEvent(errorTime, (Exception) argument));
                break;
            case 4:
                CallbackHost decoderHost = (CallbackHost) target;
                decoderHost.getClass();
                AnalyticsRelay decoderRelay = decoderHost.delegate.player.analytics;
                EventTime decoderTime = decoderRelay.currentEventTime();
                decoderRelay.dispatch(decoderTime, 1019, new TextEvent(decoderTime, (String) argument, 4));
                break;
            case 5:
                SurfaceTextureHost surfaceHost = (SurfaceTextureHost) target;
                SurfaceTexture surfaceTexture = surfaceHost.surfaceTexture;
                Surface surface = surfaceHost.surface;
                // A new Surface is built from the incoming texture and stored before listeners are
                // switched to it.
                Surface surface2 = new Surface((SurfaceTexture) argument);
                surfaceHost.surfaceTexture = (SurfaceTexture) argument;
                surfaceHost.surface = surface2;
                // Each listener's player is moved to the new surface before the old texture and
                // surface are released, so no player is left pointing at a released surface.
                Iterator<PlayerListener> it = surfaceHost.listeners.iterator();
                while (it.hasNext()) {
                    it.next().player.setVideoSurface(surface2);
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    break;
                }
                break;
            case 6:
                LayoutInfoCallback layoutCallback = (LayoutInfoCallback) target;
                LayoutInfo newLayoutInfo = (LayoutInfo) argument;
                layoutCallback.consumer.accept(newLayoutInfo);
                break;
            case 7:
                WorkRunner runner = (WorkRunner) target;
                Future innerWork = (ObservableFuture) argument;
                // The inner work is cancelled, with interruption allowed, only if the runner's
                // result future is already cancelled; otherwise it is left running.
                if (runner.resultFuture.state instanceof CancelledState) {
                    innerWork.cancel(true);
                }
                break;
            case 8:
                StopScheduler stopScheduler = (StopScheduler) target;
                StartToken token = (StartToken) argument;
                ((CallbackHost) stopScheduler.launcher).stop(token, 3);
                break;
            case 9:
                Iterable iterable = (List) target;
                ConstraintTracker tracker = (ConstraintTracker) argument;
                Iterator it2 = iterable.iterator();
                // Each listener is passed the tracker's currentState, which is read again for
                // every listener.
                while (it2.hasNext()) {
                    ((ConstraintListener) it2.next()).onChanged(tracker.currentState);
                }
                break;
            case 10:
                TimedTask timedTask = (TimedTask) target;
                timedTask.getClass();
                TaskHandle createdHandle = (TaskHandle) argument;
                // onStart runs before the handle is stored and before the action, so the action
                // can see the new handle.
                createdHandle.onStart.run();
                timedTask.handle = createdHandle;
                timedTask.action.run();
                break;
            case 11:
                TaskScheduler scheduler = (TaskScheduler) target;
                TimedTask timerTask = (TimedTask) argument;
                synchronized (scheduler) {
                    // The copy of running is taken before timerTask is added. With running {A} and
                    // timerTask B, update runs on B and then on A, so B is not updated twice
                    // unless it was already running. The loop also walks the copy, not the live
                    // set.
                    HashSet<TimedTask> runningBefore = new HashSet<>(scheduler.running);
                    scheduler.pending.remove(timerTask);
                    scheduler.running.add(timerTask);
                    TaskHandle handle = timerTask.handle;
                    Holder<TaskOwner> ownerHolder;
                    // the key is only dropped while the owner is not active
                    if (handle == null || (ownerHolder = handle.owner) == null || !ownerHolder.value.isActive()) {
                        TaskHandle currentHandle = timerTask.handle;
                        if ((currentHandle != null ? currentHandle.getKey() : null) != null) {
                            scheduler.handlesByKey.remove(currentHandle.getKey());
                        }
                    }
                    scheduler.update(timerTask);
                    Iterator<TimedTask> it3 = runningBefore.iterator();
                    while (it3.hasNext()) {
                        scheduler.update(it3.next());
                    }
                }
                break;
            case 12:
                WorkTask workTask = (WorkTask) target;
                ResultFuture resultFuture = (ResultFuture) argument;
                if (!(workTask.future.state instanceof CancelledState)) {
                    // If the work task's future has not been cancelled, the result future is
                    // chained to the source's produced future; otherwise the result future is
                    // cancelled with interruption allowed.
                    resultFuture.setFuture(workTask.source.produce());
                    break;
                } else {
                    resultFuture.cancel(true);
                    break;
                }
            case 13:
                int value = ((ValueProvider) target).getValue();
                ((ValueListener) argument).onValue(value);
                break;
            case 14:
                AbstractObservableFuture settable = (SettableObservableFuture) target;
                Future pending = (ObservableFuture) argument;
                // Cancellation passes from the settable future to pending only when the settable
                // one holds a Cancellation, and pending is cancelled without interruption.
                if (settable.value instanceof Cancellation) {
                    pending.cancel(false);
                    break;
                }
                break;
            case 15:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                ObservableFuture innerFuture = (ObservableFuture) argument;
                // Holding the worker's lock makes the choice between completing its future and
                // chaining innerFuture atomic.
                synchronized (constraintTrackingWorker.lock) {
                    // When constraints are unmet, the worker's future completes with a fresh
                    // WorkOutcome and innerFuture is ignored.
                    if (constraintTrackingWorker.areConstraintsUnmet) {
                        constraintTrackingWorker.future.set(new WorkOutcome());
                    } else {
                        constraintTrackingWorker.future.setFuture(innerFuture);
                    }
                }
                break;
            case 16:
                PlayerCore core = (PlayerCore) target;
                PlaybackUpdate update = (PlaybackUpdate) argument;
                // Acknowledgements are counted down. For example, with 2 pending and an update
                // carrying 1, 1 remains, so only the discontinuity flag and reason below are
                // recorded. A later update carrying 1 brings the count to 0, and the state is
                // applied then.
                int remainingAcks = core.pendingAcks - update.operationAcks;
                core.pendingAcks = remainingAcks;
                if (update.positionDiscontinuity) {
                    // A later update's reason replaces an earlier one while the flag stays set
                    // until the state is applied.
                    core.pendingReason = update.discontinuityReason;
                    core.hasPendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    MediaTimeline updatedTimeline = update.newState.timeline;
                    // Going from a non-empty timeline to an empty one resets the masked index to
                    // -1 and the masked position to 0.
                    if (!core.playbackState.timeline.isEmpty() && updatedTimeline.isEmpty()) {
                        core.maskedIndex = -1;
                        core.maskedPositionMs = 0L;
                    }
                    if (!updatedTimeline.isEmpty()) {
                        List<MediaTimeline> childTimelines = Arrays.asList(((PlaylistTimeline) updatedTimeline).childTimelines);
                        // The child timelines must match the source holders one to one, since each
                        // holder at index i gets child timeline i.
                        Diagnostics.checkState(childTimelines.size() == core.sourceHolders.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            core.sourceHolders.get(i).timeline = childTimelines.get(i);
                        }
                    }
                    if (core.hasPendingDiscontinuity) {
                        // No discontinuity is reported when the new state keeps the same period
                        // and its requested position equals the current position.
                        if (update.newState.periodId.equals(core.playbackState.periodId) && update.newState.requestedPositionUs == core.playbackState.positionUs) {
                            discontinuity = 0;
                        }
                        if (discontinuity != 0) {
                            // For content periods in a non-empty timeline, the requested position
                            // is shifted by the period's positionInWindowUs, which is filled into
                            // the shared scratchPeriod. For example, 1000 plus a request of 2000
                            // gives 3000.
                            if (!updatedTimeline.isEmpty() && !update.newState.periodId.isAd()) {
                                PlayerState updatedState = update.newState;
                                long requestedPositionUs = updatedState.requestedPositionUs;
                                Object periodUid = updatedState.periodId.periodUid;
                                updatedTimeline.fillPeriod(periodUid, core.scratchPeriod);
                                positionUs = core.scratchPeriod.positionInWindowUs + requestedPositionUs;
                            } else {
                                // Ad periods and empty timelines use the requested position
                                // unchanged.
                                positionUs = update.newState.requestedPositionUs;
                            }
                        }
                    } else {
                        // With no pending discontinuity, the position stays unset and no
                        // discontinuity is reported.
                        positionUs = -9223372036854775807L;
                        discontinuity = 0;
                    }
                    // The flag is cleared before applyState so that any discontinuity recorded
                    // during that call belongs to the next update.
                    core.hasPendingDiscontinuity = false;
                    core.applyState(update.newState, 1, discontinuity != 0, core.pendingReason, positionUs, -1, false);
                    break;
                }
                break;
            case 17:
                PlayerMessage message = (PlayerMessage) argument;
                ((InternalPlayer) target).getClass();
                try {
                    // takes the message's lock before delivering it
                    synchronized (message) {
                    }
                    try {
                        // The finally block marks the message delivered even when the handler
                        // throws.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markDelivered(true);
                    }
                    break;
                } catch (PlayerFailure failure) {
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    throw new RuntimeException(failure);
                }
            case 18:
                channel.MethodReply methodReply = (channel.MethodReply) target;
                Object result = argument;
                // A null reply target does not throw; the result is only logged as a warning and
                // dropped.
                if (methodReply != null) {
                    methodReply.success(result);
                } else {
                    Log.w("ffmpeg-kit-flutter", String.format("ResultHandler can not send successful response %s on a null method call result.", result));
                }
                break;
            case 19:
                channel.EventOutlet eventOutlet = (channel.EventOutlet) target;
                Object event = argument;
                // A null outlet is handled the same way as case 18: the event is logged and
                // dropped.
                if (eventOutlet != null) {
                    eventOutlet.success(event);
                } else {
                    Log.w("ffmpeg-kit-flutter", String.format("ResultHandler can not send event %s on a null event sink.", event));
                }
                break;
            case 20:
                ListenerHandle audioHandle = (ListenerHandle) target;
                audioHandle.getClass();
                AnalyticsRelay audioRelay = audioHandle.listener.player.analytics;
                EventTime audioTime = audioRelay.currentEventTime();
                audioRelay.dispatch(audioTime, 1012, new NameEvent(audioTime, (String) argument, 13));
                break;
            case 21:
                // The link's target must be an AudioOutputRenderer; its listener handle supplies
                // the handler.
                ListenerHandle rendererHandle = ((AudioOutputRenderer) ((Link) target).target).listenerHandle;
                Handler handler3 = rendererHandle.handler;
                // With no handler, the audio track configuration event is silently dropped.
                if (handler3 != null) {
                    handler3.post(new AudioEventTask(rendererHandle, (AudioTrackConfig) argument, 1));
                    break;
                }
                break;
            case 22:
                SessionReservation reservation = (SessionReservation) target;
                SessionManager manager = reservation.manager;
                // A session is acquired only while the manager's prepareCount is nonzero and the
                // reservation has not been released; otherwise nothing happens.
                if (manager.prepareCount != 0 && !reservation.released) {
                    Looper looper = manager.playbackLooper;
                    // getClass throws NullPointerException if the manager has no playback looper,
                    // before acquisition starts.
                    looper.getClass();
                    reservation.session = manager.acquireSession(looper, reservation.eventDispatcher, (TrackFormat) argument, false);
                    // The reservation is added to the manager's set only after its session has
                    // been acquired.
                    manager.reservations.add(reservation);
                    break;
                }
                break;
            case 23:
                SessionHost removalHost = (SessionHost) target;
                SessionTask sessionTask = (SessionTask) argument;
                // The task is handled with a null first argument.
                removalHost.handle(null, sessionTask);
                break;
            case 24:
                SessionHost flagHost = (SessionHost) target;
                // The availability check runs on the thread running this task, and its result
                // completes the future given as argument.
                Boolean flag = flagHost.checkAvailability();
                SettableObservableFuture flagFuture = (SettableObservableFuture) argument;
                flagFuture.set(flag);
                break;
            case 25:
                SessionHost runHost = (SessionHost) target;
                runHost.getClass();
                Runnable runnable = (Runnable) argument;
                // The runnable runs directly on the thread running this task; the second
                // constructor builds such tasks.
                runnable.run();
                break;
            case 26:
                Future commandFuture = (ObservableFuture) target;
                CommandResult commandResult;
                try {
                    // get blocks until the command's future completes, so this should run on a
                    // thread that may wait.
                    commandResult = (CommandResult) commandFuture.get();
                    Diagnostics.checkNotNull(commandResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Diagnostics.logWarning("MediaSessionLegacyStub", "Custom command cancelled", e);
                    // A cancelled command is answered with result code 1, and a failed or
                    // interrupted one with -1, so the receiver always gets a reply.
                    commandResult = new CommandResult(1);
                } catch (ExecutionException e2) {
                    Diagnostics.logWarning("MediaSessionLegacyStub", "Custom command failed", e2);
                    commandResult = new CommandResult(-1);
                } catch (InterruptedException e3) {
                    Diagnostics.logWarning("MediaSessionLegacyStub", "Custom command failed", e3);
                    commandResult = new CommandResult(-1);
                }
                Bundle extras = commandResult.extras;
                ((ResultReceiver) argument).send(commandResult.resultCode, extras);
                break;
            case 27:
                SessionStub stub = (SessionStub) target;
                stub.getClass();
                IBinder binder = ((BinderCallback) argument).binder;
                ConnectionRegistry registry = stub.connections;
                SessionClient client = registry.find(binder);
                // An unknown binder finds no client and is ignored.
                if (client != null) {
                    registry.remove(client);
                    break;
                }
                break;
            case 28:
                ((SessionStub) target).connections.add((SessionClient) argument);
                break;
            default:
                // Any other taskId falls here. The bundle for the entry's uri is fetched from the
                // tracker and reloaded with true, so that bundle must exist.
                Link accessor = ((PlaylistLoaderCallback) target).owner;
                Uri uri = ((PlaylistEntry) argument).uri;
                ((PlaylistSource) accessor.target).tracker.bundles.get(uri).reload(true);
                break;
        }
    }

    // the client is accepted but not kept
    public DispatchTask(SessionHost host, SessionClient client, Runnable task) {
        // Fixed to case 25, so run only runs the given task.
        taskId = 25;
        target = host;
        argument = task;
    }
}
