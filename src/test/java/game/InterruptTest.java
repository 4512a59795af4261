/*
 * Puts another screen over the game during play. The game drops into PAUSE1 and its frame clock
 * stays still, even after the canvas is back. Only star returns to play and restarts the music.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class InterruptTest {
	@Test
	public void hidingStopsPlayAndStarGoesBack() {
		start();
		startPlay();
		// Sound is turned on so the restart of the MIDI player can be checked after star.
		FishCanvas.soundOn = true;
		Phone.display().getDisplay().setCurrent(new Form("来电"));
		waitFor("the stop", () -> state() == is("PAUSE1"));
		int time = FishCanvas.frameCounter;
		Phone.display().getDisplay().setCurrent(game);
		frames(5);
		assertEquals(time, FishCanvas.frameCounter);
		assertEquals(is("PAUSE1"), state());

		key(STAR);
		assertEquals(is("GAMESTART"), state());
		assertEquals(Player.STARTED, ((Player) get(FishCanvas.sound, "midiPlayer")).getState());
	}
}
