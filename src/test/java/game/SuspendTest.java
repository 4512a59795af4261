/*
 * Turns the sound on in the settings and starts play. Right soft then suspends the game, stopping
 * the music and the frame clock, and left soft goes back to play with the music playing.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SuspendTest {
	@Test
	public void rightSoftStopsTheMusicAndLeftSoftGoesBack() {
		start();
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		key(FIRE); // sound on in the settings
		key(R_SOFT);
		startPlay();
		assertEquals(Player.STARTED, ((Player) get(FishCanvas.sound, "midiPlayer")).getState());
		key(R_SOFT);
		assertEquals(is("SUSPENDED"), state());
		assertNull(get(FishCanvas.sound, "midiPlayer"));
		int time = FishCanvas.frameCounter;
		frames(5);
		assertEquals(time, FishCanvas.frameCounter);

		key(L_SOFT);
		assertEquals(is("GAMESTART"), state());
		assertEquals(Player.STARTED, ((Player) get(FishCanvas.sound, "midiPlayer")).getState());
	}
}
