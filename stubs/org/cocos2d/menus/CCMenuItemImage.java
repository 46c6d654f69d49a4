// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not rebuilt): a button that, when
// activated, calls its target's selector method by name with itself as the sender.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCNode {
    private CCSprite normal;
    private Object target;
    private String selector;

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        CCSprite.sprite(selected); // shown while touched: only its asset is checked
        CCMenuItemImage i = new CCMenuItemImage();
        i.setNormalImage(CCSprite.sprite(normal));
        i.target = target;
        i.selector = selector;
        return i;
    }

    public void setNormalImage(CCSprite image) {
        normal = image;
        contentSize = image.getContentSize();
    }

    public CCSprite getNormalImage() {
        return normal;
    }

    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
