package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CatchTest {
	/** A type 0 fish that stays where it is put. */
	private static Sprite fish(int slot, int x, int y) {
		Sprite fish = new Sprite(0, 0, ((Image[]) get("fishImages"))[0], slot);
		fish.startX = x;
		fish.startY = y;
		fish.speed = fish.dx = fish.dy = 0;
		return fish;
	}

	@Test
	public void aNetFishPaysGoldAndExperienceAndALevelUpPaysCoins() {
		start();
		startPlay();
		waitFor("the bullets to leave", () -> bullets() == 0);
		Sprite[] fishes = (Sprite[]) get("fishes");
		// the only fish in reach sits in slot 0, straight above the cannon; the rest are parked away
		for (int i = 1; i < fishes.length; i++) {
			fishes[i] = fish(i, -1000, -1000);
		}
		Sprite target = fish(0, 100, 100);
		target.health = 1;
		fishes[0] = target;
		FishCanvas.stats[0] = 1;
		FishCanvas.stats[1] = 199;
		int gold = FishCanvas.stats[2];
		FishCanvas.frameCounter = 0;

		key(FIRE);
		waitFor("the net", () -> target.caught && FishCanvas.effects[0] != null);
		waitFor("the catch", () -> fishes[0] != target);
		assertEquals(2, FishCanvas.stats[0]);
		assertTrue(coin(2));
		assertEquals(1, FishCanvas.stats[1]);
		waitFor("the level-up money as coins", () -> FishCanvas.stats[2] == gold - 1 + 2 + 200);
		assertEquals(0, get(null, "money"));
		assertTrue(coin(20));
	}
}
