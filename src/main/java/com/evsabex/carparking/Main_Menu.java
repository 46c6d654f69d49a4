/*
 * Main menu: Play opens the level selection and Help the help screen, both with a click sound, and
 * a corner button turns sound on or off. The sound choice lives in GameManager.bSound, which the
 * button's image follows when the menu is built and after each toggle.
 */
package com.evsabex.carparking;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Main_Menu extends CCLayer {

    CCMenuItemImage sound_item;

    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(new Main_Menu());
        return scene;
    }

    protected Main_Menu()
    {
        CGSize size = CCDirector.sharedDirector().winSize();
        CCSprite bgsprite = CCSprite.sprite("menu_bg.png");
        bgsprite.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        addChild(bgsprite);

        CCMenuItemImage play = CCMenuItemImage.item("btn_play.png", "btn_play_sel.png", this, "play");
        // Items sit 30 above and below the menu's centre, which is placed at the screen's centre.
        play.setPosition(CGPoint.ccp(0, 30));
        CCMenuItemImage help = CCMenuItemImage.item("btn_help.png", "btn_help_sel.png", this, "help");
        help.setPosition(CGPoint.ccp(0, -30));
        CCMenu menu = CCMenu.menu(play, help);
        menu.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        addChild(menu);

        // The pressed image is the off icon in either state.
        sound_item = CCMenuItemImage.item(GameManager.bSound ? "btn_sound_on.png" : "btn_sound_off.png", "btn_sound_off.png", this, "sound_item_clicked");
        CCMenu soundMenu = CCMenu.menu(sound_item);
        // Offset in from the top-left corner.
        soundMenu.setPosition(CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, size.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
        addChild(soundMenu);
    }

    public void play(Object sender) {
        GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
        GameManager.switchState(Constants.STATE_LEVEL);
    }

    public void help(Object sender) {
        GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
        GameManager.switchState(Constants.STATE_HELP);
    }

    public void sound_item_clicked(Object sender) {
        GameManager.bSound = !GameManager.bSound;
        // Turning sound on starts the menu music again; turning it off stops the music.
        if (GameManager.bSound)
            GameManager.playMusic(Constants.SOUND_MUSIC);
        else
            GameManager.stopMusic();
        // Only the normal image is swapped, so it shows the new sound state.
        sound_item.setNormalImage(CCSprite.sprite(GameManager.bSound ? "btn_sound_on.png" : "btn_sound_off.png"));
    }
}
