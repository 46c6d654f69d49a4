// Stand-in for cocos2d-android's CCSprite (the engine is not rebuilt): its size is its image's,
// read from the asset's bounds, so a missing image fails as on a device; draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import org.cocos2d.types.CGSize;

import java.io.IOException;
import java.io.InputStream;

public class CCSprite extends CCNode {
    /** The asset or sprite frame shown. */
    public String image;

    public static CCSprite sprite(String file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.theApp.getAssets().open(file)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        CCSprite s = new CCSprite();
        s.image = file;
        s.contentSize = CGSize.make(o.outWidth, o.outHeight);
        return s;
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        image = frame.name;
        contentSize = frame.size;
    }
}
