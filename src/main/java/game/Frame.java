/*
 * Holds a position and image for an image strip of three equal-width frames, with one frame's size
 * worked out from the image.
 */
package game;

import javax.microedition.lcdui.Image;

public final class Frame
{
	public int posX; // 起始x坐标
	public int posY;    // 起始y坐标
	public int frameWidth; // 单帧宽度
	public int frameHeight;  // 单帧高度
	public int slotIndex; // 所在槽位序号
	public Image image;
	public int tick;

	public Frame(int posX, int posY, Image image, int type)
	{
		this.posX = posX;
		this.posY = posY;
		this.image = image;
		slotIndex = 0;
		// A third of the image width, so a 96-pixel-wide image gives 32-pixel frames.
		frameWidth = image.getWidth() / 3;
		frameHeight = image.getHeight();
	}
}
