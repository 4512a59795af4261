package unnamed;

/**
 * DisplayCallback takes the display in activate, always returns true, and switches sound with
 * resume and pause.
 */
public interface Listener
{

	/**
	 * request to be activated
	 */
	public boolean activate();
	
	/**
	 * called to resume the listener
	 */
	public void resume();
	
	/**
	 * called to pause the listener
	 */
	public void pause();
}
