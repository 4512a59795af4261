/*
 * Runnable whose run method does nothing at all.
 */
package unnamed;

final class NoOpTask implements Runnable
{
	public final void run()
	{
		//noop
	}
}
