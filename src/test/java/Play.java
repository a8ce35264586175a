/*
 * Drives either Main or a bare World, depending on the first argument. Results are printed to
 * standard output for GameTest to read back with the exit code.
 */
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A test program run in a child JVM, since the game ends by System.exit: "start" starts Main and
 * tells whether its window shows; "quit" presses Q before any step; "jump" presses Space first,
 * then goes on as "win" does, which moves the obstacles off the track, then holds Right and steps
 * until the game ends.
 */
public class Play {

	public static void main(String[] args) throws Exception {
		if (args[0].equals("start")) {
			Main.main(args);
			// Main.main returns once the timer starts; the game keeps running on the Swing timer
			// after this method returns.
			System.out.println("showing " + Frame.getFrames()[0].isShowing());
			return;
		}
		World w = new World();
		WorldInputHandler h = new WorldInputHandler(w);
		if (args[0].equals("quit")) {
			h.keyPressed(GameTest.key(KeyEvent.VK_Q));
		}
		if (args[0].equals("jump")) {
			h.keyPressed(GameTest.key(KeyEvent.VK_SPACE));
		}
		// Reflection reaches the private obsdists array, and every entry is set to -100000.
		Field f = World.class.getDeclaredField("obsdists");
		f.setAccessible(true);
		Arrays.fill((float[]) f.get(w), -100000f);
		// If the game never ends, main returns after 100000 steps of 16 ms.
		for (int i = 0; i < 100000; i++) {
			// A held key repeats its press.
			h.keyPressed(GameTest.key(KeyEvent.VK_RIGHT));
			w.step(16);
		}
	}
}
