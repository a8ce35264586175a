/*
 * Holds a side-scrolling run: a random ground line of flat and sloped segments, obstacles and
 * decor placed along it, and the character's position and jump. WorldInputHandler drives it
 * through moveX and jump, and step advances the animation, scrolling and physics. DrawPanel calls
 * render. Step and render share mapxpos, the scroll offset, and place every piece on the slope
 * through yoffset. Step ends the process when the character dies or wins.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Random;

public class World {
	private Sounds snds;

	private Random RG;

	private float xpos;
	private float ypos;
	private float yvel;
	private float xdir;
	private boolean jumping;

	private final int MAPLEN = 30;
	private final int NUMOBSTACLES = 25;
	private float dists[];
	private float obsdists[];
	private int obsids[];
	/**
	 * Running totals of dists, so distssum[MAPLEN - 1] is the full map length.
	 */
	private float distssum[];
	private float angles[];

	private final int NUMDECOR = 200;
	private float decorx[];
	private float decory[];
	private int decorids[];

	private float mapxpos;
	private final float mapypos = 150;
	/**
	 * Scroll per step; negative moves the ground left, and it becomes 0 once the map's end reaches
	 * the screen's right edge.
	 */
	private float mapxdir;

	private int currentanim;
	private int flameanim;
	/**
	 * Accumulates dt; every 200 units one animation frame pair toggles.
	 */
	private double animtime;

	private BMPSprite sprites[];
	private final int NUMSPRITES = 9;

	public World() {
		
		snds = new Sounds();

		animtime = 0f;
		currentanim = 0;
		flameanim = 6;

		RG = new Random();

		xpos = 80;
		ypos = 0;
		yvel = 0;
		xdir = 0;

		mapxpos = 0;
		mapxdir = -1.89f;

		dists = new float[MAPLEN];
		obsdists = new float[NUMOBSTACLES];
		obsids = new int[NUMOBSTACLES];
		distssum = new float[MAPLEN];
		angles = new float[MAPLEN];
		for (int i = 0; i < MAPLEN; i++) {

			// Odd segments slope 25 to 45 degrees over 20 to 80 units; even ones are flat and 40
			// to 240 long.
			if (i % 2 == 1) {
				angles[i] = (RG.nextFloat() * 20) + 25;
				dists[i] = RG.nextFloat() * 60f + 20f;
			} else {
				angles[i] = 0;

				dists[i] = RG.nextFloat() * 200f + 40f;
			}

			if (i > 0) {
				distssum[i] = distssum[i - 1] + dists[i];
			} else {
				distssum[i] = dists[i];
			}

			System.out.println(dists[i] + " " + distssum[i]);
		}

		sprites = new BMPSprite[NUMSPRITES];
		for (int i = 0; i < NUMSPRITES; i++) {
			sprites[i] = new BMPSprite(i);
		}

		for (int i = 0; i < NUMOBSTACLES; i++) {
			// Keeps obstacles between 10% and 90% of the map length; for a 3000-long map that is
			// 300 to 2700.
			obsdists[i] = (RG.nextFloat() * distssum[MAPLEN - 1] * 0.8f) + (distssum[MAPLEN - 1] * 0.1f);
			obsids[i] = (RG.nextFloat() * 5) < 3.9 ? 1 : 4;
		}

		decorx = new float[NUMDECOR];
		decory = new float[NUMDECOR];
		decorids = new int[NUMDECOR];
		for (int i = 0; i < NUMDECOR; i++) {
			// About one piece in ten is id 2, placed above the ground. The rest split evenly
			// between ids 3 and 8 and lie 20 to 320 below the ground line.
			decorids[i] = (RG.nextFloat() * 10) < 1f ? 2 : 3;
			decorx[i] = RG.nextFloat() * distssum[MAPLEN - 1] * 0.98f;
			if (decorids[i] == 2) {
				decory[i] = -RG.nextFloat() * mapypos / 2f - 75f;
			} else {
				decorids[i] = (RG.nextFloat() * 2) < 1f ? 3 : 8;
				decory[i] = RG.nextFloat() * mapypos * 2f + 20f;
			}
		}
	}

	public void moveX(float xd) {
		// Adding the scroll speed makes the character drift with the ground; holding right gives 3
		// - 1.89 = 1.11 per step.
		xdir = xd + mapxdir;
	}

	public void jump() {
		if (jumping)
			return;

		System.out.println("jumping...");
		snds.JumpSound();
		
		// With gravity at 0.1 per step, the climb lasts about 30 steps and peaks near 43 units.
		yvel += 3;
		jumping = true;
	}

	public void step(double dt) {
		animtime += dt;
		if (animtime > 200) {
			animtime -= 200;
			if (!jumping) {
				if (currentanim == 0) {
					currentanim = 5;
				} else {
					currentanim = 0;
				}
			}
			else {
				if (flameanim == 6) {
					flameanim = 7;
				} else {
					flameanim = 6;
				}
			}
		}

		// Stops the map start from moving right of x=0, and pins the map end at x=640. For a
		// 3000-long map that pins mapxpos at -2359.9.
		if (mapxpos > 0) {
			mapxpos = -0.1f;
		} else if (640 - mapxpos > distssum[MAPLEN - 1]) {
			mapxpos = 640 - distssum[MAPLEN - 1] + 0.1f;
			// The ground stops: a character moving on screen keeps only its own speed.
			if (xdir != 0)
				xdir -= mapxdir;
			mapxdir = 0;
		}
		mapxpos += mapxdir;

		if (xpos < 0) {
			xpos = 0;
			xdir = 0;
		}
		if (xpos > 630) {
			xpos = 630;
			xdir = 0;
			// YOU WIN
			if (mapxdir == 0) {
				System.out.println("You win!");
				System.exit(2);
			}
		}
		xpos += xdir;

		yvel -= 0.1;
		ypos += yvel;
		if (ypos < 0) {
			ypos = 0;
			yvel = 0;
			jumping = false;
		}

		checkForCollision();
	}

	private void checkForCollision() {
		// Hits when the character's x is strictly within the obstacle's half width minus 2 of its
		// centre and its height is below the obstacle height minus 2; a 20x30 obstacle at 200
		// kills for x 193 to 207 below height 28.
		int pp = (int) xpos;
		for (int i = 0; i < NUMOBSTACLES; i++) {
			int ow = sprites[obsids[i]].getWidth() / 2 - 2;
			int oh = sprites[obsids[i]].getHeight() - 2;
			int op = (int) (obsdists[i] + mapxpos);
			if (pp > op - ow && pp < op + ow) {
				if (ypos < oh) {
					System.out.println("You died!");
					System.exit(0);
				}
			}
		}
	}

	public void render(Graphics2D g2d) {
		drawMap(g2d);
		drawDecor(g2d);
		drawObstacles(g2d);
		drawPerson(g2d);
	}

	private void drawDecor(Graphics2D g2d) {
		for (int i = 0; i < NUMDECOR; i++) {
			float mxpos = decorx[i] + mapxpos;
			float mypos = decory[i] + mapypos + yoffset(mapxpos) - yoffset(mapxpos - mxpos);
			sprites[decorids[i]].draw(g2d, (int) mxpos, (int) mypos);
		}
	}

	private void drawObstacles(Graphics2D g2d) {
		for (int i = 0; i < NUMOBSTACLES; i++) {
			float mxpos = obsdists[i] + mapxpos;
			float mypos = mapypos + yoffset(mapxpos) - yoffset(mapxpos - mxpos);
			sprites[obsids[i]].draw(g2d, (int) mxpos, (int) mypos);
		}
	}

	private void drawPerson(Graphics2D g2d) {
		// ypos is the height above the ground, subtracted because screen y grows downward.
		float mypos = mapypos + yoffset(mapxpos) - yoffset(mapxpos - xpos) - ypos;
		sprites[currentanim].draw(g2d, (int) xpos, (int) mypos);
		if (jumping) {
			// Passing a y one flame height lower puts the flame's top at the character's feet.
			sprites[flameanim].draw(g2d, (int) xpos, (int) mypos + sprites[flameanim].getHeight());
		}
	}

	private void drawMap(Graphics2D g2d) {
		g2d.setColor(new Color(135, 206, 250));
		g2d.fillRect(0, 0, 640, 480);

		float mxpos = mapxpos;
		float mypos = mapypos;
		// Holds one point per segment end plus the start, then a point 500 below the end and one
		// back under the start, so the fill closes beneath the ground.
		int xpoints[] = new int[MAPLEN + 3];
		int ypoints[] = new int[MAPLEN + 3];

		xpoints[0] = (int) mxpos;
		ypoints[0] = (int) mypos;
		// Cancels the drop already scrolled past, so the ground at screen x=0 stays at mapypos.
		mypos += yoffset(mapxpos);

		int i;
		for (i = 0; i < MAPLEN; i++) {
			mxpos += dists[i];
			mypos += dists[i] * (float) Math.tan(Math.toRadians(angles[i]));
			xpoints[i + 1] = (int) mxpos;
			ypoints[i + 1] = (int) mypos;
		}

		i++;
		xpoints[i] = xpoints[i - 1];
		ypoints[i] = ypoints[i - 1] + 500;
		i++;
		xpoints[i] = xpoints[0];
		ypoints[i] = ypoints[i - 1];
		g2d.setColor(Color.GREEN);
		g2d.setStroke(new BasicStroke(2));
		g2d.fillPolygon(xpoints, ypoints, xpoints.length);
		g2d.setColor(Color.BLACK);
		g2d.setStroke(new BasicStroke(10));
		g2d.drawPolygon(xpoints, ypoints, xpoints.length);

	}

	/**
	 * For x = -d, returns minus the ground's drop d units into the map. With segments of 100 flat
	 * and 50 at 45 degrees, yoffset(-120) = -50 + 30 = -20.
	 */
	private float yoffset(float x) {
		float mypos = 0;

		int currentline = 0;
		while (currentline < MAPLEN) {
			if (Math.abs(x) < distssum[currentline])
				break;
			currentline++;
		}

		for (int i = 0; i <= currentline; i++) {
			mypos -= dists[i] * (float) Math.tan(Math.toRadians(angles[i]));
		}
		mypos += (distssum[currentline] + x) * (float) Math.tan(Math.toRadians(angles[currentline]));
		return mypos;
	}

}
