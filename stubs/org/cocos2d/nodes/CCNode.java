// Stand-in for cocos2d-android's CCNode (the engine is not rebuilt): keeps children in z order,
// tag, position, rotation, visibility, size and scheduled selectors; draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CCNode {
    private final List<CCNode> children = new ArrayList<>();
    private CCNode parent;
    private int tag = -1, zOrder;
    private CGPoint position = CGPoint.ccp(0, 0);
    private float rotation;
    private boolean visible = true;
    protected CGSize contentSize = CGSize.make(0, 0);
    final Map<String, float[]> scheduled = new LinkedHashMap<>(); // selector -> interval, time since last call

    public static CCNode node() {
        return new CCNode();
    }

    public void addChild(CCNode child) {
        addChild(child, 0, -1);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, -1);
    }

    public void addChild(CCNode child, int z, int tag) {
        child.parent = this;
        child.zOrder = z;
        child.tag = tag;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z)
            i--;
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        children.remove(child);
        child.parent = null;
        if (cleanup)
            child.scheduled.clear();
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode c : children)
            if (c.tag == tag)
                return c;
        return null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public int getTag() {
        return tag;
    }

    public void setPosition(CGPoint p) {
        position = p;
    }

    public CGPoint getPosition() {
        return position;
    }

    public void setRotation(float r) {
        rotation = r;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    public void schedule(String selector, float interval) {
        scheduled.put(selector, new float[] {interval, 0});
    }

    public void unschedule(String selector) {
        scheduled.remove(selector);
    }

    /**
     * Unlike cocos2d, whose onEnter and onExit also resume and pause the node's scheduled
     * selectors and actions, these only recurse; here scheduling depends on visibility in the
     * running scene, not on entering.
     */
    public void onEnter() {
        for (CCNode c : children)
            c.onEnter();
    }

    public void onExit() {
        for (CCNode c : children)
            c.onExit();
    }

    /** The visible nodes of this subtree, parents before children, back to front. */
    public List<CCNode> visibleTree(List<CCNode> out) {
        if (visible) {
            out.add(this);
            for (CCNode c : new ArrayList<>(children))
                c.visibleTree(out);
        }
        return out;
    }
}
