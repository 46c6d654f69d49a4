// Stand-in for cocos2d-android's CCGLSurfaceView (the engine is not rebuilt): a GLSurfaceView with
// no renderer that gives the director its activity and hands its touches to the running scene,
// menus first, then the touch-enabled layers.
package org.cocos2d.opengl;

import static android.view.MotionEvent.*;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

import java.util.ArrayList;
import java.util.List;

public class CCGLSurfaceView extends GLSurfaceView {
    private CCMenuItemImage touched;

    public CCGLSurfaceView(Context context) {
        super(context);
        CCDirector.theApp = (Activity) context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector director = CCDirector.sharedDirector();
        if (director.getRunningScene() == null)
            return true;
        CGPoint p = director.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        List<CCNode> nodes = director.getRunningScene().visibleTree(new ArrayList<>());
        int action = event.getActionMasked();
        if (action == ACTION_DOWN) {
            touched = null;
            for (int i = nodes.size() - 1; i >= 0 && touched == null; i--)
                if (nodes.get(i) instanceof CCMenu)
                    touched = ((CCMenu) nodes.get(i)).itemAt(p);
        }
        // Unlike cocos2d's menu, the pressed item never switches to its selected image, and
        // ACTION_CANCEL is not handled, so the item stays held until the next down.
        if (touched != null) {
            if (action == ACTION_UP) {
                CCMenuItemImage item = touched;
                touched = null;
                if (((CCMenu) item.getParent()).itemAt(p) == item)
                    item.activate();
            }
            return true;
        }
        for (CCNode n : nodes) {
            CCLayer l = n instanceof CCLayer && ((CCLayer) n).isTouchEnabled() ? (CCLayer) n : null;
            if (l != null && action == ACTION_DOWN)
                l.ccTouchesBegan(event);
            else if (l != null && action == ACTION_MOVE)
                l.ccTouchesMoved(event);
            else if (l != null && action == ACTION_UP)
                l.ccTouchesEnded(event);
        }
        return true;
    }
}
