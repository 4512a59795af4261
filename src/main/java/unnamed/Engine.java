/*
 * Shows each configured logo on a white full screen for up to 1.5 seconds, on a thread of its own
 * that start launches. Afterwards it tells the listener to resume or pause, depending on
 * setEnabled, and sets ready to what listener.activate returns. The static setters must be called
 * before start, because run reads logoNames and paint reads the screen size. The listener must be
 * set by then too. keyPressed runs on the UI thread and talks to the splash thread only through
 * the volatile skipped flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash: shows the logos one after another, each about a second and a half unless a soft key
 * skips it, then hands the sound state to the listener and activates it.
 */
public final class Engine extends Canvas implements Runnable
{
	private static String logoNames[];
	private static int leftSoftKey, rightSoftKey;
	private static int screenWidth, screenHeight;
	/**
	 * Volatile so callers polling isReady from other threads see it turn true, and only after
	 * activate has returned true.
	 */
	private static volatile boolean ready;

	private final Display display;
	private boolean enabled;
	private Listener listener;
	private Image logo;
	private volatile boolean skipped;

	public static void setLogoImages(String first, String second, String third)
	{
		logoNames = new String[] { first, second, third };
	}

	public static void setSoftKeys(int left, int right)
	{
		leftSoftKey = left;
		rightSoftKey = right;
	}

	public static void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
	}

	public static boolean isReady()
	{
		return ready;
	}

	public Engine(Display display)
	{
		this.display = display;
		setFullScreenMode(true);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void start()
	{
		display.setCurrent(this);
		new Thread(this).start();
	}

	public void run()
	{
		for (int i = 0; i < logoNames.length; i++)
		{
			try
			{
				// A logo that fails to load leaves logo null, so paint shows a blank white screen
				// for that slot.
				logo = Image.createImage(getClass().getResourceAsStream(logoNames[i]));
			}
			catch (Exception e)
			{
				logo = null;
			}
			// Cleared for each logo, so one soft-key press cuts short only the logo on screen.
			skipped = false;
			repaint();
			// 30 waits of 50 ms give about 1.5 s, checked every 50 ms for a skip.
			for (int t = 0; t < 30 && !skipped; t++)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{}
			}
		}
		if (enabled)
		{
			listener.resume();
		}
		else
		{
			listener.pause();
		}
		ready = listener.activate();
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (logo != null)
		{
			// Halving by shift centres the logo, for example at (120, 160) on a 240 by 320 screen.
			g.drawImage(logo, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	protected void keyPressed(int keyCode)
	{
		if (keyCode == leftSoftKey || keyCode == rightSoftKey)
		{
			skipped = true;
		}
	}
}
