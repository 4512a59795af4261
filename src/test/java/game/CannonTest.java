/*
 * Turns the cannon, fires and changes the shot power with keys during play. It checks the cannon
 * index against its limits of 0 and 18, the gold that each shot costs, and that fire does nothing
 * at zero gold.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CannonTest {
	@Test
	public void turnFireAndStepThePower() {
		start();
		startPlay();
		FishCanvas.frameCounter = 0;
		assertEquals(9, get("cannonIndex"));
		key(RIGHT);
		assertEquals(10, get("cannonIndex"));
		set(game, "cannonIndex", 18);
		key(RIGHT);
		assertEquals(18, get("cannonIndex"));
		set(game, "cannonIndex", 0);
		key(52); // 4 is left
		assertEquals(0, get("cannonIndex"));

		int gold = FishCanvas.stats[2];
		key(FIRE);
		assertEquals(1, bullets());
		assertEquals(gold - 1, FishCanvas.stats[2]);
		key(STAR);
		assertEquals(4, get("bulletPower"));
		key(53); // 5 fires too
		// At power 4 a shot costs 5 gold, one more than the power, while the first shot at power 0
		// cost 1.
		assertEquals(gold - 1 - 5, FishCanvas.stats[2]);
		// Star took the power from 0 back to 4, and pound takes it from 4 round to 0, so the power
		// wraps both ways.
		key(POUND);
		assertEquals(0, get("bulletPower"));
		key(POUND);
		assertEquals(1, get("bulletPower"));

		// The earlier bullets must be gone, so that the refused shot below is down to having no
		// gold.
		waitFor("the bullets to leave", () -> bullets() == 0);
		frames(40);
		FishCanvas.stats[2] = 0;
		key(FIRE);
		assertEquals(0, bullets());
		assertEquals(0, FishCanvas.stats[2]);
	}
}
