/*
 * Entry point that sets up the engine before building the game canvas, shows the canvas once the
 * engine is ready, and saves the game when the app is destroyed.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Engine;

public class cMIDlet extends MIDlet
{
	static	cMIDlet instance;
	static FishCanvas canvas;
	
	public cMIDlet()
	{
		// The instance is stored first because DisplayCallback reads it through cMIDlet.instance.
		instance = this;
		Engine.setLogoImages("/logo.png", "/logo/icon.png", "/logo/sp.png");
		Engine.setSoftKeys(-6, -7);
		Engine.setScreenSize(240, 320);
		Engine engine = new Engine(Display.getDisplay(this));
		engine.setEnabled(false);
		engine.setListener(new DisplayCallback(this));
		engine.start();
		canvas = new FishCanvas();
	}

	public void startApp()
	{
		if (!Engine.isReady())
		{
			return;
		}
		canvas.showDisplay();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean flag)
	{
		// The display is hidden before the game is saved, and notifyDestroyed comes last.
		FishCanvas.hideDisplay();
		canvas.saveGame();
		notifyDestroyed();
	}
}
