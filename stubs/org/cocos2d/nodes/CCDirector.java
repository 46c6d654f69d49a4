// Stand-in for cocos2d-android's CCDirector (the engine is not rebuilt): runs one scene and its
// nodes' scheduled selectors from a frame loop on the main looper; renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.Map;

public class CCDirector implements Runnable {
    private static final CCDirector director = new CCDirector();
    public static Activity theApp;

    private View view;
    private Handler handler;
    private CGSize winSize = CGSize.make(0, 0);
    private float interval = 1 / 60f;
    private CCScene running;

    public static CCDirector sharedDirector() {
        return director;
    }

    public Activity getActivity() {
        return theApp;
    }

    public void attachInView(View v) {
        view = v;
        handler = new Handler(Looper.getMainLooper());
        resume();
    }

    public void setScreenSize(float w, float h) {
        winSize = CGSize.make(w, h);
    }

    public CGSize winSize() {
        return winSize;
    }

    /**
     * Empty body: unlike cocos2d, which shows a frame-rate counter, this stub never displays one.
     */
    public void setDisplayFPS(boolean show) {
    }

    public void setAnimationInterval(float seconds) {
        interval = seconds;
    }

    public CCScene getRunningScene() {
        return running;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        if (running != null)
            running.onExit();
        running = scene;
        if (scene != null)
            scene.onEnter();
    }

    public void pause() {
        if (handler != null)
            handler.removeCallbacks(this);
    }

    public void resume() {
        pause();
        if (handler != null)
            handler.postDelayed(this, (long) (interval * 1000));
    }

    public void end() {
        pause();
        replaceScene(null);
    }

    @Override
    public void run() {
        CCScene scene = running;
        if (scene != null) {
            // Only the visible nodes of the running scene are ticked, whereas cocos2d fires the
            // scheduled selectors of every running node, visible or not.
            for (CCNode n : scene.visibleTree(new ArrayList<>())) {
                for (Map.Entry<String, float[]> e : new ArrayList<>(n.scheduled.entrySet())) {
                    float[] t = e.getValue();
                    t[1] += interval;
                    if (running != scene || t[1] < t[0])
                        continue;
                    // dt is a sum of fixed frame intervals, not measured elapsed time as in
                    // cocos2d; for example, with interval 1/60 and a selector scheduled every 0.05
                    // s, it runs on the third frame with dt 0.05.
                    float dt = t[1];
                    t[1] = 0;
                    try {
                        n.getClass().getMethod(e.getKey(), float.class).invoke(n, dt);
                    } catch (ReflectiveOperationException ex) {
                        throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                    }
                }
            }
        }
        resume();
    }

    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x * winSize.width / view.getWidth(),
                winSize.height - p.y * winSize.height / view.getHeight());
    }
}
