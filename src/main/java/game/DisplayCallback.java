/*
 * Engine listener: activation puts the game canvas on the display and returns true, while resume
 * and pause switch game sound on or off.
 */
package game;

import javax.microedition.lcdui.Display;

import unnamed.Listener;

final class DisplayCallback implements Listener
{
	DisplayCallback(cMIDlet midlet)
	{}

	public final boolean activate()
	{
		Display.getDisplay(cMIDlet.instance).setCurrent(cMIDlet.canvas);
		return true;
	}

	public final void resume()
	{
		FishCanvas.soundOn = true;
	}

	public final void pause()
	{
		FishCanvas.soundOn = false;
	}
}
