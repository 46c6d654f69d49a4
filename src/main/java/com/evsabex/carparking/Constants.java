/*
 * Collects shared settings as static fields: level numbers and level-grid layout counts, the
 * preference keys GameManager uses for saved data, message codes, the game-state ids that drive
 * GameManager.switchState, raw sound resource ids, node tags, and scale and font sizes. Most
 * fields are public static and not final, so any class can change them at run time.
 */
package com.evsabex.carparking;

/*
 * 
 * This class will have all the static data that will be used by the current program
 * 
 */



public class Constants {



    //// Level values and other standard values
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_9 = 9;
    public static final int LEVEL_10 = 10;
    public static final int LEVEL_11 = 11;
    public static final int LEVEL_12 = 12;
    public static final int LEVEL_13 = 13;
    public static final int LEVEL_14 = 14;
    public static final int LEVEL_15 = 15;
    public static final int LEVEL_16 = 16;
    public static final int LEVEL_17 = 17;
    public static final int LEVEL_18 = 18;
    public static final int LEVEL_19 = 19;
    public static final int LEVEL_20 = 20;
    public static final int LEVEL_21 = 21;
    public static final int LEVEL_22 = 22;
    public static final int LEVEL_23 = 23;
    public static final int LEVEL_24 = 24;
    public static final int LEVEL_25 = 25;
    public static final int LEVEL_26 = 26;
    public static final int LEVEL_27 = 27;


    /**
     * GameManager.loadGameData loops from 1 to this value and reads bestArray[i-1], so it must not
     * exceed that array's 27 entries.
     */
    public static int MAX_LEVELS = LEVEL_27;

    public static int NO_OF_LEVELS = MAX_LEVELS;
    /**
     * Nine levels per screen at three per row gives three rows per screen, so the 27 levels fill
     * exactly three screens.
     */
    public static int NO_OF_LEVELS_PER_SCREEN = 9;
    public static int NO_OF_LEVELS_DISPLAY_PER_ROW = 3;
    public static int SPACE_REQUIRED_BETWEEN_LEVELS = 20;
    public static final int MAX_HINTS = 7;

    /**
     * Preference keys. The two *_BEST_PREF values are prefixes with the level number appended, for
     * example "at_best_5" and "at_pl_best_5" for level 5.
     */
    public static String  GDS_CURRENT_LEVEL= "current_level";
    public static String  GDS_PASSED_LEVELS= "passed_levels";
    public static String  GDS_AT_BEST_PREF = "at_best_" ;
    public static String  GDS_PL_BEST_PREF = "at_pl_best_";
    /**
     * GameManager treats a stored 0 under this key, which is also the default when it is missing,
     * as the first run and seeds all saved data.
     */
    public static String  GDS_IS_FIRSTTIME= "isMMazeFirstTime";
    public static String  GDS_BSOUND = "bSoundOn";


    public static final String FONT_NAME = "aero";   // Use agency or aero


    public static int SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION = 28;
    public static int SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION = 28;
    /**
     * Written as every level's starting player best on the first run.
     */
    public static int INVALID_MOVES = 10001;

    /**
     * Message codes are plain ints; 6 and 7 are left unassigned.
     */
    public static int MSG_GAME_NONE = 0;
    public static int MSG_GAME_PAUSED = 1;
    public static int MSG_GAME_LEVEL_COMPLETED = 2;
    public static int MSG_GAME_OVER = 3;
    public static int MSG_GAME_TIME_OVER = 4;
    public static int MSG_GAME_LEVEL_COMPLETED_BEST = 5;
    public static int MSG_GAME_LOADING = 8;



    // Game states
    public static final int STATE_SPLASH = 0;           // Splash page - its a layer scene
    /**
     * These are final so they can serve as case labels in GameManager.switchState and
     * CarParkingActivity.onKeyDown; each value must stay distinct.
     */
    public static final int STATE_MAIN_MENU = 1;          // Main Menu Item - navigation
    public static final int STATE_HELP = 2;                // Help and instruction page
    public static final int STATE_HIGHSCORE  = 3;
    public static final int STATE_INGAME = 4;           // Game is playing - its a layer scene
    public static final int STATE_GAME_PAUSED = 5;       // Pause is received and active - its a layer scene
    public static final int STATE_LEVEL  = 6;

    // for setting the music , sound , volume levels , effects
    public static  int SOUND_MUSIC = R.raw.menu_music;
    public static  int SOUND_MENU_CLICK = R.raw.button_click;
    public static  int SOUND_NEXT = R.raw.button_click1;
    public static  int SOUND_PREV = R.raw.button_click1;
    public static  int SOUND_BEST_SCORE =  R.raw.best_score;
    public static  int SOUND_GAME_WIN = R.raw.game_win;

    public static int SOUND_CAR_CRASH_SMALL = R.raw.car_crash_small;
    public static int SOUND_CAR_CRASH_FINAL = R.raw.car_crash_final;
    public static int SOUND_CAR_ACCL = R.raw.car_accl;
    public static int SOUND_CAR_DEACCL = R.raw.car_deaccl;
    public static int SOUND_CAR_ENGINE = R.raw.car_engine;
    public static int SOUND_CAR_START = R.raw.car_start;

    public static int SOUND_INGAME_RANDOMW_1= R.raw.random_1;
    public static int SOUND_INGAME_RANDOMW_2= R.raw.random_2;





    // Node tags
    static final int kTagBackground = 1;
    /**
     * Package-private tags, visible only to classes in this package.
     */
    static final int kTagCarSprite = 2;
    static final int kTagCarWheel = 3;
    static final int kTagJoystick = 4;


    // HD DEVICES
    public static float HDScale = 1.0f;
    /**
     * Start at 1.0 scale and size 36; being non-final, they can be changed at run time.
     */
    public static int HUDFontSize =  36;
    public static int MSGFontSize = 36;


}
