/*
 * Submits the gold by SMS from play through the pause menu. It checks the printed message and a
 * submitResult of 1, then returns to the title so the next test can start play again.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SubmitTest {
	@BeforeClass
	public static void title() {
		start();
	}

	/** From play: pause menu, 回主菜单, 是, 是, 是 (send the SMS), 确认. */
	private static void submit(int gold, String sent) {
		startPlay();
		FishCanvas.stats[2] = gold;
		key(L_SOFT);
		key(UP);
		key(FIRE);
		key(L_SOFT);
		assertEquals(is("SUBMIT"), state());
		key(L_SOFT);
		key(L_SOFT);
		// The connection prints "SMS", the address and the text on one line.
		waitFor("the SMS", () -> printed("SMS sms://10660000 " + sent + "\n"));
		assertEquals(1, FishCanvas.submitResult);
		key(L_SOFT);
		waitFor("the title menu", Phone::atTitle);
	}

	@Test
	public void theGoldGoesOutBySms() {
		submit(321, "321");
	}

	@Test
	public void negativeGoldGoesOutAsZero() {
		// Gold below zero is sent as "0".
		submit(-7, "0");
	}
}
