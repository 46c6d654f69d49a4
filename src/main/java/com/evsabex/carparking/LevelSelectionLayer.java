/*
 * Shows the levels one page at a time, each page a grid of NO_OF_LEVELS_PER_SCREEN buttons, and
 * starts the level tapped. The page shown is GameManager.currentPage, a static field, so the
 * selection keeps its page across visits. prevPage and nextPage move it between startPage and
 * endPage and rebuild the grid through showPage. Open levels are menu items tagged with their
 * level number, which levelClicked reads back.
 */
package com.evsabex.carparking;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LevelSelectionLayer extends CCLayer {

    CGSize size;
    CCNode page;

    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(new LevelSelectionLayer());
        return scene;
    }

    protected LevelSelectionLayer()
    {
        size = CCDirector.sharedDirector().winSize();
        CCSprite bgsprite = CCSprite.sprite("menu_bg.png");
        bgsprite.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        addChild(bgsprite);

        // Index of the last page: with 25 levels at 9 a page, 24 / 9 = 2, so pages 0 to 2, the
        // last holding levels 19 to 25.
        GameManager.endPage = (Constants.MAX_LEVELS - 1) / Constants.NO_OF_LEVELS_PER_SCREEN;

        CCMenuItemImage prev = CCMenuItemImage.item("btn_prev.png", "btn_prev_sel.png", this, "prevPage");
        prev.setPosition(CGPoint.ccp(40, size.height / 2));
        CCMenuItemImage next = CCMenuItemImage.item("btn_next.png", "btn_next_sel.png", this, "nextPage");
        next.setPosition(CGPoint.ccp(size.width - 40, size.height / 2));
        CCMenuItemImage home = CCMenuItemImage.item("btn_home.png", "btn_home_sel.png", this, "gotoMenu");
        home.setPosition(CGPoint.ccp(size.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION, size.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION));
        CCMenu menu = CCMenu.menu(prev, next, home);
        // At the origin, so its items' positions are screen positions.
        menu.setPosition(CGPoint.ccp(0, 0));
        addChild(menu);

        showPage();
    }

    /**
     * Lays out the levels of GameManager.currentPage: those up to one past the passed levels are
     * open and show their number and the player's best time, the others are locked.
     */
    void showPage() {
        // Each call replaces the whole page node, so the buttons and labels of the previous page
        // go with it.
        if (page != null)
            removeChild(page, true);
        page = CCNode.node();
        addChild(page);
        CCMenu menu = CCMenu.menu();
        menu.setPosition(CGPoint.ccp(0, 0));
        page.addChild(menu);

        int passed = GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS);
        for (int i = 0; i < Constants.NO_OF_LEVELS_PER_SCREEN; i++) {
            // Level numbers start at 1: on page 1, slot 0 is level NO_OF_LEVELS_PER_SCREEN + 1.
            int level = GameManager.currentPage * Constants.NO_OF_LEVELS_PER_SCREEN + i + 1;
            // The last page may be short.
            if (level > Constants.MAX_LEVELS)
                break;
            CCNode button;
            // Every passed level and the first one after it are open; locked ones are plain
            // sprites outside the menu, so tapping them does nothing.
            if (level <= passed + 1) {
                button = CCMenuItemImage.item("btn_level.png", "btn_level_sel.png", this, "levelClicked");
                // The tag carries the level number to levelClicked.
                menu.addChild(button, 0, level);
            } else {
                button = CCSprite.sprite("btn_locked.png");
                page.addChild(button);
            }
            // Rows of three, centred on the screen.
            float x = size.width / 2 + (i % Constants.NO_OF_LEVELS_DISPLAY_PER_ROW - 1) * (button.getContentSize().width + Constants.SPACE_REQUIRED_BETWEEN_LEVELS);
            // Column i % 3 gives offsets -1, 0, 1 and row i / 3 gives 1, 0, -1, each a button size
            // plus spacing: i = 5 sits one step right of centre on the middle row.
            float y = size.height / 2 + (1 - i / Constants.NO_OF_LEVELS_DISPLAY_PER_ROW) * (button.getContentSize().height + Constants.SPACE_REQUIRED_BETWEEN_LEVELS);
            button.setPosition(CGPoint.ccp(x, y));
            if (level <= passed + 1) {
                int best = GameManager.getGameDataInt(Constants.GDS_PL_BEST_PREF + level);
                // The best time is shown only once one is stored; INVALID_MOVES marks none.
                CCLabel label = CCLabel.makeLabel(level + (best != Constants.INVALID_MOVES ? " " + GameManager.formattime_new(best) : ""), Constants.FONT_NAME, 16);
                label.setPosition(CGPoint.ccp(x, y));
                page.addChild(label);
            }
        }
    }

    public void levelClicked(Object sender) {
        GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
        // The clicked item's tag is its level number, set in showPage.
        GameManager.game_level = ((CCNode) sender).getTag();
        // Saving it makes the next launch start at this level, as the tests check.
        GameManager.setGameDataInt(Constants.GDS_CURRENT_LEVEL, GameManager.game_level);
        GameManager.switchState(Constants.STATE_INGAME);
    }

    public void nextPage(Object sender) {
        // At the last page nothing is played or rebuilt.
        if (GameManager.currentPage < GameManager.endPage) {
            GameManager.currentPage++;
            GameManager.playSoundEffect(Constants.SOUND_NEXT);
            showPage();
        }
    }

    public void prevPage(Object sender) {
        if (GameManager.currentPage > GameManager.startPage) {
            GameManager.currentPage--;
            GameManager.playSoundEffect(Constants.SOUND_PREV);
            showPage();
        }
    }

    public void gotoMenu(Object sender) {
        GameManager.switchState(Constants.STATE_MAIN_MENU);
    }
}
