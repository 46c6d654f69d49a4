/*
 * Robolectric tests that launch CarParkingActivity and play it through its views. Touches are sent
 * to the GL view in game coordinates, and idle advances the main looper's clock, which also moves
 * the game's scenes and timers. Helpers walk from the splash to the menu, the level selection and
 * level 1, and find nodes by their place among a layer's children, so they rely on the order the
 * layers add them in. Each test checks saved data, GameManager's static fields or the layer now
 * running.
 */
package com.evsabex.carparking;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CarParkingTest {
    ActivityController<CarParkingActivity> controller;
    CarParkingActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(CarParkingActivity.class).setup();
        activity = controller.get();
    }

    static void idle(double seconds) {
        // Time is cut to whole milliseconds: 1.75 seconds runs as 1750.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static CCNode layer() {
        // Each scene holds its layer as its first child.
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    View view(int i) {
        // Child 0 of the activity's root is the GL view that takes touches; child 1 is the view
        // the tests expect 480 by 75 and hidden during a level.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /** A touch at a point of the 480x320 game, sent to the GL view as the screen would. */
    void touch(int action, float x, float y) {
        View v = view(0);
        // Scales to the view's size and flips y, since the game's origin is bottom left and
        // Android's top left: game point (240, 160) is the view's centre.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / 480, (320 - y) * v.getHeight() / 320, 0));
    }

    void tap(CCNode node) {
        float x = 0, y = 0;
        // Adds up positions along the parent chain to get a screen point, which holds while no
        // parent is scaled or rotated.
        for (CCNode n = node; n != null; n = n.getParent()) {
            x += n.getPosition().x;
            y += n.getPosition().y;
        }
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /** Lets the splash pass, then gives item i of the main menu: Play, Help. */
    CCNode menuItem(int i) {
        // Three seconds covers the splash's two.
        idle(3);
        // Child 1 of the main menu is the menu holding Play and Help.
        return layer().getChildren().get(1).getChildren().get(i);
    }

    LevelSelectionLayer levels() {
        // currentPage is static and would otherwise carry over from an earlier test.
        GameManager.currentPage = 0;
        tap(menuItem(0));
        return (LevelSelectionLayer) layer();
    }

    GameLayer playLevel1() {
        // The page's first child is its menu, and level 1's item is tagged 1.
        tap(levels().page.getChildren().get(0).getChildByTag(1));
        return (GameLayer) layer();
    }

    void drive(GameLayer game, float push, double seconds) {
        // Presses at the joystick's centre moved up by push, positive to drive forward and
        // negative to reverse, holds it, then releases anywhere and idles briefly so the release
        // takes effect.
        touch(ACTION_DOWN, game.joystick.getPosition().x, game.joystick.getPosition().y + push);
        idle(seconds);
        touch(ACTION_UP, 0, 0);
        idle(0.1);
    }

    static String message(GameLayer game) {
        // The message's first child is its label.
        return ((CCLabel) game.message.getChildren().get(0)).getString();
    }

    @Test
    public void launchSeedsDataOnceAndRunsSplashThenMenuMusic() {
        // A fresh launch stores the target times and starting bests; level 1's best starts at
        // 10001, above any time a test plays.
        assertEquals(15, GameManager.getGameDataInt("at_best_5"));
        assertEquals(10001, GameManager.getGameDataInt("at_pl_best_1"));
        assertEquals(1, GameManager.game_level);
        assertTrue(GameManager.bSound);
        assertEquals(480, view(1).getWidth());
        assertEquals(75, view(1).getHeight());
        assertEquals(480, GameManager.screenSize.width, 0);
        assertTrue(layer() instanceof SplashScreenLayer);
        idle(3);
        assertTrue(layer() instanceof Main_Menu);
        assertEquals(R.raw.menu_music, GameManager.se.sound);
        assertTrue(GameManager.se.looping);

        // After a relaunch game_level comes from the saved current level.
        GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL, 4);
        controller.pause().stop().destroy();
        Robolectric.buildActivity(CarParkingActivity.class).setup();
        assertEquals(4, GameManager.game_level);
    }

    @Test
    public void menuPlayAndHelpReachTheirScenesAndBackReturns() {
        // Back from the level selection must return to the main menu for menuItem(1) to find Help.
        levels();
        back();
        tap(menuItem(1));
        assertTrue(layer() instanceof HelpLayer);
        back();
        assertTrue(layer() instanceof Main_Menu);
    }

    @Test
    public void helpSoundButtonTogglesMusicAndATouchGoesBack() {
        tap(menuItem(1));
        HelpLayer help = (HelpLayer) layer();
        tap(help.sound_item);
        // Sound off leaves no music set; sound on brings back the menu music.
        assertEquals(0, GameManager.se.sound);
        assertEquals("btn_sound_off.png", help.sound_item.getNormalImage().image);
        tap(help.sound_item);
        assertEquals(R.raw.menu_music, GameManager.se.sound);
        assertEquals("btn_sound_on.png", help.sound_item.getNormalImage().image);
        // Any touch on the help screen returns to the menu.
        touch(ACTION_DOWN, 240, 160);
        assertTrue(layer() instanceof Main_Menu);
    }

    @Test
    public void soundSettingIsSavedAndFocusPausesTheGame() {
        // Losing focus pauses the sound and the scenes: the splash is still up after three seconds
        // and moves on only once focus returns.
        activity.onWindowFocusChanged(false);
        assertTrue(GameManager.se.paused);
        idle(3);
        assertTrue(layer() instanceof SplashScreenLayer);
        activity.onWindowFocusChanged(true);
        assertFalse(GameManager.se.paused);
        idle(3);
        assertTrue(layer() instanceof Main_Menu);

        GameManager.bSound = false;
        // Pausing the activity saves bSound, and the next launch reads it back.
        controller.pause();
        assertFalse(GameManager.getGameDataBool(Constants.GDS_BSOUND));
        controller.stop().destroy();
        GameManager.bSound = true;
        Robolectric.buildActivity(CarParkingActivity.class).setup();
        assertFalse(GameManager.bSound);
    }

    @Test
    public void volumeKeysChangeMusicVolumeOnRelease() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Volume keys act on key up only, one step each.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void pagesStopAtTheEndsAndOnlyOpenLevelsStartTheGame() {
        // With two levels passed, levels 1 to 3 are open and 4 is locked.
        GameManager.setGameDataInt(Constants.GDS_PASSED_LEVELS, 2);
        LevelSelectionLayer selection = levels();
        CCNode prevNextHome = selection.getChildren().get(1);
        // The prev, next, home menu keeps that order; prev on page 0 and next on the last page
        // change nothing.
        tap(prevNextHome.getChildren().get(0));
        assertEquals(0, GameManager.currentPage);
        for (int i = 0; i < 3; i++)
            tap(prevNextHome.getChildren().get(1));
        assertEquals(2, GameManager.currentPage);
        tap(prevNextHome.getChildren().get(0));
        tap(prevNextHome.getChildren().get(0));
        assertEquals(0, GameManager.currentPage);

        tap(selection.page.getChildren().get(4)); // after the menu and the labels of levels 1 to 3: level 4, locked
        assertSame(selection, layer());
        tap(selection.page.getChildren().get(0).getChildByTag(3));
        assertTrue(layer() instanceof GameLayer);
        assertEquals(3, GameManager.game_level);
        assertEquals(3, GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL));
    }

    @Test
    public void parkingInTheSlotSavesTheTimeAndOpensTheNextLevel() {
        GameLayer game = playLevel1();
        assertEquals(View.GONE, view(1).getVisibility());
        // Driving forward with a push of 50 for 1.75 seconds puts level 1's car in its slot, and
        // the release completes the level in one whole second.
        drive(game, 50, 1.75);
        assertEquals("Best Time!", message(game));
        assertEquals(1, GameManager.getGameDataInt("at_pl_best_1"));
        assertEquals(1, GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS));
        assertEquals(2, GameManager.getGameDataInt(Constants.GDS_CURRENT_LEVEL));
    }

    @Test
    public void hitsAddDamageUntilGameOver() {
        GameLayer game = playLevel1();
        // Reversing from the start of level 1 hits the bottom edge: one hit, 10 damage, contact
        // near y 0.
        drive(game, -50, 0.5);
        assertEquals(10, GameManager.damageCounter);
        assertEquals(0, GameManager.contact_point.y, 1);
        assertTrue(game.damage.getVisible());
        // Each hit adds 10 more, so nine more reach 100 and end the game.
        for (int i = 0; i < 9; i++)
            drive(game, -50, 0.1);
        assertEquals("Game Over", message(game));
    }

    @Test
    public void pauseFreezesTheTimeUntilResumed() {
        GameLayer game = playLevel1();
        // The pause button's menu is the last child the game layer adds.
        tap(game.getChildren().get(game.getChildren().size() - 1).getChildren().get(0));
        assertEquals(Constants.STATE_GAME_PAUSED, GameManager.current_state);
        float time = game.time;
        idle(2);
        // Back while paused must not resume the clock.
        back();
        assertEquals(time, game.time, 0);
        // Child 1 of the message is its menu, whose first item is resume.
        tap(game.message.getChildren().get(1).getChildren().get(0));
        idle(1);
        assertTrue(game.time > time);
    }

    @Test
    public void backInGameAsksThenCancelPlaysOnAndOkShowsTheMenuAndBanner() {
        GameLayer game = playLevel1();
        back();
        // Back during a level asks with a dialog; cancel keeps the level running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(game.time > 0.5);
        back();
        // OK returns to the main menu, and view(1) is shown again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertTrue(layer() instanceof Main_Menu);
        assertEquals(View.VISIBLE, view(1).getVisibility());
    }
}
