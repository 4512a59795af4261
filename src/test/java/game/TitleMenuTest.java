/*
 * Steps the six title items with the arrow keys and number keys 8 and 2, checking that the index
 * wraps from 0 to 5 and from 5 to 0.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TitleMenuTest {
	@Test
	public void sixItemsWrapAtBothEnds() {
		start();
		key(LEFT);
		assertEquals(5, get("menuIndex"));
		key(RIGHT);
		assertEquals(0, get("menuIndex"));
		for (int i = 1; i <= 5; i++) {
			key(56); // 8 is down
			assertEquals(i, get("menuIndex"));
		}
		key(DOWN);
		assertEquals(0, get("menuIndex"));
		key(50); // 2 is up
		assertEquals(5, get("menuIndex"));
	}
}
