package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
	@Test
	public void fishCrossTheScreenAndSpeedUpAtTimeOut() {
		start();
		key(FIRE);
		assertTrue((Boolean) get("menuOpen"));
		waitFor("the HUD", () -> (Boolean) get("started"));
		assertEquals(0, get("slideOffset"));

		Sprite[] fishes = (Sprite[]) get("fishes");
		Sprite fish = null;
		while (fish == null) {
			frames(1);
			for (Sprite f : fishes) {
				if (f != null && Math.abs(f.startX - f.targetX) > 100) {
					fish = f;
				}
			}
		}
		int x = fish.startX, y = fish.startY, time = FishCanvas.frameCounter;
		frames(5);
		assertTrue(fish.startX != x || fish.startY != y);
		assertTrue(FishCanvas.frameCounter > time);
		assertFalse(fish.visible);

		FishCanvas.frameCounter = 3000;
		waitFor("the countdown to start over", () -> FishCanvas.frameCounter < 3000);
		assertTrue(fish.visible);
	}
}
