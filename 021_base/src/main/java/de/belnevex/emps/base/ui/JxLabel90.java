package de.belnevex.emps.base.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;

/**
 * Label drawn rotated 90 degrees counter-clockwise, for vertical captions.
 */
public class JxLabel90 extends JLabel {

	public JxLabel90( String text ){
		super( text );
	}
	public JxLabel90(){
		super();
	}
	public void paint(Graphics g){
		Graphics2D g2d = (Graphics2D)g;
		AffineTransform at = new AffineTransform();
		// Swaps width and height while the label is still wider than tall, adding 15 to the new
		// height; e.g. 60x20 becomes 20x75.
		if( getWidth() > getHeight() ){
			int newHeight = getWidth()+15;
			int newWidth = getHeight();
			setSize( newWidth,newHeight);
		}
		at.setToTranslation(0d,getWidth()-2);
		g2d.transform(at);
		at.setToRotation(-Math.PI/2);
		g2d.transform(at);
		super.paint(g);
	}
}
