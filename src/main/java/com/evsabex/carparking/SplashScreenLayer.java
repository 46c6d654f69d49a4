/*
 * Shows the splash image for two seconds, then switches to the main menu.
 */
package com.evsabex.carparking;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SplashScreenLayer extends CCLayer {

    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(new SplashScreenLayer());
        return scene;
    }

    protected SplashScreenLayer()
    {
        CGSize size = CCDirector.sharedDirector().winSize();
        CCSprite bgsprite = CCSprite.sprite("splash.png");
        bgsprite.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        addChild(bgsprite);

        // The splash moves on to the main menu by itself.
        schedule("gotoMenu", 2.0f);
    }

    public void gotoMenu(float dt) {
        // A scheduled selector repeats, so it is removed here and the switch happens only once.
        unschedule("gotoMenu");
        GameManager.switchState(Constants.STATE_MAIN_MENU);
    }
}
