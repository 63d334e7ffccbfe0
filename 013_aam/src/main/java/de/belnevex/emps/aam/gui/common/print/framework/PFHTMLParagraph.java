package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JEditorPane;

/**
 * Ein HTML-Text, umbrochen auf die Breite des Absatzes. Mit clip wird nur ein waagrechter
 * Ausschnitt gedruckt, so dass ein langer Text ueber mehrere Seiten verteilt werden kann.
 */
public class PFHTMLParagraph extends PrintObject {

	private final JEditorPane editorPane = new JEditorPane("text/html", "");
	private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
	/**
	 * Null means unclipped; clipHeight is read only when clipFrom is set.
	 */
	private Double clipFrom;
	private double clipHeight;

	public PFHTMLParagraph(PFPage page) {
		super(page);
		// Makes the pane use the component font set below wherever the HTML gives no font.
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		editorPane.setOpaque(false);
		editorPane.setFont(font);
	}

	public void setText(String text) {
		editorPane.setText(text == null ? "" : text);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
		editorPane.setFont(font);
	}

	public double getLineHeight() {
		return editorPane.getFontMetrics(font).getHeight();
	}

	/**
	 * Druckt nur den Ausschnitt von from bis from + height des Textes; die Hoehe des Absatzes ist
	 * dann die des Ausschnitts.
	 */
	public void clip(double from, double height) {
		this.clipFrom = from;
		this.clipHeight = height;
	}

	private double getTextHeight(double width) {
		// The text is measured at the given width with an effectively unbounded height, so the
		// preferred height is the full wrapped text.
		editorPane.setSize((int) Math.ceil(width), Short.MAX_VALUE);
		return editorPane.getPreferredSize().getHeight();
	}

	@Override
	protected double getContentHeight(double width) {
		return clipFrom != null ? clipHeight : getTextHeight(width);
	}

	@Override
	public void print(Graphics2D g) {
		calculatePositionAndSize();
		Point2D.Double origin = getDrawingOrigin();
		double width = getDrawingSize().getWidth();
		double textHeight = getTextHeight(width);
		// The pane keeps the full text height even when clipped, so the translate below can move
		// any slice of the text into view.
		editorPane.setSize((int) Math.ceil(width), (int) Math.ceil(textHeight));

		// Works on a copy, so the clip and the translation reach neither the children nor later
		// objects.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(origin.x, origin.y);
		if (clipFrom != null) {
			g2.clip(new java.awt.geom.Rectangle2D.Double(0, 0, width, clipHeight));
			// Moves the text up by clipFrom: clip(100, 50) shows the text from 100 to 150 at the
			// paragraph's top.
			g2.translate(0, -clipFrom);
		}
		editorPane.print(g2);
		g2.dispose();
		// The children are printed on the original, unclipped graphics.
		printChildren(g);
	}
}
