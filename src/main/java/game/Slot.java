package game;

import javax.microedition.lcdui.Image;

public final class Slot {

    public int x;       //init
    public int y;       //init
    public Image image; //init
    public Image icon;  //init
    public int value;   //init
    public int originX; //init
    public int originY; //init
    public int slotIndex; //init
    public int tick;
    public int targetX;
    public int targetY;
    public int speed;
    public int timeout;
    public int delay;
    public int dx;
    public int dy;

    public Slot(int value, int x, int y, Image image, Image icon, int slotIndex)
    {
	this.image = image;		
        this.icon = icon;
	// originX and originY keep the constructor position apart from x and y.
	this.x = originX = x;
	this.y = originY = y;
	this.value = value;
        this.slotIndex = slotIndex;
        // Every slot starts with these values, while tick, timeout and delay stay 0.
        targetX = 50;
        targetY = 300;
        speed = 3;
    }
}
