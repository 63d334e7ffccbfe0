/*
 * Keeps no mode of its own: actionPerformed flips the canvas's connection mode, and the listener
 * callback setConnectionMode copies whatever mode it is given into SELECTED_KEY, so buttons bound
 * to the action show that state. The factory paints its own 32x32 icon: a white rounded square
 * holding a diagonal line with an arrow head.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.listener.WfEditCanvasChangeListenerInterface;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Switches the canvas into the mode for drawing arrows: the next two elements clicked get an edge
 * from the first to the second. Choosing the action again leaves the mode.
 */
public class NewEdgeAction extends AbstractAction implements WfEditCanvasChangeListenerInterface {
	private static final long serialVersionUID = 1L;

	private final WfEditCanvas canvas;

	public static NewEdgeAction createNewEdgeAction(WfEditCanvas canvas, Translator translator) {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2d = (Graphics2D) image.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 32, 32);
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(0, 0, 31, 31, 5, 5);
		g2d.setStroke(new BasicStroke(2f));
		g2d.drawLine(6, 26, 24, 8);
		// The arrow head is a triangle with its tip at (26, 6), just past the line's end at (24,
		// 8), so the arrow points to the upper right.
		g2d.fillPolygon(new int[] { 26, 17, 23 }, new int[] { 6, 9, 15 }, 3);
		g2d.dispose();
		return new NewEdgeAction(canvas, translator.translate("Pfeil setzen"), new ImageIcon(image));
	}

	private NewEdgeAction(WfEditCanvas canvas, String name, ImageIcon icon) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.canvas = canvas;
		canvas.addCanvasChangeListener(this);
		// Starts unselected and disabled; nothing in this class enables it.
		putValue(SELECTED_KEY, Boolean.FALSE);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		canvas.setConnectionMode(!canvas.getConnectionMode());
	}

	/**
	 * Content changes to the canvas do not affect this action.
	 */
	@Override
	public void canvasUpdated() {
	}

	@Override
	public void setConnectionMode(boolean toConnectionMode) {
		putValue(SELECTED_KEY, toConnectionMode);
	}
}
