/*
 * Opens SETTINGS from the title and switches the sound on and off. The MIDI player starts on the
 * switch to on and is released, leaving null, on the switch to off.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SettingsTest {
	@Test
	public void soundSwitchesOnAndOffAndRightSoftGoesBack() {
		start();
		// Two steps right from item 0 reach SETTINGS.
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		assertEquals(is("SETTINGS"), state());
		assertFalse(FishCanvas.soundOn);
		key(FIRE);
		assertTrue(FishCanvas.soundOn);
		assertEquals(Player.STARTED, ((Player) get(FishCanvas.sound, "midiPlayer")).getState());
		key(L_SOFT);
		assertFalse(FishCanvas.soundOn);
		assertNull(get(FishCanvas.sound, "midiPlayer"));
		key(R_SOFT);
		waitFor("the title menu", Phone::atTitle);
	}
}
