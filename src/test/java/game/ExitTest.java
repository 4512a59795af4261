/*
 * Chooses EXIT from the title, checks that a first left soft closes the exit question, and then
 * quits with a second left soft, expecting the page address to be printed.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitAsksThenShowsMoreGamesThenOpensThePageAndEnds() {
		start();
		key(LEFT);
		openFromTitle("EXIT");

		key(FIRE);
		key(L_SOFT);
		assertFalse((Boolean) get(null, "exitConfirm"));
		assertSame(cMIDlet.instance, MIDletBridge.getCurrentMIDlet());
		// press, not key, because key waits for game frames, and those end with the MIDlet.
		press(L_SOFT);
		waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != cMIDlet.instance);
		waitFor("the page", () -> printed("http://games.publisher.example/gamecms/go/jpgd"));
	}
}
