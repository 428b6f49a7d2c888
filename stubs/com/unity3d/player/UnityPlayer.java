/*
 * Stand-in for Unity's Android player (an engine, not served by any registry): the scene the
 * messages are meant for is not here, so it keeps the messages it was sent, which makes the
 * app's calls observable.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** The messages sent, oldest first, each as "gameObject.method(message)". */
    public static final List<String> messages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + "." + method + "(" + message + ")");
    }
}
