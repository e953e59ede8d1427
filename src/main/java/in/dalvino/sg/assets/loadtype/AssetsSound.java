/*
 * Holds the sound effects and background music as annotated static fields filled by AssetsUtils,
 * and plays them at volumes read from Constant.settingModel. The play helpers assume the fields
 * are already filled and that settingModel is set. vibrate alone checks settingModel for null, and
 * changeBgVolume alone checks the music for null.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.reflect.FieldMeta;

public class AssetsSound {
	@FieldMeta(description = "data/sound/win.ogg")
	public static Sound win;
	@FieldMeta(description = "data/sound/bet.ogg")
	public static Sound bet;
	@FieldMeta(description = "data/sound/look.ogg")
	public static Sound look;

	/**
	 * A WAV file among OGG effects; it still loads as Sound because the loader follows the field
	 * type.
	 */
	@FieldMeta(description = "data/sound/fapai.wav")
	public static Sound fapai;
	@FieldMeta(description = "data/sound/fp.ogg")
	public static Sound fp;
	/**
	 * Declared as Music, so libGDX streams it instead of holding it fully in memory like the Sound
	 * effects.
	 */
	@FieldMeta(description = "data/sound/bg_music.mp3")
	public static Music bgmusic;

	public static void playBet() {
		// Each call starts a new instance, so rapid calls overlap instead of restarting one sound.
		bet.play(Constant.settingModel.getEfSoundVolume());
	}

	public static void playFapai() {
		fapai.play(Constant.settingModel.getEfSoundVolume());
	}

	public static void playFp() {
		fp.play(Constant.settingModel.getEfSoundVolume());
	}

	public static void playLook() {
		look.play(Constant.settingModel.getEfSoundVolume());
	}

	public static void playWin() {
		win.play(Constant.settingModel.getEfSoundVolume());
	}

	public static void playBg() {
		bgmusic.play();
		// The volume comes from the background setting, which is separate from the effects volume
		// used above.
		bgmusic.setVolume(Constant.settingModel.getBgSoundVolume());
		bgmusic.setLooping(true);
	}

	public static void stopBg() {
		bgmusic.stop();
	}

	public static void vibrate(int milliseconds) {
		if (Constant.settingModel == null) {
			return;
		}
		if (Constant.settingModel.isVibrateEnabled()) {
			Gdx.input.vibrate(milliseconds);
		}
	}

	// 更改音量
	public static void changeBgVolume(float volume) {
		if (bgmusic != null) {
			// Only the live music volume changes; the stored setting is untouched, so the next
			// playBg applies getBgSoundVolume again.
			bgmusic.setVolume(volume);
		}
	}
}
