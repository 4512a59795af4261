package unnamed;

import game.FishCanvas;

/**
 * Submits the score by SMS: Assets makes the message ready, start sends it.
 */
public final class Loader
{
	public static String message = "";
	static boolean ready;

	public static void init()
	{
		message = "";
		ready = false;
	}

	/**
	 * The work runs on its own thread, so the paint loop never waits on the network.
	 */
	public static void submitScore(int score, boolean cancelled)
	{
		FishCanvas.submitResult = 3;
		new Thread(new LoadTask(cancelled, score)).start();
	}

	static void start(int score) throws java.io.IOException
	{
		try
		{
			Assets.connection.send(Assets.message);
		}
		finally
		{
			Assets.connection.close();
		}
	}
}
