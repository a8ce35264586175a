/*
 * Wires one World to a 1280x960 DrawPanel that draws it and to a WorldInputHandler on the frame. A
 * Swing timer then steps the world by the elapsed milliseconds and repaints the panel.
 */
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.Timer;

public class Main {

	/**
	 * This is a static field because the timer lambda cannot assign a captured local variable.
	 */
	private static long lasttime;

	public static void main(String[] args) {
		World w = new World();

		DrawPanel panel = new DrawPanel(w);
		panel.setPreferredSize(new Dimension(1280, 960));

		JFrame frame = new JFrame("Side Scroller");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.addKeyListener(new WorldInputHandler(w));
		frame.pack();
		frame.setVisible(true);

		// About 60 steps a second, each given the milliseconds since the last one.
		lasttime = System.currentTimeMillis();
		new Timer(16, e -> {
			long now = System.currentTimeMillis();
			w.step(now - lasttime);
			lasttime = now;
			panel.repaint();
		}).start();
	}
}
