package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the game engine that hosts the plug-ins;
 * not served by any registry). UnitySendMessage prints each message and keeps it, so the example
 * and the tests can read what the plug-ins sent to the game.
 */
public class UnityPlayer {

    /** Every message received, in order, as "object.method: message". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        System.out.println("[UnityPlayer] " + line);
        messages.add(line);
    }
}
