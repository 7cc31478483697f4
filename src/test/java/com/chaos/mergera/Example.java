package com.chaos.mergera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.startup.InitializationProvider;

import com.example.worknotify.CreateWork;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example: plays the Unity game's part under Robolectric (Android's host here). It starts the
 * game's activity and calls each plug-in's start class as the game's C# would, printing what comes
 * back. Run it with: mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private Activity game;

    @Before
    public void startGame() {
        // Robolectric creates no manifest providers: the example starts androidx.startup's
        // InitializationProvider from the manifest, as Android does when the game starts, and that
        // initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.chaos.mergera.androidx-startup");
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void localNotifications() throws Exception {
        NotificationManager manager = game.getSystemService(NotificationManager.class);
        new CreateWork().CreateOneTimeWork(game, game.getPackageName(), "Energy full",
                "Your energy is full, come back and merge!", "notify_icon_small", "notify_icon_large", "", 1, 2);
        System.out.println("[game] CreateOneTimeWork: notification 1 in 2 seconds");
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(1) == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        Notification posted = shadowOf(manager).getNotification(1);
        System.out.println("[game] posted notification id=1 title=" + posted.extras.getString(Notification.EXTRA_TITLE)
                + " text=" + posted.extras.getString(Notification.EXTRA_TEXT)
                + " smallIcon=" + game.getResources().getResourceEntryName(posted.getSmallIcon().getResId())
                + " largeIcon=" + (posted.getLargeIcon() != null)
                + " opens=" + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
