/*
 * Loads eight sound effects from assets and plays them by type when the user's sound preference
 * allows it. init must run before play, because play calls each Sound field directly. The main
 * activity's sound manager must already exist when init runs, since every sound is created through
 * it.
 */
package com.garretia.cardgames.manager;

import android.content.Context;

import com.garretia.cardgames.CGMainActivity;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class CGSoundManager {

    private static CGSoundManager instance = null;

    private Context context;

    private Sound clickSound;
    private Sound flipSound;
    private Sound lostSound;
    private Sound moveSound;
    private Sound scopaSound;
    private Sound timerSound;
    private Sound winSound;
    private Sound achievementSound;

    public static CGSoundManager getInstance() {

        if (instance == null)
            instance = new CGSoundManager();

        return instance;
    }

    /**
     * There are no null checks here, so each call creates all eight sounds again. An IOException
     * on any file is only printed, and it skips the assignments after it, leaving those sounds
     * null.
     */
    public void init(Context aContext) {

        context = aContext;

        try {
            clickSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/Button.mp3");
            flipSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/CardFlip.mp3");
            lostSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/GameLost.mp3");
            moveSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/CardMove.mp3");
            scopaSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/PlayerScopa.mp3");
            timerSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/Timer.mp3");
            winSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/GameWin.mp3");
            achievementSound = SoundFactory.createSoundFromAsset(CGMainActivity.getInstance().getSoundManager(), context, "sound/Achievement.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference is read on every call, so turning sound off takes effect on the next play
     * without a reload. A type whose sound failed to load, or any call made before init, throws a
     * NullPointerException.
     */
    public void play(CGSoundManager.SoundType aSoundType) {

        if (AppPreferences.getInstance().isSoundEnabled()) {

            switch (aSoundType) {
                case CLICK:
                    clickSound.play();
                    break;

                case FLIP:
                    flipSound.play();
                    break;

                case LOST:
                    lostSound.play();
                    break;

                case MOVE:
                    moveSound.play();
                    break;

                case SCOPA:
                    scopaSound.play();
                    break;

                case TIMER:
                    timerSound.play();
                    break;

                case WIN:
                    winSound.play();
                    break;

                case ACHIEVEMENT:
                    achievementSound.play();
                    break;
            }
        }
    }

    public enum SoundType {CLICK, FLIP, LOST, MOVE, SCOPA, TIMER, WIN, ACHIEVEMENT}
}
