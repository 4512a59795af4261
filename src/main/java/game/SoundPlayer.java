/*
 * Plays sound resources through MMAPI players, kept one per channel. play stops the channel's
 * current player, loads a new one from a resource and then starts it. Only channel 0 gets past the
 * first check, so MIDI files are the ones actually heard. Playback also depends on the shared
 * FishCanvas.soundOn flag that DisplayCallback sets on resume and pause.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer
{

	public SoundPlayer()
	{
	}

	public final void play(String soundName, boolean loop, int mimeIndex, int channel)
	{
		// Any channel other than 0 returns here without playing or logging anything.
		if (channel != 0) return;
		try
		{
			if (FishCanvas.soundOn)
			{
				if (channel == 0)
				{
					// Stopping first closes and nulls the MIDI player, which makes load build a
					// fresh player for the new sound.
					stop(channel);
					load(soundName, loop, mimeIndex, channel);
					// The player stays null when the resource is missing, so nothing starts in
					// that case.
					if (midiPlayer != null)
					{
						midiPlayer.realize();
						midiPlayer.prefetch();
						midiPlayer.start();
					}
				}
				else if (channel == 1)
				{
					stop(channel);
					load(soundName, loop, mimeIndex, channel);
					if (wavPlayer != null)
					{
						wavPlayer.realize();
						wavPlayer.prefetch();
						wavPlayer.start();
					}
				}
				else if (channel == 2)
				{
					stop(channel);
					load(soundName, loop, mimeIndex, channel);
					if (clipPlayer != null)
					{
						clipPlayer.realize();
						clipPlayer.prefetch();
						clipPlayer.start();
					}
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// This log line runs even when sound is off or an exception was caught.
		System.out.println("播放声音");
	}

	public final void load(String soundName, boolean loop, int mimeIndex, int channel)
	{
		if (channel != 0) return;
		InputStream inputStream;
		try
		{
			if (channel == 0)
			{
				if (midiPlayer == null)
				{
					if ((inputStream = getClass().getResourceAsStream("/" + soundName + ".mid")) != null)
					{
						// mimeIndex picks from mimeTypes, so it must be 0 to 2. A larger value
						// throws, and the catch below prints that exception.
						midiPlayer = Manager.createPlayer(inputStream, mimeTypes[mimeIndex]);
						midiPlayer.realize();
						if (loop)
						{
							// A loop count of -1 makes the player repeat until it is stopped.
							midiPlayer.setLoopCount(-1);
						}
					}
					
					System.gc();
				}
			}
			else if (channel == 1)
			{
				if (wavPlayer == null)
				{
					if ((inputStream = getClass().getResourceAsStream("/" + soundName + ".wav")) != null)
					{
						wavPlayer = Manager.createPlayer(inputStream, mimeTypes[mimeIndex]);
						wavPlayer.realize();
						if (loop)
						{
							wavPlayer.setLoopCount(-1);
						}
					}
					
					System.gc();
				}
			}
			else if (channel == 2)
			{
				if (clipPlayer == null)
				{
					if ((inputStream = getClass().getResourceAsStream("/" + soundName + ".wav")) != null)
					{
						clipPlayer = Manager.createPlayer(inputStream, mimeTypes[mimeIndex]);
						clipPlayer.realize();
						if (loop)
						{
							clipPlayer.setLoopCount(-1);
						}
					}
					
					System.gc();
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public final void stop(int channel)
	{
		try
		{
			if (channel == 0)
			{
				if (midiPlayer != null)
				{
					// Stop, deallocate and close release the MIDI player completely. Any exception
					// from these calls is swallowed by the empty catch.
					midiPlayer.stop();
					midiPlayer.deallocate();
					midiPlayer.close();
					midiPlayer = null;
					System.gc();
				}
			}
			else if (channel == 1)
			{
				if (wavPlayer != null)
				{
					wavPlayer.stop();
					System.gc();
				}
			}
			else if (channel == 2)
			{
				if (clipPlayer != null)
				{
					clipPlayer.stop();
					System.gc();
				}
			}
		}
		catch (Exception exception)
		{}
	}

	private Player midiPlayer;
	private Player wavPlayer;
	private Player clipPlayer;
	private static String mimeTypes[] = {
		"audio/x-tone-seq", "audio/midi", "audio/x-wav"
	};
}
