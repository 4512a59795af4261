/*
 * Lets the splash run without skipping. The first logo shows, ready stays false until the splash
 * ends, and the game canvas then takes over with sound off. Another screen is put up and startApp
 * is called again, which must bring the game canvas back rather than the splash.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Engine;

public class StartTest {
	@Test
	public void theSplashHandsOverToTheGameWithSoundOff() throws Exception {
		Phone.launch();
		Phone.waitFor("the splash", () -> Phone.display().getCurrent() instanceof Engine);
		Engine splash = (Engine) Phone.display().getCurrent();
		Phone.waitFor("a logo", () -> Phone.get(splash, "logo") != null);
		// Only the width of /logo.png, 200, tells that logo apart.
		assertEquals("the first logo, /logo.png", 200, ((Image) Phone.get(splash, "logo")).getWidth());
		assertFalse(Engine.isReady());
		Phone.waitFor("the splash to end", Engine::isReady);
		Phone.game = cMIDlet.canvas;
		Phone.waitFor("the game canvas", () -> Phone.display().getCurrent() == Phone.game);
		assertFalse(FishCanvas.soundOn);
		Phone.waitFor("the title menu", Phone::atTitle);

		Phone.display().getDisplay().setCurrent(new Form(""));
		MIDletBridge.getMIDletAccess().startApp();
		Phone.waitFor("the game again", () -> Phone.display().getCurrent() == Phone.game);
	}
}
