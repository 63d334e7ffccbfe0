/*
 * Draws one row segment of an overview cell. In normal mode it paints like a plain JLabel;
 * otherwise it fills its whole area with a colour, hatches the upper half when the finish date is
 * exceeded, and paints the text on top. The start and end flags shape a blue matte border, giving
 * a segment thick left or right ends. The border setters rebuild the border at once, while the
 * colour, overdue and selection flags only take effect on the next paint.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.emps.base.ui.UiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

public class UebersichtsZellenElementLabel extends JLabel
{

	private static final long serialVersionUID = 181017301135487866L;
	public static final Color FERTIGUNGSSCHRITT_BORDER_COLOR = Color.BLUE;
	public static final Color FERTIGUNGSSCHRITT_BG_COLOR = new Color(200, 250, 250);
	public static final Color FERTIGUNGSSCHRITT_TERMINUEBERSCHREITUNG_COLOR = Color.RED;

	/**
	 * Fill colour for the non-normal mode; null falls back to FERTIGUNGSSCHRITT_BG_COLOR.
	 */
	public Color backgroundColor;

	/**
	 * When true, paint skips all custom drawing. No border exists until one of the three border
	 * setters runs, since the constructors never call updateBorder.
	 */
	private boolean isNormalLabel = true;
	private boolean isStartElement = false;
	private boolean isEndElement = false;
	private boolean isTerminueberschreitung = false;
	private boolean isSelected = false;

	public UebersichtsZellenElementLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);

	}

	public UebersichtsZellenElementLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);

	}

	public UebersichtsZellenElementLabel(String text)
	{
		super(text);

	}

	public UebersichtsZellenElementLabel(Icon icon, int horizontalAlignment)
	{
		super(icon, horizontalAlignment);

	}

	public UebersichtsZellenElementLabel(Icon icon)
	{
		super(icon);

	}

	public UebersichtsZellenElementLabel()
	{
		super();

	}

	public boolean isNormalLabel()
	{
		return isNormalLabel;
	}

	public void setNormalLabel(boolean isNormalLabel)
	{
		this.isNormalLabel = isNormalLabel;
		updateBorder();
	}

	public boolean isStartElement()
	{
		return isStartElement;
	}

	public void setStartElement(boolean isStartElement)
	{
		this.isStartElement = isStartElement;
		updateBorder();
	}

	public boolean isEndElement()
	{
		return isEndElement;
	}

	public void setEndElement(boolean isEndElement)
	{
		this.isEndElement = isEndElement;
		updateBorder();
	}

	public boolean isTerminueberschreitung()
	{
		return isTerminueberschreitung;
	}

	public void setTerminueberschreitung(boolean isTerminueberschreitung)
	{
		this.isTerminueberschreitung = isTerminueberschreitung;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void paint(Graphics g)
	{
		if (isNormalLabel())
		{
			super.paint(g);
		}
		else
		{
			Color color1 = FERTIGUNGSSCHRITT_BG_COLOR;
			Color color2 = FERTIGUNGSSCHRITT_TERMINUEBERSCHREITUNG_COLOR;

			if (getBackgroundColor() != null)
			{
				color1 = getBackgroundColor();
			}

			// Selection darkens both the fill and the hatch colour; with Color.darker the default
			// fill (200, 250, 250) becomes (140, 175, 175).
			if (isSelected())
			{
				color1 = color1.darker();
				color2 = color2.darker();
			}

			doColoredBackground(g, color1);

			// The hatch goes after the fill and before super.paint, so the text stays on top of
			// both.
			if (isTerminueberschreitung())
			{
				doStraffiert(g, color1, color2, 5);
			}

			super.paint(g);
		}
	}

	private void doStraffiert(Graphics g, Color color1, Color color2, int thickness)
	{
		// Only half the height is passed, so a 16-pixel label gets an 8-pixel-high hatched band
		// starting at the top edge.
		UiUtils.paintStraffiert((Graphics2D) g, 0, 0, getWidth(), getHeight()/2, color1, color2, thickness);
	}

	private void doColoredBackground(Graphics g, Color background)
	{
		g.setColor(background);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Top and bottom lines are always 1 pixel wide. A start adds a 5-pixel left edge and an end
	 * adds a 5-pixel right edge, so a segment that both starts and ends here gets insets (1, 5, 1,
	 * 5) and a middle segment gets (1, 0, 1, 0).
	 */
	private void updateBorder()
	{
		int top = 1;
		int left = 0;
		int bottom = 1;
		int right = 0;

		if (isStartElement())
		{
			left = 5;
		}

		if (isEndElement())
		{
			right = 5;
		}

		setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, FERTIGUNGSSCHRITT_BORDER_COLOR));
	}

}
