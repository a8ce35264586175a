/*
 * Loads one image, picked by an integer id, from a file and draws it with its bottom centre at the
 * given point. If the read fails, the exception is printed and the image stays null. Then both
 * size queries return 0 and drawing does nothing.
 */
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BMPSprite {
	
	private String filename;
	private BufferedImage img;
	
	/**
	 * Ids 0 to 8 each select one file; World indexes its sprite array with the same ids, so this
	 * mapping fixes what each of its ids shows.
	 */
	public BMPSprite(int id) {
		if (id == 0) {
			filename = "Character.png";
		}
		else if (id == 1) {
			filename = "Obstacle.png";
		}
		else if (id == 2) {
			filename = "Cloud.png";
		}
		else if (id == 3) {
			filename = "Grass2.png";
		}
		else if (id == 4) {
			filename = "Obstacle2.png";
		}
		else if (id == 5) {
			filename = "CharacterAlt.png";
		}
		else if (id == 6) {
			filename = "Flame.png";
		}
		else if (id == 7) {
			filename = "FlameWeak.png";
		}
		else if (id == 8) {
			filename = "Grass.png";
		}
		load();
	}

	private void load() {
		img = null;
		try {		    
			// The path is relative, so the file is looked up from the process's working directory.
			img = ImageIO.read(new File(filename));
            
			System.out.println("loaded " + filename);
		} catch (IOException e) {
			System.out.println(e);
		}
		
	}
	
	public int getHeight() {
		if (img == null) {
			return 0;
		}
		return img.getHeight(null);
	}
	
	public int getWidth() {
		if (img == null) {
			return 0;
		}
		return img.getWidth(null);
	}
	
	public void draw(Graphics2D g2d, int x, int y) {
		if (img == null) return;
	
	   // Example: a 20x30 image drawn at (100,150) gets its top-left corner at (90,120), so the
	   // bottom edge rests on y.
	   g2d.drawImage(img, x-getWidth()/2, y-getHeight(), null);
	}
}
