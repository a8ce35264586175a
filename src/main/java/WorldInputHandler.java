/*
 * Turns key events into World calls. The arrow keys set horizontal movement, and releasing either
 * resets it to the scroll drift, even if the other arrow is still held. Space jumps, and Q exits
 * with status 0.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class WorldInputHandler implements KeyListener {

	private World w;

	public WorldInputHandler(World w) {
		this.w = w;
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			w.moveX(0);
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			w.moveX(0);
		}
	}

	public void keyPressed(KeyEvent e) {
		// Left
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			w.moveX(-3);
		}
		// Right
		else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			w.moveX(3);
		}
		// Space
		else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
			w.jump();
		}
		// Q
		else if (e.getKeyCode() == KeyEvent.VK_Q) {
			System.exit(0);
		}
	}
}
