package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Runs the real MIDlet in MicroEmulator (headless, in this JVM) and works its keys. */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, L_SOFT = -6, R_SOFT = -7,
			STAR = 42, POUND = 35;

	static FishCanvas game;

	/** What the MIDlet and the emulator print, from launch() on. */
	static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	static void launch() {
		System.setOut(new PrintStream(new TeeOutputStream(System.out), true));
		System.setErr(new PrintStream(new TeeOutputStream(System.err), true));
		Headless.main(new String[] {"--appclassloader", "system", "game.cMIDlet"});
	}

	/** Starts the MIDlet, skips the logos and waits for the title menu. */
	static FishCanvas start() {
		launch();
		waitFor("the splash ends", () -> {
			press(L_SOFT);
			sleep(100);
			return Engine.isReady();
		});
		game = cMIDlet.canvas;
		waitFor("the title menu", () -> atTitle());
		return game;
	}

	static boolean printed(String text) {
		synchronized (output) {
			return new String(output.toByteArray()).contains(text);
		}
	}

	private static final class TeeOutputStream extends OutputStream {
		private final OutputStream out;

		TeeOutputStream(OutputStream out) {
			this.out = out;
		}

		public void write(int b) throws IOException {
			out.write(b);
			synchronized (output) {
				output.write(b);
			}
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** A press and release, without waiting for the game to take it. */
	static void press(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** One press and release, as a short tap on the keypad. */
	static void key(int code) {
		display().keyPressed(code);
		frames(3);
		display().keyReleased(code);
		frames(2);
	}

	/** A touch: press and release at one point. */
	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		frames(3);
		display().pointerReleased(x, y);
		frames(2);
	}

	/** Waits until the game loop has begun n more frames. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			long frame = (Long) get("frameStart");
			waitFor("a frame", () -> (Long) get("frameStart") != frame);
		}
	}

	static boolean atTitle() {
		return state() == is("GAMESTART") && !(Boolean) get("started") && (Integer) get("slideY") == 0
				&& !(Boolean) get("menuOpen") && !(Boolean) get("returning");
	}

	/** Fire on the title item chosen: that screen opens, and right soft goes back to the title menu. */
	static void openFromTitle(String screen) {
		key(FIRE);
		assertEquals(is(screen), state());
		key(R_SOFT);
		waitFor("the title menu", Phone::atTitle);
	}

	/** Title item 0 and fire, then waits until play has begun. */
	static void startPlay() {
		while ((Integer) get("menuIndex") != 0) {
			key(LEFT);
		}
		key(FIRE);
		waitFor("play", () -> (Boolean) get("started"));
	}

	static int bullets() {
		int n = 0;
		for (Motion m : (Motion[]) get("bullets")) {
			n += m == null ? 0 : 1;
		}
		return n;
	}

	/** Whether a coin worth these points is on its way to the gold counter. */
	static boolean coin(int points) {
		for (Slot s : FishCanvas.coins) {
			if (s != null && s.value == points) {
				return true;
			}
		}
		return false;
	}

	static int state() {
		return (Integer) get("state");
	}

	/** A constant of FishCanvas, such as a state. */
	static int is(String name) {
		return (Integer) get(name);
	}

	static Object get(String name) {
		return get(game, name);
	}

	static Object get(Object owner, String name) {
		try {
			Field f = field(owner, name);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		Field f = (owner == null ? FishCanvas.class : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
