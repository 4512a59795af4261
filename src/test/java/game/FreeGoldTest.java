/*
 * Checks that at a time mark, a player under 200 gold gets a coin worth 5 gold, and one at 200
 * gets nothing.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class FreeGoldTest {
	@Test
	public void underTwoHundredGoldGetsFiveGoldCoinsAtTheTimeMarks() {
		start();
		startPlay();
		FishCanvas.stats[2] = 50;
		// Per the comments here, 30 * 9 frames reads 90 and 30 * 39 reads 60.
		FishCanvas.frameCounter = 30 * 9; // the countdown reads 90
		waitFor("free gold", () -> FishCanvas.stats[2] > 50);
		assertEquals(55, FishCanvas.stats[2]);
		assertTrue(coin(5));

		FishCanvas.stats[2] = 200;
		FishCanvas.frameCounter = 30 * 39; // 60
		frames(20);
		assertEquals(200, FishCanvas.stats[2]);
	}
}
