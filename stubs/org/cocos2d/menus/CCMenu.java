// Stand-in for cocos2d-android's CCMenu (the engine is not rebuilt): holds items and finds the one
// under a touch.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCNode {
    public static CCMenu menu(CCMenuItemImage... items) {
        CCMenu m = new CCMenu();
        for (CCMenuItemImage i : items)
            m.addChild(i);
        return m;
    }

    /** The visible item whose rect, centred on its position, holds the point p, or null. */
    public CCMenuItemImage itemAt(CGPoint p) {
        for (CCNode c : getChildren()) {
            float x = p.x, y = p.y;
            for (CCNode n = c; n != null; n = n.getParent()) {
                x -= n.getPosition().x;
                y -= n.getPosition().y;
            }
            if (c.getVisible() && Math.abs(x) <= c.getContentSize().width / 2 && Math.abs(y) <= c.getContentSize().height / 2)
                return (CCMenuItemImage) c;
        }
        return null;
    }
}
