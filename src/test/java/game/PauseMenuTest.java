/*
 * Walks the pause menu: its five cursor places, the screens it opens and the return to it with
 * right soft. Left soft then confirms the way back to the main menu, which leads to the SUBMIT
 * screen.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseMenuTest {
	private static void choose(String screen) {
		key(FIRE);
		assertEquals(is(screen), state());
		key(R_SOFT);
		assertEquals(is("PAUSE"), state());
	}

	@Test
	public void continueSettingsHelpAboutAndBackToTheMainMenu() {
		start();
		startPlay();
		key(L_SOFT);
		assertEquals(is("PAUSE"), state());
		// The frame counter must not move while paused.
		int time = FishCanvas.frameCounter;
		frames(5);
		assertEquals(time, FishCanvas.frameCounter);
		key(FIRE);
		assertEquals(is("GAMESTART"), state());

		key(L_SOFT);
		key(DOWN);
		choose("SETTINGS");
		key(DOWN);
		choose("HELP");
		key(DOWN);
		choose("ABOUT");
		// From ABOUT at place 3, two steps down pass place 4 and wrap to 0.
		key(DOWN);
		key(DOWN);
		assertEquals(0, get("menuCursor"));
		key(UP);
		// Choosing the last item asks a question first, and right soft cancels it.
		key(FIRE);
		assertTrue((Boolean) get("confirmingMenu"));
		key(R_SOFT);
		assertFalse((Boolean) get("confirmingMenu"));
		assertEquals(is("PAUSE"), state());
		key(UP);
		key(L_SOFT);
		key(L_SOFT);
		assertEquals(is("SUBMIT"), state());
	}
}
