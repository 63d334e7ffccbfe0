package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Erweitert PrintObject und stellt den Inhalt einer {@link java.awt.Component}
 * dar, indem die Component gemalt wird. Ein Bild der Component wird hergestellt
 * und der Page hinzugefügt.
 * 
 */


public class PFVisualComponent extends PrintObject {

	private Component component = null;

	/**
	 * Erzeugt ein PFVisualComponent auf der übergebenen Page.
	 * 
	 * @param parPage
	 *            Page auf der das PrintObject gezeichnet wird.
	 */
	public PFVisualComponent(final PFPage parPage) {
		super(parPage);
	}

	public void setComponent(final Component parComponent) {
		component = parComponent;
	}

	/**
	 * Zeichnet den Inhalt der Component
	 */
	@Override
	public void print(final Graphics2D parG) {
		// Position and size have to be computed first because every step below reads the drawing
		// origin and size.
		calculatePositionAndSize();

		if(component != null) {
			// The component is resized to the drawing size so that its paint fills the buffer
			// exactly. Fractional sizes are cut to whole pixels, and a size below one pixel in
			// either direction makes the BufferedImage constructor throw.
			component.setSize(getDrawingSize().toDimension());
			BufferedImage theBuffer = new BufferedImage((int) getDrawingSize().getWidth(),
					(int) getDrawingSize().getHeight(),
					BufferedImage.TYPE_INT_RGB);

			component.paint(theBuffer.getGraphics());

			if(theBuffer != null) {
				parG.drawImage(theBuffer, (int) getDrawingOrigin().getX(),
						(int) getDrawingOrigin().getY(),
						(int) getDrawingSize().getWidth(),
						(int) getDrawingSize().getHeight(), new Canvas());
			}
		}

		// Children are printed after the component image, so they appear on top of it.
		printChildren(parG);
	}

}
