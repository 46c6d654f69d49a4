// Stand-in for cocos2d-android's CCSpriteFrameCache (the engine is not rebuilt): reads the frame
// names and sizes of a plist asset.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache cache = new CCSpriteFrameCache();
    /**
     * Only frames whose frame key is a {{x,y},{w,h}} string are read; offsets, rotation and other
     * plist formats that cocos2d parses are ignored.
     */
    private static final Pattern FRAME = Pattern.compile(
            "<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{\\d+,\\d+\\},\\{(\\d+),(\\d+)\\}\\}</string>");
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return cache;
    }

    public void addSpriteFrames(String plist) {
        try (InputStream in = CCDirector.theApp.getAssets().open(plist)) {
            Matcher m = FRAME.matcher(new Scanner(in).useDelimiter("\\A").next());
            while (m.find())
                frames.put(m.group(1), new CCSpriteFrame(m.group(1),
                        CGSize.make(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }
}
