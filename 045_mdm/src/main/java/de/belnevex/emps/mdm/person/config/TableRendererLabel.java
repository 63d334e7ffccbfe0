/*
 * Label that paints its content turned a quarter turn counterclockwise, so the text runs bottom to
 * top. It stores the last preferred size. Before each paint it swaps that size's width and height,
 * moves the origin down and rotates the graphics.
 */
package de.belnevex.emps.mdm.person.config;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class TableRendererLabel extends JMABLabel {

    /**
     * Copies of the last preferred size, both zero until setPreferredSize is called.
     */
    private int width;
    private int height;

    public TableRendererLabel(final RRMHandler rrmHandler) {
        this(rrmHandler, 0, 0);
    }

    private TableRendererLabel(final RRMHandler rrmHandler, final int width, final int height) {
        this(rrmHandler, null, width, height);
    }

    private TableRendererLabel(final RRMHandler rrmHandler, final String string, final int width, final int height) {
        super(rrmHandler, string);
        this.width = width;
        this.height = height;
    }

    @Override
	public void setPreferredSize(final Dimension pDim) {
        width = (int) pDim.getWidth();
        height = (int) pDim.getHeight();
        super.setPreferredSize(pDim);
    }

    @Override
	public void paint(final Graphics pGraphics) {
        Graphics2D g = (Graphics2D) pGraphics;
        AffineTransform transform = new AffineTransform();
        // Width and height are swapped so getWidth below returns the stored height; a preferred
        // size of 20 by 100 gives a size of 100 by 20 and a translation of 98.
        setSize(height, width);
        transform.setToTranslation(0, getWidth() - 2);
        g.transform(transform);
        transform.setToRotation(-Math.PI / 2.0);
        g.transform(transform);
        super.paint(g);
    }
}
