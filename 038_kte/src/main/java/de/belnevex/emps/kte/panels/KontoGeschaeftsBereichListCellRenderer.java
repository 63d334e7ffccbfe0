/*
 * Renders list entries that are a Geschaeftsbereich, or an XKontoelementGeschaeftsbereich resolved
 * through getGeschaeftsbereich, as an opaque label "name (description)". A new label is built for
 * each call.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementGeschaeftsbereich;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class KontoGeschaeftsBereichListCellRenderer implements ListCellRenderer {

	private final LauncherInterface launcherInterface;

	public KontoGeschaeftsBereichListCellRenderer(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		final JxLabel l = new JxLabel(launcherInterface);
		l.setOpaque(true);
		Geschaeftsbereich gb = null;
		if (value instanceof XKontoelementGeschaeftsbereich) {
			gb = ((XKontoelementGeschaeftsbereich) value).getGeschaeftsbereich();
		}
		if (value instanceof Geschaeftsbereich) {
			gb = (Geschaeftsbereich) value;
		}

		// Any other value yields an empty label with its default background.
		if (gb != null) {
			String str = " " + gb.getName() +  " (" + gb.getBeschreibung() + ")";
			String toolTip = str;
			// Text longer than 45 characters is cut to its first 42 plus "...", giving 45 in
			// total; a 50-character text becomes 42 characters plus the dots. The tooltip keeps
			// the full text.
			if (str.length() > 45) {
				str = str.substring(0, 42) + "...";
			}

			l.setText(str);
			l.setToolTipText(toolTip);

			if (isSelected) {
				// Selected entries get a dark frame on light grey; unselected ones get white and
				// no frame.
				l.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
				l.setBackground(Color.LIGHT_GRAY);
			}
			else {
				l.setBackground(Color.WHITE);
			}
		}

		return l;
	}
}
