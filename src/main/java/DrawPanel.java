/*
 * Renders the world into a fresh 640x480 off-screen image with antialiasing, then stretches that
 * image onto the panel at 1280x960. World coordinates therefore live in a 640x480 space, and each
 * unit covers two screen pixels.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class DrawPanel extends JPanel {
	private World w;
	
	public DrawPanel(World w) {
		this.w = w;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
        BufferedImage bufferedImage = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
        
        Graphics2D g2d = bufferedImage.createGraphics();
        
        RenderingHints rh =  new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        g2d.setRenderingHints(rh);
        
        w.render(g2d);
        // Frees the graphics context made for this frame; each repaint builds a new image and
        // context.
        g2d.dispose();
        
        // Upscale it at run time
        bufferedImage.getScaledInstance(1280, 960, Image.SCALE_SMOOTH);
        g.drawImage(bufferedImage,0,0,1280,960,null);
	}
}
