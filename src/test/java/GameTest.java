/*
 * Tests the game through World, WorldInputHandler and rendering. Helpers build key events, step
 * the world in 1 ms ticks, and render to an image to locate sprites by colour. Each sprite is
 * matched by the colour of the top-left pixel of its image file. Runs that end the process start
 * Play in a child JVM and check its exit code and merged output.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

public class GameTest {

	/**
	 * The event has no modifiers and a throwaway source component. The handler is called directly,
	 * so the KEY_PRESSED type is also passed to keyReleased.
	 */
	static KeyEvent key(int code) {
		return new KeyEvent(new Label(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	/**
	 * Renders the world at 640x480 as DrawPanel does and returns {left, top, bottom} of the
	 * pixels that have the colour of the given sprite file, or null when there are none.
	 */
	static int[] find(World w, String file) throws Exception {
		// Only the file's top-left pixel is sampled, so any drawn pixel of that colour counts as
		// part of the sprite.
		int colour = ImageIO.read(new File(file)).getRGB(0, 0);
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		w.render(img.createGraphics());
		int[] box = null;
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				if (img.getRGB(x, y) != colour) {
					continue;
				}
				// Rows are scanned top down, so the first match fixes the top row. Every later
				// match moves the bottom to its own row and may lower the left edge.
				if (box == null) {
					box = new int[] { x, y, y };
				}
				box[0] = Math.min(box[0], x);
				box[2] = y;
			}
		}
		return box;
	}

	static void steps(World w, int n) {
		for (int i = 0; i < n; i++) {
			w.step(1);
		}
	}

	/**
	 * Runs a class in a child JVM in the given directory (null: the project root); returns its exit
	 * code and output.
	 */
	static Object[] run(File dir, String... args) throws Exception {
		// The child uses this JVM's java binary and classpath, so it sees the same compiled
		// classes.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path")));
		command.addAll(List.of(args));
		File out = File.createTempFile("game", ".txt");
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		// A child still running after 60 seconds is killed and awaited, so exitValue does not
		// throw.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly().waitFor();
		}
		return new Object[] { p.exitValue(), Files.readString(out.toPath()) };
	}

	@Test
	public void startRunsUntilDeath() throws Exception {
		Object[] r = run(null, "Play", "start");
		String out = (String) r[1];
		assertTrue(out.contains("showing true"), out);
		// Splitting counts the occurrences: nine "loaded " markers give ten pieces.
		assertEquals(9, out.split("loaded ").length - 1, out);
		assertFalse(out.contains("Exception"), out);
		assertTrue(out.contains("You died!"), out);
		assertEquals(0, r[0]);
	}

	@Test
	public void arrowsMoveAndReleaseFollowsGround() throws Exception {
		World w = new World();
		WorldInputHandler h = new WorldInputHandler(w);
		h.keyPressed(key(KeyEvent.VK_LEFT));
		steps(w, 20);
		// Twenty 1 ms steps holding Left leave the character's left edge at x 0.
		assertEquals(0, find(w, "Character.png")[0]);
		h.keyPressed(key(KeyEvent.VK_RIGHT));
		steps(w, 20);
		int right = find(w, "Character.png")[0];
		assertTrue(right > 10, "at " + right);
		h.keyReleased(key(KeyEvent.VK_RIGHT));
		steps(w, 5);
		// Five steps after release, the left edge must be more than 5 pixels left of where it was.
		assertTrue(find(w, "Character.png")[0] < right - 5);
	}

	@Test
	public void spaceJumpsOnceWithFlame() throws Exception {
		World w = new World();
		WorldInputHandler h = new WorldInputHandler(w);
		assertNull(find(w, "Flame.png"));
		h.keyPressed(key(KeyEvent.VK_SPACE));
		steps(w, 5);
		int[] flame = find(w, "Flame.png");
		assertNotNull(flame);
		// The flame's top row is the row just below the character's bottom row.
		assertEquals(find(w, "Character.png")[2] + 1, flame[1]);
		h.keyPressed(key(KeyEvent.VK_SPACE));
		// A second Space mid-jump must not keep the flame alive: 60 ms after the first press no
		// flame is drawn.
		steps(w, 55);
		assertNull(find(w, "Flame.png"));
		// With no sound files the jump and the game go on.
		Object[] r = run(Files.createTempDirectory("nosound").toFile(), "Play", "jump");
		assertTrue(((String) r[1]).contains("jumping..."), (String) r[1]);
		// Exit code 2 matches the win run, so the jump run ends the same way.
		assertEquals(2, r[0], (String) r[1]);
	}

	@Test
	public void framesAlternateEvery200Milliseconds() throws Exception {
		World w = new World();
		// At exactly 200 ms the first frame still shows. One more millisecond switches to
		// CharacterAlt, and 200 more switch back.
		w.step(200);
		assertNotNull(find(w, "Character.png"));
		w.step(1);
		assertNull(find(w, "Character.png"));
		assertNotNull(find(w, "CharacterAlt.png"));
		w.step(200);
		assertNotNull(find(w, "Character.png"));
		new WorldInputHandler(w).keyPressed(key(KeyEvent.VK_SPACE));
		w.step(1);
		assertNotNull(find(w, "Flame.png"));
		// 202 ms after Space, the flame is drawn as FlameWeak.
		w.step(201);
		assertNull(find(w, "Flame.png"));
		assertNotNull(find(w, "FlameWeak.png"));
		assertNotNull(find(w, "Character.png"));
	}

	@Test
	public void reachingTheEndWins() throws Exception {
		Object[] r = run(null, "Play", "win");
		assertTrue(((String) r[1]).contains("You win!"), (String) r[1]);
		assertEquals(2, r[0]);
	}

	@Test
	public void qQuits() throws Exception {
		Object[] r = run(null, "Play", "quit");
		// Pressing Q before any step must exit with 0 and never print the death message.
		assertFalse(((String) r[1]).contains("You died!"), (String) r[1]);
		assertEquals(0, r[0]);
	}
}
