package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's com.unity3d.player.UnityPlayerActivity, the game's launcher activity
 * (Unity is the host and is not served). It shows nothing; the plug-ins only need it as the
 * running activity and as the app that notifications open.
 */
public class UnityPlayerActivity extends Activity {
}
