/*
 * Moves a small object one step at a time from a table-driven curve. setIndex picks a horizontal
 * and vertical step from two 19-entry tables, and the constructor applies the starting index.
 */
package game;

import javax.microedition.lcdui.Image;

public final class Motion
{
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int index;
	public int dx;
	public int dy;
	public int power;
	public int slotIndex;
	public Image image;
	private int dxTable[];
	private int dyTable[];

	public Motion(int posX, int posY, int power, int index, Image image, int slotIndex)
	{
		// Both tables must exist before setIndex runs below. Valid indexes are 0 to 18; index 3
		// gives dx -6 and dy -3.
		dxTable = (new int[] {
			-9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 
			1, 2, 3, 4, 5, 6, 7, 8, 9
		});
		dyTable = (new int[] {
			0, -1, -2, -3, -4, -5, -5, -5, -5, -5, 
			-5, -5, -5, -5, -4, -3, -2, -1, 0
		});
		this.image = image;
		this.power = power;
		this.slotIndex = slotIndex;
		this.posX = posX;
		this.posY = posY;
		this.index = index;
		setIndex(index);
		// Only powers 0 to 4 get an 11 by 11 box; other powers keep 0.
		switch (power)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			width = 11;
			height = 11;
			break;
		}
	}

	public final void setIndex(int index)
	{
		dx = dxTable[index];
		dy = dyTable[index];
	}
}
