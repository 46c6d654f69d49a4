// Stand-in for cocos2d-android's CCLabel (the engine is not rebuilt): keeps its text and loads its
// font from the assets; draws nothing.
package org.cocos2d.nodes;

import android.graphics.Typeface;

public class CCLabel extends CCNode {
    private CharSequence text;

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        Typeface.createFromAsset(CCDirector.theApp.getAssets(), fontName + ".ttf");
        CCLabel l = new CCLabel();
        l.text = text;
        return l;
    }

    public void setString(CharSequence s) {
        text = s;
    }

    public String getString() {
        return text.toString();
    }
}
