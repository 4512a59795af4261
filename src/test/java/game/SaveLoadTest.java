/*
 * Ends the MIDlet with changed stats and money, then starts it afresh and checks that both are
 * read back from storage.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class SaveLoadTest {
	@Test
	public void destroyAppSavesAndANewStartLoads() throws Exception {
		start();
		FishCanvas.stats[0] = 3;
		FishCanvas.stats[1] = 50;
		FishCanvas.stats[2] = 777;
		set(null, "money", 40);
		MIDletBridge.getMIDletAccess().destroyApp(true);
		waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != cMIDlet.instance);

		// Defaults are put back first, so the values checked must come from the load.
		FishCanvas.stats = new int[] {1, 0, 100, 100};
		set(null, "money", 0);
		FishCanvas saved = cMIDlet.canvas;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitFor("a new start", () -> cMIDlet.canvas != saved);
		assertArrayEquals(new int[] {3, 50, 777, 100}, FishCanvas.stats);
		assertEquals(40, get(null, "money"));
	}
}
