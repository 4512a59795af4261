package game;

import javax.microedition.lcdui.Image;

public final class Slot {

    public int x;       //init
    public int y;       //init
    public Image image; //init
    public Image icon;  //init
    public int kind;    //init
    public int originX; //init
    public int originY; //init
    public int level;   //init
    public int index;
    public int maxSpeed;
    public int limit;
    public int lives;
    public int timeout;
    public int delay;
    public int dx;
    public int dy;

    public Slot(int kind, int x, int y, Image image, Image icon, int level)
    {
	this.image = image;		
        this.icon = icon;
	// originX and originY keep the constructor position apart from x and y.
	this.x = originX = x;
	this.y = originY = y;
	this.kind = kind;
        this.level = level;
        // Every slot starts with these values, while index, timeout and delay stay 0.
        maxSpeed = 50;
        limit = 300;
        lives = 3;
    }
}
