/*
 * Runs CreateWork's notification jobs on a real WorkManager and checks what they leave behind.
 * Before each test, the WorkManager singleton is replaced with one whose executors run every task
 * on the calling thread. Each test then schedules through CreateWork. It runs due workers by
 * idling the main looper in work(tag), and reads WorkInfos under "NotifyTag1" (one-time jobs) or
 * "NotifyTag2" (periodic jobs). Posted notifications are read back from Robolectric's
 * NotificationManager shadow by the id passed as the next-to-last argument. setDelegate must run
 * before any CreateWork call, so that WorkManager.getInstance hands CreateWork the test instance.
 */
package com.example.worknotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.chaos.mergera.resources.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** The notification jobs, through CreateWork on the real WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class CreateWorkTest {

    private static final String GAME = "com.chaos.mergera";

    private Application app;
    private NotificationManager notifications;
    private final CreateWork createWork = new CreateWork();

    /** A fresh WorkManager for each test, running its work synchronously on an in-memory database. */
    @Before
    public void startWorkManager() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Running each task inline means enqueueing and its database bookkeeping finish before the
        // call returns. Without it, work would run on pool threads and the state assertions would
        // race them.
        Executor now = Runnable::run;
        // A new instance per test keeps WorkInfos from an earlier test out of the tag queries,
        // which the tests read by index 0 and by size.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(now).build(),
                new WorkManagerTaskExecutor(now), true));
    }

    /** WorkManager starts each worker from the main thread. */
    private List<WorkInfo> work(String tag) throws Exception {
        // Without this idle, a zero-delay job would still be ENQUEUED when queried. get() does not
        // wait on another thread, because the query task has already run inline.
        ShadowLooper.idleMainLooper();
        return WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
    }

    @Test
    public void oneTimeWorkPostsTheNotificationAndTheSameIdReplacesIt() throws Exception {
        // Id 7 and a delay of 0 make the job run at the next idle. The icon names resolve to
        // drawables, as the resource-id check below shows.
        createWork.CreateOneTimeWork(app, GAME, "Energy full", "Come back", "notify_icon_small", "notify_icon_large", "", 7, 0);
        assertEquals(WorkInfo.State.SUCCEEDED, work("NotifyTag1").get(0).getState());

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notify_icon_small, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        // The content intent's component shows that a tap on the notification opens
        // UnityPlayerActivity.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opens.getComponent().getClassName());

        // Same id 7, with an empty large-icon name. A second job is enqueued, so the tag holds 2
        // WorkInfos, but posting under id 7 replaces the first notification: 1 notification
        // remains, titled "Chest ready".
        createWork.CreateOneTimeWork(app, GAME, "Chest ready", "Open it", "notify_icon_small", "", "", 7, 0);
        assertEquals(2, work("NotifyTag1").size());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Chest ready", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aBundleThatNoAppLaunchesStillPostsTheNotification() throws Exception {
        // The notification under id 5 is still posted with its title when the bundle name belongs
        // to no installed app.
        createWork.CreateOneTimeWork(app, "com.example.not.installed", "Energy full", "Come back", "notify_icon_small", "", "", 5, 0);
        assertEquals(WorkInfo.State.SUCCEEDED, work("NotifyTag1").get(0).getState());
        assertEquals("Energy full", shadowOf(notifications).getNotification(5).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void periodicWorkIsEnqueuedWithItsIntervalAndPostsItsNotification() throws Exception {
        // The test expects the stored interval to be WorkManager's 15-minute minimum for periodic
        // work, not 60 converted as-is.
        createWork.CreatePeriodicWork(app, GAME, "Daily", "Reward", "notify_icon_small", "notify_icon_large", "", 9, 0, 60);

        WorkInfo info = work("NotifyTag2").get(0);
        // A periodic job returns to ENQUEUED after each run, yet notification 9 shows that the
        // first run, with delay 0, already happened.
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        WorkSpec spec = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
        assertTrue(spec.isPeriodic());
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec.intervalDuration);
        assertEquals("Daily", shadowOf(notifications).getNotification(9).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void cancelByTagLeavesThePeriodicWorkAndCancelAllStopsEverything() throws Exception {
        // A delay of 3600 keeps both jobs waiting, so each is still ENQUEUED when the cancels
        // arrive.
        createWork.CreateOneTimeWork(app, GAME, "Later", "Soon", "notify_icon_small", "", "", 3, 3600);
        createWork.CreatePeriodicWork(app, GAME, "Daily", "Reward", "notify_icon_small", "", "", 4, 3600, 900);

        // Cancelling by "NotifyTag1" reaches only the one-time job; the periodic job under
        // "NotifyTag2" stays ENQUEUED.
        createWork.CancelAllByTag(app, "NotifyTag1");
        assertEquals(WorkInfo.State.CANCELLED, work("NotifyTag1").get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, work("NotifyTag2").get(0).getState());

        createWork.CancelAllNotification(app);
        assertEquals(WorkInfo.State.CANCELLED, work("NotifyTag2").get(0).getState());
    }
}
