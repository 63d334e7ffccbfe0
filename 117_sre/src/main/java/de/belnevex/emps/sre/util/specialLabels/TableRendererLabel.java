/*
 * Shows label text turned 90 degrees counterclockwise for vertical table and header cells.
 * setPreferredSize records the unrotated size, and paint resizes the label to the swapped
 * dimensions before transforming the graphics and delegating to the superclass.
 */
package de.belnevex.emps.sre.util.specialLabels;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Muss zum Anzeigen von senkrechten Texten, z.B. in TableRender oder HeaderRender Verwendung finden.
 */
public class TableRendererLabel extends JMABLabel {
	
	/**
	 * Both values stay 0 until setPreferredSize is called.
	 */
	private int width;
	private int height;
	
	public TableRendererLabel(RRMHandler rrmHandler){
		this(rrmHandler, 0, 0);
	}
	
	private TableRendererLabel(RRMHandler rrmHandler, int width, int height){
		this(rrmHandler, null, width, height);
	}
	
	private TableRendererLabel(RRMHandler rrmHandler, String text, int width, int height){
		super(rrmHandler, text);
		this.width = width;
		this.height = height;
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		width = (int) preferredSize.getWidth();
		height = (int) preferredSize.getHeight();
		super.setPreferredSize(preferredSize);
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D graphics2d = (Graphics2D) g;

		AffineTransform affineTransform = new AffineTransform();

		// Swapping makes getWidth() return the stored height. For a preferred size of 20x100, the
		// label becomes 100x20 and the origin moves to y = 98 before the rotation.
		setSize(height, width);

		affineTransform.setToTranslation(0, getWidth()-2);
		graphics2d.transform(affineTransform);
		affineTransform.setToRotation(-Math.PI/2);
		graphics2d.transform(affineTransform);

		super.paint(graphics2d);
	}
}
