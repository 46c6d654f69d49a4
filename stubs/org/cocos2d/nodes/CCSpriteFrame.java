// Stand-in for cocos2d-android's CCSpriteFrame (the engine is not rebuilt): a named part of a texture.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCSpriteFrame {
    final String name;
    final CGSize size;

    CCSpriteFrame(String name, CGSize size) {
        this.name = name;
        this.size = size;
    }
}
