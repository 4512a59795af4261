package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page of text, wrapped to the page in the font set on the Graphics, with 返回 at the bottom
 * right. Text taller than the page scrolls up one pixel a paint and starts over at the end.
 */
public final class TextPage
{
	private static final int MARGIN = 5;

	private final int width;
	private final int height;
	private final String text;
	private String lines[];
	private int scrollY;

	public TextPage(int width, int height, String text)
	{
		this.width = width;
		this.height = height;
		this.text = text;
	}

	/**
	 * Breaks at each '\n', and before a character that would make the line wider than width.
	 */
	public static String[] wrapText(String text, int width, Font font)
	{
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\n')
			{
				lines.addElement(line.toString());
				line.setLength(0);
				lineWidth = 0;
				continue;
			}
			int w = font.charWidth(c);
			if (lineWidth + w > width && line.length() > 0)
			{
				lines.addElement(line.toString());
				line.setLength(0);
				lineWidth = 0;
			}
			line.append(c);
			lineWidth += w;
		}
		lines.addElement(line.toString());
		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public void paint(Graphics g)
	{
		Font font = g.getFont();
		int lineHeight = font.getHeight();
		if (lines == null)
		{
			lines = wrapText(text, width - (MARGIN << 1), font);
		}
		int textHeight = lines.length * lineHeight;
		int visible = height - lineHeight - (MARGIN << 1);

		g.setClip(0, 0, width, height);
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0xffffff);
		g.setClip(0, MARGIN, width, visible);
		for (int i = 0; i < lines.length; i++)
		{
			g.drawString(lines[i], MARGIN, MARGIN - scrollY + i * lineHeight, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, width, height);
		g.drawString("返回", width - 2, height - 2, Graphics.BOTTOM | Graphics.RIGHT);

		if (textHeight > visible)
		{
			scrollY++;
			if (scrollY > textHeight - visible)
			{
				scrollY = 0;
			}
		}
	}

	public void reset()
	{
		scrollY = 0;
	}
}
