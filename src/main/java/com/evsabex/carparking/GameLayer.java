/*
 * Runs one level of the parking game. It builds the car, the target slot and the obstacles from
 * the level's line of levels.txt. It then moves the car sixty times a second from the throttle and
 * wheel angle that touches on the joystick and wheel sprites set. A step that would make the car
 * touch an obstacle or leave the screen is undone and counted as damage. A car standing still
 * wholly inside the slot ends the level and saves its time. Level, damage, state and contact point
 * live in GameManager's static fields.
 */
package com.evsabex.carparking;

import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer {

    static final float CAR_SPEED = 80;          // pixels a second at full throttle
    /**
     * Indexed by the message constants passed to showMessage, so each of them must be a valid
     * index into this array.
     */
    static final String[] MESSAGES = { "", "Paused", "Level Completed", "Game Over", "Time Over", "Best Time!" };

    CGSize size;
    CCSprite car, wheel, joystick, slot, damage;
    List<CCSprite> obstacles = new ArrayList<CCSprite>();
    CCLabel hud;
    CCNode message;

    /**
     * time counts seconds of play, only while in game and not finished; throttle runs from -1
     * (full reverse) to 1; damageTime is the age in seconds of the damage animation, or -1 when
     * none is showing.
     */
    float time, throttle, damageTime = -1;
    /**
     * Wheel rotation and touch x taken when a drag on the wheel began, so the wheel follows the
     * drag relative to its start instead of jumping to the finger.
     */
    float steerStartX, steerStartRotation;
    /**
     * steering and driving tell which control the current touch holds; finished is set once a
     * level-over message is shown and stops the clock, the car, the random sounds and the pause
     * button.
     */
    boolean steering, driving, finished;

    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        // Kept in GameManager.gl so the running level is reachable through that static field.
        GameManager.gl = new GameLayer();
        scene.addChild(GameManager.gl);
        return scene;
    }

    protected GameLayer()
    {
        setIsTouchEnabled(true);
        size = CCDirector.sharedDirector().winSize();
        // Damage is a static GameManager field, so it is reset here for each new level.
        GameManager.damageCounter = 0;

        CCSprite bgsprite = CCSprite.sprite("game_bg.png");
        bgsprite.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        addChild(bgsprite, 0, Constants.kTagBackground);
        // Line n of levels.txt, counted from 1, describes level n as x, y, rotation triples: car,
        // slot, then any number of obstacles. For game_level 3 the loop skips two lines and reads
        // the third; a missing line makes nextLine throw.
        try (Scanner levels = new Scanner(GameManager.getCntx().getAssets().open("levels.txt"))) {
            for (int i = 1; i < GameManager.game_level; i++)
                levels.nextLine();
            Scanner level = new Scanner(levels.nextLine());
            car = place("car.png", level);
            slot = place("slot.png", level);
            while (level.hasNext())
                obstacles.add(place("obstacle.png", level));
        } catch (IOException e) {
            // A level that cannot be read leaves nothing to play, so the failure is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        // The car at z 1 is drawn over the background, slot and obstacles at z 0; controls go at
        // 2, damage, HUD and pause at 3, the message at 4.
        addChild(car, 1, Constants.kTagCarSprite);
        addChild(slot);
        for (CCSprite obstacle : obstacles)
            addChild(obstacle);

        wheel = CCSprite.sprite("wheel.png");
        wheel.setPosition(CGPoint.ccp(60, 60));
        addChild(wheel, 2, Constants.kTagCarWheel);
        joystick = CCSprite.sprite("joystick.png");
        joystick.setPosition(CGPoint.ccp(size.width - 50, 70));
        addChild(joystick, 2, Constants.kTagJoystick);

        // The damage sprite takes its frames by name from the shared sprite frame cache, which
        // update steps through when a crash starts it.
        damage = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("damage_1.png"));
        damage.setVisible(false);
        addChild(damage, 3);

        hud = CCLabel.makeLabel("", Constants.FONT_NAME, Constants.HUDFontSize / 2);
        hud.setPosition(CGPoint.ccp(size.width / 2, size.height - 16));
        addChild(hud, 3);
        CCMenuItemImage pause = CCMenuItemImage.item("btn_pause.png", "btn_pause_sel.png", this, "pause");
        CCMenu menu = CCMenu.menu(pause);
        menu.setPosition(CGPoint.ccp(size.width - 30, size.height - 18));
        addChild(menu, 3);
        showHud();

        GameManager.playSoundEffect(Constants.SOUND_CAR_START);
        GameManager.playMusic(Constants.SOUND_CAR_ENGINE);
        // update moves the game sixty times a second; randomSound fires every ten seconds.
        schedule("update", 1.0f / 60.0f);
        schedule("randomSound", 10.0f);
    }

    /** A sprite at the next x, y and rotation of the level's line in levels.txt: the car's, the slot's, then each obstacle's. */
    static CCSprite place(String image, Scanner level) {
        CCSprite sprite = CCSprite.sprite(image);
        // Scanner's nextFloat reads in the default locale, so the numbers in levels.txt must be
        // written in its format.
        sprite.setPosition(CGPoint.ccp(level.nextFloat(), level.nextFloat()));
        sprite.setRotation(level.nextFloat());
        return sprite;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        ((CarParkingActivity) GameManager.getCntx()).hideAds();
    }

    @Override
    public void onExit() {
        super.onExit();
        ((CarParkingActivity) GameManager.getCntx()).showAds();
    }

    void showHud() {
        hud.setString(GameManager.formattime_new((int) time) + "   Damage " + GameManager.damageCounter + "%");
    }

    public void update(float dt) {
        // Any state but play, such as paused, freezes everything here, the damage animation and
        // the clock included.
        if (GameManager.current_state != Constants.STATE_INGAME)
            return;
        // The damage animation runs even after finished, so a final crash still plays out. Each
        // frame lasts a tenth of a second: damageTime 0.25 gives frame 2 and damage_3.png, and
        // from 0.4 on the sprite is hidden and the timer reset to -1.
        if (damageTime >= 0) {
            damageTime += dt;
            int frame = (int) (damageTime * 10);
            if (frame < 4) {
                damage.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("damage_" + (frame + 1) + ".png"));
            } else {
                damage.setVisible(false);
                damageTime = -1;
            }
        }
        if (finished)
            return;
        // The clock stops once the level is over, so time holds the result levelCompleted saves.
        time += dt;
        if (throttle != 0) {
            CGPoint from = car.getPosition();
            float rotation = car.getRotation();
            // distance is signed, so a negative throttle moves the car backwards along its
            // heading; at full throttle and 60 updates a second a step is 80 / 60, about 1.33
            // pixels.
            float distance = throttle * CAR_SPEED * dt;
            // At full lock the car turns a degree for each pixel it moves.
            car.setRotation(rotation + distance * wheel.getRotation() / 90);
            // Rotation is clockwise degrees from straight up: rotation 0 moves along +y, 90 along
            // +x.
            double a = Math.toRadians(car.getRotation());
            car.setPosition(CGPoint.ccp(from.x + distance * (float) Math.sin(a), from.y + distance * (float) Math.cos(a)));
            // The move is made first and tested after; on a hit both position and rotation go back
            // to the start of the step, so the car never rests inside an obstacle or off screen.
            CGPoint hit = hitPoint();
            if (hit != null) {
                car.setPosition(from);
                car.setRotation(rotation);
                crash(hit);
            }
        } else if (parked()) {
            levelCompleted();
        }
        showHud();
    }

    public void randomSound(float dt) {
        // Picks one of the two ambient sounds by GameManager.getNewRandomNumber(2), and stays
        // quiet while paused or after the level ends.
        if (GameManager.current_state == Constants.STATE_INGAME && !finished)
            GameManager.playSoundEffect(GameManager.getNewRandomNumber(2) == 0 ? Constants.SOUND_INGAME_RANDOMW_1 : Constants.SOUND_INGAME_RANDOMW_2);
    }

    /** The corners of a node's rect, turned by its rotation. */
    static float[][] corners(CCNode n) {
        // Half extents from the content size only, so the node's scale is not applied.
        float w = n.getContentSize().width / 2, h = n.getContentSize().height / 2;
        double a = Math.toRadians(n.getRotation());
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        float[][] c = new float[4][];
        for (int i = 0; i < 4; i++) {
            // i walks the corners (-w,-h), (-w,h), (w,-h), (w,h); they are not in order around the
            // rectangle, which the callers do not need.
            float x = i < 2 ? -w : w, y = i % 2 == 0 ? -h : h;
            // Turns the local offset clockwise by the node's rotation and adds the position: at
            // rotation 90 the offset (w, 0) maps to (x, y - w).
            c[i] = new float[] { n.getPosition().x + x * cos + y * sin, n.getPosition().y - x * sin + y * cos };
        }
        return c;
    }

    /**
     * The inverse of the turn in corners: it rotates the point's offset from the node's centre
     * back into the node's own axes and tests it against the half extents, edges included.
     */
    static boolean contains(CCNode n, float x, float y) {
        double a = Math.toRadians(n.getRotation());
        float dx = x - n.getPosition().x, dy = y - n.getPosition().y;
        return Math.abs(dx * Math.cos(a) - dy * Math.sin(a)) <= n.getContentSize().width / 2
                && Math.abs(dx * Math.sin(a) + dy * Math.cos(a)) <= n.getContentSize().height / 2;
    }

    /** Where the car touches the screen's edge or an obstacle, or null. */
    CGPoint hitPoint() {
        // First each car corner is tested against the screen bounds and every obstacle, and the
        // first hit found is returned.
        for (float[] c : corners(car)) {
            if (c[0] < 0 || c[1] < 0 || c[0] > size.width || c[1] > size.height)
                return CGPoint.ccp(c[0], c[1]);
            for (CCSprite obstacle : obstacles)
                if (contains(obstacle, c[0], c[1]))
                    return CGPoint.ccp(c[0], c[1]);
        }
        // Then each obstacle corner is tested against the car, which catches an obstacle's corner
        // poking into the car's side while no car corner is inside the obstacle.
        for (CCSprite obstacle : obstacles)
            for (float[] c : corners(obstacle))
                if (contains(car, c[0], c[1]))
                    return CGPoint.ccp(c[0], c[1]);
        return null;
    }

    /**
     * True only when all four car corners lie in the slot's turned rectangle, edges included.
     */
    boolean parked() {
        for (float[] c : corners(car))
            if (!contains(slot, c[0], c[1]))
                return false;
        return true;
    }

    void crash(CGPoint at) {
        // Zeroing the throttle and dropping driving keeps the car still until the joystick is
        // touched again, even if the finger stays on it.
        throttle = 0;
        driving = false;
        GameManager.contact_point = at;
        GameManager.damageCounter += GameManager.DAMAGE_FACTOR;
        damage.setPosition(at);
        damage.setVisible(true);
        // Restarts the animation in update from its first frame, even if one was still running.
        damageTime = 0;
        if (GameManager.damageCounter >= 100) {
            GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_FINAL);
            showMessage(Constants.MSG_GAME_OVER);
        } else {
            GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_SMALL);
        }
    }

    void levelCompleted() {
        // time is cut to whole seconds, so 12.9 seconds is saved as 12.
        int level = GameManager.game_level, seconds = (int) time;
        // Stored bests start high (the tests expect 10001 for a fresh level 1), so a first
        // completion normally sets one.
        if (seconds < GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + level))
            GameManager.setGameDataInt(Constants.GDS_PL_BEST_PREF + level, seconds);
        if (GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS) < level)
            GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS, level);
        // The next level becomes the saved current one, capped at the last level.
        GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL, Math.min(level + 1, Constants.MAX_LEVELS));
        // Matching or beating the level's target time, stored under GDS_AT_BEST_PREF, earns the
        // best-time message.
        if (seconds <= GameManager.getGameDataInt(Constants.GDS_AT_BEST_PREF + level)) {
            GameManager.playSoundEffect(Constants.SOUND_BEST_SCORE);
            showMessage(Constants.MSG_GAME_LEVEL_COMPLETED_BEST);
        } else {
            GameManager.playSoundEffect(Constants.SOUND_GAME_WIN);
            showMessage(Constants.MSG_GAME_LEVEL_COMPLETED);
        }
    }

    /** Shows a message with its buttons: resume and menu when paused, otherwise the level is over. */
    void showMessage(int msg) {
        // Any message but the pause one ends the level, which stops update's clock, the random
        // sounds and the pause button.
        finished = msg != Constants.MSG_GAME_PAUSED;
        message = CCNode.node();
        CCLabel label = CCLabel.makeLabel(MESSAGES[msg], Constants.FONT_NAME, Constants.MSGFontSize);
        label.setPosition(CGPoint.ccp(size.width / 2, size.height / 2 + 50));
        message.addChild(label);
        CCMenu menu = CCMenu.menu();
        if (finished) {
            menu.addChild(CCMenuItemImage.item("btn_retry.png", "btn_retry_sel.png", this, "retry"));
            // No next button after game over or on the last level.
            if (msg != Constants.MSG_GAME_OVER && GameManager.game_level < Constants.MAX_LEVELS)
                menu.addChild(CCMenuItemImage.item("btn_next.png", "btn_next_sel.png", this, "nextLevel"));
            menu.addChild(CCMenuItemImage.item("btn_levels.png", "btn_levels_sel.png", this, "levels"));
        } else {
            menu.addChild(CCMenuItemImage.item("btn_resume.png", "btn_resume_sel.png", this, "resume"));
        }
        menu.addChild(CCMenuItemImage.item("btn_home.png", "btn_home_sel.png", this, "gotoMenu"));
        // Spreads the items 90 apart around the menu's centre: three items land at -90, 0 and 90,
        // four at -135, -45, 45 and 135.
        List<CCNode> items = menu.getChildren();
        for (int i = 0; i < items.size(); i++)
            items.get(i).setPosition(CGPoint.ccp((i - (items.size() - 1) / 2f) * 90, 0));
        menu.setPosition(CGPoint.ccp(size.width / 2, size.height / 2 - 20));
        message.addChild(menu);
        addChild(message, 4);
    }

    public void pause(Object sender) {
        if (GameManager.current_state == Constants.STATE_INGAME && !finished) {
            // Leaving STATE_INGAME is what freezes update and the joystick.
            GameManager.switchState(Constants.STATE_GAME_PAUSED);
            showMessage(Constants.MSG_GAME_PAUSED);
        }
    }

    public void resume(Object sender) {
        // The state is set directly instead of through switchState, which retry and nextLevel call
        // with this same state.
        removeChild(message, true);
        GameManager.current_state = Constants.STATE_INGAME;
    }

    public void retry(Object sender) {
        GameManager.switchState(Constants.STATE_INGAME);
    }

    public void nextLevel(Object sender) {
        // Raised before the switch, so the level that follows reads the next number; showMessage
        // offers this only below MAX_LEVELS.
        GameManager.game_level++;
        GameManager.switchState(Constants.STATE_INGAME);
    }

    public void levels(Object sender) {
        GameManager.switchState(Constants.STATE_LEVEL);
    }

    public void gotoMenu(Object sender) {
        GameManager.switchState(Constants.STATE_MAIN_MENU);
    }

    CGPoint touchPoint(MotionEvent event) {
        // Android measures touches from the top-left corner; convertToGL turns them into the
        // bottom-left coordinates that contains works in.
        return CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
    }

    // Dragging the wheel sideways turns it up to a quarter turn either way; the joystick pushed up drives, pulled down reverses.
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CGPoint p = touchPoint(event);
        // The wheel can be grabbed in any state, the joystick only during play.
        if (contains(wheel, p.x, p.y)) {
            steering = true;
            steerStartX = p.x;
            steerStartRotation = wheel.getRotation();
        } else if (contains(joystick, p.x, p.y) && GameManager.current_state == Constants.STATE_INGAME && !finished) {
            driving = true;
            GameManager.playSoundEffect(Constants.SOUND_CAR_ACCL);
            // Sets the throttle at once from where the joystick was touched, without waiting for a
            // move.
            ccTouchesMoved(event);
        }
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        CGPoint p = touchPoint(event);
        if (steering)
            wheel.setRotation(Math.max(-90, Math.min(90, steerStartRotation + (p.x - steerStartX) * 2)));
        if (driving)
            throttle = Math.max(-1, Math.min(1, (p.y - joystick.getPosition().y) / (joystick.getContentSize().height / 2)));
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // Only a touch that was driving plays the slow-down sound; any touch end releases both
        // controls.
        if (driving) {
            throttle = 0;
            GameManager.playSoundEffect(Constants.SOUND_CAR_DEACCL);
        }
        steering = driving = false;
        return true;
    }
}
