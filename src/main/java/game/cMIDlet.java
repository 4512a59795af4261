package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Engine;

public class cMIDlet extends MIDlet
{
	static	cMIDlet instance;
	static FishCanvas gameState;
	
	public cMIDlet()
	{
		instance = this;
		Engine.setLogoImages("/logo.png", "/logo/icon.png", "/logo/sp.png");
		Engine.setSoftKeys(-6, -7);
		Engine.setScreenSize(240, 320);
		Engine engine;
		(engine = new Engine(Display.getDisplay(this))).setEnabled(false);
		engine.setListener(new DisplayCallback(this));
		engine.start();
		gameState = new FishCanvas();
	}

	public void startApp()
	{
		// Until the engine is ready, startApp does nothing and the canvas is not shown.
		if (!Engine.isReady())
		{
			return;
		}
		gameState.showDisplay();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean flag)
	{
		// The display is hidden and the game saved before the MIDlet reports that it has been
		// destroyed.
		FishCanvas.hideDisplay();
		gameState.saveGame();
		notifyDestroyed();
	}
}
