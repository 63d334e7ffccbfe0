/*
 * Paints a small centred marker preview for list cells in one of two modes. With a fixed form set,
 * each list value is taken as a Color; with no form but a fixed colour set, each value is taken as
 * a ZeitlinienForm. getListCellRendererComponent stores the cell's value and its selection
 * background on this one shared instance, and paint then draws from that state. Because of this,
 * setForm or setColor must be called before the list renders.
 */
package de.belnevex.emps.pjp.gui.zeitlinien;

import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.ZeitlinienForm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MarkenFormFarbeRenderer extends JComponent implements ListCellRenderer
{

	private ZeitlinienForm form;
	private Object value;
	private Color color;
	private boolean enabled;
	
	private final ZeitlinienPanel zeitlinienPanel;
	
	public MarkenFormFarbeRenderer(ZeitlinienPanel zeitlinienPanel)
	{
		this.zeitlinienPanel = zeitlinienPanel;
	}
	
	
	public void paint(Graphics g)
	{
		Rectangle bounds = getBounds();

		/*
		 * AntiAliasing, damit die Linien hübscher aussehen
		 */
		Map<Object, Object> hMap = new HashMap<Object, Object>();
		hMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		((Graphics2D) g).addRenderingHints(hMap);

		// getBounds is in the parent's coordinates, but painting uses the component's own origin,
		// so the fill starts at 0,0.
		bounds.setLocation(0, 0);

		g.setColor(getBackground());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

		bounds = getBounds();

		final int WIDTH = 14;
		final int HEIGHT = 14;

		// Centres a 14 by 14 box: at the preferred 32 by 17 size this gives x 9 and y 1.
		bounds.x = (bounds.width - WIDTH) / 2;
		bounds.y = (bounds.height - HEIGHT) / 2;

		bounds.width = WIDTH;
		bounds.height = HEIGHT;

		if (form != null)
		{
			zeitlinienPanel.paintMarke(form.getName(), g, bounds, (Color)value, false);
		}
		else if (color != null)
		{
			zeitlinienPanel.paintMarke(((ZeitlinienForm)value).getName(), g, bounds, color, false);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(32, 17);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		this.value = value;
		enabled = list.isEnabled();

		if (isSelected)
		{
			setBackground(list.getSelectionBackground());
		}
		else
		{
			setBackground(list.getBackground());
		}

		return this;
	}


	public void setForm(ZeitlinienForm form)
	{
		this.form = form;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
}
