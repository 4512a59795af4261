/*
 * Opens HELP and ABOUT from the title and checks how TextPage.wrapText breaks lines.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.TextPage;

public class HelpAboutTest {
	@BeforeClass
	public static void title() {
		start();
	}

	@Test
	public void helpAndAboutShowTheirPagesAndRightSoftReturns() {
		// From item 0, three steps right reach HELP, and one more reaches ABOUT.
		key(RIGHT);
		key(RIGHT);
		key(RIGHT);
		openFromTitle("HELP");
		key(RIGHT);
		openFromTitle("ABOUT");
	}

	@Test
	public void wrapTextBreaksAtNewLinesAndWhereTheWidthRunsOut() {
		// The standard MIDP constants: proportional face, plain style, small size.
		Font font = Font.getFont(64, 0, 8);
		assertArrayEquals(new String[] {"一二", "三"}, TextPage.wrapText("一二\n三", 240, font));
		// Two and a half glyphs wide, so two glyphs fit on a line and a third starts the next:
		// "一二", "三四", "五".
		int width = font.charWidth('一') * 5 / 2;
		assertArrayEquals(new String[] {"一二", "三四", "五"}, TextPage.wrapText("一二三四五", width, font));
	}
}
