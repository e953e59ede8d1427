/*
 * Volume and vibration settings, saved as JSON by ConfigSave; both volumes default to 0.5 and
 * vibration to on.
 */
package in.dalvino.sg.config;

import in.dalvino.sg.assets.loadtype.AssetsSound;

/**
 * 声音与震动设置
 */
public class SettingModel {
	private float bgSoundVolume = 0.5f;
	private float efSoundVolume = 0.5f;
	private boolean vibrateEnabled = true;

	public float getBgSoundVolume() {
		return bgSoundVolume;
	}

	/** 背景音乐音量立即生效 */
	public void setBgSoundVolume(float bgSoundVolume) {
		this.bgSoundVolume = bgSoundVolume;
		// Only the background volume is pushed to the sound system when set; the effect volume
		// setter just stores its value.
		AssetsSound.changeBgVolume(bgSoundVolume);
	}

	public float getEfSoundVolume() {
		return efSoundVolume;
	}

	public void setEfSoundVolume(float efSoundVolume) {
		this.efSoundVolume = efSoundVolume;
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}
}
