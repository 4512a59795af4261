/*
 * Chooses LINK from the title, fire and then left soft quit the MIDlet, and the page address is
 * printed. It then checks that the saved record holds the gold.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LinkTest {
	@Test
	public void leftSoftOpensTheChannelAndQuitsSavingTheGame() throws Exception {
		start();
		key(RIGHT);
		openFromTitle("LINK");

		FishCanvas.stats[2] = 456;
		key(FIRE);
		press(L_SOFT);
		waitFor("the quit", () -> MIDletBridge.getCurrentMIDlet() != cMIDlet.instance);
		waitFor("the page", () -> printed("http://games.publisher.example/gamecms/go/jpgd"));
		// Record 1 of the "Fish" store holds ints. The first two are skipped, and the third must
		// be the 456 gold set above.
		byte[] record = MIDletBridge.getMicroEmulator().getRecordStoreManager().openRecordStore("Fish", false)
				.getRecord(1);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		in.readInt();
		in.readInt();
		assertEquals(456, in.readInt());
	}
}
