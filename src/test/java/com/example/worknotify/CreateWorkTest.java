package com.example.worknotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.chaos.mergera.resources.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The notification jobs, through CreateWork on the real WorkManager, started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class CreateWorkTest {

    private static final String GAME = "com.chaos.mergera";

    private Application app;
    private NotificationManager notifications;
    private final CreateWork createWork = new CreateWork();

    @Before
    public void startWorkManager() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        Robolectric.setupContentProvider(InitializationProvider.class, GAME + ".androidx-startup");
    }

    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
    }

    private boolean finished(String tag, int count) throws Exception {
        List<WorkInfo> infos = work(tag);
        int done = 0;
        for (WorkInfo info : infos) {
            if (info.getState().isFinished()) done++;
        }
        return done == count;
    }

    @Test
    public void oneTimeWorkPostsTheNotificationAndTheSameIdReplacesIt() throws Exception {
        createWork.CreateOneTimeWork(app, GAME, "Energy full", "Come back", "notify_icon_small", "notify_icon_large", "", 7, 0);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notify_icon_small, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opens.getComponent().getClassName());

        createWork.CreateOneTimeWork(app, GAME, "Chest ready", "Open it", "notify_icon_small", "", "", 7, 0);
        await(() -> finished("NotifyTag1", 2));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Chest ready", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void periodicWorkIsEnqueuedWithItsIntervalAndPostsItsNotification() throws Exception {
        createWork.CreatePeriodicWork(app, GAME, "Daily", "Reward", "notify_icon_small", "notify_icon_large", "", 9, 0, 60);
        await(() -> shadowOf(notifications).getNotification(9) != null);

        WorkInfo info = work("NotifyTag2").get(0);
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
        assertTrue(spec.isPeriodic());
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec.intervalDuration);
        assertEquals("Daily", shadowOf(notifications).getNotification(9).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void cancelByTagLeavesThePeriodicWorkAndCancelAllStopsEverything() throws Exception {
        createWork.CreateOneTimeWork(app, GAME, "Later", "Soon", "notify_icon_small", "", "", 3, 3600);
        createWork.CreatePeriodicWork(app, GAME, "Daily", "Reward", "notify_icon_small", "", "", 4, 3600, 900);

        createWork.CancelAllByTag(app, "NotifyTag1");
        await(() -> work("NotifyTag1").get(0).getState() == WorkInfo.State.CANCELLED);
        assertEquals(WorkInfo.State.ENQUEUED, work("NotifyTag2").get(0).getState());

        createWork.CancelAllNotification(app);
        await(() -> work("NotifyTag2").get(0).getState() == WorkInfo.State.CANCELLED);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
