// Stand-in for cocos2d-android's SoundEngine (the engine is not rebuilt): checks that each raw
// sound exists and keeps which sound plays (looping, paused) and which effects were played; no audio.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
    private static final SoundEngine engine = new SoundEngine();

    public int sound;
    public boolean looping, paused;
    public final List<Integer> effects = new ArrayList<>();

    public static SoundEngine sharedEngine() {
        return engine;
    }

    public void preloadSound(Context c, int id) {
        c.getResources().getResourceName(id);
    }

    public void preloadEffect(Context c, int id) {
        c.getResources().getResourceName(id);
    }

    public void playSound(Context c, int id, boolean loop) {
        sound = id;
        looping = loop;
        paused = false;
    }

    public void realesSound(int id) {
        if (id == sound)
            sound = 0;
    }

    public void pauseSound() {
        paused = true;
    }

    public void resumeSound() {
        paused = false;
    }

    public void playEffect(Context c, int id) {
        effects.add(id);
    }
}
