/*
 * Runnable that prepares assets for a score and starts loading only on success. It sets
 * FishCanvas.submitResult to 1 on success and 2 on failure or any exception.
 */
package unnamed;

import game.FishCanvas;

final class LoadTask implements Runnable
{
	private final boolean cancelled;
	private final int score;

	LoadTask(boolean cancelled, int score)
	{
		this.cancelled = cancelled;
		this.score = score;
	}

	public final void run()
	{
		try
		{
			if (cancelled)
				return;
			
			FishCanvas.submitResult = (Loader.ready = Assets.prepare(score)) ? 1 : 2;
			if (!Loader.ready)
			    return;
			Loader.start(score);
		}
		catch (Exception exception)
		{
			FishCanvas.submitResult = 2;
			Loader.ready = false;
		}
	}
}
