package unnamed;

import java.util.Random;

public final class RandomUtil
{
	private static final Random random = new Random();

	/**
	 * An int from 0 to n - 1, each equally likely.
	 */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}
}
