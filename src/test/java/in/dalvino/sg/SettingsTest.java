/*
 * Checks that in the settings panel a music-volume tap takes effect at once on the background
 * music and that turning off vibration does too. Both are written to the saved settings when the
 * panel's button at 1135,623 is tapped.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Device;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.config.SettingModel;

public class SettingsTest extends AppTest {
	@Test
	public void volumesAndVibrationChangeAtOnceAndAreKept() throws Exception {
		Device device = startInHall();
		device.tap(1140, 75);
		assertTrue(device.waitFor("音  乐:", 5));
		Matcher slider = Pattern.compile("Slider at (\\d+),(\\d+) size (\\d+)x(\\d+)").matcher(device.screen());
		assertTrue(slider.find());
		// The first slider's position and size are read from the screen so the tap does not depend
		// on layout.
		float x = Integer.parseInt(slider.group(1)), y = Integer.parseInt(slider.group(2));
		float w = Integer.parseInt(slider.group(3)), h = Integer.parseInt(slider.group(4));
		// Tapping 20% along the width and halfway down gives a volume near 0.2: a slider at
		// 400,300 sized 200x20 is tapped at 440,310.
		device.tap(x + w * 0.2f, y + h / 2);
		float volume = Constant.settingModel.getBgSoundVolume();
		assertTrue("volume " + volume, volume > 0.1f && volume < 0.3f);
		// The playing music already uses the new volume.
		assertEquals(volume, AssetsSound.bgmusic.getVolume(), 0.001f);

		device.tap(340, 190);
		assertFalse(Constant.settingModel.isVibrateEnabled());

		device.tap(1135, 623);
		// Settings are read back from storage, not from the in-memory model.
		SettingModel kept = ConfigSave.readySetting();
		assertEquals(volume, kept.getBgSoundVolume(), 0.001f);
		assertFalse(kept.isVibrateEnabled());
	}
}
