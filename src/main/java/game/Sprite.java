/*
 * Defines a moving fish. Its type sets size, speed, health and points, and its direction sets a
 * start point and a target point on a 240 by 320 area. FishCanvas.bigFishCount decides whether the
 * large types get low health. The empty constructor leaves every field at its default value.
 */
package game;

import javax.microedition.lcdui.Image;

import unnamed.RandomUtil;

public class Sprite
{
	public int startX;
	public int targetX;
	public int startY;
	public int targetY;
	public int offsetX;
	public int offsetY;
	public int dx;
	public int dy;
	public int slotIndex;
	public int phase;
	public Image image;
	public int width;
	public int frameHeight;
	public int speed;
	public int tick;
	public int direction;
	public int points;
	public int timer;
	public int health;
	public boolean caught;
	public boolean fast;
	
	/**
	 * Types 0 to 5 set width, frame height, speed, health and points; any other type leaves
	 * these at 0 but still keeps the image.
	 */
	public Sprite(int direction,int type,Image image,int slotIndex)
	{
		switch (type)
		{
		case 0:
			this.width = 40;
			// Each image holds three frames stacked vertically, so a 90-pixel-high image gives a
			// frame height of 30.
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(3) + 1;
			this.health = RandomUtil.nextInt(10);
			this.points = 2;
			break;

		case 1:
			this.width = 75;
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(2) + 1;
			this.health = RandomUtil.nextInt(10) + 5;
			this.points = 5;
			break;

		case 2:
			this.width = 32;
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(2) + 1;
			this.health = RandomUtil.nextInt(20) + 20;
			this.points = 10;
			break;

		case 3:
			this.width = 72;
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(1) + 1;
			this.health = RandomUtil.nextInt(50) + 100;
			// When bigFishCount is 5, 15, 25 and so on, the large types 3 to 5 skip their high
			// health.
			if (FishCanvas.bigFishCount % 10 == 5)
			{
				this.health = RandomUtil.nextInt(5);
			}
			this.points = 30;
			break;

		case 4:
			this.width = 65;
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(1) + 1;
			this.health = RandomUtil.nextInt(50) + 120;
			if (FishCanvas.bigFishCount % 10 == 5)
			{
				this.health = RandomUtil.nextInt(5);
			}
			this.points = 50;
			break;

		case 5:
			this.width = 90;
			this.frameHeight = image.getHeight() / 3;
			this.speed = RandomUtil.nextInt(1) + 1;
			this.health = RandomUtil.nextInt(50) + 150;
			if (FishCanvas.bigFishCount % 10 == 5)
			{
				this.health = RandomUtil.nextInt(5);
			}
			this.points = 100;
			break;
		}
		this.image = image;
		this.slotIndex = slotIndex;
		this.direction = direction;
		// Directions other than 0, 1 and 2 leave both the start point and the target at 0,0.
		switch (this.direction)
		{
		default:
			break;

		case 0:
			// Direction 0 starts just off the left edge and ends just past the right edge. For
			// type 1 with width 75, startX is -75 and targetX is 315.
			this.startX = -this.width;
			this.startY = RandomUtil.nextInt(220);
			this.targetX = 240 + this.width;
			this.targetY = RandomUtil.nextInt(320);
			break;

		case 1:
			// Direction 1 starts at the right edge, x 240, and ends one width beyond the left
			// edge.
			this.startX = 240;
			this.startY = RandomUtil.nextInt(220);
			this.targetX = -this.width;
			this.targetY = RandomUtil.nextInt(320);
			break;

		case 2:
			this.startX = RandomUtil.nextInt(240);
			// Direction 2 starts one frame height above the top and ends the same distance below
			// 320.
			this.startY = -this.frameHeight;
			this.targetX = RandomUtil.nextInt(240);
			this.targetY = 320 + this.frameHeight;
			break;
		}
	}

	public Sprite()
	{
	}
}
