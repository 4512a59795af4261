/*
 * Starts play from the title and checks that fish move, that the loop stays near 50 frames a
 * second and that fish speed up once the countdown runs out. It also checks that drawNumber puts
 * each digit into its own cell.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	@BeforeClass
	public static void title() {
		start();
	}

	@Test
	public void fishCrossTheScreenAndSpeedUpAtTimeOut() {
		key(FIRE);
		assertTrue((Boolean) get("menuOpen"));
		waitFor("the HUD", () -> (Boolean) get("started"));
		assertEquals(0, get("slideOffset"));

		Sprite[] fishes = (Sprite[]) get("fishes");
		Sprite fish = null;
		// A fish with more than 100 px to travel along x is sure to show movement within 5 frames.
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
		assertFalse(fish.fast);

		time = FishCanvas.frameCounter;
		sleep(1000);
		// Allows 5 frames of slack over 50 in one second.
		assertTrue("50 frames a second", FishCanvas.frameCounter - time <= 55);

		// Past the time-out, the counter starts over below 3000, and from then on the fish are
		// fast.
		FishCanvas.frameCounter = 3000;
		waitFor("the countdown to start over", () -> FishCanvas.frameCounter < 3000);
		assertTrue(fish.fast);
	}

	private static int pixel(Image image, int x) {
		int[] rgb = new int[1];
		// Reads the middle row, 6 of 12.
		image.getRGB(rgb, 0, 1, x, 6, 1, 1);
		return rgb[0];
	}

	@Test
	public void theCountdownShowsItsDigitsInTheirCells() {
		Image digits = Image.createImage(120, 12);
		Graphics g = digits.getGraphics();
		// Each digit cell gets its own colour, with red at d * 20, so a pixel tells which digit
		// was copied.
		for (int d = 0; d < 10; d++) {
			g.setColor(d * 20 << 16 | 0x40);
			g.fillRect(d * 12, 0, 12, 12);
		}
		Image hud = Image.createImage(240, 12);
		// as the countdown is drawn: right-aligned at x 130, two digits of 12 px
		FishCanvas.drawNumber(hud.getGraphics(), digits, 37, 130, 0, 12, 12, 1, 2);
		assertEquals(pixel(digits, 3 * 12 + 6), pixel(hud, 106 + 6));
		assertEquals(pixel(digits, 7 * 12 + 6), pixel(hud, 118 + 6));
	}
}
