/*
 * Tree cell renderer for project elements, work packages and their person or team assignments. It
 * picks an icon and a text by the type of the value and returns a new antialiased label on every
 * call. The label's paint draws the selection fill and outline only to the right of the icon.
 * Unknown values get empty text and the empty icon. An assignment that is neither a person nor a
 * team gets no text and no icon.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.ui.AntialiasLabel;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class HLimitPanelTreeCellRenderer extends DefaultTreeCellRenderer {

	private final MeisGraphic gr;
	private final Colors c;
	
	public HLimitPanelTreeCellRenderer(MeisGraphic graphic, Colors colors) {
		super();
		this.gr = graphic;
		this.c = colors;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// A final copy, so the anonymous label below can read the selection state when it paints.
		final boolean sel = selected;
		String text = null;
		Icon icon = null;
		if (value instanceof ProjektElement) {
			ProjektElement pe = (ProjektElement) value;
			icon = IconRenderer.getIcon(value, gr, false);
			// The number and name are joined with two spaces, for example "4711  Name".
			text = pe.getProjektnummer() + "  " + pe.getName();
		} else if (value instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket)value;
			icon = IconRenderer.getIcon(ap, gr, false);
			text = ap.getNummer() + "  " + ap.getName();
		} else if (value instanceof IAbstractAPZuordnung) {
        	IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;
        	if (apz instanceof APZuordnungPerson) {
        		APZuordnungPerson apPerson = (APZuordnungPerson) apz;
        		// The icon comes from MeisGraphic's shared icon map by the person's icon key; a
        		// missing key leaves the label without an icon.
        		icon = (Icon) MeisGraphic.getIcons().get(apPerson.getPerson_2().getIconkey());
        		text = apPerson.getPerson_2().toString();
        	} else if (apz instanceof APZuordnungTeam)  {
        		APZuordnungTeam tap = (APZuordnungTeam) apz;
        		icon = (Icon) MeisGraphic.getIcons().get(tap.getTeam().getIconkey());
        		text = tap.getTeam().getName();
        	}        
		} else {
			text = "";
			icon = gr.getIconsForAnything().getEmpty();
		}
		// A new label is built for every cell instead of configuring this renderer, so the
		// selection colours of DefaultTreeCellRenderer play no part in what is shown.
		JLabel ret = new AntialiasLabel(text) {
			@Override
			public void paint(Graphics g) {
				if (sel) {
					// Selection is drawn only right of the icon; without an icon it starts at
					// the left edge.
					int iconWidth = getIcon() == null ? 0 : getIcon().getIconWidth();
					g.setColor(HLimitPanelTreeCellRenderer.this.c.getSelectedBackground());
					// Width and height are reduced by 1 so the drawRect outline stays inside the
					// bounds. With a width of 100 and a 16-pixel icon, the rectangle starts at x
					// 16 and is 83 wide.
					g.fillRect(iconWidth, 0, getBounds().width - iconWidth - 1, getBounds().height - 1);
					g.setColor(HLimitPanelTreeCellRenderer.this.c.getSelectedBorder());
					g.drawRect(iconWidth, 0, getBounds().width - iconWidth - 1, getBounds().height - 1);
				}
				// Painted after the selection so the icon and text appear on top of it.
				super.paint(g);
			}
		};
		// The foreground is set only for a selected cell; an unselected one keeps the label's
		// default.
		if (sel) {
			ret.setForeground(c.getSelectedForeground());
		}
		ret.setIcon(icon);
		return ret;
	}

}
