package de.belnevex.emps.base.ui.mab;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * ToolTipUI fuer den JPanelToolTip: zeigt die Komponente, die der ToolTip aus seinem Text
 * erzeugt; ohne Komponente wird der Text wie ueblich gezeigt.
 */
class PanelToolTipUI extends BasicToolTipUI
{
	protected CellRendererPane rendererPane;

	private JComponent component;

	/**
	 * A new instance for each tooltip, because the UI holds the component of its own tooltip.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new PanelToolTipUI();
	}

	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);
		// The renderer pane is added to the tooltip so paint can stamp the component without it
		// being a real child.
		this.rendererPane = new CellRendererPane();
		c.add(this.rendererPane);
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		super.uninstallUI(c);
		c.remove(this.rendererPane);
		this.rendererPane = null;
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		// Relies on getPreferredSize having run first, since that is where the component is
		// created.
		if (this.component != null)
		{
			Dimension size = c.getSize();
			// Painted at 1,1 and one pixel smaller, matching the pixel getPreferredSize adds on
			// each side.
			this.rendererPane.paintComponent(g, this.component, c, 1, 1, size.width - 1, size.height - 1, true);
		}
		else
		{
			super.paint(g, c);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		// Die Komponente wird bei jeder Groessenabfrage neu aus dem aktuellen Text erzeugt und
		// danach von paint benutzt.
		this.component = c instanceof JPanelToolTip ? ((JPanelToolTip) c).getJComponent(((JToolTip) c).getTipText()) : null;
		if (this.component == null)
		{
			return super.getPreferredSize(c);
		}
		// Only the current component stays in the pane.
		this.rendererPane.removeAll();
		this.rendererPane.add(this.component);
		Dimension dim = this.component.getPreferredSize();
		// One extra pixel each way for the offset used in paint.
		dim.height++;
		dim.width++;
		return dim;
	}

	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		// Minimum and maximum equal the preferred size, so the tooltip is exactly the component's
		// size. Each call builds the component again.
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		return getPreferredSize(c);
	}
}
