// Stand-in for cocos2d-android's ccMacros (the engine is not rebuilt).
package org.cocos2d.config;

import org.cocos2d.nodes.CCDirector;

public class ccMacros {
    public static void CC_DIRECTOR_END() {
        CCDirector.sharedDirector().end();
    }
}
