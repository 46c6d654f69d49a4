/*
 * Keeps the game's global state in static fields and acts on it. Init stores the context, reads
 * locale, screen size and orientation, loads saved data and preloads sounds; it must run after
 * CCDirector is attached because it reads winSize and the activity from the director. switchState
 * records the previous state and swaps the director's scene, starting or stopping menu music as it
 * goes. Saved data lives in the default SharedPreferences, each setter commits at once, and
 * loadGameData seeds defaults on the first run. Sound helpers honour bSound, which the activity
 * writes back to preferences.
 */
package com.evsabex.carparking;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.Locale;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/*
    Main Manager of all units , states, sounds etc.,
    it manages save data and loading logic too.
 */

public class GameManager {

    /**
     * Set by Init through setCntx; supplies the context for sound loading, preferences and the
     * activity's exit dialog.
     */
    public static Context cntx;
    public static int current_state;         // see the constants for states values
    public static CGSize screenSize;
    /**
     * The shared engine is fetched once when the class loads, before Init runs.
     */
    public static SoundEngine se = SoundEngine.sharedEngine();

    public static boolean bSound = true;            // the state determines if sound is on or off


    /**
     * Resource id of the track last started by playMusic; stopMusic releases it. It starts at 0
     * until the first playMusic call.
     */
    public static  int musicFile;

    /**
     * Null until loadGameData runs, so every get and set helper below throws NullPointerException
     * if it is called before Init.
     */
    public static SharedPreferences app_preferences;

    public static int total_poins = 0;
    public static int highscore = 0;

    public static boolean isKorean=false;

    public static int prev_state;
    public static int game_level;

    public static CGPoint contact_point;

    public static GameLayer gl;

    public static int naturalOrientation;
    public static int orientation;

    public static int startPage=0, currentPage= 0, endPage=0;

    public static boolean bHelpShown = false;

    public static int damageCounter;

    public static final int DAMAGE_FACTOR = 10;


    static void Init( Context _cntx  ) {

        setCntx(_cntx );

        // True only when the default locale's language code is exactly "ko".
        if( Locale.getDefault().getLanguage().equals("ko"))
            isKorean = true;
        else
            isKorean = false;

        current_state = Constants.STATE_SPLASH ;
        prev_state = Constants.STATE_SPLASH;

        screenSize   = CCDirector.sharedDirector().winSize();   // winSize

        // Preferences load before setupSounds, so bSound already holds the saved value when sounds
        // are preloaded.
        loadGameData();

        setupSounds();

        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames( "damage_anim.plist");



        // Reaches the window manager through the director's activity, which depends on
        // attachInView having run first.
        WindowManager wm = (WindowManager) CCDirector.sharedDirector().getActivity().getWindow().getContext().getSystemService(Context.WINDOW_SERVICE);

        // Get the rotation - some phones use LANDSCAPE
        // as their natural orientation instead of PORTRAIT,
        // so you should handle that too.
        naturalOrientation = wm.getDefaultDisplay().getRotation();
        orientation = CCDirector.sharedDirector().getActivity().getResources().getConfiguration().orientation;



    }

    /**
     * Caps the input at 3599 seconds so the minutes stay at two digits; for example, 125 gives 2
     * minutes 5 seconds, "02:05", 45 gives "00:45", and 4000 is capped to "59:59". Both branches
     * produce the same MM:SS form.
     */
    static String formattime_new(int totalsec)
    {

        int seconds,minute;

        if( totalsec >= 3599 )
            totalsec = 3599;
        minute = totalsec/60;
        seconds= totalsec%60;
        String formattedTime;
        if (minute >= 1){
            formattedTime = String.format("%02d:%02d",minute,seconds);
        }
        else {
            formattedTime = String.format("00:%02d",seconds);
        }
        return formattedTime;
    }

    static Context getCntx() {
        return cntx;
    }

    static void setCntx(Context _cntx) {
        cntx= _cntx;
    }



    static public int  getNewRandomNumber(int val )
    {
        // Returns a value from 0 to val-1 using a new Random each call; val must be positive, or
        // nextInt throws IllegalArgumentException.
        return new Random().nextInt(val);
    }

    // Preload all sound efects before use.

    public static void setupSounds() {

        // Music tracks are preloaded as sounds, and short clips as effects.
        se.preloadSound( getCntx() ,  Constants.SOUND_MUSIC);
        se.preloadSound( getCntx() ,  Constants.SOUND_CAR_ENGINE);

        se.preloadEffect( getCntx() , Constants.SOUND_MENU_CLICK);
        se.preloadEffect( getCntx() ,Constants.SOUND_NEXT);
        se.preloadEffect( getCntx() ,Constants.SOUND_PREV);
        se.preloadEffect( getCntx() ,Constants.SOUND_BEST_SCORE);
        se.preloadEffect( getCntx() ,Constants.SOUND_GAME_WIN);

        se.preloadEffect( getCntx() ,Constants.SOUND_CAR_CRASH_SMALL);
        se.preloadEffect( getCntx() ,Constants.SOUND_CAR_CRASH_FINAL);
        se.preloadEffect( getCntx() ,Constants.SOUND_CAR_ACCL);
        se.preloadEffect( getCntx() ,Constants.SOUND_CAR_DEACCL);
        se.preloadEffect( getCntx() ,Constants.SOUND_CAR_START);

        se.preloadEffect( getCntx() ,Constants.SOUND_INGAME_RANDOMW_1);
        se.preloadEffect( getCntx() ,Constants.SOUND_INGAME_RANDOMW_2);

    }

    /**
     * When sound is on, releases the current track and starts the new one looping; when sound is
     * off, nothing changes, including musicFile.
     */
    public static void playMusic(int filename) {

        if( bSound && musicFile != -1 ) {
            se.realesSound(musicFile);
            musicFile = filename;
            se.playSound( getCntx() , musicFile, true);    // Play raw.mp3 file
        }
    }
    public static void stopMusic() {
        // Releases the track whatever bSound is.
        se.realesSound( musicFile );
    }
    public static void playSoundEffect( int filename ) {

        if( bSound )
            se.playEffect( getCntx() , filename);
    }



    /**
     * prev_state is updated before the switch so that STATE_LEVEL can tell whether it came from
     * the game. States with no case, such as HIGHSCORE and GAME_PAUSED, only update the two
     * fields.
     */
    public static void switchState( int new_state) {

        prev_state = current_state;
        current_state = new_state;



        switch( current_state )
        {
            case Constants.STATE_MAIN_MENU:
            {
                playMusic( Constants.SOUND_MUSIC );
                CCDirector.sharedDirector().replaceScene( Main_Menu.scene()  );
            }
            break;
            case Constants.STATE_SPLASH:
            {
                // fist time only
                CCDirector.sharedDirector().runWithScene( SplashScreenLayer.scene()  );
            }
            break;
            case Constants.STATE_INGAME:
            {
                // Music is released before the game scene starts, so it has to be restarted on the
                // way out.
                stopMusic();
                CCDirector.sharedDirector().replaceScene(  GameLayer.scene() );
            }
            break;
            case Constants.STATE_HELP:
            {
                CCDirector.sharedDirector().replaceScene( HelpLayer.scene() );
            }
            break;
            case Constants.STATE_LEVEL:
            {
                // Restarts menu music only when coming from the game, which stopped it; coming
                // from the menu, the music is still playing.
                if( prev_state == Constants.STATE_INGAME )
                    playMusic( Constants.SOUND_MUSIC );

                CCDirector.sharedDirector().replaceScene( LevelSelectionLayer.scene() );

            }
            break;
        }


    }

    // Use for game re-start
    static public void resetGameData() {

    }




    /*
    method to handle game data , like saved data , get from saved data , resetting saved data etc.,
     */


    static public String getGameDataString( String value ) {

        // Returns a single space when the key is missing.
        return app_preferences.getString(value, " ");
    }

    static public boolean getGameDataBool( String value) {

        // A missing key reads as true, so sound defaults to on.
        return app_preferences.getBoolean(value, true);
    }
    static public int getGameDataInt( String value ) {

        // A missing key reads as 0, which loadGameData relies on to detect the first run.
        return app_preferences.getInt(value, 0);
    }

    static public void setGameDataString( String key , String value ) {

        // Each setter opens its own editor and commits synchronously, so every call writes to
        // storage at once.
        SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.commit();
    }
    static public void setGameDataInt( String key , int value ) {

        SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.commit();
    }
    static public void setGameDataBool( String key , boolean value ) {

        SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.commit();
    }
    static public void saveGameData() {
        SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
        prefsPrivateEditor.commit();
    }
    static public void loadGameData() {

        app_preferences = PreferenceManager.getDefaultSharedPreferences(getCntx());
        // Check if this is first time?
        if( getGameDataInt( Constants.GDS_IS_FIRSTTIME) == 0 )
        {
            setGameDataInt( Constants.GDS_IS_FIRSTTIME , 1 );
            // One entry per level, 27 in all; level i takes bestArray[i-1], so level 1 gets 10 and
            // level 27 gets 90 under its at_best_ key.
            int bestArray [] =  { 10 , 10 , 10 ,10 ,15,  40 , 45 ,  15 , 20 , 60 , 60 ,50 ,30 , 45 , 60 , 25 , 35 , 50 , 60 , 80 , 40, 40 , 100 , 40 , 80 , 120 ,  90};

            for( int i = 1 ; i <= Constants.MAX_LEVELS ; i++ ) {
                setGameDataInt( Constants.GDS_AT_BEST_PREF + i, bestArray[i-1] );
                // Each level's player best starts at INVALID_MOVES.
                setGameDataInt( Constants.GDS_PL_BEST_PREF + i , Constants.INVALID_MOVES );
            }
            setGameDataInt(Constants.GDS_PASSED_LEVELS , 0);
            setGameDataInt(Constants.GDS_CURRENT_LEVEL , Constants.LEVEL_1);
            setGameDataBool( Constants.GDS_BSOUND , true );
        }

        // Read after seeding, so a first run yields sound on and level 1.
        bSound = getGameDataBool( Constants.GDS_BSOUND );
        game_level = getGameDataInt( Constants.GDS_CURRENT_LEVEL );
    }


}
