/*
 * Taps points on the touch screen and checks that each area acts as a key. The low middle starts
 * play, the left edge toggles pause, the next two areas step the power like star and pound, and
 * the right edge suspends.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TouchTest {
	@Test
	public void touchAreasActAsKeys() {
		start();
		tap(120, 275);
		waitFor("play", () -> (Boolean) get("started"));
		tap(20, 300);
		assertEquals(is("PAUSE"), state());
		tap(20, 300);
		assertEquals(is("GAMESTART"), state());
		tap(100, 300);
		assertEquals(4, get("bulletPower"));
		// Power goes from 4 round to 0, as with pound.
		tap(135, 300);
		assertEquals(0, get("bulletPower"));
		tap(220, 300);
		assertEquals(is("SUSPENDED"), state());
	}
}
