/*
 * Plays a short beep on the notification stream through one shared tone generator, which is
 * created on the first call and reused after that.
 */
package com.landalia.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the app's sounds: a short tone for a new message. */
public class MusicManger {
    private static final MusicManger INSTANCE = new MusicManger();
    private ToneGenerator tone;

    public static MusicManger getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two callers cannot both see a null generator and each create one. Each
     * call starts a beep of 200 ms.
     */
    public synchronized void playMsgMusic() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
    }
}
