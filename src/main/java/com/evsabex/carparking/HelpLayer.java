/*
 * Shows one full-screen help image with a sound toggle at the top left and a home button at the
 * top right. Any touch plays the click sound and returns to the main menu, and the home button
 * returns without the sound. The toggle flips GameManager.bSound, starts or stops the music, and
 * swaps the button's normal image to match.
 */
package com.evsabex.carparking;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpLayer extends CCLayer {

    int currentPage;
    int totalPage;

    boolean inMotion;

    float  moveSpeed, speedIncr;

    int  moveDirFlag;

    CGSize  size;

    CCMenuItemImage sound_item;
    CCMenu HelpMenu;

    private int startPageNum=0, childControl=0, endPageNum=0;

    /**
     * Wraps a new layer in a scene; GameManager.switchState passes it to the director when
     * entering STATE_HELP.
     */
    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        CCLayer layer = new HelpLayer();
        scene.addChild(layer);
        return scene;
    }


    protected HelpLayer()
    {
        // Needed so ccTouchesBegan receives touches.
        setIsTouchEnabled(true);

        currentPage = 0;
        startPageNum = 0;
        childControl = 0;
        endPageNum = 7;
        totalPage = 7;

        inMotion = false;
        moveSpeed = 1.5f;
        moveDirFlag = 0;
        speedIncr = 0.3f;



        // Every position below is measured from this window size.
        size =CCDirector.sharedDirector().winSize();
        CCSprite bgsprite =  CCSprite.sprite("help.png");
        bgsprite.setPosition(CGPoint.ccp(size.width /2, size.height/2));
        addChild(bgsprite);



        // Buttons call their handlers by method name, so renaming sound_item_clicked or gotoMenu
        // breaks them.
        sound_item = CCMenuItemImage.item("btn_sound_on.png", "btn_sound_off.png" , this, "sound_item_clicked");
        CCMenu soundMenu = CCMenu.menu(sound_item);
        soundMenu.setPosition( CGPoint.ccp(Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
        addChild(soundMenu);
        // The item is created showing the "on" image, so this sets it to match the saved sound
        // flag.
        AddSoundButton();


        CCMenuItemImage mitem_gotomenu = CCMenuItemImage.item("btn_home.png", "btn_home_sel.png", this, "gotoMenu");
        CCMenu menu = CCMenu.menu(mitem_gotomenu);
        menu.setPosition( CGPoint.ccp(size.width-Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, size.height-Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
        addChild(menu);
    }


    @Override
    public boolean ccTouchesBegan(MotionEvent event)
    {

        // Any touch on the layer leaves help; returning true marks the touch as handled.
        GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
        GameManager.switchState(Constants.STATE_MAIN_MENU);

        return true;
    }

    public void helpScreenImg(Object sender)
    {

    }


    public void gotoMenu( Object sender ) {

        GameManager.switchState(Constants.STATE_MAIN_MENU);

    }


    public void AddSoundButton() {
        if (GameManager.bSound)
            sound_item.setNormalImage(CCSprite.sprite("btn_sound_on.png"));
        else
            sound_item.setNormalImage(CCSprite.sprite("btn_sound_off.png"));
    }

    /**
     * bSound is set to true before playMusic because playMusic does nothing while sound is off.
     */
    public void sound_item_clicked( Object sender ) {

        if( !GameManager.bSound  ) {
            GameManager.bSound = true;
            GameManager.playMusic( Constants.SOUND_MUSIC );
            sound_item.setNormalImage(CCSprite.sprite("btn_sound_on.png"));

        }
        else
        {
            GameManager.bSound = false;
            GameManager.stopMusic();
            sound_item.setNormalImage(CCSprite.sprite("btn_sound_off.png"));

        }
    }

}
