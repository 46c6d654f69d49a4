/*
 * Hosts the cocos2d game in a full-screen activity. onCreate stacks a GL surface view and a
 * bottom-right banner ad view in one RelativeLayout, attaches the shared CCDirector to the
 * surface, initialises GameManager and starts the splash state. Lifecycle and focus callbacks
 * pause or resume the director and sound engine, and write the sound flag back to preferences
 * through GameManager. The Back key is routed by GameManager.current_state, and volume keys are
 * consumed here to adjust the music stream.
 */
package com.evsabex.carparking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class CarParkingActivity extends Activity {

    /**
     * Surface the director draws into; it is added as the first child of layout, so the ad view
     * added later draws on top of it.
     */
    private CCGLSurfaceView mGLSurfaceView;
    /**
     * Obtained at the end of onCreate and used only by dispatchKeyEvent to change the music stream
     * volume.
     */
    private AudioManager audio;

    private boolean isadclicked = false;

    /**
     * Banner view, null until onCreate builds it, which is why hideAds, showAds and onDestroy
     * check for null before touching it.
     */
    AdView daumAdView = null;
    private RelativeLayout layout;


    static {
        // Runs once when the class is initialised, so the native library is loaded before onCreate
        // or any other instance method.
        System.loadLibrary("gdx");
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        // Android only accepts requestWindowFeature before content is set, so this must stay ahead
        // of both setContentView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep screen on

        WindowManager mWinMgr = (WindowManager) getWindow().getContext().getSystemService(Context.WINDOW_SERVICE);
        mWinMgr.getDefaultDisplay().getWidth();


        setContentView(R.layout.main);
        mGLSurfaceView = new CCGLSurfaceView(this);


        layout = new RelativeLayout(this);
        layout.addView(mGLSurfaceView );
        // The WRAP_CONTENT sizes are overwritten below with fixed pixel sizes; only the
        // bottom-right anchoring rules are kept.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT );
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Converts a 320 by 50 dp banner to pixels with rounding; at density 1.5 the width is
        // 320*1.5+0.5 = 480.5, cast to 480, and the height is 50*1.5+0.5 = 75.5, cast to 75.
        final float scale = this.getResources().getDisplayMetrics().density;
        int daumwidth = (int) (320 * scale + 0.5f);
        int daumheight = (int) (50 * scale + 0.5f);

        p.rightMargin = 0;
        p.bottomMargin = 0;
        p.width = daumwidth;
        p.height = daumheight;

        daumAdView = new AdView(this);
        // Only the click listener records anything; the failed, loaded, will-load and closed
        // listeners below have empty bodies.
        daumAdView.setOnAdClickedListener(new AdView.OnAdClickedListener() {
            @Override
            public void OnAdClicked() {
                isadclicked = true;
            }
        });
        daumAdView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
            @Override
            public void OnAdFailed(AdError _err, String _msg) {
            }
        });
        daumAdView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
            @Override
            public void OnAdLoaded() {
            }
        });
        daumAdView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {

            @Override
            public void OnAdWillLoad(String arg1) {
            }
        });
        daumAdView.setOnAdClosedListener(new AdView.OnAdClosedListener() {

            @Override
            public void OnAdClosed() {
            }
        });

        daumAdView.setClientId("2f52Z0lT1382998a000");
        daumAdView.setRequestInterval(20);
        daumAdView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
        daumAdView.setVisibility(View.VISIBLE);
        // Added after the GL view, so the banner sits above the game in drawing order.
        layout.addView( daumAdView , p );


        setContentView(layout);

        // The director must be attached before the screen size is set and before GameManager.Init,
        // which reads winSize and the activity from the director.
        CCDirector.sharedDirector().attachInView(mGLSurfaceView);

        // Fixes the director's screen size at 480 by 320, the size scenes are laid out against.
        CCDirector.sharedDirector().setScreenSize(480, 320);

        // GameManager.Init reads winSize and the activity from CCDirector, so it runs after the
        // director is attached and its screen size is set.
        GameManager.Init(this);

        // show FPS
        CCDirector.sharedDirector().setDisplayFPS(false);

        // frames per second
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

        // STATE_SPLASH calls runWithScene; it must be the first scene change, because every other
        // state uses replaceScene.
        GameManager.switchState(Constants.STATE_SPLASH);

        // Turn on the sound using device's hardware keys
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);


    }



    /**
     * Posts to the UI thread because a view's visibility may only be changed there, so callers on
     * the GL thread can use it; GONE removes the banner from layout, and any exception is only
     * logged.
     */
    public void hideAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(daumAdView != null)
                        daumAdView.setVisibility(View.GONE);

                }
                catch (Exception e) {
                    Log.d("@##$$%" , e.getMessage() );
                }
            }
        });
    }

    /**
     * Mirror of hideAds, posting the change to VISIBLE on the UI thread.
     */
    public void showAds() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(daumAdView != null)
                        daumAdView.setVisibility(View.VISIBLE);

                }
                catch (Exception e) {
                    Log.d("@##$$%" , e.getMessage() );
                }
            }
        });
    }

    // For achievements and leaderboard........

    public void InitializeOpenFientIfneeded()
    {

    }

    public void submitScore( int score , String leaderboard)
    {

    }

    public void showMessage( int msg ) {


    }

    @Override
    public void onStart() {


        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stores the current sound flag so the next launch's loadGameData restores it.
        GameManager.setGameDataBool( Constants.GDS_BSOUND , GameManager.bSound);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameManager.setGameDataBool( Constants.GDS_BSOUND , GameManager.bSound);
        // The director stays paused until onResume or a focus gain resumes it.
        CCDirector.sharedDirector().pause();
    }

    /**
     * Focus gain resumes the director, and resumes the sound engine only when sound is on, so a
     * muted game stays silent; focus loss pauses both the same way.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if( hasFocus ) {
            if( GameManager.bSound ) {
                GameManager.se.resumeSound();
            }
            CCDirector.sharedDirector().resume();
        }
        else {
            if( GameManager.bSound ) {
                GameManager.se.pauseSound();
            }
            CCDirector.sharedDirector().pause();
        }

        // The sound flag is saved on every focus change, gained or lost.
        GameManager.setGameDataBool( Constants.GDS_BSOUND , GameManager.bSound);
    }

    @Override
    public void onResume() {
        super.onResume();

        CCDirector.sharedDirector().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameManager.setGameDataBool( Constants.GDS_BSOUND , GameManager.bSound);
        // Ends the director before the ad view is released.
        ccMacros.CC_DIRECTOR_END();
        if( daumAdView != null ) {
            daumAdView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saved first because the Back branches below may call System.exit, which ends the process
        // before any later save could run.
        GameManager.setGameDataBool( Constants.GDS_BSOUND , GameManager.bSound);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch(GameManager.current_state) {
                case Constants.STATE_HELP:
                    GameManager.switchState( Constants.STATE_MAIN_MENU );
                    break;
                case Constants.STATE_LEVEL:
                    GameManager.switchState( Constants.STATE_MAIN_MENU );
                    break;
                case Constants.STATE_MAIN_MENU:
                    finish();
                    System.exit(0);
                    break;
                case Constants.STATE_SPLASH:
                    CCDirector.sharedDirector().end();
                    System.exit(0);
                    finish();
                    break;
                case Constants.STATE_INGAME:
                    // The director is held paused while the dialog is shown; both buttons resume
                    // it before anything else, and Ok then switches to the main menu.
                    CCDirector.sharedDirector().pause();
                    new AlertDialog.Builder(GameManager.getCntx())
                            .setTitle("Confirmation")
                            .setMessage("Do you want to exit to menu?")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CCDirector.sharedDirector().resume();
                                    GameManager.switchState(Constants.STATE_MAIN_MENU);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CCDirector.sharedDirector().resume();
                                }
                            })
                            .show();
                    break;
                case Constants.STATE_GAME_PAUSED:break;
                case Constants.STATE_HIGHSCORE:break;

            }
        }
        return true;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean ret = true;

        final int action = event.getAction();
        final int keyCode = event.getKeyCode();

        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                break;

            default:
                // Any key except the two volume keys keeps the default handling and its result.
                ret = super.dispatchKeyEvent(event);

        }

        return ret;
    }


}
