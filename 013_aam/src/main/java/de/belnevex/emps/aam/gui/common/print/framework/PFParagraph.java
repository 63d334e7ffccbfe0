/*
 * Lays out plain text with java.awt.font. getLines splits the text at newlines and wraps each part
 * with a LineBreakMeasurer to the width minus both margins. Height measuring and printing use that
 * same method, so the lines they count match. Page placeholders are replaced only in print, so the
 * height methods measure the raw placeholder text, whose width can differ from the numbers.
 * Children are printed after the text.
 */
package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Textabsatz, der innerhalb seiner Breite (ohne die Raender) umbricht. Die Platzhalter
 * &lt;&lt;[PAGE_NO]&gt;&gt; und &lt;&lt;[PAGE_COUNT]&gt;&gt; werden beim Drucken durch die
 * Seitennummer und die Seitenzahl des Dokuments ersetzt.
 */
public class PFParagraph extends PrintObject {

	public enum HorizontalAlignment {
		LEFT_JUSTIFIED, CENTER_JUSTIFIED, RIGHT_JUSTIFIED
	}

	public static final String PAGE_NO = "<<[PAGE_NO]>>";
	public static final String PAGE_COUNT = "<<[PAGE_COUNT]>>";

	/**
	 * One fixed context with antialiasing and fractional metrics is used for measuring and
	 * drawing, so line breaks do not change with the printer's Graphics.
	 */
	private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private String text = "";
	private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT_JUSTIFIED;
	private boolean autoAdjustHeight;
	private double leftMargin;
	private double rightMargin;

	public PFParagraph(PFPage page) {
		super(page);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	/**
	 * Mit autoAdjustHeight waechst die Hoehe auf die Hoehe des Textes.
	 */
	public void setAutoAdjustHeight(boolean autoAdjustHeight) {
		this.autoAdjustHeight = autoAdjustHeight;
	}

	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setRightMargin(double rightMargin) {
		this.rightMargin = rightMargin;
	}

	/**
	 * Hoehe aller Zeilen des umbrochenen Textes.
	 */
	public double getTextHeight() {
		double height = 0;
		// getSize runs calculatePositionAndSize and so getContentHeight first. The height is then
		// measured here at that width, ignoring autoAdjustHeight.
		for (TextLayout layout : getLines(text, getTextWidth(getSize().getWidth()))) {
			height += getLineHeight(layout);
		}
		return height;
	}

	@Override
	protected double getContentHeight(double width) {
		// The height from setHeight is a lower bound. For example, height 20 with three lines of
		// 15 gives 45 under autoAdjustHeight, while one line of 15 keeps 20.
		double height = super.getContentHeight(width);
		if (autoAdjustHeight) {
			double textHeight = 0;
			for (TextLayout layout : getLines(text, getTextWidth(width))) {
				textHeight += getLineHeight(layout);
			}
			height = Math.max(height, textHeight);
		}
		return height;
	}

	private double getTextWidth(double width) {
		// Clamped to 1: width 50 with margins 30 and 30 gives 1 instead of -10, so nextLayout
		// always gets a positive wrap width.
		return Math.max(1, width - leftMargin - rightMargin);
	}

	private static double getLineHeight(TextLayout layout) {
		return layout.getAscent() + layout.getDescent() + layout.getLeading();
	}

	/**
	 * Bricht den Text an Zeilenumbruechen und an der Breite um; eine leere Zeile behaelt die Hoehe
	 * einer Textzeile.
	 */
	private List<TextLayout> getLines(String content, double width) {
		List<TextLayout> lines = new ArrayList<>();
		// Limit -1 keeps trailing empty parts, so "a\n" yields two lines and the blank second line
		// still adds height.
		for (String part : content.split("\n", -1)) {
			if (part.isEmpty()) {
				lines.add(new TextLayout(" ", font, FONT_RENDER_CONTEXT));
				continue;
			}
			AttributedString attributedString = new AttributedString(part);
			attributedString.addAttribute(TextAttribute.FONT, font);
			LineBreakMeasurer measurer = new LineBreakMeasurer(attributedString.getIterator(), FONT_RENDER_CONTEXT);
			// Each nextLayout advances the measurer's position, and the loop ends once the whole
			// part is consumed.
			while (measurer.getPosition() < part.length()) {
				lines.add(measurer.nextLayout((float) width));
			}
		}
		return lines;
	}

	@Override
	public void print(Graphics2D g) {
		calculatePositionAndSize();
		Point2D.Double origin = getDrawingOrigin();
		double width = getTextWidth(getDrawingSize().getWidth());
		// The number is the page's 1-based index in the document, taken at print time, so a footer
		// shared by all pages shows each page's own number.
		String content = text.replace(PAGE_NO, String.valueOf(getPage().getPageNumber()))
				.replace(PAGE_COUNT, String.valueOf(getPage().getDocument().getPageCount()));

		double y = origin.y;
		for (TextLayout layout : getLines(content, width)) {
			double x = origin.x + leftMargin;
			double advance = layout.getVisibleAdvance();
			if (horizontalAlignment == HorizontalAlignment.CENTER_JUSTIFIED) {
				// Example: width 200 and visible advance 80 shift the line by 60. The visible
				// advance leaves out trailing whitespace, so trailing spaces do not push centred
				// or right-aligned text.
				x += (width - advance) / 2;
			} else if (horizontalAlignment == HorizontalAlignment.RIGHT_JUSTIFIED) {
				x += width - advance;
			}
			// TextLayout.draw takes the baseline, so y moves down by the ascent before drawing and
			// by descent plus leading after.
			y += layout.getAscent();
			layout.draw(g, (float) x, (float) y);
			y += layout.getDescent() + layout.getLeading();
		}
		printChildren(g);
	}
}
